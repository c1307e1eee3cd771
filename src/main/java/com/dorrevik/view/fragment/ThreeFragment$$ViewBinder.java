/*
 * Looks up ten views by resource ID in ThreeFragment's layout, casts each one and stores it in the
 * matching fragment field, then clears those fields again on unbind. ThreeFragment reaches bind
 * through ButterKnife.bind in onCreateView and reaches unbind through ButterKnife.unbind in
 * onDestroyView. The field references are therefore valid only between those two calls.
 */
package com.dorrevik.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThreeFragment$$ViewBinder<T extends ThreeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that onCreateView passes to ButterKnife.bind; each pair of lines fills
   * one field of target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the description string if the ID is
    // absent from source; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_rl, "field 'userRl'");
    target.userRl = finder.castView(view, R.id.user_rl, "field 'userRl'");
    view = finder.findRequiredView(source, R.id.report, "field 'report'");
    target.report = finder.castView(view, R.id.report, "field 'report'");
    view = finder.findRequiredView(source, R.id.case_history, "field 'caseHistory'");
    target.caseHistory = finder.castView(view, R.id.case_history, "field 'caseHistory'");
    view = finder.findRequiredView(source, R.id.my_focus, "field 'myFocus'");
    target.myFocus = finder.castView(view, R.id.my_focus, "field 'myFocus'");
    view = finder.findRequiredView(source, R.id.loadrunner, "field 'loadrunner'");
    target.loadrunner = finder.castView(view, R.id.loadrunner, "field 'loadrunner'");
  }

  /**
   * Nulls every field that bind set, so the fragment no longer reaches any view of the destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.userImg = null;
    target.userName = null;
    target.userPhone = null;
    target.userRl = null;
    target.report = null;
    target.caseHistory = null;
    target.myFocus = null;
    target.loadrunner = null;
  }
}

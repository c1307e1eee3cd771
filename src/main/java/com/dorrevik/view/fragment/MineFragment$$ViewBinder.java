/*
 * Looks up each view of the Mine screen by id in the source, casts it to its field's type and
 * stores it in the matching field of the target fragment; unbind clears the same fields. bind
 * needs the inflated layout that holds these ids. unbind should run once those views are torn
 * down, so the fragment stops holding them.
 */
package com.dorrevik.view.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends com.dorrevik.view.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView and castView throw when an id is missing or the view has the wrong type, and
   * the quoted text names the field in that error. A layout that lacks any of these eleven ids
   * therefore fails here, not later on a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup, so each findRequiredView and castView pair must carry
    // the same id and field name.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_rl, "field 'userRl'");
    target.userRl = finder.castView(view, R.id.user_rl, "field 'userRl'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.my_focus, "field 'myFocus'");
    target.myFocus = finder.castView(view, R.id.my_focus, "field 'myFocus'");
    view = finder.findRequiredView(source, R.id.loadrunner, "field 'loadrunner'");
    target.loadrunner = finder.castView(view, R.id.loadrunner, "field 'loadrunner'");
    view = finder.findRequiredView(source, R.id.edit_info, "field 'editInfo'");
    target.editInfo = finder.castView(view, R.id.edit_info, "field 'editInfo'");
  }

  /**
   * Nulls the same eleven fields that bind sets, so a field added to bind also needs clearing
   * here.
   */
  @Override
  public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolbar = null;
    target.setting = null;
    target.userImg = null;
    target.userName = null;
    target.userPhone = null;
    target.userRl = null;
    target.about = null;
    target.myFocus = null;
    target.loadrunner = null;
    target.editInfo = null;
  }
}

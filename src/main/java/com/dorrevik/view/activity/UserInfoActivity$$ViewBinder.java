/*
 * Binds the view fields of a UserInfoActivity to the views of its inflated layout, and releases
 * them again. bind asks the finder for each resource id in turn, casts the result to the type the
 * field declares and assigns it. unbind sets the same nineteen fields back to null. The ids and
 * field names here must match the @Bind fields in the activity, because each assignment writes to
 * that field directly.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one, so a layout that lacks any of these ids stops binding with an
   * error that quotes the field description. The alternative would be a null field that later code
   * trips over. The single view variable is reused throughout: each pair of lines first finds the
   * view in source and then casts that same view for its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.woman, "field 'woman'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    // userImg is cast to CircleImageView, the type the activity field declares, so the layout must
    // use that view class for this id.
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl'");
    target.nameRl = finder.castView(view, R.id.name_rl, "field 'nameRl'");
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.phone_number_rl, "field 'phoneNumberRl'");
    target.phoneNumberRl = finder.castView(view, R.id.phone_number_rl, "field 'phoneNumberRl'");
    view = finder.findRequiredView(source, R.id.mailbox_tv, "field 'mailboxTv'");
    target.mailboxTv = finder.castView(view, R.id.mailbox_tv, "field 'mailboxTv'");
    view = finder.findRequiredView(source, R.id.mailbox_rl, "field 'mailboxRl'");
    target.mailboxRl = finder.castView(view, R.id.mailbox_rl, "field 'mailboxRl'");
    view = finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'");
    target.birthDateTv = finder.castView(view, R.id.birth_date_tv, "field 'birthDateTv'");
    view = finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl'");
    target.birthDateRl = finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
    view = finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'");
    target.areaTv = finder.castView(view, R.id.area_tv, "field 'areaTv'");
    view = finder.findRequiredView(source, R.id.area_rl, "field 'areaRl'");
    target.areaRl = finder.castView(view, R.id.area_rl, "field 'areaRl'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.wx_tv, "field 'wxTv'");
    target.wxTv = finder.castView(view, R.id.wx_tv, "field 'wxTv'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  /**
   * Clears every reference that bind assigned, so the activity no longer holds its views. It only
   * writes fields and looks nothing up, so it needs no source.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.woman = null;
    target.userImg = null;
    target.man = null;
    target.nameTv = null;
    target.nameRl = null;
    target.phoneNumberTv = null;
    target.phoneNumberRl = null;
    target.mailboxTv = null;
    target.mailboxRl = null;
    target.birthDateTv = null;
    target.birthDateRl = null;
    target.areaTv = null;
    target.areaRl = null;
    target.save = null;
    target.wxTv = null;
    target.edit = null;
  }
}

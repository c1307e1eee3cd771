/*
 * Binds the five view fields of the notice setting dialog to views found by id in the source, and
 * clears them again. Each id is looked up as required and cast to the field's type. The dialog
 * binds after setContentView, so each id must be in that layout.
 */
package com.dorrevik.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class NoticeSettingDialog$$ViewBinder<T extends NoticeSettingDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, naming the quoted field in the error.
        view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
        target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the dialog's hold on the views.
        target.sure = null;
        target.cancel = null;
        target.title = null;
        target.ivClose = null;
        target.ivNotice = null;
    }
}

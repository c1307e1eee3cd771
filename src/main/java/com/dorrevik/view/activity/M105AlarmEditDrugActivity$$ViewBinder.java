/*
 * Binds the drug editing screen's views into M105AlarmEditDrugActivity. bind looks up each of the
 * six required views by id and casts it into the matching field, and unbind sets every one of
 * those fields back to null. A layout missing any id fails in bind instead of leaving a field
 * null. The string passed with each call names the field in such a failure.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.CameraEditText;

public class M105AlarmEditDrugActivity$$ViewBinder<T extends M105AlarmEditDrugActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
        target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
        target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    }

    /**
     * Must clear the same fields bind sets; a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.drugImg = null;
        target.name = null;
        target.quantity = null;
        target.save = null;
        target.tvPhoto = null;
    }
}

/*
 * Fills the ButterKnife-annotated fields of MyAttentionAdapter.ViewHolder from a row view and
 * clears them again. bind looks up each id with findRequiredView, which throws an exception naming
 * the field if the id is absent from the layout, and castView then casts the view to the field's
 * type. unbind sets all nine fields back to null, so the holder no longer references the views.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class MyAttentionAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.MyAttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row view passed to ButterKnife.bind. Each pair of lines resolves one id and
     * stores the result on target, in the same order as the fields are declared.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.sex_age, "field 'sexAge'");
        target.sexAge = finder.castView(view, R.id.sex_age, "field 'sexAge'");
        view = finder.findRequiredView(source, R.id.medical_history, "field 'medicalHistory'");
        target.medicalHistory = finder.castView(view, R.id.medical_history, "field 'medicalHistory'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view = finder.findRequiredView(source, R.id.add_member, "field 'addMember'");
        target.addMember = finder.castView(view, R.id.add_member, "field 'addMember'");
    }

    /**
     * Must clear the same nine fields that bind sets. A field added to bind but left out here
     * would keep its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.rl = null;
        target.img = null;
        target.name = null;
        target.sexAge = null;
        target.medicalHistory = null;
        target.remark = null;
        target.phone = null;
        target.email = null;
        target.addMember = null;
    }
}

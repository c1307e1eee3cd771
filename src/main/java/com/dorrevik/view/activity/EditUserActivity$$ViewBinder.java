/*
 * Wires the views of an EditUserActivity layout into the activity's fields and sets up its click
 * handling. bind finds each view by resource id through the Finder, casts it to the field's type
 * and stores it on the target. For the nine clickable views it also attaches a
 * DebouncingOnClickListener, and each of these forwards to target.onViewClicked, which tells the
 * views apart by id. unbind clears the same fields afterwards, so it belongs after a bind on the
 * same target.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T rather than EditUserActivity itself, so a subclass of EditUserActivity can be bound
 * with the same field assignments.
 */
public class EditUserActivity$$ViewBinder<T extends EditUserActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView does not hand back null for an id missing from source; bind fails instead,
     * and the description string names the field or method in that error. So every field assigned
     * below is non-null once bind returns.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The listeners capture target, not view, so
        // reassigning view afterwards does not change where a click goes.
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView returns the view typed to the field's declared type, here Toolbar. If the
        // layout holds a different widget type under this id, binding fails at this point, and the
        // description string names the field.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
        target.woman = finder.castView(view, R.id.woman, "field 'woman'");
        // The debouncing listener filters rapid repeat taps before calling doClick, so one burst
        // of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on unchanged, and onViewClicked switches on its
                // getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onViewClicked'");
        target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
        target.man = finder.castView(view, R.id.man, "field 'man'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // nameTv is bound without a listener; clicks are attached to the surrounding name row
        // instead.
        view = (View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gender_tv, "field 'genderTv'");
        target.genderTv = finder.castView(view, R.id.gender_tv, "field 'genderTv'");
        view = (View) finder.findRequiredView(source, R.id.gender_rl, "field 'genderRl' and method 'onViewClicked'");
        target.genderRl = finder.castView(view, R.id.gender_rl, "field 'genderRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'");
        target.birthDateTv = finder.castView(view, R.id.birth_date_tv, "field 'birthDateTv'");
        view = (View) finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl' and method 'onViewClicked'");
        target.birthDateRl = finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.special_medical_tv, "field 'specialMedicalTv'");
        target.specialMedicalTv = finder.castView(view, R.id.special_medical_tv, "field 'specialMedicalTv'");
        view = (View) finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'");
        target.areaTv = finder.castView(view, R.id.area_tv, "field 'areaTv'");
        view = (View) finder.findRequiredView(source, R.id.special_medical_rl, "field 'specialMedicalRl' and method 'onViewClicked'");
        target.specialMedicalRl = finder.castView(view, R.id.special_medical_rl, "field 'specialMedicalRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.current_equipment_tv, "field 'currentEquipmentTv'");
        target.currentEquipmentTv = finder.castView(view, R.id.current_equipment_tv, "field 'currentEquipmentTv'");
        view = (View) finder.findRequiredView(source, R.id.current_equipment_rl, "field 'currentEquipmentRl' and method 'onViewClicked'");
        target.currentEquipmentRl = finder.castView(view, R.id.current_equipment_rl, "field 'currentEquipmentRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
        target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
        view = (View) finder.findRequiredView(source, R.id.email_tv, "field 'emailTv'");
        target.emailTv = finder.castView(view, R.id.email_tv, "field 'emailTv'");
        // ivContact gets no listener here; EditUserActivity.initView attaches its own click
        // handler to it.
        view = (View) finder.findRequiredView(source, R.id.iv_contact, "field 'ivContact'");
        target.ivContact = finder.castView(view, R.id.iv_contact, "field 'ivContact'");
        // area_rl has no field on the activity. The view is looked up only to attach the listener,
        // and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls exactly the eighteen fields that bind assigned. The listeners set on the views are
     * left in place.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.woman = null;
        target.userImg = null;
        target.man = null;
        target.nameTv = null;
        target.name = null;
        target.genderTv = null;
        target.genderRl = null;
        target.birthDateTv = null;
        target.birthDateRl = null;
        target.specialMedicalTv = null;
        target.areaTv = null;
        target.specialMedicalRl = null;
        target.currentEquipmentTv = null;
        target.currentEquipmentRl = null;
        target.phoneNumberTv = null;
        target.emailTv = null;
        target.ivContact = null;
    }
}

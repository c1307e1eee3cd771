/*
 * Connects MyFamilyDetailActivity to its layout. bind looks up each required view in source by id,
 * casts it into the matching field of target and, for the tappable images and rows, attaches a
 * debounced listener that forwards the tap to target.onViewClicked. unbind nulls the same fields
 * afterwards, so the activity stops holding the views. Every lookup is required, so bind can only
 * succeed once the layout holding all these ids is in place.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.RecyclerView;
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
 * T is bounded by MyFamilyDetailActivity, so the assignments can write the activity's
 * package-visible fields directly instead of going through reflection.
 */
public class MyFamilyDetailActivity$$ViewBinder<T extends MyFamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a listener, so each
        // listener goes onto the view found just before it.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source.
        // castView then checks that the view fits the field's declared type, Toolbar here.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
        target.woman = finder.castView(view, R.id.woman, "field 'woman'");
        // The ButterKnife debouncing listener drops a tap that arrives while an earlier one is
        // still being debounced, then calls doClick. The final target is captured so the tap can
        // be forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in bind passes the clicked view through unchanged, and
                // onViewClicked tells the rows apart by view id.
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
        // The EditText and TextView fields have no listener here; the activity edits them in place
        // and watches their text itself.
        target.nameTv = finder.castView((View) finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.genderTv = finder.castView((View) finder.findRequiredView(source, R.id.gender_tv, "field 'genderTv'"), R.id.gender_tv, "field 'genderTv'");
        view = (View) finder.findRequiredView(source, R.id.gender_rl, "field 'genderRl' and method 'onViewClicked'");
        target.genderRl = finder.castView(view, R.id.gender_rl, "field 'genderRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.birthDateTv = finder.castView((View) finder.findRequiredView(source, R.id.birth_date_tv, "field 'birthDateTv'"), R.id.birth_date_tv, "field 'birthDateTv'");
        view = (View) finder.findRequiredView(source, R.id.birth_date_rl, "field 'birthDateRl' and method 'onViewClicked'");
        target.birthDateRl = finder.castView(view, R.id.birth_date_rl, "field 'birthDateRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.specialMedicalTv = finder.castView((View) finder.findRequiredView(source, R.id.special_medical_tv, "field 'specialMedicalTv'"), R.id.special_medical_tv, "field 'specialMedicalTv'");
        target.areaTv = finder.castView((View) finder.findRequiredView(source, R.id.area_tv, "field 'areaTv'"), R.id.area_tv, "field 'areaTv'");
        view = (View) finder.findRequiredView(source, R.id.special_medical_rl, "field 'specialMedicalRl' and method 'onViewClicked'");
        target.specialMedicalRl = finder.castView(view, R.id.special_medical_rl, "field 'specialMedicalRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.currentEquipmentTv = finder.castView((View) finder.findRequiredView(source, R.id.current_equipment_tv, "field 'currentEquipmentTv'"), R.id.current_equipment_tv, "field 'currentEquipmentTv'");
        view = (View) finder.findRequiredView(source, R.id.current_equipment_rl, "field 'currentEquipmentRl' and method 'onViewClicked'");
        target.currentEquipmentRl = finder.castView(view, R.id.current_equipment_rl, "field 'currentEquipmentRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.phoneNumberTv = finder.castView((View) finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'"), R.id.phone_number_tv, "field 'phoneNumberTv'");
        target.emailTv = finder.castView((View) finder.findRequiredView(source, R.id.email_tv, "field 'emailTv'"), R.id.email_tv, "field 'emailTv'");
        // The two RecyclerViews are bound without listeners, and the activity attaches their
        // adapters and layout managers afterwards.
        target.reportRv = finder.castView((View) finder.findRequiredView(source, R.id.report_rv, "field 'reportRv'"), R.id.report_rv, "field 'reportRv'");
        target.historyRv = finder.castView((View) finder.findRequiredView(source, R.id.history_rv, "field 'historyRv'"), R.id.history_rv, "field 'historyRv'");
        view = (View) finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onViewClicked'");
        target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
        target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // area_rl is looked up only to attach its listener. No field holds it, so unbind has
        // nothing to clear for this view.
        view = (View) finder.findRequiredView(source, R.id.area_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set back to null here. The click listeners set in bind
        // stay on the views.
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
        target.reportRv = null;
        target.historyRv = null;
        target.llReport = null;
        target.llHistory = null;

    }
}

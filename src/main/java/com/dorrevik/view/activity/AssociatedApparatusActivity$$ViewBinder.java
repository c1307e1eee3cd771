/*
 * Wires AssociatedApparatusActivity's layout to its fields and click handler. bind looks up each
 * view in source by id and casts it into the matching field. It also gives next_step, skip and
 * ll_question a debouncing listener that forwards to onViewClicked, and unbind clears the five
 * stored fields again.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class AssociatedApparatusActivity$$ViewBinder<T extends AssociatedApparatusActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from source,
        // so every view bound here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = (Button) finder.castView(view, R.id.next_step, "field 'nextStep'");
        // DebouncingOnClickListener drops further clicks until the current one has gone through
        // the main thread, so a fast double tap reaches onViewClicked once; the clicked view is
        // passed along so the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
        target.skip = (Button) finder.castView(view, R.id.skip, "field 'skip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = (LinearLayout) finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = (View) finder.findRequiredView(source, R.id.iv_gif, "field 'ivGif'");
        target.ivGif = (ImageView) finder.castView(view, R.id.iv_gif, "field 'ivGif'");
        // ll_question gets no field, only the click route, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields that bind filled, so the activity drops its view references.
        target.toolbar = null;
        target.nextStep = null;
        target.skip = null;
        target.llHint = null;
        target.ivGif = null;
    }
}

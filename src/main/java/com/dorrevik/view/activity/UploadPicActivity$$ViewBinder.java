/*
 * Binds the upload screen's views once the layout is inflated. It assigns the toolbar field and
 * attaches debounced click listeners to the upload and cancel views, and both listeners forward to
 * onViewClicked. Unbind clears the toolbar reference.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class UploadPicActivity$$ViewBinder<T extends UploadPicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        View view;
        // The upload and cancel views get separate listener instances, but both call the same
        // target method, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the toolbar field is cleared here, because the click listeners are stored on the views
     * rather than in fields of the target.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
    }
}

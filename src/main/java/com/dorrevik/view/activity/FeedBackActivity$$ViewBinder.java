/*
 * Connects FeedBackActivity's annotated fields to the views in its layout. bind finds each
 * required id, casts the view to the field type and stores it on the target, and unbind nulls all
 * five fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife
		.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
		target.contact = finder.castView(view, R.id.contact, "field 'contact'");
		// The submit button is bound and given a debouncing click listener before the view
		// variable is reused. That listener calls the no-argument onViewClicked, so the clicked
		// view is not passed on.
		view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method " +
				"'onViewClicked'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.record_rv, "field 'recordRv'");
		target.recordRv = finder.castView(view, R.id.record_rv, "field 'recordRv'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.content = null;
		target.contact = null;
		target.submit = null;
		target.recordRv = null;
	}
}

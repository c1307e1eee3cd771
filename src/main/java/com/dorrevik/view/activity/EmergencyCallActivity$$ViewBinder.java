/*
 * Connects EmergencyCallActivity's annotated fields to the views in its layout. bind looks up each
 * required id in the source, casts the view to the field's type and stores it on the target.
 * unbind clears the same five fields, so the activity stops holding the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class EmergencyCallActivity$$ViewBinder<T extends EmergencyCallActivity> implements ButterKnife
		.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.open_emergency_call, "field 'open_emergency_call'");
		target.open_emergency_call = finder.castView(view, R.id.open_emergency_call, "field " +
				"'open_emergency_call'");
		// The time row is both a field and a click target, so the click listener is set on this
		// same view before the view variable is reused for the next lookup. The debouncing
		// listener passes the clicked view on to onViewClicked.
		view = finder.findRequiredView(source, R.id.emergency_call_time_rl, "field " +
				"'emergency_call_time_rl' and method 'onViewClicked'");
		target.emergency_call_time_rl = finder.castView(view, R.id.emergency_call_time_rl, "field " +
				"'emergency_call_time_rl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.emergency_call_time, "field 'emergency_call_time'");
		target.emergency_call_time = finder.castView(view, R.id.emergency_call_time, "field " +
				"'emergency_call_time'");
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.open_emergency_call = null;
		target.emergency_call_time_rl = null;
		target.emergency_call_time = null;
		target.recyclerView = null;
	}
}

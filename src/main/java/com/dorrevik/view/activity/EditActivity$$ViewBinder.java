/*
 * Binds EditActivity's views from its layout to the activity's fields and sends their clicks to
 * one handler. bind looks up each required view by id and casts it into the matching target field.
 * For the time row and the sure, cancel and delete buttons, it also attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.onViewClicked, which switches
 * on the view id. unbind nulls the same eight fields so the activity keeps no view references
 * after unbinding.
 */
package com.dorrevik.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout, so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    view = finder.findRequiredView(source, R.id.alarm_sound_rl, "field 'alarmSoundRl' and method 'onViewClicked'");
    target.alarmSoundRl = finder.castView(view, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.remar_ev, "field 'remarEv'");
    target.remarEv = finder.castView(view, R.id.remar_ev, "field 'remarEv'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must clear exactly the fields that bind set; a field bound above but not cleared here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.alarmSoundTv = null;
    target.alarmSoundRl = null;
    target.recyclerView = null;
    target.remark = null;
    target.remarEv = null;
    target.sure = null;
    target.cancel = null;
    target.delete = null;
  }
}

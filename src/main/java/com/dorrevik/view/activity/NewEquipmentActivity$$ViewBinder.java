/*
 * Connects NewEquipmentActivity's view fields and its save click to the layout. bind looks up each
 * id in source through the finder, casts the view to the field's declared type and stores it on
 * target. unbind clears those same twelve fields so the activity stops holding the views. The
 * header views userNameEv, genderTv and birthDateTv are not touched here, because the activity
 * finds them itself inside its recycler header.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class NewEquipmentActivity$$ViewBinder<T extends NewEquipmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from source, so every listed id must exist in
    // the content view set before bind. The quoted text only names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.facility, "field 'facility'");
    target.facility = finder.castView(view, R.id.facility, "field 'facility'");
    view = finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'");
    target.serialNumber = finder.castView(view, R.id.serial_number, "field 'serialNumber'");
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.device_name_ev, "field 'deviceNameEv'");
    target.deviceNameEv = finder.castView(view, R.id.device_name_ev, "field 'deviceNameEv'");
    view = finder.findRequiredView(source, R.id.serial_number_tv, "field 'serialNumberTv'");
    target.serialNumberTv = finder.castView(view, R.id.serial_number_tv, "field 'serialNumberTv'");
    view = finder.findRequiredView(source, R.id.equipemt_tv, "field 'equipemtTv'");
    target.equipemtTv = finder.castView(view, R.id.equipemt_tv, "field 'equipemtTv'");
    view = finder.findRequiredView(source, R.id.label_rv, "field 'labelRv'");
    target.labelRv = finder.castView(view, R.id.label_rv, "field 'labelRv'");
    // The save view is both stored in a field and given a click listener, so one lookup serves
    // both uses, and the description names both.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener ignores a tap that follows too quickly after one already handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.tv_add_member, "field 'tvAddMember'");
    target.tvAddMember = finder.castView(view, R.id.tv_add_member, "field 'tvAddMember'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'LlBottom'");
    target.LlBottom = finder.castView(view, R.id.ll_bottom, "field 'LlBottom'");
  }

  /**
   * Only the fields set in bind are cleared; the click listener stays attached to the save view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.facility = null;
    target.serialNumber = null;
    target.deviceName = null;
    target.deviceNameEv = null;
    target.serialNumberTv = null;
    target.equipemtTv = null;
    target.labelRv = null;
    target.save = null;
    target.multiStateView = null;
    target.tvAddMember = null;
    target.LlBottom = null;
  }
}

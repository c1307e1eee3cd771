/*
 * Fills twenty view fields of ConditionMonitoringActivity from its device-status layout and clears
 * them again on unbind. No click listeners are attached, because the activity only writes status
 * text and icons into these views. Each field is found by its id, cast to the field's declared
 * type and assigned. A missing id or a wrong view type makes bind throw, with the quoted field
 * description in the message. unbind must list every field that bind sets.
 */
package com.dorrevik.view.activity;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ConditionMonitoringActivity$$ViewBinder<T extends com.dorrevik.view.activity.ConditionMonitoringActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each line pairs findRequiredView with castView; the description string names the field in
    // any error either step raises.
    target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarRightText = finder.castView(finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'"), R.id.toolBar_right_text, "field 'toolBarRightText'");
    // The Toolbar is bound here so that initData can hand it to ToolbarHelper after binding.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.onlineTest = finder.castView(finder.findRequiredView(source, R.id.online_test, "field 'onlineTest'"), R.id.online_test, "field 'onlineTest'");
    // batteryStatus is an ImageView that receives the battery icon, while batteryRatio is the text
    // view for the percentage.
    target.batteryStatus = finder.castView(finder.findRequiredView(source, R.id.battery_status, "field 'batteryStatus'"), R.id.battery_status, "field 'batteryStatus'");
    target.batteryRatio = finder.castView(finder.findRequiredView(source, R.id.battery_ratio, "field 'batteryRatio'"), R.id.battery_ratio, "field 'batteryRatio'");
    target.spinningTest = finder.castView(finder.findRequiredView(source, R.id.spinning_test, "field 'spinningTest'"), R.id.spinning_test, "field 'spinningTest'");
    target.openTest = finder.castView(finder.findRequiredView(source, R.id.open_test, "field 'openTest'"), R.id.open_test, "field 'openTest'");
    target.currentSeq = finder.castView(finder.findRequiredView(source, R.id.current_seq, "field 'currentSeq'"), R.id.current_seq, "field 'currentSeq'");
    // The capitalised field names GSMSignal and WIFISignal are used exactly as declared in the
    // activity.
    target.GSMSignal = finder.castView(finder.findRequiredView(source, R.id.GSM_signal, "field 'GSMSignal'"), R.id.GSM_signal, "field 'GSMSignal'");
    target.WIFISignal = finder.castView(finder.findRequiredView(source, R.id.WIFI_signal, "field 'WIFISignal'"), R.id.WIFI_signal, "field 'WIFISignal'");
    // gsm and wifi are the containers the activity shows or hides according to the is_gsm extra.
    target.gsm = finder.castView(finder.findRequiredView(source, R.id.gsm, "field 'gsm'"), R.id.gsm, "field 'gsm'");
    target.wifi = finder.castView(finder.findRequiredView(source, R.id.wifi, "field 'wifi'"), R.id.wifi, "field 'wifi'");
    // The containers ending in Rl are bound like every other field and must exist in the layout,
    // or bind throws.
    target.onlineRl = finder.castView(finder.findRequiredView(source, R.id.online_rl, "field 'onlineRl'"), R.id.online_rl, "field 'onlineRl'");
    target.batteryRl = finder.castView(finder.findRequiredView(source, R.id.battery_rl, "field 'batteryRl'"), R.id.battery_rl, "field 'batteryRl'");
    target.spinningRl = finder.castView(finder.findRequiredView(source, R.id.spinning_rl, "field 'spinningRl'"), R.id.spinning_rl, "field 'spinningRl'");
    target.openRl = finder.castView(finder.findRequiredView(source, R.id.open_rl, "field 'openRl'"), R.id.open_rl, "field 'openRl'");
    target.gsmRl = finder.castView(finder.findRequiredView(source, R.id.gsm_rl, "field 'gsmRl'"), R.id.gsm_rl, "field 'gsmRl'");
    target.wifiRl = finder.castView(finder.findRequiredView(source, R.id.wifi_rl, "field 'wifiRl'"), R.id.wifi_rl, "field 'wifiRl'");
    // The currentSeq text view is filled from the bean's current_ceil_id.
    target.currentSeqRl = finder.castView(finder.findRequiredView(source, R.id.current_seq_rl, "field 'currentSeqRl'"), R.id.current_seq_rl, "field 'currentSeqRl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing mirrors bind one-for-one. A field added to bind but left out here would keep its
    // view referenced after unbind.
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.onlineTest = null;
    target.batteryStatus = null;
    target.batteryRatio = null;
    target.spinningTest = null;
    target.openTest = null;
    target.currentSeq = null;
    target.GSMSignal = null;
    target.WIFISignal = null;
    target.gsm = null;
    target.wifi = null;
    target.onlineRl = null;
    target.batteryRl = null;
    target.spinningRl = null;
    target.openRl = null;
    target.gsmRl = null;
    target.wifiRl = null;
    target.currentSeqRl = null;
  }
}

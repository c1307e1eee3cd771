/*
 * Shows an M105 device's alarms in a pull-to-refresh list and lets the user edit, switch or clear
 * each alarm over Bluetooth. initData reads the device from the intent, wires the adapter's click,
 * switch and clear listeners, and asks ClockListPresenter for the clocks, and showClockItems then
 * fills the list. Switching and clearing first send a command through BleDeviceController and,
 * once the device answers, hand the changed clock to the presenter. EventBus events 30 and 42
 * reload the list, and event 30 may also name an alarm time whose row is scrolled to when the new
 * list arrives.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.clj.fastble.exception.BleException;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M105AlarmListAdapter;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.CommandLengthTable;
import com.dorrevik.bluetooth.DataCallback;
import com.dorrevik.bluetooth.ResponseCallback;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ClockListPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M105AlarmListActivity extends BaseActivity implements ClockListView, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.ll_hint)
    LinearLayout llHint;

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    /**
     * clocks is the list given to the adapter, and the switch listener also reads it for the
     * duplicate-time check when an alarm is switched on.
     */
    private LinearLayoutManager layoutManager ;
    private M105AlarmListAdapter alarmAdapter;
    private ArrayList<ClockBean> clocks;

    private HomeDeviceBean device;
    /**
     * Role 1 gets the clock_list title and may switch alarms; any other role gets the alarm_list
     * title and a guest_no_right toast when switching.
     */
    private int role;

    @Override
    public void onEvent(int what, Object msg) {
        // event 30 carries the alarm time to scroll to; event 42 only reloads
        if (what == 30) {
            // Stored before the reload so showClockItems can match it. When the event carries
            // null, no clock time equals it and nothing is scrolled.
            pendingAlarmTime = (String) msg;
            ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), false);
        } else if (what == 42) {
            ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), false);
        }
    }

    /**
     * Cleared to an empty string after a successful scroll, so later reloads do not jump back to
     * the same row; it stays set if no row matched.
     */
    private String pendingAlarmTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_alarm_list);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The intent must carry a HomeDeviceBean under "data"; role, the toolbar title and every
        // load and Bluetooth call read this device.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        role = device.getRole();
        if (role == 1) {
            ToolbarHelper.setupToolbar(this,toolbar,R.color.blue,getString(R.string.clock_list),true);
        } else {
            ToolbarHelper.setupToolbar(this,toolbar,R.color.blue,getString(R.string.alarm_list),true);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads with the flag false, as the event reloads do; only the first
        // load in initData passes true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), false);
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        alarmAdapter = new M105AlarmListAdapter();
        recyclerView.setAdapter(alarmAdapter);
        // Tapping a row opens the editor for that clock, subject to the connection and network
        // checks in openAlarmEditor.
        alarmAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
            @Override
            public void onItemClick(int position, ClockBean clockBean) {
                openAlarmEditor(clockBean);
            }
        });
        // Every rejection path calls setChecked(!isChecked) to put the switch back, so it keeps
        // showing the clock's stored state. The checks run in order: role, Bluetooth connection to
        // the device's MAC, then network availability.
        alarmAdapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (!BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
                    ToastUtils.show(getString(R.string.m105_device_not_connect));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // isActive tests network availability; showProgress here only shows the
                // network_error toast.
                if (!isActive()) {
                    showProgress();
                    buttonView.setChecked(!isChecked);
                    return;
                }
                // The switch's tag is read as its ClockBean; with a null tag nothing is sent and
                // the switch stays as flipped.
                final ClockBean clock = (ClockBean) buttonView.getTag();
                if (clock != null) {
                    if ("--:--".equals(clock.getAlarm_time())) {
                        //未设置过的闹钟先设置
                        buttonView.setChecked(!isChecked);
                        openAlarmEditor(clock);
                    } else {
                        //判断是开还是关吧
                        if (clock.getStatus() == 1) {
                            // Status 1 is treated as on and is changed to 2 before the send, so
                            // the command is built from the clock after the change; the switch-on
                            // branch sets 1 the same way.
                            clock.setStatus(2);

                            BleDeviceController.getInstance().getDeviceInfo().sendScheduleCommand(M105AlarmListActivity.this, clock.getRow(), clock.getAlarm_time(), clock.isOpen(), clock.getRepeatArray(), new DataCallback<byte[]>() {
                                @Override
                                public void onSuccess(byte[] data) {
                                    try {
                                        byte[] charValue = data;
                                        // Byte 7 of the reply is read as the command tag and
                                        // looked up in CommandLengthTable, and four bytes from
                                        // offset 9 are copied, so a 13-byte reply fills indices 9
                                        // to 12. A shorter reply, or a table length under 4,
                                        // throws inside the try and skips updateSetResult, but
                                        // addClock after the catch still runs.
                                        byte value = charValue[7];
                                        byte[] returnData = new byte[CommandLengthTable.getLength(value)];
                                        System.arraycopy(charValue, 9, returnData, 0, 4);
                                        BleDeviceController.getInstance().updateSetResult(value, CommandLengthTable.getLength(value), returnData);
                                    } catch (Exception e) {
                                    }
                                    ((ClockListPresenter) presenter).addClock(clock);
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    // On failure only a toast with the error description is shown;
                                    // the presenter is not called.
                                    ToastUtils.show(getString(R.string.set_105_error)+exception.getDescription());
                                }
                            });

                        } else {
                                // Any clock in the list that isOpen() reports as open with the
                                // same alarm time blocks the change: with an open clock at 07:30,
                                // switching on another 07:30 clock toasts clock_time_repeats and
                                // reverts the switch.
                                for (int i =0;i<clocks.size();i++){
                                    if (clocks.get(i).isOpen() && clocks.get(i).getAlarm_time().equals(clock.getAlarm_time())) {
                                        ToastUtils.show(getString(R.string.clock_time_repeats));
                                        buttonView.setChecked(!isChecked);
                                        return;
                                    }
                                }

                            clock.setStatus(1);
                            BleDeviceController.getInstance().getDeviceInfo().sendScheduleCommand(M105AlarmListActivity.this, clock.getRow(), clock.getAlarm_time(), clock.isOpen(), clock.getRepeatArray(), new DataCallback<byte[]>() {
                                @Override
                                public void onSuccess(byte[] data) {
                                    try {
                                        byte[] charValue = data;
                                        // The reply is handled as in the switch-off branch;
                                        // addClock runs whether or not the parse succeeded.
                                        byte value = charValue[7];
                                        byte[] returnData = new byte[CommandLengthTable.getLength(value)];
                                        System.arraycopy(charValue, 9, returnData, 0, 4);
                                        BleDeviceController.getInstance().updateSetResult(value, CommandLengthTable.getLength(value), returnData);
                                    } catch (Exception e) {
                                    }
                                    ((ClockListPresenter) presenter).addClock(clock);
                                }

                                @Override
                                public void onFailure(BleException exception) {
                                    ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                                }
                            });
                        }
                    }
                }
            }
        });
        alarmAdapter.setClearListener(new M105AlarmListAdapter.OnClearListener<ClockBean>() {
            @Override
            public void onClear(View itemView, int position, ClockBean clockBean) {
                // Clearing asks for confirmation first; the command is only sent from onConfirm.
                final ConfirmDialog2 dialog = new ConfirmDialog2(M105AlarmListActivity.this, getString(R.string.if_clear_alarm_information));
                dialog.show();
                final ClockBean bean = clockBean;
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        List<Map<String, Object>> commandList = new ArrayList<>();
                        // The command tag is 'S' (83) plus the clock's row, so row 2 gives 85,
                        // which is then stored as a byte.
                        final int tag = 'S' + bean.getRow();

                        Map<String, Object> command = new HashMap<>();
                        command.put("tag", (byte) tag);
                        command.put("size", (byte) 4);
                        // The four-byte parameter block is the same for every clear and matches
                        // the size 4 entry above.
                        byte[] params = new byte[]{(byte) 255, (byte) 255, (byte) 0x0, (byte) 0x7f};
                        command.put("parameters", params);
                        commandList.add(command);

                        // A one-command list is sent, and the reply is parsed like the switch
                        // replies, with parse errors ignored.
                        BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M105AlarmListActivity.this, commandList, false, new ResponseCallback<byte[]>() {

                            @Override
                            public void onSuccess(byte[] value) {
                                try {
                                    byte[] charValue = value;
                                    byte returnTag = charValue[7];
                                    byte[] returnData = new byte[CommandLengthTable.getLength(returnTag)];
                                    System.arraycopy(charValue, 9, returnData, 0, 4);
                                    BleDeviceController.getInstance().updateSetResult(returnTag, CommandLengthTable.getLength(returnTag), returnData);
                                } catch (Exception e) {

                                }
                                // deleteClock receives a fresh ClockBean holding only the device
                                // id, row and tag with status 0, not the old time or repeat days.
                                ClockBean clock = new ClockBean();
                                clock.setKang_device_id(bean.getKang_device_id());
                                clock.setRow(bean.getRow());
                                clock.setTag(bean.getTag());
                                clock.setStatus(0);
                                ((ClockListPresenter) presenter).deleteClock(clock);

                                // This activity's onEvent reloads on event 30; a null message sets
                                // pendingAlarmTime to null, so that reload scrolls nowhere.
                                EventBus.getInstance().post(30, null);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtils.show(getString(R.string.set_105_error)+msg);
                            }
                        });
                        // The dialog closes as soon as the send is started, without waiting for
                        // the device's answer.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });

        // clocks is created here; showClockItems clears and refills this same list, and only this
        // first load passes true.
        clocks = new ArrayList<>();
        ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), true);
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Every presenter call in this activity casts presenter to ClockListPresenter, so this
        // must return that type.
        return new ClockListPresenter(this);
    }

    @Override
    public void showClock(ClockBean added, String successMessage) {
        // Resends the added clock's schedule with the open flag inverted from added.isOpen() and
        // ignores both success and failure, then reloads the list and toasts the presenter's
        // message.
        BleDeviceController.getInstance().getDeviceInfo().sendScheduleCommand(this, added.getRow(), added.getAlarm_time(), !added.isOpen(), added.getRepeatArray(), new DataCallback<byte[]>() {

            @Override
            public void onSuccess(byte[] value) {
            }

            @Override
            public void onFailure(BleException exception) {
            }
        });
        ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), false);
        ToastUtils.show(successMessage);
    }

    @Override
    public void showProgress() {
        // Used across this screen as the offline message: it shows the network_error toast, not a
        // progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        // Stops the refresh spinner only when the layout is on screen.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showClockListData(ClockListBean clockListBean) {
        // Posts event 30 without a time and reloads; this activity's onEvent also reloads on event
        // 30.
        EventBus.getInstance().post(30, null);
        ((ClockListPresenter) presenter).loadClocks(device.getDevice_id(), false);
    }

    @Override
    public void showClockItems(List<ClockBean> clockBeans) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The list is cleared and refilled in place, not replaced, so the adapter and the switch
        // listener keep working with the same object.
        clocks.clear();
        clocks.addAll(clockBeans);
        alarmAdapter.setData(clocks);

        // Scrolls to the first clock whose time equals pendingAlarmTime: with "07:30" pending and
        // clocks at 06:00 and 07:30, row 1 is placed at the top with offset 0.
        for (int i = 0; i < clocks.size(); i++) {
            if (clocks.get(i).getAlarm_time().equals(pendingAlarmTime)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                pendingAlarmTime = "";
                return;
            }
        }
    }

    @Override
    public boolean isActive() {
        // Active means only that a network is available; the Bluetooth link is checked separately.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Needs a Bluetooth connection to the device's MAC and network access, and a missing
     * connection also posts event 40. The passed ClockBean is given the device's patient_id, then
     * it and the MAC go to M105AlarmActivity under "data" and "mac".
     */
    private void openAlarmEditor(ClockBean clockBean) {
        if (!BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
            ToastUtils.show(getString(R.string.m105_device_not_connect));
            EventBus.getInstance().post(40,null);
            return;
        }
        if (!isActive()) {
            showProgress();
            return;
        }
        Bundle bundle = new Bundle();
        clockBean.setPatient_id(device.getPatient_id());
        bundle.putSerializable("data", clockBean);
        bundle.putSerializable("mac", device.getBluetoothMac());
        ActivityNavigator.startActivity(M105AlarmListActivity.this, M105AlarmActivity.class, bundle, false);
    }
}

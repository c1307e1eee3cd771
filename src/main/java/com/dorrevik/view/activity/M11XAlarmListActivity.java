/*
 * Shows a device's alarm clocks in a pull-to-refresh list and lets the owner toggle, edit or clear
 * each one over Bluetooth. initData reads the device from the intent, wires the list, the switch
 * listener and the clear dialog, then asks the presenter to load clocks. Loaded clocks return
 * through showClockItems, which refills the shared clockList. Toggling and clearing each build
 * three tagged one-byte entries (hour, minute, switch) for the clock's row and send them in one
 * batch. On a successful reply they record the echoed results and then hand a clock to the
 * presenter. Event-bus codes and presenter callbacks trigger further reloads.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.os.Handler;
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

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M11XAlarmListAdapter;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.CommandLengthTable;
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

/**
 * 闹钟列表界面
 */
public class M11XAlarmListActivity extends BaseActivity<ClockListPresenter> implements ClockListView, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    /**
     * Kept so showClockItems can scroll to the pending alarm's row.
     */
    private LinearLayoutManager layoutManager;
    private M11XAlarmListAdapter adapter;
    /**
     * Device passed in under the "data" extra; it supplies the role, device id, Bluetooth MAC and
     * patient id used throughout.
     */
    private HomeDeviceBean homeDevice;
    // 上次点击开关闹钟的时间
    private long lastToggleTime;
    /**
     * Same list instance handed to the adapter; showClockItems refills it in place, and it is
     * scanned for time clashes before a clock is enabled. It is created at the end of initData,
     * just before the first load.
     */
    private ArrayList<ClockBean> clockList;
    /**
     * Only role 1 may toggle, edit or clear; every other value gets the guest toast. In showClock
     * it also decides whether the Bluetooth write happens.
     */
    private int role;
    /**
     * Alarm time received with event 30. The next list load scrolls to the first clock with that
     * time and then resets this field, so later loads do not scroll again.
     */
    private String pendingAlarmTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm_list);

        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public void initData() {
        // Without this extra homeDevice is null and the next line throws.
        homeDevice = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        role = homeDevice.getRole();

        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.clock_list), true);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with false as the second argument; the first load in
                // initData passes true.
                presenter.loadClocks(homeDevice.getDevice_id(), false);
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new M11XAlarmListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
            @Override
            public void onItemClick(int position, ClockBean model) {
                openAlarmEdit(model);
            }
        });

        adapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checks run in order: role, Bluetooth connection to this device's MAC, then
                // network. Each failure calls setChecked(!isChecked) so the switch shows the
                // clock's unchanged state again.
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (!BleDeviceController.getInstance().isConnectedTo(homeDevice.getBluetoothMac())) {
                    ToastUtils.show(getString(R.string.m105_device_not_connect));
                    buttonView.setChecked(!isChecked);
                    return;
                }

                if (!isActive()) {
                    showProgress();
                    buttonView.setChecked(!isChecked);
                    return;
                }

                // The bean is read from the switch's tag; with no tag, nothing is sent and the
                // switch keeps its new state.
                final ClockBean clockBean = (ClockBean) buttonView.getTag();

                if (clockBean != null) {
                    // A slot whose time reads "--:--" has no hour or minute to send, so the switch
                    // is undone and the editor opens instead.
                    if ("--:--".equals(clockBean.getAlarm_time())) {
                        buttonView.setChecked(!isChecked);
                        openAlarmEdit(clockBean);
                    } else {
                        // 一秒内重复点击则忽略
                        if ((System.currentTimeMillis() - lastToggleTime) < 1000){
                            buttonView.setChecked(!isChecked);
                            return;
                        }

                        // lastToggleTime moves only on accepted taps. For example, a tap accepted
                        // at 5000 ms makes a tap at 5600 ms give 600 < 1000, so it is reverted; a
                        // tap at 6100 ms passes.
                        lastToggleTime = System.currentTimeMillis();
                        // Status 1 is changed to 2 here, and any other status to 1 in the else
                        // branch. The bean is changed before the entries are built.
                        if (clockBean.getStatus() == 1) {
                            clockBean.setStatus(2);
                            // 解析时间
                            String[] splits = clockBean.getAlarm_time().split(":");
                            // The time is split on ":", so "07:30" gives hour 7 and minute 30; a
                            // value without a colon, or with non-digits, throws here.
                            int hour = Integer.parseInt(splits[0]);
                            int minute = Integer.parseInt(splits[1]);
                            // 拼接好的指令
                            List<Map<String, Object>> lists = new ArrayList<>();
                            Map<String, Object> mapHour = new HashMap<>();
                            // Tags are offsets from the clock's row, each entry with size 1 and a
                            // one-byte parameter. For row 1 the hour tag is 0x61 and the minute
                            // tag 0x71; the switch tag is 1 - 0x80 = -127, which as a byte is
                            // 0x81.
                            mapHour.put("tag", (byte) (clockBean.getRow() + 0x60));
                            mapHour.put("size", (byte) 1);
                            mapHour.put("parameters", new byte[]{(byte) hour});
                            lists.add(mapHour);
                            Map<String, Object> mapMinute = new HashMap<>();
                            mapMinute.put("tag", (byte) (clockBean.getRow() + 0x70));
                            mapMinute.put("size", (byte) 1);
                            mapMinute.put("parameters", new byte[]{(byte) minute});
                            lists.add(mapMinute);
                            Map<String, Object> mapSwitch = new HashMap<>();
                            mapSwitch.put("tag", (byte) (clockBean.getRow() - 0x80));
                            mapSwitch.put("size", (byte) 1);
                            // The switch byte is 1 or 0, read from isOpen() on the bean whose
                            // status was just set.
                            mapSwitch.put("parameters", new byte[]{clockBean.isOpen() ? (byte) 1 : 0});
                            lists.add(mapSwitch);

                            // 一次性提交时、分、开关按钮的状态
                            BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M11XAlarmListActivity.this, lists, false, new ResponseCallback<byte[]>() {
                                @Override
                                public void onSuccess(byte[] data) {
                                    // 保存设置后的设备状态
                                    try {
                                        // The reply is read at fixed offsets: tags at 7, 10 and
                                        // 13, and each value two bytes after its tag, at 9, 12 and
                                        // 15. A short or unexpected reply throws inside the try
                                        // and is swallowed, and addClock still runs.
                                        BleDeviceController.getInstance().updateSetResult(data[7], CommandLengthTable.getLength(data[7]), new byte[] {data[9]});
                                        BleDeviceController.getInstance().updateSetResult(data[10], CommandLengthTable.getLength(data[10]), new byte[] {data[12]});
                                        BleDeviceController.getInstance().updateSetResult(data[13], CommandLengthTable.getLength(data[13]), new byte[] {data[15]});
                                    } catch (Exception e) {
                                        // 忽略
                                    }

                                    // Reached only after the device reports success, so the
                                    // presenter sees the change only once the device has accepted
                                    // it.
                                    presenter.addClock(clockBean);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // On failure the message from the device layer is appended to
                                    // the toast, and the presenter is not called.
                                    ToastUtils.show(getString(R.string.set_105_error) + msg);
                                }
                            });
                        } else {
                            // 检测本地时间是否重复
                            for (int i = 0; i < clockList.size(); i++) {
                                // Enabling is refused if any open clock in the loaded list already
                                // has the same time.
                                if (clockList.get(i).isOpen() && clockList.get(i).getAlarm_time().equals(clockBean.getAlarm_time())) {
                                    ToastUtils.show(getString(R.string.clock_time_repeats));
                                    buttonView.setChecked(!isChecked);
                                    return;
                                }
                            }
                            // This branch mirrors the disable branch, with status 1; the entry
                            // layout and reply handling are identical.
                            clockBean.setStatus(1);
                            // 解析时间
                            String[] splits = clockBean.getAlarm_time().split(":");
                            int hour = Integer.parseInt(splits[0]);
                            int minute = Integer.parseInt(splits[1]);
                            // 拼接好的指令
                            List<Map<String, Object>> lists = new ArrayList<>();
                            Map<String, Object> mapHour = new HashMap<>();
                            mapHour.put("tag", (byte) (clockBean.getRow() + 0x60));
                            mapHour.put("size", (byte) 1);
                            mapHour.put("parameters", new byte[]{(byte) hour});
                            lists.add(mapHour);
                            Map<String, Object> mapMinute = new HashMap<>();
                            mapMinute.put("tag", (byte) (clockBean.getRow() + 0x70));
                            mapMinute.put("size", (byte) 1);
                            mapMinute.put("parameters", new byte[]{(byte) minute});
                            lists.add(mapMinute);
                            Map<String, Object> mapSwitch = new HashMap<>();
                            mapSwitch.put("tag", (byte) (clockBean.getRow() - 0x80));
                            mapSwitch.put("size", (byte) 1);
                            mapSwitch.put("parameters", new byte[]{clockBean.isOpen() ? (byte) 1 : 0});
                            lists.add(mapSwitch);

                            // 一次性提交时、分、开关按钮的状态
                            BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M11XAlarmListActivity.this, lists, false, new ResponseCallback<byte[]>() {
                                @Override
                                public void onSuccess(byte[] data) {
                                    // 保存设置后的设备状态
                                    try {
                                        BleDeviceController.getInstance().updateSetResult(data[7], CommandLengthTable.getLength(data[7]), new byte[] {data[9]});
                                        BleDeviceController.getInstance().updateSetResult(data[10], CommandLengthTable.getLength(data[10]), new byte[] {data[12]});
                                        BleDeviceController.getInstance().updateSetResult(data[13], CommandLengthTable.getLength(data[13]), new byte[] {data[15]});
                                    } catch (Exception e) {
                                        // 忽略
                                    }

                                    presenter.addClock(clockBean);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtils.show(getString(R.string.set_105_error) + msg);
                                }
                            });
                        }
                    }
                }
            }
        });

        adapter.setClearListener(new M11XAlarmListAdapter.OnClearListener<ClockBean>() {
            @Override
            public void onClear(View v, int position, final ClockBean clock) {
                // Clearing asks for confirmation first; cancelling only closes the dialog and
                // sends nothing.
                final ConfirmDialog2 dialog = new ConfirmDialog2(M11XAlarmListActivity.this, getString(R.string.if_clear_alarm_information));
                dialog.show();
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        List<Map<String, Object>> lists = new ArrayList<>();
                        Map<String, Object> mapHour = new HashMap<>();
                        // Clearing writes 0xFF as both hour and minute and 0 as the switch, under
                        // the same row-based tags a toggle uses.
                        mapHour.put("tag", (byte) (clock.getRow() + 0x60));
                        mapHour.put("size", (byte) 1);
                        mapHour.put("parameters", new byte[]{(byte) 0xFF});
                        lists.add(mapHour);
                        Map<String, Object> mapMinute = new HashMap<>();
                        mapMinute.put("tag", (byte) (clock.getRow() + 0x70));
                        mapMinute.put("size", (byte) 1);
                        mapMinute.put("parameters", new byte[]{(byte) 0xFF});
                        lists.add(mapMinute);
                        Map<String, Object> mapSwitch = new HashMap<>();
                        mapSwitch.put("tag", (byte) (clock.getRow() - 0x80));
                        mapSwitch.put("size", (byte) 1);
                        mapSwitch.put("parameters", new byte[]{0});
                        lists.add(mapSwitch);

                        // 一次性提交时、分、开关按钮的状态
                        BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M11XAlarmListActivity.this, lists, false, new ResponseCallback<byte[]>() {
                            @Override
                            public void onSuccess(byte[] data) {
                                // 保存设置后的设备状态
                                try {
                                    BleDeviceController.getInstance().updateSetResult(data[7], CommandLengthTable.getLength(data[7]), new byte[] {data[9]});
                                    BleDeviceController.getInstance().updateSetResult(data[10], CommandLengthTable.getLength(data[10]), new byte[] {data[12]});
                                    BleDeviceController.getInstance().updateSetResult(data[13], CommandLengthTable.getLength(data[13]), new byte[] {data[15]});
                                } catch (Exception e) {
                                    // 忽略
                                }

                                // A fresh bean with only device id, row and tag, plus status 0,
                                // goes to deleteClock, so the old time and other fields are not
                                // passed on.
                                ClockBean clockBean = new ClockBean();
                                clockBean.setKang_device_id(clock.getKang_device_id());
                                clockBean.setRow(clock.getRow());
                                clockBean.setTag(clock.getTag());
                                clockBean.setStatus(0);

                                presenter.deleteClock(clockBean);
                                // Event 30 is posted with a null parameter after the delete
                                // request.
                                EventBus.getInstance().post(30, null);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtils.show(getString(R.string.set_105_error) + msg);
                            }
                        });
                        // The dialog closes right after sendListCommand returns, without waiting
                        // for either callback.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });

        clockList = new ArrayList<>();

        presenter.loadClocks(homeDevice.getDevice_id(), true);
    }

    @Override
    public void showProgress() {
        // Serves as the no-network signal: callers invoke it when isActive() is false, and it
        // shows a long network-error toast rather than any progress indicator.
        ToastUtils.showLong(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        // Stops the refresh spinner only when the layout is shown.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new presenter bound to this view on each call.
        return new ClockListPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Network availability, not lifecycle state, decides whether the switch and edit actions
        // proceed.
        return NetworkUtils.isNetworkAvailable(this);
    }

    // 启用闹钟编辑界面
    private void openAlarmEdit(ClockBean clockBean) {
        // These are the same role, Bluetooth and network checks as the switch listener. Here,
        // though, a lost connection also posts event 40, and no switch needs reverting.
        if (role != 1) {
            ToastUtils.show(getString(R.string.guest_no_right));
            return;
        }
        if (!BleDeviceController.getInstance().isConnectedTo(homeDevice.getBluetoothMac())) {
            ToastUtils.show(getString(R.string.m105_device_not_connect));
            EventBus.getInstance().post(40, null);
            return;
        }

        if (!isActive()) {
            showProgress();
            return;
        }

        Bundle bundle = new Bundle();
        // The patient id is copied onto the bean before it is put into the bundle, so the edit
        // screen receives it along with the clock and the device MAC.
        clockBean.setPatient_id(homeDevice.getPatient_id());
        bundle.putSerializable("data", clockBean);
        bundle.putSerializable("mac", homeDevice.getBluetoothMac());
        ActivityNavigator.startActivity(this, M11XAlarmActivity.class, bundle, false);
    }

    @Override
    public void onEvent(int eventCode, Object param) {
        switch (eventCode) {
            // Code 58 reloads after a 200 ms delay, through a Handler on the calling thread's
            // looper.
            case 58:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadClocks(homeDevice.getDevice_id(), false);
                    }
                }, 200);
                break;
            case 30:
                // Code 30 stores its parameter as the scroll target and then falls through into
                // the code 42 reload. A null parameter clears the target; codes not listed are
                // ignored.
                pendingAlarmTime = (String) param;
                // 继续执行，重新加载
            case 42:
                presenter.loadClocks(homeDevice.getDevice_id(), false);
                break;
        }
    }

    /**
     * Does not display the bean. It posts event 30 with no time and then reloads the cloud data,
     * so showClockItems redraws the list.
     */
    @Override
    public void showClockListData(ClockListBean bean) {
        // 发送消息通知其他页面
        EventBus.getInstance().post(30, null);
        // 重新加载云端数据
        presenter.loadClocks(homeDevice.getDevice_id(), false);
    }

    @Override
    public void showClock(ClockBean clock, String tips) {
        // The time is parsed before the role check, so a malformed time throws even when no
        // command would be sent.
        String[] splits = clock.getAlarm_time().split(":");
        int hour = Integer.parseInt(splits[0]);
        int minute = Integer.parseInt(splits[1]);

        // Only role 1 writes the clock to the device, and both callbacks are empty, so neither a
        // success nor a failure of this write is reported or recorded.
        if (role == 1) {
            // 设置闹钟
            // 拼接好的指令
            List<Map<String, Object>> lists = new ArrayList<>();
            Map<String, Object> mapHour = new HashMap<>();
            mapHour.put("tag", (byte) (clock.getRow() + 0x60));
            mapHour.put("size", (byte) 1);
            mapHour.put("parameters", new byte[]{(byte) hour});
            lists.add(mapHour);
            Map<String, Object> mapMinute = new HashMap<>();
            mapMinute.put("tag", (byte) (clock.getRow() + 0x70));
            mapMinute.put("size", (byte) 1);
            mapMinute.put("parameters", new byte[]{(byte) minute});
            lists.add(mapMinute);
            Map<String, Object> mapSwitch = new HashMap<>();
            mapSwitch.put("tag", (byte) (clock.getRow() - 0x80));
            mapSwitch.put("size", (byte) 1);
            mapSwitch.put("parameters", new byte[]{clock.isOpen() ? (byte) 1 : 0});
            lists.add(mapSwitch);

            // 一次性提交时、分、开关按钮的状态
            BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M11XAlarmListActivity.this, lists, false, new ResponseCallback<byte[]>() {
                @Override
                public void onSuccess(byte[] data) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }

        // Every role reloads the list and sees the presenter's tip text.
        presenter.loadClocks(homeDevice.getDevice_id(), false);
        ToastUtils.show(tips);
    }

    @Override
    public void showClockItems(List<ClockBean> lists) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The list is cleared and refilled in place rather than replaced, so the adapter, the
        // duplicate check and the toggle listener keep sharing one list.
        clockList.clear();
        clockList.addAll(lists);
        adapter.setData(clockList);

        // Only the first clock whose time equals pendingAlarmTime is scrolled to the top, and the
        // target is then reset. With a null target, equals is false for every row and nothing
        // scrolls.
        for(int i = 0 ; i < clockList.size(); i++){
            if (clockList.get(i).getAlarm_time().equals(pendingAlarmTime)){
                layoutManager.scrollToPositionWithOffset(i, 0);
                pendingAlarmTime = "";
                break;
            }
        }
    }
}

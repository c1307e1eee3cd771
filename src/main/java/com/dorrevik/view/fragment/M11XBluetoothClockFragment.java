/*
 * Drives the screen for one Bluetooth clock device: connection and battery widgets, today's date,
 * and a list of the alarms still due today, while keeping the device's parameter bytes in step
 * with the server. initData reads the HomeDeviceBean passed under "data", builds the list and asks
 * the presenter for clocks, which come back through showClock, showClocks and showClockList into
 * the shared clockList. For role 1, syncParam parses the controller's raw tag-length-value bytes
 * with buildParamBean, compares their JSON with the snapshot cached in PreferenceUtil under
 * "<mac>-<type>", and uploads on a mismatch. onEvent reacts to integer event codes by redrawing
 * the connection widgets, reloading clocks or re-syncing parameters, and storeParamValues folds
 * device responses into paramValues. showClocks then reads paramValues to decide which alarms to
 * list.
 */
package com.dorrevik.view.fragment;

import android.bluetooth.BluetoothProfile;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M11XClockAdapter;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.api.ParamRequest;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.CommandLengthTable;
import com.dorrevik.bluetooth.ResponseCallback;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ClockPresenter2;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.view.activity.M11XAlarmListActivity;
import com.dorrevik.view.activity.M11XSettingActivity;
import com.dorrevik.widget.ConfirmDialog2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ClockView so the presenter can push clock data and errors back. It also implements
 * PullLoadMoreListener, but both of those callbacks are empty; pull-to-refresh goes through the
 * swipeRefreshLayout listener set in initView.
 */
public class M11XBluetoothClockFragment extends BaseFragment implements ClockView, PullLoadMoreRecyclerView.PullLoadMoreListener {


    @Bind(R.id.iv_connect)
    ImageView ivConnect;

    @Bind(R.id.tv_connect)
    TextView tvConnect;

    @Bind(R.id.ll_hint)
    LinearLayout llHint;

    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;

    @Bind(R.id.ll_add_clock_text)
    TextView llAddClockText;

    @Bind(R.id.iv_battery)
    ImageView ivBattery;

    @Bind(R.id.tv_battery)
    TextView tvBattery;

    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;

    @Bind(R.id.tv_reconnect)
    TextView tvReconnect;

    @Bind(R.id.today_date)
    TextView tvTodayDate;

    @Bind(R.id.device_name)
    TextView tvDeviceName;

    @Bind(R.id.setting)
    ImageView ivSetting;

    @Bind(R.id.deviceImage)
    CircleImageView ivDeviceImage;

    @Bind(R.id.noAlarm)
    TextView tvNoAlarm;

    /**
     * Although typed as a LinearLayout, a click on it runs the take-in-advance flow in
     * onViewClick.
     */
    @Bind(R.id.take_medicine_advance)
    LinearLayout tvTakeMedicineAdvance;

    /**
     * Taken from the "data" argument in initData. Every method that reads the MAC or device id
     * through it assumes initData has already run.
     */
    private HomeDeviceBean deviceInfo;

    /**
     * Copied from deviceInfo in initData. Role 1 gets the connection widgets, parameter sync and
     * the take-in-advance command. Other roles have those widgets hidden, and they get the
     * guest_no_right toast from openAlarmList and the take-in-advance click.
     */
    private int role;

    /**
     * The same list instance is handed to the adapter. showClocks and showClockList clear and
     * refill it in place, then pass it to setData again.
     */
    private List<ClockBean> clockList;
    private M11XClockAdapter clockAdapter;

    /**
     * Maps an unsigned parameter tag (0 to 255) to the lowercase hex string of its value bytes. It
     * is filled by buildParamBean("2") and by storeParamValues, and showClocks looks up row + 0x20
     * in it.
     */
    private Map<Integer, String> paramValues = new HashMap<>();

    /**
     * Time of the last accepted click in milliseconds, shared by every view that onViewClick
     * handles.
     */
    private long lastClickTime;

    /**
     * Reads the controller's connection state for this device's MAC and sets icon, battery and
     * text widgets to match. A state outside the four handled ones leaves the widgets unchanged.
     */
    private void refreshConnectState() {
        int state = BleDeviceController.getInstance().getConnectionState(deviceInfo.getBluetoothMac());
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
            case BluetoothProfile.STATE_DISCONNECTING:
                ivConnect.setImageResource(R.mipmap.resize);
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.VISIBLE);
                tvConnect.setText(R.string.m105_device_off);
                tvConnect.setVisibility(View.VISIBLE);
                break;
            case BluetoothProfile.STATE_CONNECTING:
                ivConnect.setImageResource(R.drawable.animation);
                // The cast requires R.drawable.animation to inflate as an AnimationDrawable. It
                // does not run until start() is called, which is why start follows
                // setImageResource.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.GONE);
                tvConnect.setText(R.string.m105_device_connecting);
                tvConnect.setVisibility(View.VISIBLE);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                ivConnect.setImageResource(R.mipmap.bluetoothwhite);
                ivBattery.setVisibility(View.VISIBLE);
                tvBattery.setVisibility(View.VISIBLE);
                // Battery comes from the controller's current device info, not from the deviceInfo
                // field. Integer.parseInt throws on a non-numeric string. A value of "1" selects
                // the low icon and text, and any other number, for example "0", selects normal.
                int battery = Integer.parseInt(BleDeviceController.getInstance().getDeviceInfo().getParam().getBattery());
                ivBattery.setImageResource(battery == 1 ? R.mipmap.battery_low_m11x : R.mipmap.battery_normal_m11x);
                tvBattery.setText(battery == 1 ? R.string.battery_is_low : R.string.battery_is_normal);
                tvReconnect.setVisibility(View.GONE);
                try {
                    tvConnect.setText(R.string.m11x_device_connected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a single parameter entry as a map with keys tag, size and parameters, here tag 0xE4,
     * size 1 and one zero byte, and sends it through the controller's current device. Success is
     * ignored, and a failure shows set_105_error followed by the returned message.
     */
    private void sendTakeMedicineAdvance() {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> way = new HashMap<>();
        way.put("tag", (byte) 0xE4);
        way.put("size", (byte) 0x01);
        byte[] content = new byte[1];
        content[0] = (byte) 0x00;
        way.put("parameters", content);
        params.add(way);

        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(context, params, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(getString(R.string.set_105_error) + message);
            }
        });
    }


    /**
     * After the role check, it opens the alarm list for the whole device under key "data"; the
     * tapped item is not passed along.
     */
    private void openAlarmList(ClockBean item) {
        if (role != 1) {
            ToastUtils.show(getString(R.string.guest_no_right));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", deviceInfo);
        ActivityNavigator.startActivity(getActivity(), M11XAlarmListActivity.class, bundle, false);
    }

    /**
     * Both PullLoadMore callbacks do nothing; list reloads come from the swipe listener and from
     * onEvent.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_m11x_bluetooth_clock;
    }

    /**
     * Parses the controller's raw bytes into a GetParamValueBean that carries the token, uid and
     * device id. Type "1" reads the set result, and any other type reads the status result.
     * Entries are tag, length, then length value bytes. For example,
     * {0x21,0x01,0x00,0x22,0x01,0x01} gives two params: tag 0x21 with "00" and tag 0x22 with "01".
     * Returns null when there are no bytes, which callers take as nothing to compare or upload.
     */
    private GetParamValueBean buildParamBean(String type) {
        GetParamValueBean paramValueBean = new GetParamValueBean();
        paramValueBean.setAccess_token(BaseRequest.accessToken);
        paramValueBean.setUid(BaseRequest.uid);
        paramValueBean.setKang_device_id(deviceInfo.getDevice_id());
        paramValueBean.setParam_type(type);
        byte[] value;
        if (type.equals("1")) {
            value = BleDeviceController.getInstance().getParamSetResult();
        } else {
            value = BleDeviceController.getInstance().getParamStatusResult();
        }
        if (value != null && value.length >= 1) {
            List<GetParamValueBean.Params> params = new ArrayList<>();
            int i = 0;
            while (i < value.length) {
                GetParamValueBean.Params param = new GetParamValueBean.Params();
                // Masking keeps the tag unsigned, so a byte such as 0xE4 becomes 228 rather than
                // -28.
                int way = value[i++] & 0xFF;
                param.setTag(way);
                // A tag with no length byte after it ends the loop without being added to params.
                if (i >= value.length) {
                    break;
                }
                // The length byte is read signed, so a length of 0x80 or more is negative and new
                // byte[len] throws NegativeArraySizeException.
                int len = value[i++];
                param.setLength(len);
                byte[] bytes = new byte[len];
                for (int j = 0; j < len; j++) {
                    // When the data runs out before len bytes are read, the remaining slots stay
                    // zero instead of reading past the array.
                    if (i < value.length) {
                        bytes[j] = value[i++];
                    }
                }
                param.setValue(bytesToHex(bytes));
                param.setType(1);
                params.add(param);
                // For type "2", each parse also overwrites paramValues. Every comparison call in
                // syncParam and checkParamFromServer therefore refreshes it too.
                if (type.equals("2")) {
                    paramValues.put(way, bytesToHex(bytes));
                }
            }
            paramValueBean.setParams(params);
            return paramValueBean;
        }
        return null;
    }

    // 从后台检查参数是否匹配
    private void checkParamFromServer(String type) {
        // Asks the server for the stored parameters using only the device id and type. showMessage
        // and onEmpty are empty, so a failed or empty response does nothing. On success, only a
        // null result forces an upload; otherwise the cached local snapshot, not the server data,
        // is compared with a fresh parse.
        GetParamValueBean paramValueBean = new GetParamValueBean();
        paramValueBean.setKang_device_id(deviceInfo.getDevice_id());
        paramValueBean.setParam_type(type);
        new ParamRequest().queryParamValue(paramValueBean, new ProgressSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showMessage(String str) {

            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void onSuccess(GetParamValueBean data) {
                if (data == null) {
                    // 取不到参数
                    uploadParam(type);
                } else {
                    // 参数配置不等于发送到后台的配置
                    String param = PreferenceUtil.getInstance().getString(deviceInfo.getBluetoothMac() + "-" + type, "");
                    Gson gson = new Gson();
                    // buildParamBean runs twice here and in the other comparisons. Each call
                    // re-reads the controller, and the JSON strings must match exactly for the
                    // upload to be skipped.
                    if (buildParamBean(type) != null && !param.equals(gson.toJson(buildParamBean(type)))) {
                        uploadParam(type);
                    }
                }
            }
        });
    }

    // 上传参数给后台
    private void uploadParam(String type) {
        // Sends a fresh parse to the server and does nothing when there are no bytes. The snapshot
        // is cached only after the server reports success, so a failed upload leaves the old
        // snapshot, and the next syncParam sees a difference and tries again.
        GetParamValueBean paramValueBean = buildParamBean(type);
        if (paramValueBean == null) {
            return;
        }
        new ParamRequest().fetchParamValue(paramValueBean, new ProgressSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void showMessage(String str) {
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void onSuccess(GetParamValueBean data) {
                Gson gson = new Gson();
                // Serializes the bean that was actually sent, so the cached JSON matches what the
                // server received.
                String param = gson.toJson(paramValueBean);
                PreferenceUtil.getInstance().putString(deviceInfo.getBluetoothMac() + "-" + type, param);
                // 上传参数完成需要更新闹钟列表数据
                ((ClockPresenter2) presenter).loadClocksWithLoading(deviceInfo.getDevice_id(), false);
            }
        });
    }

    /**
     * With no cached snapshot (""), it first asks the server through checkParamFromServer.
     * Otherwise it uploads only when the fresh parse differs from the snapshot. A null parse skips
     * the upload on both paths.
     */
    private void syncParam(String type) {
        String params = PreferenceUtil.getInstance().getString(deviceInfo.getBluetoothMac() + "-" + type, "");
        // 本地没有匹配后台
        if (params.equals("")) {
            checkParamFromServer(type);
        } else {
            String param = PreferenceUtil.getInstance().getString(deviceInfo.getBluetoothMac() + "-" + type, "");
            if (!param.equals("")) {
                // 配置改变需要与后台同步
                Gson gson = new Gson();
                if (buildParamBean(type) != null && !param.equals(gson.toJson(buildParamBean(type)))) {
                    uploadParam(type);
                }
            }
        }
    }

    /**
     * Order matters here. deviceInfo and role must be set before any widget or presenter work, the
     * adapter and clockList must exist before the presenter can call back, and for role 1
     * parameter sync starts before the two clock loads. getArguments() must carry "data", or
     * deviceInfo is null when its role is read.
     */
    @Override
    public void initData() {
        String datestr = DateFormat.format(getString(R.string.format_date_no_year), new Date().getTime())
                .toString();
        String weekstr = DateFormat.format(getString(R.string.format_week), new Date().getTime())
                .toString();
        String date = weekstr + "  " + datestr;

        // When the formatted text contains "May", every dot becomes a space; replaceAll takes a
        // regex, hence the escaped dot.
        if ((date.contains("May"))) {
            date = date.replaceAll("\\.", " ");
        }

        tvTodayDate.setText(date);
        deviceInfo = (HomeDeviceBean) getArguments().getSerializable("data");
        role = deviceInfo.getRole();
        // For roles other than 1, it shows the synced toast and hides all connection and battery
        // widgets.
        if (role != 1) {
            ToastUtils.show(getString(R.string.synced));
            ivConnect.setVisibility(View.GONE);
            tvConnect.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvReconnect.setVisibility(View.GONE);
        }
        tvDeviceName.setText(deviceInfo.getDevice_name());
        // The avatar loads only when the URL is neither null nor empty, so ivDeviceImage otherwise
        // keeps its layout image.
        if (deviceInfo.getPatient_headimgurl() != null && !deviceInfo.getPatient_headimgurl().equals(""))
            ImageLoader.load(context, deviceInfo.getPatient_headimgurl(), ivDeviceImage);
        if (deviceInfo != null) {
            ViewUtils.initRefreshLayout(swipeRefreshLayout);
            if (role == 1) {
                refreshConnectState();
                int state = BleDeviceController.getInstance().getConnectionState(deviceInfo.getBluetoothMac());
                // Role 1 keeps the list hidden until connected, and event 36 in onEvent makes it
                // visible again.
                if (state != BluetoothProfile.STATE_CONNECTED) {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                // Other roles see the alarm_list label on the add-clock row instead of its layout
                // text.
                llAddClockText.setText(getString(R.string.alarm_list));
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(lm);
            clockAdapter = new M11XClockAdapter();
            recyclerView.setAdapter(clockAdapter);
            clockAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
                @Override
                public void onItemClick(int position, ClockBean item) {
                    openAlarmList(item);
                }
            });

            // Stops swipeRefreshLayout from intercepting touches that start on the list, so list
            // scrolling does not trigger a refresh. Returning false lets the RecyclerView still
            // handle the event.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            // An empty list is given to the adapter before any presenter callback runs, so
            // showClocks and showClockList can always clear it.
            clockList = new ArrayList<>();
            clockAdapter.setData(clockList);
            if (role == 1) {
                syncParam("1");
                syncParam("2");
            }
            ((ClockPresenter2) presenter).loadClock(deviceInfo.getDevice_id());
            ((ClockPresenter2) presenter).loadClocksWithLoading(deviceInfo.getDevice_id(), false);
        }
    }

    /**
     * Used as an error path: it ends the refresh spinner and shows the network_error toast.
     */
    @Override
    public void showProgress() {
        // setRefreshing(false) is called only while the layout is on screen; the same guard
        // appears in each presenter callback.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(message);
    }

    @Override
    public void hideProgress() {

    }

    /**
     * A swipe runs the same two presenter loads as initData. deviceInfo is read when the swipe
     * happens, so initData must have run by then.
     */
    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockPresenter2) presenter).loadClock(deviceInfo.getDevice_id());
                ((ClockPresenter2) presenter).loadClocksWithLoading(deviceInfo.getDevice_id(), false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view comes from BaseFragment's inflation, and binding must happen on it before
        // initView or initData touch any @Bind field.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls every @Bind field. Event handling that reaches
        // a widget after this point finds null.
        ButterKnife.unbind(this);
    }

    /**
     * A single timestamp gates all six views. A click at t=5000 ms blocks any of them at 5600,
     * while 6000 passes because 6000 - 5000 is not below 1000. Blocked clicks do not update
     * lastClickTime.
     */
    @OnClick({R.id.iv_connect,
            R.id.ll_add_clock,
            R.id.tv_reconnect,
            R.id.tv_battery,
            R.id.setting,
            R.id.take_medicine_advance})
    public void onViewClick(View view) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_connect:
            case R.id.tv_battery:
            case R.id.tv_reconnect:
                // All three connection widgets only post event 40 with a null payload.
                EventBus.getInstance().post(40, null);
                break;
            // Unlike openAlarmList, this path opens the alarm list for any role.
            case R.id.ll_add_clock:
                bundle = new Bundle();
                bundle.putSerializable("data", deviceInfo);
                ActivityNavigator.startActivity(getActivity(), M11XAlarmListActivity.class, bundle, false);
                break;
            case R.id.setting:
                bundle = new Bundle();
                bundle.putSerializable("data", deviceInfo);
                ActivityNavigator.startActivity(getActivity(), M11XSettingActivity.class, bundle, false);
                break;
            // Checks run in order: role, non-empty clockList, then connected state; only when all
            // pass does it ask for confirmation.
            case R.id.take_medicine_advance:
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    return;
                }
                // After showClockList, the list always has at least its placeholder entry, so this
                // check passes on that path.
                if (clockList.size() == 0) {
                    ToastUtils.show(getString(R.string.today_medicine_has_been_taken));
                    return;
                }
                int state = BleDeviceController.getInstance().getConnectionState(deviceInfo.getBluetoothMac());
                if (state != BluetoothProfile.STATE_CONNECTED) {
                    ToastUtils.show(getString(R.string.m105_device_not_connect));
                    return;
                }
                final ConfirmDialog2 dialog = new ConfirmDialog2(context, getString(R.string.ask_pre_take));
                dialog.show();
                dialog.setTitleText(null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(context, R.drawable.green_m11x_big_ground));
                // Both buttons dismiss the dialog, and only confirm sends the command.
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        sendTakeMedicineAdvance();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }


    /**
     * Each call creates a new ClockPresenter2. The casts of presenter elsewhere in this class need
     * that field to be of this type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new ClockPresenter2(getActivity());
    }

    /**
     * Reports the fragment as active only while the network is available.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * The received ClockBean is not used; this call stops the spinner and redraws the connection
     * widgets only while the controller says this MAC is connected.
     */
    @Override
    public void showClock(ClockBean clockBean) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (BleDeviceController.getInstance().isConnectedTo(deviceInfo.getBluetoothMac()))
            refreshConnectState();
    }

    /**
     * Converts each byte to two lowercase hex digits, zero-padded, so {0x0A, (byte) 0xFF} gives
     * "0aff". Null and empty arrays both give "".
     */
    public String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Rebuilds clockList with the alarms still due today. The current time is formatted once as
     * HH:mm, and an alarm must be open and strictly later than now. For role 1 while connected, it
     * must also pass the paramValues check below. For role 1 while not connected, no alarm is
     * added. Other roles need only the open and time tests.
     */
    @Override
    public void showClocks(List<ClockBean> list) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String now = sdf.format(date);
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        boolean isOpen = false;
        for (int i = 0; i < list.size(); i++) {
            if (role == 1) {
                if (list.get(i).isOpen() && isTimeBefore(now, list.get(i).getAlarm_time())) {
                    if (BleDeviceController.getInstance().getConnectionState(deviceInfo.getBluetoothMac()) == BluetoothProfile.STATE_CONNECTED
                            && paramValues != null) {
                        // Keeps the alarm only when paramValues holds "00" under tag row + 0x20.
                        // For row 1 that tag is 0x21 (33): "00" keeps it, while "01" or a missing
                        // tag drops it.
                        if (paramValues.containsKey(list.get(i).getRow() + 0x20)
                                && paramValues.get(list.get(i).getRow() + 0x20).equals("00")) {
                            clockList.add(list.get(i));
                        }
                    } else {
                        if (role == 0) {
                            if (!list.get(i).getIs_ring().equals("1"))
                                clockList.add(list.get(i));
                        }
                    }
                }
            } else {
                if (list.get(i).isOpen() && isTimeBefore(now, list.get(i).getAlarm_time())) {
                    clockList.add(list.get(i));
                }
            }
            // isOpen looks at the whole incoming list, not the filtered one, and picks between the
            // not_alarm and not_alarm_2 texts.
            if (list.get(i).isOpen()) {
                isOpen = true;
            }
        }
        if (!isOpen) {
            tvNoAlarm.setText(getString(R.string.not_alarm));
        } else {
            tvNoAlarm.setText(getString(R.string.not_alarm_2));
        }
        // The visibility of tvNoAlarm changes only while connected; otherwise it keeps whatever
        // visibility it had.
        if (BleDeviceController.getInstance().getConnectionState(deviceInfo.getBluetoothMac()) == BluetoothProfile.STATE_CONNECTED) {
            if (clockList.size() > 0) {
                tvNoAlarm.setVisibility(View.GONE);
            } else {
                tvNoAlarm.setVisibility(View.VISIBLE);
            }
        }
        clockAdapter.setData(clockList);
    }

    /**
     * Replaces clockList with the server's full alarm list, without any time filter. An empty or
     * null list gets one placeholder ClockBean with time 00:00, effect_time "0,1,2,3,4,5,6" and no
     * drugs, so the adapter always has a row. Whichever of showClocks and showClockList runs last
     * decides the contents.
     */
    @Override
    public void showClockList(ClockListBean bean) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        clockList.clear();
        if (bean.getAlarmclock() != null) {
            clockList.addAll(bean.getAlarmclock());
        }
        if (clockList.size() == 0) {
            ClockBean clockBean = new ClockBean();
            clockBean.setAlarm_time("00:00");
            clockBean.setEffect_time("0,1,2,3,4,5,6");
            clockBean.setDrugs(new ArrayList<>());
            clockList.add(clockBean);
        }
        clockAdapter.setData(clockList);
    }


    /**
     * Parses both strings as HH:mm, which puts them on the same day, so only hour and minute are
     * compared. Equal times are not before: with "08:30" against "08:30" the result is false,
     * while "08:31" gives true. A ParseException is printed and yields false.
     */
    public static boolean isTimeBefore(String time1, String time2) {
        boolean isBefore = false;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(time1);
            dt2 = df.parse(time2);
            if (dt1.before(dt2)) {
                isBefore = true;
            } else {
                isBefore = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * Dispatches on integer event codes from the app's EventBus, and codes not listed here are
     * ignored. Role checks are done per case: 38, 36 and 37/39 redraw widgets only for role 1,
     * while 58, 57 and 30/42 sync regardless of role.
     */
    @Override
    public void onEvent(int type, Object object) {
        switch (type) {
            // Reloads through loadClock only.
            case 28:
                ((ClockPresenter2) presenter).loadClock(deviceInfo.getDevice_id());
                break;
            // Re-syncs both parameter types.
            case 58:
                syncParam("1");
                syncParam("2");
                break;
            // Starts the connecting animation and text and hides the reconnect button.
            case 38:
                if (role == 1) {
                    ivConnect.setImageResource(R.drawable.animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                    tvConnect.setText(R.string.m105_device_connecting);
                    tvConnect.setVisibility(View.VISIBLE);
                    tvReconnect.setVisibility(View.GONE);
                }
                break;
            case 36:
                if (role == 1) {
                    // The icon may hold a plain image after refreshConnectState, so the cast can
                    // throw ClassCastException. The catch lets the handler go on to redraw.
                    try {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    } catch (Exception e) {

                    }
                    refreshConnectState();
                }
                // Parameter sync is for role 1 only, like the widget updates above.
                if (role == 1) {
                    syncParam("1");
                    syncParam("2");
                }
                // Shows the list for every role, undoing the hidden state set in initData.
                recyclerView.setVisibility(View.VISIBLE);
                break;
            // Stops any animation and draws the disconnected state directly, without asking the
            // controller.
            case 37:
            case 39:
                if (role == 1) {
                    try {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnect.getDrawable();
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                    } catch (Exception e) {

                    }
                    ivConnect.setImageResource(R.mipmap.resize);
                    ivBattery.setVisibility(View.GONE);
                    tvBattery.setVisibility(View.GONE);
                    tvReconnect.setVisibility(View.VISIBLE);
                    tvConnect.setText(R.string.m105_device_off);
                    tvConnect.setVisibility(View.VISIBLE);
                }
                break;
            // Reloads both clock sources, then compares only type "1". With no cached snapshot the
            // stored string is "", so any non-null parse differs and an upload runs.
            case 30:
            case 42:
                ((ClockPresenter2) presenter).loadClock(deviceInfo.getDevice_id());
                ((ClockPresenter2) presenter).loadClocksWithLoading(deviceInfo.getDevice_id(), false);
                String param = PreferenceUtil.getInstance().getString(deviceInfo.getBluetoothMac() + "-" + "1", "");
                Gson gson = new Gson();
                if (buildParamBean("1") != null && !param.equals(gson.toJson(buildParamBean("1")))) {
                    uploadParam("1");
                }
                break;
            // The payload must be a non-null byte[]; it updates paramValues and the controller,
            // then re-syncs type "2".
            case 57:
                byte[] setResponse = (byte[]) object;
                storeParamValues(setResponse);
                syncParam("2");
                break;
            // Reloads only the list through loadClocksWithLoading.
            case 55:
                ((ClockPresenter2) presenter).loadClocksWithLoading(deviceInfo.getDevice_id(), false);
                break;
        }
    }

    /**
     * Reads up to four 3-byte groups laid out as tag, ignored byte, value, at offsets 0, 3, 6 and
     * 9. The array length picks how many groups are used: 12 or more gives four, 9 to 11 gives
     * three, 6 to 8 gives two, and 3 to 5 gives one, while shorter arrays change nothing. For
     * example, a length of 7 uses tags at 0 and 3, and byte 6 is ignored. Each value is stored as
     * hex in paramValues and passed to the controller with the length CommandLengthTable gives for
     * that tag.
     */
    private void storeParamValues(final byte[] status) {
        if (status.length >= 12) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, Map.replace changes only tags already in paramValues. The
                // put calls used below that level also add tags that buildParamBean("2") has not
                // seen yet.
                paramValues.replace(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.replace(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
                paramValues.replace(status[6] & 0xFF, bytesToHex(new byte[]{status[8]}));
                BleDeviceController.getInstance().updateStatusResult(status[6], CommandLengthTable.getLength(status[6]), new byte[]{status[8]});
                paramValues.replace(status[9] & 0xFF, bytesToHex(new byte[]{status[11]}));
                BleDeviceController.getInstance().updateStatusResult(status[9], CommandLengthTable.getLength(status[9]), new byte[]{status[11]});
            } else {
                paramValues.put(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.put(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
                paramValues.put(status[6] & 0xFF, bytesToHex(new byte[]{status[8]}));
                BleDeviceController.getInstance().updateStatusResult(status[6], CommandLengthTable.getLength(status[6]), new byte[]{status[8]});
                paramValues.put(status[9] & 0xFF, bytesToHex(new byte[]{status[11]}));
                BleDeviceController.getInstance().updateStatusResult(status[9], CommandLengthTable.getLength(status[9]), new byte[]{status[11]});
            }
        } else if (status.length >= 9) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramValues.replace(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.replace(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
                paramValues.replace(status[6] & 0xFF, bytesToHex(new byte[]{status[8]}));
                BleDeviceController.getInstance().updateStatusResult(status[6], CommandLengthTable.getLength(status[6]), new byte[]{status[8]});
            } else {
                paramValues.put(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.put(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
                paramValues.put(status[6] & 0xFF, bytesToHex(new byte[]{status[8]}));
                BleDeviceController.getInstance().updateStatusResult(status[6], CommandLengthTable.getLength(status[6]), new byte[]{status[8]});
            }
        } else if (status.length >= 6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramValues.replace(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.replace(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
            } else {
                paramValues.put(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
                paramValues.put(status[3] & 0xFF, bytesToHex(new byte[]{status[5]}));
                BleDeviceController.getInstance().updateStatusResult(status[3], CommandLengthTable.getLength(status[3]), new byte[]{status[5]});
            }
        } else if (status.length >= 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                paramValues.replace(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
            } else {
                paramValues.put(status[0] & 0xFF, bytesToHex(new byte[]{status[2]}));
                BleDeviceController.getInstance().updateStatusResult(status[0], CommandLengthTable.getLength(status[0]), new byte[]{status[2]});
            }
        }
    }
}

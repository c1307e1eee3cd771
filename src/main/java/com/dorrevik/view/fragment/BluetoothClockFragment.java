/*
 * Shows a Bluetooth alarm device's next alarm, alarm list, connection state and battery, and keeps
 * the device's parameter blocks synced with the server. initData reads the device from the
 * arguments, sets up the list and asks the ClockPresenter2 presenter for the single clock and the
 * list; the ClockView callbacks showClock, showClocks and showClockList then fill the screen.
 * Parameter sync turns raw tag-length-value bytes held by BleDeviceController into a
 * GetParamValueBean. It uploads that bean when its JSON differs from the copy cached in
 * PreferenceUtil under "mac-type". onEvent redraws the connection display, reloads alarms or
 * reruns that sync.
 */
package com.dorrevik.view.fragment;

import android.bluetooth.BluetoothProfile;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ClockPresenter2;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.util.TextViewUtils;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.M105AlarmListActivity;

import java.util.ArrayList;
import java.util.List;

public class BluetoothClockFragment extends BaseFragment implements ClockView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    // 视图控件声明
    @Bind(R.id.iv_connect)
    ImageView ivConnect;           // 连接状态图标

    @Bind(R.id.ll_hint)
    LinearLayout llHint;          // 提示布局

    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;      // 添加闹钟按钮

    @Bind(R.id.ll_add_clock_text)
    TextView llAddClockText;      // 添加闹钟文本

    @Bind(R.id.tv_date)
    TextView tvDate;              // 日期文本

    @Bind(R.id.tv_time)
    TextView tvTime;              // 时间文本

    @Bind(R.id.iv_battery)
    ImageView ivBattery;          // 电池图标

    @Bind(R.id.tv_battery)
    TextView tvBattery;           // 电池电量文本

    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;  // 下拉刷新控件

    @Bind(R.id.record_rv)
    RecyclerView recyclerView;              // 闹钟列表

    @Bind(R.id.tv_reconnect)
    TextView tvReconnect;         // 重新连接文本

    // 其它成员变量
    private int userRole;                     // 用户角色
    /**
     * The same list instance is handed to the adapter once in initData and then cleared and
     * refilled in place by showClocks and showClockList, so it must exist before either callback
     * runs.
     */
    private List<ClockBean> clockList;        // 闹钟列表数据源
    /**
     * Set from the "data" argument in initData. Its Bluetooth MAC keys both the connection lookups
     * and the parameter cache, and its device id goes into every presenter and parameter request.
     */
    private HomeDeviceBean device;            // 设备信息
    private M11XClockAdapter adapter;             // 闹钟适配器
    /**
     * Holds the last AnimationDrawable taken from ivConnect so the connection events can start or
     * stop it.
     */
    private AnimationDrawable connectAnimation;  // 连接动画

    // 获取电池图标
    private int getBatteryIcon() {
        // This default stays when the status is an unlisted value or when any step of reading or
        // parsing throws, since the catch leaves it in place. Status 0 picks an icon from the
        // volume in 20-point steps: 85 gives battery4, 65 battery3, 45 battery2 and 10 battery1.
        // Statuses 1 and 3 share battery5, and 2 gives battery6.
        int batteryIconId = R.mipmap.battery4;
        try {
            int batteryStatus = Integer.parseInt(BleDeviceController.getInstance().getDeviceInfo().getParam().getBattery());
            switch (batteryStatus) {
                case 0:      // 计算电量，显示电池不同的电量
                    int volume = Integer.parseInt(BleDeviceController.getInstance().getDeviceInfo().getParam().getBattery_volume());
                    if (volume >= 80) {
                        batteryIconId = R.mipmap.battery4;
                    } else if (volume >= 60) {
                        batteryIconId = R.mipmap.battery3;
                    } else if (volume >= 40) {
                        batteryIconId = R.mipmap.battery2;
                    } else {
                        batteryIconId = R.mipmap.battery1;
                    }
                    break;
                case 1:
                case 3:
                    batteryIconId = R.mipmap.battery5;
                    break;
                case 2:
                    batteryIconId = R.mipmap.battery6;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryIconId;
    }

    // 更新连接状态UI
    private void updateConnectionState() {
        // The state comes from BleDeviceController for this device's MAC and is matched against
        // the BluetoothProfile constants. Any other value leaves the views as they are.
        int conn_state = BleDeviceController.getInstance().getConnectionState(device.getBluetoothMac());
        switch (conn_state) {
            // 连接中
            case BluetoothProfile.STATE_CONNECTING:
                // The connecting state swaps in the animation resource and starts it. Events 36,
                // 37 and 39 later stop whatever drawable is showing.
                ivConnect.setImageResource(R.drawable.animation);
                AnimationDrawable drawable = (AnimationDrawable) ivConnect.getDrawable();
                if (drawable != null) {
                    drawable.start();
                }
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.GONE);
                tvBattery.setText(R.string.m105_device_connecting);
                tvBattery.setVisibility(View.VISIBLE);
                break;
            // 已连接
            case BluetoothProfile.STATE_CONNECTED:
                ivConnect.setImageResource(R.mipmap.bluetoothwhite);
                ivBattery.setVisibility(View.VISIBLE);
                ivBattery.setImageResource(getBatteryIcon());
                tvReconnect.setVisibility(View.GONE);
                // The label is read through a chain of device-info calls, so a missing object only
                // keeps the previous text instead of aborting the redraw. tvBattery's visibility
                // is left as an earlier state set it.
                try {
                    tvBattery.setText(BleDeviceController.getInstance().getDeviceInfo().getParam().getBattery_volume_label());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 已断开连接
            case BluetoothProfile.STATE_DISCONNECTED:
            case BluetoothProfile.STATE_DISCONNECTING:
                ivConnect.setImageResource(R.mipmap.resize);
                ivBattery.setVisibility(View.GONE);
                tvReconnect.setVisibility(View.VISIBLE);
                tvBattery.setText(R.string.m105_device_off);
                tvBattery.setVisibility(View.VISIBLE);
                break;
        }
    }


    // 打开闹钟列表的具体页面
    private void openAlarmList(ClockBean data) {
        // Only role 1 may open the alarm list activity; other roles get a toast. The activity
        // receives the whole device under the "data" key.
        if (userRole != 1) {     //非创建者账号无权限
            ToastUtils.show(getString(R.string.guest_no_right));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", device);
            ActivityNavigator.startActivity(getActivity(), M105AlarmListActivity.class, bundle, false);
        }
    }


    /**
     * Builds the upload body for one parameter block. Type "1" reads the set result from
     * BleDeviceController, and any other type reads the status result. Returns null when no bytes
     * are held, so callers skip both the comparison and the upload.
     */
    private GetParamValueBean buildParamBean(String param_type) {
        GetParamValueBean paramValueBean = new GetParamValueBean();
        // Token and uid are part of the bean, so they also end up in the cached JSON. A change in
        // either makes the next comparison differ and triggers an upload.
        paramValueBean.setAccess_token(BaseRequest.accessToken);
        paramValueBean.setUid(BaseRequest.uid);
        paramValueBean.setKang_device_id(device.getDevice_id());
        paramValueBean.setParam_type(param_type);

        byte[] originData = null;
        if (param_type.equals("1")) {
            originData = BleDeviceController.getInstance().getParamSetResult();
        } else {
            originData = BleDeviceController.getInstance().getParamStatusResult();
        }

        if (originData == null || originData.length < 1) {
            return null;
        }

        // 按 tag-length-value 依次解析参数
        List<GetParamValueBean.Params> params = new ArrayList<>();
        // Each entry is one tag byte, one length byte, then that many value bytes. For {0x05,
        // 0x02, 0xAB, 0x0C} this yields tag 5, length 2 and value "ab0c", and the loop ends at
        // index 4.
        int index = 0;
        while (index < originData.length) {
            GetParamValueBean.Params param = new GetParamValueBean.Params();
            // Masking with 0xFF keeps tags of 0x80 and above positive, so 0x90 becomes 144 rather
            // than -112.
            param.setTag(originData[index++] & 0xFF);
            // A trailing tag with no length byte ends parsing without adding that entry.
            if (index >= originData.length) {
                break;
            }

            byte dataLen = originData[index++];
            // A length byte of 0x80 or higher is negative as a signed byte and stops parsing,
            // which keeps the array allocation below from failing. Entries parsed earlier are
            // kept.
            if (dataLen < 0) {
                break;
            }
            param.setLength(dataLen);

            byte[] d = new byte[dataLen];
            // If fewer bytes remain than the length says, the missing slots stay zero, so {0x05,
            // 0x03, 0xAB} yields value "ab0000".
            for (int i = 0; i < dataLen; i++) {
                if (index < originData.length)
                    d[i] = originData[index++];
            }
            param.setValue(bytesToHex(d));
            param.setType(1);
            params.add(param);
        }
        paramValueBean.setParams(params);
        return paramValueBean;
    }


    // 设备参数同步
    private void fetchParamsIfChanged(String param_type) {

        // Queries the server's stored values for this device. In the callback, a null result leads
        // straight to an upload; otherwise the freshly built bean is compared with the cached JSON
        // for param_type and uploaded only when they differ.
        GetParamValueBean data = new GetParamValueBean();
        data.setKang_device_id(device.getDevice_id());
        data.setParam_type("1");

        new ParamRequest().queryParamValue(data, new ProgressSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void onSuccess(GetParamValueBean data) {
                if (null == data) {     //Post
                    uploadParams(param_type);
                } else {    //Check
                    String cache_key = device.getBluetoothMac() + "-" + param_type;
                    String params = PreferenceUtil.getInstance().getString(cache_key, "");
                    Gson gson = new Gson();
                    // An empty cache string never equals the JSON of a bean, so with nothing
                    // cached any non-null bean is uploaded.
                    if (buildParamBean(param_type) != null && !params.equals(gson.toJson(buildParamBean(param_type)))) {
                        uploadParams(param_type);
                    }
                }
            }

            // The message and empty callbacks do nothing, so problems in this background sync are
            // not shown to the user.
            @Override
            protected void showMessage(String s) {

            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    // 上传参数
    private void uploadParams(String param_type) {
        // Nothing is sent when the controller holds no bytes for this type.
        final GetParamValueBean paramValueBean = buildParamBean(param_type);
        if (null == paramValueBean) return;
        new ParamRequest().fetchParamValue(paramValueBean, new ProgressSubscriber<GetParamValueBean>(MyApplication.getInstance(), false) {
            @Override
            protected void onSuccess(GetParamValueBean data) {
                // The cache is written only after the server accepts the upload, and it stores the
                // bean that was sent rather than the reply. A failed upload therefore leaves the
                // old cache, and the next comparison still differs. The alarm list is reloaded
                // afterwards.
                Gson gson = new Gson();
                String cache_key = device.getBluetoothMac() + "-" + param_type;
                String jsonParams = gson.toJson(paramValueBean);
                PreferenceUtil.getInstance().putString(cache_key, jsonParams);

                ((ClockPresenter2) presenter).loadClocks(device.getDevice_id());
            }

            @Override
            protected void showMessage(String s) {

            }

            @Override
            protected void onEmpty() {

            }
        });
    }


    private void syncParamType(String paramType) {
        // With no cached JSON for this MAC and type, the sync goes through the server query first.
        // With a cached copy, it compares locally and uploads only on a difference, without
        // querying.
        String cache_key = device.getBluetoothMac() + "-" + paramType;
        if (PreferenceUtil.getInstance().getString(cache_key, "").equals("")) {
            fetchParamsIfChanged(paramType);
        } else {
            String params = PreferenceUtil.getInstance().getString(cache_key, "");
            if (params.equals("")) {
                return;
            }
            Gson gson = new Gson();

            GetParamValueBean paramValueBean = buildParamBean(paramType);
            if (paramValueBean != null && !params.equals(gson.toJson(paramValueBean))) {
                uploadParams(paramType);
            }
        }
    }


    @Override
    public void initData() {
        // The arguments must hold the HomeDeviceBean under "data". For roles other than 1, the
        // connection and battery views are hidden here and the add button is relabelled below.
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        userRole = device.getRole();
        if (userRole != 1) {    //如果非主账号创建者
            ToastUtils.show(getString(R.string.synced));
            ivConnect.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvReconnect.setVisibility(View.GONE);
        }
        if (device == null) return;

        TextViewUtils.applyFont(tvDate, tvTime);
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        if (userRole == 1) {
            updateConnectionState();
        } else {
            llAddClockText.setText(getString(R.string.alarm_list));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new M11XClockAdapter();
        recyclerView.setAdapter(adapter);

        // 点击某个条目
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClockBean>() {
            @Override
            public void onItemClick(int position, final ClockBean data) {
                openAlarmList(data);
            }
        });

        // Asking the refresh layout not to intercept on every touch keeps list drags from being
        // taken as pull-to-refresh. Returning false leaves the event for the RecyclerView to
        // handle.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The empty list is given to the adapter before any load, so the result callbacks can
        // refill this same instance.
        clockList = new ArrayList<>();
        adapter.setData(clockList);

        // Both parameter blocks, "1" and "2", are synced at start only for role 1.
        if (userRole == 1) {
            syncParamType("1");
            syncParamType("2");
        }

        ((ClockPresenter2) presenter).loadClock(device.getDevice_id());
        ((ClockPresenter2) presenter).loadClocks(device.getDevice_id());
    }

    @Override
    public void showProgress() {
        // Ends any running refresh and shows the network error toast.
        if (swipeRefreshLayout.isShown()) swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(message);
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh repeats the same two loads as initData. The spinner is stopped by
        // whichever result callback arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ClockPresenter2) presenter).loadClock(device.getDevice_id());
                ((ClockPresenter2) presenter).loadClocks(device.getDevice_id());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_clock;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so the @Bind fields are set from
        // here on.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @Bind fields are null until the next onCreateView.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.iv_connect, R.id.ll_add_clock, R.id.tv_date, R.id.tv_time, R.id.tv_battery, R.id.tv_reconnect, R.id.tv_time_label})
    public void onViewClick(View view) {
        // iv_connect, tv_battery and tv_reconnect post bus event 40 with no data. The date, time,
        // time label and add views open the alarm list activity with the device under "data".
        switch (view.getId()) {
            case R.id.iv_connect:
            case R.id.tv_battery:
            case R.id.tv_reconnect:
                EventBus.getInstance().post(40, null);
                break;
            case R.id.tv_date:
            case R.id.tv_time:
            case R.id.ll_add_clock:
            case R.id.tv_time_label:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", device);
                ActivityNavigator.startActivity(getActivity(), M105AlarmListActivity.class, bundle, false);
                break;

        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Other methods cast presenter to ClockPresenter2, so this must keep returning that type.
        return new ClockPresenter2(getActivity());
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not the fragment's lifecycle state.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void showClock(ClockBean data) {
        if (swipeRefreshLayout.isShown()) swipeRefreshLayout.setRefreshing(false);
        tvDate.setText(data.getAlarm_date());
        tvTime.setText(data.getAlarm_time_label(getActivity()));
        // The connection display is redrawn here only while the device is connected, whatever the
        // user's role.
        if(BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
            updateConnectionState();
        }
    }

    /**
     * Masks each byte to 0..255 and pads single digits, so {0x0A, 0xFF} gives "0aff" instead of
     * "affffffff", and a null array gives an empty string.
     */
    public String bytesToHex(byte[] bytes) {
        if (null == bytes) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb + "";
    }

    @Override
    public void showClocks(List<ClockBean> lists) {
        if (swipeRefreshLayout.isShown()) swipeRefreshLayout.setRefreshing(false);
        // Clearing and refilling keeps the adapter's list instance.
        clockList.clear();
        clockList.addAll(lists);
        adapter.setData(clockList);
    }

    /**
     * The PullLoadMoreRecyclerView callbacks do nothing; refreshing is driven by the
     * SwipeRefreshLayout listener from initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showClockList(ClockListBean data) {

        if (swipeRefreshLayout.isShown()) swipeRefreshLayout.setRefreshing(false);
        clockList.clear();
        // A null alarm list is treated like an empty one.
        if (data.getAlarmclock() != null)
            clockList.addAll(data.getAlarmclock());

        // An empty result still gets one placeholder row with time "00:00", effect time
        // "0,1,2,3,4,5,6" and no drugs, so this callback never leaves the list empty.
        if (clockList.size() == 0) {
            ClockBean clockBean = new ClockBean();
            clockBean.setAlarm_time("00:00");
            clockBean.setEffect_time("0,1,2,3,4,5,6");
            clockBean.setDrugs(new ArrayList<>());
            clockList.add(clockBean);
        }

        adapter.setData(clockList);
    }


    // 处理设备与闹钟相关的事件
    @Override
    public void onEvent(int message, Object data) {
        switch (message) {
            case 58:  // 保存收到的参数数据后同步
                byte[] value = (byte[]) data;

                // value[0] selects the expected payload length from CommandLengthTable, and the
                // payload starts at index 2. The checks keep index length+1 inside the array: a
                // five-byte value with table length 3 copies value[2..4], while table length 4 is
                // skipped. The type "1" sync below runs whether or not the update happened.
                if (value != null && value.length >= 3
                        && CommandLengthTable.getLength(value[0]) >= 0
                        && CommandLengthTable.getLength(value[0]) <= value.length - 2) {
                    byte[] items = new byte[CommandLengthTable.getLength(value[0])];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = value[i + 2];
                    }

                    BleDeviceController.getInstance().updateSetResult(value[0], CommandLengthTable.getLength(value[0]), items);
                }

                syncParamType("1");
                break;
            case 36:  // 停止连接动画并刷新状态
                if (userRole == 1) {
                    try {
                        // After a non-connecting state the drawable is a plain image, so the cast
                        // throws. The empty catch lets the redraw continue.
                        connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                        if (connectAnimation != null) {
                            connectAnimation.stop();
                        }
                    } catch (Exception e) {

                    }
                    updateConnectionState();
                }
                // Both types are synced for role 1 only, like the updates above, and the list is
                // made visible again.
                if (userRole == 1) {
                    syncParamType("1");
                    syncParamType("2");
                }
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 37:
            case 39:  // 显示设备断开
                if (userRole == 1) {
                    try {
                        connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                        if (connectAnimation != null) {
                            connectAnimation.stop();
                        }
                    } catch (Exception e) {

                    }
                    // Sets the same disconnected display as updateConnectionState, directly,
                    // without asking the controller.
                    ivConnect.setImageResource(R.mipmap.resize);
                    ivBattery.setVisibility(View.GONE);
                    tvReconnect.setVisibility(View.VISIBLE);
                    tvBattery.setText(R.string.m105_device_off);
                    tvBattery.setVisibility(View.VISIBLE);
                }
                break;
            case 38:  // 显示正在连接
                if (userRole == 1) {
                    // Starts the connecting animation, which events 36, 37 and 39 stop.
                    ivConnect.setImageResource(R.drawable.animation);
                    connectAnimation = (AnimationDrawable) ivConnect.getDrawable();
                    if (connectAnimation != null) {
                        connectAnimation.start();
                    }
                    tvBattery.setText(R.string.m105_device_connecting);
                    tvBattery.setVisibility(View.VISIBLE);
                    tvReconnect.setVisibility(View.GONE);
                }
                break;
            case 57:
                // Event 57 syncs only type "2", as event 58 does for type "1".
                syncParamType("2");
                break;
            // 刷新最近一条闹钟
            case 28:
                ((ClockPresenter2) presenter).loadClock(device.getDevice_id());
                break;
            // 刷新闹钟及列表, 并同步设备参数
            case 30:
            case 42:
                ((ClockPresenter2)presenter).loadClock(device.getDevice_id());
                ((ClockPresenter2)presenter).loadClocks(device.getDevice_id());
                // Only type "1" is compared here, directly against the cache. With nothing cached,
                // the empty string differs, so the bean is uploaded without the server query that
                // syncParamType would make.
                String cache_key_s = device.getBluetoothMac() + "-" + "1";
                String params_s = PreferenceUtil.getInstance().getString(cache_key_s, "");
                Gson gson_s = new Gson();
                if (buildParamBean("1") != null && !params_s.equals(gson_s.toJson(buildParamBean("1")))) {
                    uploadParams("1");
                }
                break;
        }
    }
}

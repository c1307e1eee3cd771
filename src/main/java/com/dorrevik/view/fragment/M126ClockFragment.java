/*
 * Shows one medicine box's status page: the next or current alarm, remaining cells, battery,
 * signal, power and warning icons, and the period the medication is valid for. refreshData sends
 * two presenter requests, one for the equipment list and one for medication. The view callbacks
 * form a chain: showEquipmentList picks the matching equipment and requests its second info, and
 * showSecond builds the one-row alarm list and then requests device status, which showDeviceStatus
 * renders. The callbacks store values in shared fields (equipment, remainingCeils, signVolume,
 * batteryVolume, errorInfo), and later icon taps read these fields to fill the popups. Views exist
 * between onCreateView and onDestroyView.
 */
package com.dorrevik.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.SecondAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter2;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PhoneUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.view.activity.DeviceManagementActivity;
import com.dorrevik.view.activity.M126AlarmListActivity;
import com.dorrevik.widget.BoxBoard;
import com.dorrevik.widget.ConfirmDialog;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 126药盒闹钟页面
 */
public class M126ClockFragment extends BaseFragment implements
        DeviceView, View.OnClickListener{


    @Bind(R.id.iv_role)
    ImageView ivRole;
    @Bind(R.id.iv_wifi)
    ImageView ivWifi;
    @Bind(R.id.iv_battery)
    ImageView ivBattery;
    @Bind(R.id.data)
    TextView data;
    @Bind(R.id.number_remaining)
    TextView numberRemaining;
    @Bind(R.id.time_quantum)
    TextView timeQuantum;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.procedure)
    TextView procedure;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.seq)
    TextView seq;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    /**
     * Holds a single row at all times: either the current clock, the next alarm clock, or a
     * placeholder built in showSecond.
     */
    private SecondAdapter recordAdapter;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.card)
    RelativeLayout card;
    @Bind(R.id.detection)
    ImageView detection;
    /**
     * A new popup is built on every icon tap; this field only keeps the latest one.
     */
    private PopupWindow detectionPopup;
    @Bind(R.id.refreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_add_clock)
    LinearLayout llAddClock;
    @Bind(R.id.box_board)
    BoxBoard boxBoard;
    @Bind(R.id.tv_validate)
    TextView tvValidate;
    /**
     * Stays null until showEquipmentList receives a non-empty list, and is set back to null when
     * that list is empty.
     */
    public EquipmentBean equipment;

    /**
     * The four type codes (1 wifi, 2 battery, 3 power, 4 warning) choose the popup's title and
     * position in showDetectionPopup. The detection icon passes 0, so it takes the default branch
     * there.
     */
    private int wifiType = 1;
    private int batteryType = 2;
    private List<EquipmentBean> equipmentList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult. onActivityResult tells the two callers apart by
     * these codes.
     */
    private int selectDeviceRequest = 1001;
    private int managementRequest = 1002;
    /**
     * Read from the "data" argument in initData. Its device id is a string that is parsed to int
     * in several places, so it must be numeric.
     */
    private HomeDeviceBean device;
    private int role;
    /**
     * Filled by showDeviceStatus and shown in the wifi popup.
     */
    private String signVolume;
    private int batteryVolume;
    /**
     * Set by showSecond and read by showDeviceStatus to compute the box board range. The
     * device-status request goes out only after this field has been written.
     */
    private int remainingCeils = 0;
    private int powerType = 3;

    protected String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Text for the detection popup, set in showSecond. An empty value makes the popup fall back to
     * the device_normal text.
     */
    private String errorInfo;
    @Bind(R.id.ll_state)
    LinearLayout llState;
    @Bind(R.id.iv_warn)
    ImageView ivWarn;
    private int warnType = 4;
    @Bind(R.id.iv_power)
    ImageView ivPower;

    /**
     * Only message 1 is handled, and it triggers a full refresh. The mute path in initView is the
     * only sender, and it sends the message one second after asking for the alarm clock.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                refreshData();
            }
        }
    };
    /**
     * On confirm, calls unbindEquipment with the current equipment's device id. equipment must
     * therefore be non-null whenever this dialog can be confirmed.
     */
    private void showTakeConfirmDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(),getString(R.string.ask_pre_take));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                ((EquipmentPresenter2)presenter).unbindEquipment(equipment.getDevice_id());
                dialog.dismiss();
            }
        });
    }

    /**
     * Compares each entry's integer device id with the parsed id from the fragment's arguments and
     * returns the first match. If nothing matches, it returns the first entry. For example, with
     * ids 5 and 9 and an argument id of "9", it returns the second entry; with "7" it returns the
     * first. The caller must pass a non-empty list.
     */
    private EquipmentBean matchEquipment(List<EquipmentBean> equipment) {
        for (EquipmentBean e : equipment
                ) {
            if (e.getDevice_id() == Integer.parseInt(device.getDevice_id())) {
                return e;
            }
        }
        return equipment.get(0);
    }

    /**
     * Registers this fragment as the click handler for the icons and the board, then reads the
     * device and role arguments. The device must be read before refreshData, which parses its id.
     * A missing role defaults to -1, and setRoleIcon then clears the icon.
     */
    @Override
    public void initData() {
        boxBoard.setOnClickListener(this);
        detection.setOnClickListener(this);
        llAddClock.setOnClickListener(this);
        ivBattery.setOnClickListener(this);
        ivWifi.setOnClickListener(this);
        ivWarn.setOnClickListener(this);
        ivPower.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        role = getArguments().getInt("role", -1);
        setRoleIcon(role);
        refreshData();
    }

    /**
     * Stops the pull-to-refresh spinner if it is showing and toasts the network_error text.
     */
    @Override
    public void showProgress() {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    /**
     * Sends two independent requests. There is no ordering between their callbacks.
     */
    public void refreshData() {
        ((EquipmentPresenter2)presenter).loadEquipmentList();
        ((EquipmentPresenter2)presenter).loadMedication(Integer.parseInt(device.getDevice_id()), 0);
    }

    /**
     * Writes the role back into the arguments so that a recreated fragment reads the latest role
     * in initData, then updates the icon.
     */
    public void applyEquipment(EquipmentBean e) {
        this.role = e.getRole();
        getArguments().putInt("role", role);
        setRoleIcon(role);
    }

    @Override
    public void showMessage(String msg) {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(msg);
    }

    /**
     * Sets up pull-to-refresh, the vertical list and the adapter's three listeners, then seeds the
     * adapter with an empty list so it has data before the first showSecond call.
     */
    @Override
    public void initView() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recordAdapter = new SecondAdapter();
        recyclerView.setAdapter(recordAdapter);
        // A tap on the row itself always opens the alarm list for this device, whatever the row's
        // status.
        recordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object t) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", device);
                ActivityNavigator.startActivity(getActivity(), M126AlarmListActivity.class, bundle, false);
            }
        });
        // Handles the adapter's second row action. Status 0 or 2 with show_mute "1" reloads the
        // alarm clock and schedules a refresh one second later. Status 0 or 2 with any other
        // show_mute value does nothing. Every other status, for example 1 or the placeholder's 4,
        // opens the confirm dialog.
        recordAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean t) {
                if(t.getStatus()==0||t.getStatus()==2){
                    if(t.getShow_mute().equals("1")){
                        ((EquipmentPresenter2)presenter).loadAlarmClock(Integer.parseInt(device.getDevice_id()));
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                }else {
                    showTakeConfirmDialog();
                }

            }
        });
        recordAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSuccess dials the patient's mobile number. onSuccessList shows one toast per
                // returned entry, each prefixed with the permission_denied text.
                requestPermissions2(permissions, new ResultListener() {
                    @Override
                    public void onSuccess() {
                        PhoneUtils.callPhone(getBaseActivity(),device.getPatient_mobile());
                    }

                    @Override
                    public void onSuccessList(List<String> list) {
                        for (String s:list
                             ) {
                            ToastUtils.show(getString(R.string.permission_denied) + s);
                        }
                    }
                });

            }
        });

        List<AlarmclockBean> alarmlist = new ArrayList<>();
        recordAdapter.setData(alarmlist);
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        refreshData();
    }


    @Override
    public void hideProgress() {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Results other than RESULT_OK are ignored. A device-select result reloads only the second
     * info for the returned device_id, which defaults to 0 when the extra is missing. A management
     * result refreshes everything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == selectDeviceRequest) {
                int deviceId = data.getIntExtra("device_id", 0);
                ((EquipmentPresenter2)presenter).loadSecondInfo(deviceId);
            } else if (requestCode == managementRequest) {
                refreshData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the management screen the device id, the GSM flag and the role. has_manual is
            // true only when getPeiWang() returns 1.
            case R.id.toolBar_right:
                if (equipment != null) {
                    Intent intent = new Intent(getActivity(),DeviceManagementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", equipment.getDevice_id());
                    bundle.putBoolean("is_gsm", equipment.isSupportGSM());
                    bundle.putInt("role", equipment.getRole());
                    bundle.putBoolean("has_manual", equipment.getPeiWang() == 1 ? true : false);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, managementRequest);
                } else {
                    ToastUtils.show(getString(R.string.begin_bundle));
                }
                break;
            // Uses type 0, so the popup is placed by the default branch with a 15dp left offset.
            case R.id.detection:
                showDetectionPopup(0, errorInfo);
                break;
            case R.id.iv_wifi:
                showDetectionPopup(wifiType, "" + signVolume);
                break;
            case R.id.iv_power:
                showDetectionPopup(powerType, getString(R.string.charger_connected));
                break;
            case R.id.iv_warn:
                showDetectionPopup(warnType, getString(R.string.insufficient_medicines));
                break;
            case R.id.iv_battery:
                // Shows the stored percentage, which is 0 until the first device status arrives.
                showDetectionPopup(batteryType, batteryVolume + "%");
                break;
            case R.id.iv_role:
                // Any role other than 1 or 2 returns without showing a dialog.
                if (role != 1 && role != 2) return;
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.show();
                String msg = "";
                if (role == 1) {
                    msg = getString(R.string.model);
                } else {
                    msg = getString(R.string.model);
                }
                dialog.setCancelable(true);
                dialog.setMessage(msg);
                dialog.setOnClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.ll_add_clock:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", device);
                ActivityNavigator.startActivity(getActivity(), M126AlarmListActivity.class, bundle, false);
                break;
            case R.id.box_board:
                Bundle verBundle = new Bundle();
                verBundle.putSerializable("data", device);
                ActivityNavigator.startActivity(getActivity(), M126AlarmListActivity.class, verBundle, false);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_m126_clock;
    }

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter2(getActivity());
    }

    /**
     * Unbinding nulls every bound view, so view callbacks that arrive after this point find null
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showEquipmentDetail(EquipmentBean data) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empties the previous list before replacing the reference. An empty result sets equipment to
     * null and stops the chain, so no second info is requested. Otherwise it picks the matching
     * equipment, requests its second info, and applies its role to the icon and the arguments.
     */
    @Override
    public void showEquipmentList(List<EquipmentBean> list) {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (equipmentList.size() > 0) {
            equipmentList.clear();
        }
        this.equipmentList = list;
        if (equipmentList.isEmpty()) {
            equipment = null;
            return;
        }
        equipment = matchEquipment(equipmentList);
        ((EquipmentPresenter2)presenter).loadSecondInfo(equipment.getDevice_id());
        applyEquipment(equipment);
    }

    /**
     * Fills the page from the second info. A remaining count of 0 shows the warning icon, and any
     * other count hides it. The raw last-day string goes into the time view's tag, and the tag is
     * set to null when there is none.
     */
    @Override
    public void showSecond(SecondBean data) {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }

        numberRemaining.setText(data.getCeil_remaining()+"");
        if(data.getCeil_remaining()==0){
            ivWarn.setVisibility(View.VISIBLE);
        }else{
            ivWarn.setVisibility(View.GONE);
        }
        boxBoard.setTotal(data.getDevice_ceil_amount());
        remainingCeils = data.getCeil_remaining();
        this.data.setText(data.getNext_date());
        if (!TextUtils.isEmpty(data.getLast_day())) {
            time.setText(DateUtil.formatTime(getActivity(),data.getLast_day()));
            time.setTag(data.getLast_day());
        } else {
            time.setText(getString(R.string.none));
            time.setTag(null);
        }
        if (!TextUtils.isEmpty(data.getError_info())) {
            // Replaces a literal backslash-and-r followed by a real newline with a single newline.
            // For example, a backslash, an r and a line break collapse into one line break. The
            // icon is then switched on.
            errorInfo = data.getError_info().replace("\\r\n", "\n");
            detection.setImageResource(R.mipmap.jingshion);
            detection.setVisibility(View.VISIBLE);
        } else {
            errorInfo = "";
            detection.setImageResource(R.mipmap.jingshioff);
            detection.setVisibility(View.INVISIBLE);
        }
        List<AlarmclockBean> alarmlist = new ArrayList<>();
        // Prefers the current clock when its status is "0" or "2", otherwise falls back to the
        // next alarm clock. itemKind becomes 2 if any drug has an image URL. Otherwise it becomes
        // 1 when the drug list is non-empty, provided it was still 0. drugKind is set to the drug
        // count. For example, two drugs where one has an image give itemKind 2 and drugKind 2; two
        // drugs without images give 1 and 2. A null drug list gives 0 and 0.
        if (data.getCurrent_clock() !=null && (data.getCurrent_clock().getStatus()!=null && data.getCurrent_clock().getStatus().equals("0")|| data.getCurrent_clock().getStatus()!=null && data.getCurrent_clock().getStatus().equals("2"))){
            AlarmclockBean current_clock = new AlarmclockBean();
            current_clock.setAlarm_time(data.getCurrent_clock().getAlarm_time());
            current_clock.setDrugs(data.getCurrent_clock().getDrugs());
            current_clock.setRemark(data.getCurrent_clock().getRemark());
            current_clock.setStatus(Integer.parseInt(data.getCurrent_clock().getStatus()));
            current_clock.setShow_mute(data.getCurrent_clock().getShow_mute());
            current_clock.setExpand(false);
            if (current_clock.getDrugs()!=null){
                for (DrugBean db:current_clock.getDrugs()
                        ) {
                    if (!TextUtils.isEmpty(db.getDrug_imgurl())){
                        current_clock.setItemKind(2);
                    }
                }
                current_clock.setDrugKind(current_clock.getDrugs().size());
                if (current_clock.getItemKind()==0 && current_clock.getDrugs().size()>0){
                    current_clock.setItemKind(1);
                }
            }else {
                current_clock.setDrugKind(0);
                current_clock.setItemKind(0);
            }
            alarmlist.add(current_clock);
        }else {
            if (data.getAlarmclock() != null) {
                data.getAlarmclock().setExpand(false);
                if (data.getAlarmclock().getDrugs()!=null){
                    for (DrugBean db:data.getAlarmclock().getDrugs()
                            ) {
                        if (!TextUtils.isEmpty(db.getDrug_imgurl())){
                            data.getAlarmclock().setItemKind(2);
                        }
                    }
                    data.getAlarmclock().setDrugKind(data.getAlarmclock().getDrugs().size());
                    if (data.getAlarmclock().getItemKind()==0 && data.getAlarmclock().getDrugs().size()>0){
                        data.getAlarmclock().setItemKind(1);
                    }
                }else {
                    data.getAlarmclock().setDrugKind(0);
                    data.getAlarmclock().setItemKind(0);
                }
                alarmlist.add(data.getAlarmclock());
            }
        }

        // Adds a placeholder row at 00:00 with status 4 so that the list is never empty;
        // hideDevice relies on row 0 existing.
        if (alarmlist.size() == 0) {
            AlarmclockBean alarmclockBean = new AlarmclockBean();
            alarmclockBean.setAlarm_time("00:00");
            alarmclockBean.setDrugKind(0);
            alarmclockBean.setItemKind(0);
            alarmclockBean.setStatus(4);
            alarmlist.add(alarmclockBean);
        }

        // Sets the adapter mode from the role before the data, so the row is drawn with the
        // current role.
        if (equipment != null) {
            recordAdapter.setMode(equipment.getRole());
        }
        recordAdapter.setData(alarmlist);
        ((EquipmentPresenter2)presenter).loadDeviceStatus(Integer.parseInt(device.getDevice_id()));
    }
    /**
     * Marks the single row with is_lead 2 and redraws it. Any exception, such as an empty item
     * list, is caught and printed.
     */
    @Override
    public void hideDevice() {
        try {
            recordAdapter.items.get(0).setIs_lead(2);
            recordAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Reports the fragment as active only while the device has network access.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }



    @Override
    public void showEmpty() {
    }



    /**
     * An empty message is replaced by the device_normal text. Only types 1 and 2 set the title, so
     * the other types keep the title from the layout. The window is dimmed to 0.4 alpha while the
     * popup is open, and the dismiss listener sets it back to 1.
     */
    private void showDetectionPopup(int type, String message) {
        View view;
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.device_normal);
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        view = mLayoutInflater.inflate(R.layout.detection_view, null);
        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.title);
        if (type == 1) {
            title.setText(getString(R.string.signal_status));
        } else if (type == 2) {
            title.setText(getString(R.string.battery_status2));
        }
        status.setText(message);
        detectionPopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        Drawable background = getContext().getResources().getDrawable(R.drawable.gray_small_border);
        detectionPopup.setBackgroundDrawable(background);
        detectionPopup.setFocusable(true);//设置focusable属性
        detectionPopup.setOutsideTouchable(true);//设置OutsideTouchable
        detectionPopup.update();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        detectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Most branches use a quarter of the screen height plus the icon's y position. For
        // example, with a screen height of 1920 and ivBattery at y 40, the y offset is 480 + 40 =
        // 520. The warning popup is placed at half the screen width and also adds the icon's
        // width.
        if (type == batteryType) {
            detectionPopup.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.getScreenWidth(getActivity()), (int) (DateUtil.getScreenHeight(getActivity()) / 4 + ivBattery.getY()));
        } else if (type == wifiType) {
            detectionPopup.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.getScreenWidth(getActivity()), DateUtil.getScreenHeight(getActivity()) / 4);
        } else if (type == powerType) {
            detectionPopup.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.getScreenWidth(getActivity()), (int) (DateUtil.getScreenHeight(getActivity()) / 4 + ivPower.getY()));
        } else if (type == warnType) {
            detectionPopup.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.getScreenWidth(getActivity())/2, (int) (DateUtil.getScreenHeight(getActivity()) / 4 + ivWarn.getY()+ivWarn.getWidth()));
        } else {
            detectionPopup.showAtLocation(detection, Gravity.NO_GRAVITY, DateUtil.dpToPx(getActivity(), 15f), DateUtil.getScreenHeight(getActivity()) / 4);
        }
    }

    @Override
    public void showEquipment(EquipmentBean equipment) {
    }

    /**
     * The state row is shown only when is_online is 1. Any other value makes it INVISIBLE, which
     * keeps its space in the layout.
     */
    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatus) {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        llState.setVisibility(deviceStatus.getIs_online()==1?View.VISIBLE:View.INVISIBLE);
        batteryVolume = deviceStatus.getBattery_volume();
        // The battery branches are tested in order. Volume 100 or battery flag 1 gives battery4.
        // With flag 0, volumes 70 to 99 give battery4, 50 to 69 give battery3 and 10 to 49 give
        // battery2. Volumes 0 to 9 with flag 2 give battery6, and flag 3 gives battery5_126. Any
        // other combination, for example volume 5 with flag 0, matches no branch and leaves the
        // previous icon.
        if(deviceStatus.getBattery_volume()==100||deviceStatus.getBattery()==1){
            ivBattery.setImageResource(R.mipmap.battery4);
        }else if(deviceStatus.getBattery_volume()<100&&deviceStatus.getBattery_volume()>=70&&deviceStatus.getBattery()==0){
            ivBattery.setImageResource(R.mipmap.battery4);
        }else if(deviceStatus.getBattery_volume()<70&&deviceStatus.getBattery_volume()>=50&&deviceStatus.getBattery()==0){
            ivBattery.setImageResource(R.mipmap.battery3);
        }else if(deviceStatus.getBattery_volume()<50&&deviceStatus.getBattery_volume()>=10&&deviceStatus.getBattery()==0){
            ivBattery.setImageResource(R.mipmap.battery2);
        }else if(deviceStatus.getBattery_volume()<10&&deviceStatus.getBattery_volume()>=0&&deviceStatus.getBattery()==2){
            ivBattery.setImageResource(R.mipmap.battery6);
        } else if(deviceStatus.getBattery()==3){
            ivBattery.setImageResource(R.mipmap.battery5_126);
        }
        signVolume = deviceStatus.getSign_volume();
        // When netType is not 4, the icon is chosen from the GSM level, otherwise from the wifi
        // level. A level outside 0 to 4 leaves the icon unchanged.
        if (device.getNetType() != 4) {
            switch (deviceStatus.getGsm()) {
                case 0:
                    ivWifi.setImageResource(R.mipmap.mobile_0);
                    break;
                case 1:
                    ivWifi.setImageResource(R.mipmap.mobile_1);
                    break;
                case 2:
                    ivWifi.setImageResource(R.mipmap.mobile_2);
                    break;
                case 3:
                    ivWifi.setImageResource(R.mipmap.mobile_3);
                    break;
                case 4:
                    ivWifi.setImageResource(R.mipmap.mobile_4);
                    break;
            }
        } else {
            switch (deviceStatus.getWifi()) {
                case 0:
                    ivWifi.setImageResource(R.mipmap.wifi_0);
                    break;
                case 1:
                    ivWifi.setImageResource(R.mipmap.wifi_1);
                    break;
                case 2:
                    ivWifi.setImageResource(R.mipmap.wifi_2);
                    break;
                case 3:
                    ivWifi.setImageResource(R.mipmap.wifi_3);
                    break;
                case 4:
                    ivWifi.setImageResource(R.mipmap.wifi_4);
                    break;
            }
        }
        // The range is the remaining cells plus the current cell id, so 5 remaining with current
        // cell 3 gives a range of 8. This uses remainingCeils from the latest showSecond call.
        boxBoard.setCur(deviceStatus.getCurrent_ceil_id());
        boxBoard.setRange(remainingCeils + deviceStatus.getCurrent_ceil_id());

        if(deviceStatus.getDc_power()==1){
            ivPower.setVisibility(View.VISIBLE);
        }else {
            ivPower.setVisibility(View.GONE);
        }

    }



    /**
     * Role 1 and role 2 each get their own icon. Any other value, including the default of -1,
     * clears the image.
     */
    public void setRoleIcon(int role) {
        switch (role) {
            case 1:
                ivRole.setImageResource(R.mipmap.guanli);
                break;
            case 2:
                ivRole.setImageResource(R.mipmap.eyes);
                break;
            default:
                ivRole.setImageDrawable(null);
                break;
        }
    }

    /**
     * A null bean clears the text. When always_use is 0, each date is split on "-". If both dates
     * have three parts, the second and third parts are joined with dots, so a-b-c and d-e-f give
     * b.c-e.f. Otherwise the raw dates are shown joined by "/". Any other always_use value shows
     * the always-effective text.
     */
    @Override
    public void showMedication(MedicationBean data) {
        if(swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (data != null){
            if (data.getAlways_use() == 0){
                String[] sd = data.getStart_date().split("-");
                String[] ed = data.getEnd_date().split("-");
                if (sd.length==3&&ed.length==3){
                    tvValidate.setText(sd[1]+"."+sd[2]+"-"+ed[1]+"."+ed[2]);
                }else {
                    tvValidate.setText(data.getStart_date()+"/"+data.getEnd_date());
                }
            }else {
                tvValidate.setText(getString(R.string.alarm_always_effective));
            }
        }else {
            tvValidate.setText("");
        }

    }

    @Override
    public void onEvent(int event, Object data) {
        // 这些事件到来时重新加载数据; not once the box screen is closing (17 also means the box was left)
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Every other event code is ignored.
        if(event == 11
                ||event == 13
                ||event==17
                ||event==22
                ||event==27){
            refreshData();
        }
    }

}

/*
 * Shows the medication plan and alarm list for one of the user's devices, and sends plan and alarm
 * changes to MedicationPresenter, which answers through the MedicationView callbacks. Loading
 * starts with loadEquipmentList. showEquipmentList then picks the current device and asks for its
 * medications, and showMedication fills the header (box count, period toggle, date range) and the
 * alarm rows. selectedEquipment, medication and planId are shared by every handler. Edits send
 * planId back to the presenter, and several paths reset it to 0 before reloading. Edits are gated
 * on role 1 for the selected device, on network availability and on medication.getIs_line() not
 * being 1. EventBus events trigger reloads.
 */
package com.dorrevik.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.R;
import com.dorrevik.adapter.AlarmAdapter;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.DevicePopupAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.PopDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.MedicationPresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.AddAlarmActivity;
import com.dorrevik.view.activity.AlarmSettingActivity;
import com.dorrevik.widget.ListViewAdaptWidth;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.widget.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmFragment extends BaseFragment implements MedicationView, View.OnClickListener {
    @Bind(R.id.toolBar_center)
    TextView toolBarCenter;
    @Bind(R.id.toolBar_right)
    TextView toolBarRight;
    @Bind(R.id.record_rv)
    PullLoadMoreRecyclerView recyclerView;

    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;

    private AlarmAdapter alarmAdapter;
    /**
     * Rows shown by alarmAdapter. showMedication clears and refills this same list object before
     * passing it to setData.
     */
    private List<AlarmclockBean> alarmList;
    /**
     * Popup labels, one "patient-device" entry per device in the same order as equipmentList, so
     * popup index i selects equipmentList.get(i).
     */
    private List<PopDeviceBean> popDeviceList;
    private Drawable arrowDrawable;
    /**
     * Read from the "deviceId" argument in initData. findSelectedDevice prefers the device with
     * this id.
     */
    private int deviceId;//从设备首页点击传过来的deviceId
    /**
     * Plan id sent with every load and edit. showMedication and showMedicationDetail set it from
     * server data; hideProgress, the device popup and several events reset it to 0.
     */
    private int planId;
    /**
     * Bounds for the date picker, rebuilt on each showDatePicker call.
     */
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private List<EquipmentBean> equipmentList = new ArrayList<>();//设备列表
    private EquipmentBean selectedEquipment;// 当前选中的设备
    private MedicationBean medication;
    private PopupWindow popupWindow;

    private LinearLayout effectClockLayout;//有效时钟
    RelativeLayout startDateLayout;
    RelativeLayout endDateLayout;
    TextView startDateText;
    TextView endDateText;
    ToggleButton alwaysToggle;
    TextView effectClockText;
    TextView boxCountText;
    TextView boxCountLabel;
    /**
     * Request code for AddAlarmActivity launches. onActivityResult reloads medications when one
     * returns RESULT_OK.
     */
    private int REQUEST_ADD_ALARM = 1001;
    private int REQUEST_EDIT_ALARM = 1002;
    /**
     * Picker kinds passed to showDatePicker and checked again in its callback.
     */
    private int TYPE_START_DATE = 1;
    private int TYPE_END_DATE = 2;

    /**
     * 有效时间开关监听
     */
    private CompoundButton.OnCheckedChangeListener alwaysCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only role 1 may change the period; any other case flips the toggle back. The
            // listener is removed first so that the revert does not call this method again.
            if (selectedEquipment == null || selectedEquipment.getRole() != 1) {
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(!b);
                compoundButton.setOnCheckedChangeListener(this);
                return;
            }
            // 默认无限制，开始时间跟结束时间都是空
            int alwaysUse = 1;
            String startDate = "";
            String endDate = "";
            // Checked means a limited period: alwaysUse 0, with both dates set to today for the
            // date pickers to change. Unchecked sends alwaysUse 1 with empty dates.
            if (b) {
                alwaysUse = 0;
                startDate = DateUtil.formatDate(new Date());
                endDate = DateUtil.formatDate(new Date());
            }
            ((MedicationPresenter) presenter).addMedication(selectedEquipment.getDevice_id(), alwaysUse,
                    medication.getCeil_used(), selectedEquipment.getCid(), startDate, endDate, planId);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void initView() {
        // The arrow is sized once here and reused as the right-hand drawable of the box count and
        // period texts for role-1 devices.
        arrowDrawable = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MedicationPresenter) presenter).loadEquipmentList();
            }
        });
        // The wrapper's own pull and load-more are off. Refreshing comes from the outer
        // SwipeRefreshLayout, which reloads the device list.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        alarmAdapter = new AlarmAdapter();
        recyclerView.setAdapter(alarmAdapter);
        // Must run after the adapter exists, because initHeaderView registers the header with
        // alarmAdapter and finds the header fields that showMedication fills.
        initHeaderView();
        alarmAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean value) {
                openAlarmEditor(value);
            }
        });
        // Row switch handler. Each failed check flips the switch back so that it keeps showing the
        // stored state.
        alarmAdapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!isActive()) {
                    showProgress();
                    compoundButton.setChecked(!b);
                    return;
                }
                if (medication != null && medication.getIs_line() == 1) {
                    ToastUtils.show(getString(R.string.device_not_connect));
                    compoundButton.setChecked(!b);
                    return;
                }
                // The row bean comes from the button's tag. With no tag, the switch is left as
                // toggled and nothing is sent.
                AlarmclockBean alarmclockBean = (AlarmclockBean) compoundButton.getTag();
                if (alarmclockBean != null) {
                    // Status 0 opens the editor instead of toggling. Status 1 sends
                    // deleteMedication with 2, and any other status sends it with 1.
                    if (alarmclockBean.getStatus() == 0) {
                        compoundButton.setChecked(!b);
                        openAlarmEditor(alarmclockBean);
                    } else if (alarmclockBean.getStatus() == 1) {
                        ((MedicationPresenter) presenter).deleteMedication(alarmclockBean.getAlarm_id(), 2);
                    } else {
                        ((MedicationPresenter) presenter).deleteMedication(alarmclockBean.getAlarm_id(), 1);
                    }
                }
            }
        });
        // Hands the adapter whatever alarmList holds now. showMedication calls setData again with
        // the refilled list.
        alarmAdapter.setData(alarmList);
        // 设置属性节省代码
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        // 请求设备列表
        ((MedicationPresenter) presenter).loadEquipmentList();
        recyclerView.getRecyclerView()
                .addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView.getRecyclerView(),
                        new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemLongClick(View view, int position) {
                            }

                            @Override
                            public void onItemClick(View view, int position) {
                            }
                        }));
    }

    @Override
    public void initData() {
        alarmList = new ArrayList<>();
        popDeviceList = new ArrayList<>();
        medication = new MedicationBean();
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        // The banner reflects only the state at this moment; event 24 updates it later.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        // getArguments() must be non-null. A missing "deviceId" key reads as 0, and
        // findSelectedDevice then falls back to the first device unless one has id 0.
        deviceId = getArguments().getInt("deviceId");
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing planId means the next load or edit sends 0, unless showMedication or
        // showMedicationDetail sets it again first.
        planId = 0;
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipmentList) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The old device and label lists are emptied before the new list replaces equipmentList,
        // so popDeviceList is rebuilt from scratch below.
        if (this.equipmentList.size() > 0) {
            this.equipmentList.clear();
            popDeviceList.clear();
        }
        this.equipmentList = equipmentList;
        if (equipmentList.size() > 0) {
            // 找到deviceId=传过来的那一个，如果没有传就默认
            selectedEquipment = findSelectedDevice(this.equipmentList);
            resetToolbar(selectedEquipment.getRole() == 1);
            // Labels are added in equipmentList order, which keeps the popup index match.
            for (EquipmentBean bean : equipmentList) {
                popDeviceList.add(new PopDeviceBean(bean.getPatient_name() + "-" + bean.getMy_device_name(), bean.getRole()));
            }
            showDeviceTitle(selectedEquipment.getRole() == 1, selectedEquipment.getPatient_name() + "-" + selectedEquipment.getMy_device_name());
            // Role-1 devices get arrows on the editable header fields; other roles show them
            // plain.
            if (selectedEquipment.getRole() == 1) {
                boxCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                effectClockText.setCompoundDrawables(null, null, arrowDrawable, null);
                toolBarRight.setVisibility(View.GONE);
            } else {
                toolBarRight.setVisibility(View.GONE);
                boxCountText.setCompoundDrawables(null, null, null, null);
                effectClockText.setCompoundDrawables(null, null, null, null);
            }
            // The adapter gets the role before loadMedications runs. That call's answer arrives in
            // showMedication.
            alarmAdapter.onSelectionChanged(selectedEquipment.getRole());
            ((MedicationPresenter) presenter).loadMedications(selectedEquipment.getDevice_id(), planId, false, true);
        } else {
            //没有设备
            selectedEquipment = null;
            // With no devices, the selection is cleared, which makes every edit guard that checks
            // selectedEquipment refuse. showNoDeviceState also removes the title's click listener.
            toolBarCenter.setText("");
            toolBarCenter.setCompoundDrawables(null, null, null, null);
            toolBarRight.setVisibility(View.GONE);
            llHint.setVisibility(View.INVISIBLE);
            hideProgress();
            showNoDeviceState();
        }
    }

    @Override
    public void showMedication(MedicationBean medicationBean, boolean isAdd) {
        try {
            // The listener is detached while the toggle is set from server data, so setChecked
            // does not send addMedication. The finally block reattaches it even if a later step
            // throws.
            alwaysToggle.setOnCheckedChangeListener(null);
            if (swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            medication = medicationBean;
            boxCountText.setText(medicationBean.getCeil_used() + "");
            planId = medicationBean.getPlan_id();
            // Always_use 1 leaves the toggle off and any other value turns it on, matching what
            // alwaysCheckListener sends.
            if (medicationBean.getAlways_use() == 1) {
                alwaysToggle.setChecked(false);
            } else {
                alwaysToggle.setChecked(true);
            }
            // Reads the toggle just set. On shows medication's start and end dates; off shows the
            // always-effective text.
            showEffectPeriod(alwaysToggle.isChecked());
            startDateText.setText(medicationBean.getStart_date());
            endDateText.setText(medicationBean.getEnd_date());
            if (alarmList.size() > 0) {
                alarmList.clear();
            }
            // Each alarm is prepared for the adapter here: drug amounts summed, drug count set and
            // a row kind chosen.
            for (AlarmclockBean value : medicationBean.getAlarmclock()) {
                value.setExpand(false);
                if (value.getDrugs() != null) {
                    double drugs_count = 0.0;
                    for (DrugBean child : value.getDrugs()) {
                        // Any drug with an image URL makes the row kind 2.
                        if (!TextUtils.isEmpty(child.getDrug_imgurl())) {
                            value.setItemKind(2);
                        }
                        // Unparsable amounts count as 0. For example, amounts "1", "0.5" and "x"
                        // sum to 1.5 and show as "1.5".
                        double count = parseAmount(child.getDrug_amount());
                        drugs_count += count;
                    }
                    value.setDrugs_num(formatAmount(drugs_count));
                    value.setDrugKind(value.getDrugs().size());
                    // Kind 1 is set only when no image set kind 2 and the list is non-empty. An
                    // empty drug list keeps the bean's own kind and gets a drug count of 0.
                    if (value.getItemKind() == 0 && value.getDrugs().size() > 0) {
                        value.setItemKind(1);
                    }
                } else {
                    // A null drug list gives kind 0 and a drug count of 0.
                    value.setDrugKind(0);
                    value.setItemKind(0);
                }
                alarmList.add(value);
            }
            // Needs selectedEquipment to be set. The callers that request medications set it
            // before loading.
            alarmAdapter.onSelectionChanged(selectedEquipment.getRole());
            alarmAdapter.setData(alarmList);
            if (alarmList.size() > 0) {
                llHint.setVisibility(View.INVISIBLE);
            } else {
                llHint.setVisibility(View.INVISIBLE);
            }

            if (alarmList.size() >= 6) {
                toolBarRight.setVisibility(View.GONE);
            } else {
                toolBarRight.setVisibility(View.GONE);
            }
        } finally {
            alwaysToggle.setOnCheckedChangeListener(alwaysCheckListener);
        }
    }

    @Override
    public void showMedicationDetail(MedicationBean medicationBean) {
        // Unlike showMedication, this updates only the header and the local medication copy; the
        // alarm rows stay as they are.
        planId = medicationBean.getPlan_id();
        startDateText.setText(medicationBean.getStart_date());
        endDateText.setText(medicationBean.getEnd_date());
        boxCountText.setText("" + medicationBean.getCeil_used());
        // medication stays the same object, so the pickers opened later read these new values.
        medication.setCeil_used(medicationBean.getCeil_used());
        medication.setAlways_use(medicationBean.getAlways_use());
        medication.setStart_date(medicationBean.getStart_date());
        medication.setEnd_date(medicationBean.getEnd_date());
        // Always_use 0 shows the date range; any other value shows the always-effective text.
        showEffectPeriod(medicationBean.getAlways_use() == 0);
        // After 2000 ms, the current title is posted as event 23. The null check covers a view
        // destroyed in the meantime, since unbind nulls toolBarCenter.
        startDateText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolBarCenter != null) {
                    EventBus.getInstance().post(23, toolBarCenter.getText().toString());
                }
            }
        }, 2000L);
    }

    @Override
    public void hideMedication() {
        ((MedicationPresenter) presenter).loadEquipmentList();
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new presenter object on each call.
        return new MedicationPresenter(getActivity());
    }

    @Override
    public void onEvent(int eventType, Object msg) {
        switch (eventType) {
            // 切换设备
            case 2:
            // Events 2, 3 and 4 carry a title string. The device whose "patient-device" label
            // equals it becomes selected, and the last match wins when labels repeat.
            case 3:
            case 4:
                String deviceTitle = (String) msg;
                toolBarCenter.setText(deviceTitle);
                for (EquipmentBean bean : equipmentList) {
                    if (toolBarCenter.getText().toString().equals(bean.getPatient_name() + "-" + bean.getMy_device_name())) {
                        selectedEquipment = bean;
                    }
                }
                // With no match, selectedEquipment keeps its earlier device. The method stops here
                // only if no device was ever selected.
                if (selectedEquipment == null) break;
                showDeviceTitle(selectedEquipment.getRole() == 1, deviceTitle);
                // The box count stays blank until showMedication fills it for the new device.
                boxCountText.setText("");
                ((MedicationPresenter) presenter).loadMedications(selectedEquipment.getDevice_id(), planId, false, true);
                break;
            // These reload the current device's medications with the current planId.
            case 6:
            case 11:
                if (selectedEquipment != null) {
                    ((MedicationPresenter) presenter).loadMedications(selectedEquipment.getDevice_id(), planId, false, true);
                }
                break;
            case 9:
                planId = 0;
                ((MedicationPresenter) presenter).loadEquipmentList();
                break;
            // The same reload, but with false as the last flag.
            case 13:
                if (selectedEquipment != null) {
                    ((MedicationPresenter) presenter).loadMedications(selectedEquipment.getDevice_id(), planId, false, false);
                }
                break;
            // These clear planId and start again from the device list.
            case 16:
            case 17:
            case 19:
            case 22:
                planId = 0;
                ((MedicationPresenter) presenter).loadEquipmentList();
                break;
            case 21:
                alarmAdapter.notifyDataSetChanged();
                break;
            case 24:
                // msg must be a Boolean. Null fails on unboxing, and any other type fails the
                // cast.
                boolean connected = (boolean) msg;
                if (connected) {
                    tvNetErr.setVisibility(View.GONE);
                } else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view that super returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @Bind fields are null, so delayed work such as the event-23 post must
        // check them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHeaderView() {
        // Inflated against recyclerView only for layout params, not attached to it. addHeaderView
        // places it in the list.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.alarm_head, recyclerView, false);
        alarmAdapter.addHeaderView(headView);
        effectClockLayout = (LinearLayout) headView.findViewById(R.id.effect_clock_ll);
        startDateLayout = (RelativeLayout) headView.findViewById(R.id.start_date_rl);
        endDateLayout = (RelativeLayout) headView.findViewById(R.id.end_date_rl);
        TextView alarmState = (TextView) headView.findViewById(R.id.tv_alarm_state);
        View lineView = headView.findViewById(R.id.line);
        startDateText = (TextView) headView.findViewById(R.id.start_date_tv);
        endDateText = (TextView) headView.findViewById(R.id.end_date_tv);
        effectClockText = (TextView) headView.findViewById(R.id.effect_clock_tv);
        alwaysToggle = (ToggleButton) headView.findViewById(R.id.open);
        boxCountText = (TextView) headView.findViewById(R.id.tv_box_count);
        boxCountLabel = (TextView) headView.findViewById(R.id.tv_box_count_lable);
        // All header taps go to onClick. The toggle uses the shared alwaysCheckListener, which
        // showMedication detaches and restores.
        boxCountText.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        effectClockLayout.setOnClickListener(this);
        alwaysToggle.setOnCheckedChangeListener(alwaysCheckListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 设备列表下拉
            case R.id.toolBar_center:
                showDevicePopup();
                break;
            // 跳转添加闹钟页面
            case R.id.toolBar_right:
                // Opens AddAlarmActivity without a "value" extra, unlike openAlarmEditor.
                if (selectedEquipment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", selectedEquipment.getCid());
                    bundle.putInt("device_id", selectedEquipment.getDevice_id());
                    bundle.putInt("plan_id", planId);
                    ActivityNavigator.startActivityForResult(getActivity(), AddAlarmActivity.class, bundle, REQUEST_ADD_ALARM, false);
                }
                break;
            // 选择药物盒
            case R.id.tv_box_count:
            case R.id.tv_box_count_lable:
                // Only role 1 may change the box count. The network is checked first, then the
                // device connection flag.
                if (selectedEquipment != null && selectedEquipment.getRole() == 1) {
                    if (!isActive()) {
                        showProgress();
                        return;
                    }
                    // An is_line value of 1 is treated as not connected.
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.show(getString(R.string.device_not_connect));
                        return;
                    }
                    showCountPicker();
                }
                break;
            // 开始日期
            case R.id.start_date_rl:
                // canEditPlan shows any toast itself.
                if (canEditPlan()) {
                    showDatePicker(TYPE_START_DATE);
                }
                break;
            // 结束日期
            case R.id.end_date_rl:
                if (canEditPlan()) {
                    showDatePicker(TYPE_END_DATE);
                }
                break;
            // 设置
            case R.id.effect_clock_ll:
                // Opens AlarmSettingActivity with the selected device and the current medication
                // as Serializable extras. This is a plain start, so no result comes back to
                // onActivityResult.
                if (selectedEquipment != null && medication != null && selectedEquipment.getRole() == 1) {
                    if (!isActive()) {
                        showProgress();
                        return;
                    }
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.show(getString(R.string.device_not_connect));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("equipmentBean", selectedEquipment);
                    bundle.putSerializable("MedicationBean", medication);
                    ActivityNavigator.startActivity(getActivity(), AlarmSettingActivity.class, bundle, false);
                }
                break;
        }
    }

    private void openAlarmEditor(AlarmclockBean alarmclockBean) {
        // Checks run in order: network, then role (a non-1 role gets the no-right toast), then the
        // connection flag.
        if (!isActive()) {
            showProgress();
            return;
        }
        if (selectedEquipment != null && selectedEquipment.getRole() != 1) {
            ToastUtils.show(getString(R.string.guest_no_right));
            return;
        }
        if (medication != null && medication.getIs_line() == 1) {
            ToastUtils.show(getString(R.string.device_not_connect));
            return;
        }
        // With no selected device nothing opens. The bean travels as "value" under
        // REQUEST_ADD_ALARM, so a saved edit reloads medications in onActivityResult.
        if (selectedEquipment != null && selectedEquipment.getRole() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", selectedEquipment.getCid());
            bundle.putInt("device_id", selectedEquipment.getDevice_id());
            bundle.putInt("plan_id", planId);
            bundle.putSerializable("value", alarmclockBean);
            ActivityNavigator.startActivityForResult(getActivity(), AddAlarmActivity.class, bundle, REQUEST_ADD_ALARM, false);
        }
    }

    private boolean canEditPlan() {
        // The role check comes first and fails silently; only the network and connection checks
        // tell the user why.
        if (selectedEquipment == null || selectedEquipment.getRole() != 1) {
            return false;
        }
        if (!isActive()) {
            showProgress();
            return false;
        }
        if (medication != null && medication.getIs_line() == 1) {
            ToastUtils.show(getString(R.string.device_not_connect));
            return false;
        }
        return true;
    }

    @Override
    public boolean isActive() {
        // Reports network availability only. Each edit path calls this before anything else.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * 显示选择药物盒的PopupWindow
     */
    private void showCountPicker() {
        //选项
        int selected = medication.getCeil_used() - 1;
        // The preselected index is ceil_used - 1, clamped at 0. For example, ceil_used 3 selects
        // "3" at index 2, and ceil_used 0 selects the first entry.
        if (selected < 0) {
            selected = 0;
        }
        final List<String> countValue = new ArrayList<>();
        // Options run from 1 to device_ceil_amount. An amount of 0 or less gives an empty list,
        // and the callback then sends nothing.
        for (int i = 1; i <= medication.getDevice_ceil_amount(); i++) {
            countValue.add(i + "");
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (countValue.size() > 0) {
                    ((MedicationPresenter) presenter).addMedication(selectedEquipment.getDevice_id(), medication.getAlways_use(),
                            Integer.parseInt(countValue.get(options1)), selectedEquipment.getCid(),
                            medication.getStart_date(), medication.getEnd_date(), planId);
                }
            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(selected);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(countValue, null, null);//设置数据
        pvOptions.show();
    }

    /**
     * 显示选择时间的PopupWindow
     *
     * @param type type=1 开始时间；type=2 结束时间
     */
    private void showDatePicker(final int type) {
        //选中的时间
        Date selectedDate = null;
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The picker allows dates from now up to the same moment twenty years on.
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 20);
        rangeEnd = endDate;
        // 开始时间
        if (type == TYPE_START_DATE) {
            // Both types start the range at now, so past days cannot be picked; only the initial
            // selection differs.
            rangeStart = Calendar.getInstance();
            selectedDate = DateUtil.parseDate(medication.getStart_date());
        }
        if (type == TYPE_END_DATE) {
            rangeStart = Calendar.getInstance();
            selectedDate = DateUtil.parseDate(medication.getEnd_date());
        }
        Calendar calendar = Calendar.getInstance();
        // selectedDate must be non-null here, or Calendar.setTime throws. That means
        // DateUtil.parseDate has to succeed and type has to be 1 or 2.
        calendar.setTime(selectedDate);
        //时间选择器
        TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The untouched end of the range is read from the header text, so a single pick
                // sends both dates.
                String start = startDateText.getText().toString();
                if (type == TYPE_START_DATE) {
                    start = DateUtil.formatDate(date);
                }
                String end = endDateText.getText().toString();
                if (type == TYPE_END_DATE) {
                    end = DateUtil.formatDate(date);
                }
                // If start is not before end, both become the picked day. For example, picking an
                // end day equal to or before the shown start sends that day as both start and end.
                if (isInvalidRange(start, end)) {
                    start = DateUtil.formatDate(date);
                    end = DateUtil.formatDate(date);
                }
                ((MedicationPresenter) presenter).addMedication(selectedEquipment.getDevice_id(), medication.getAlways_use(),
                        medication.getCeil_used(), selectedEquipment.getCid(), start, end, planId);
            }
        });
        // A day-only picker with empty unit labels.
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));//取消按钮文字
        builder.setSubmitText(getString(R.string.sure));//确认按钮文字
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setLabel("", "", "", "", "", "");
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setContentSize(20);
        builder.setDate(calendar);
        builder.setRangDate(rangeStart, rangeEnd);//起始终止年月日设定
        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK counts, and data must then be non-null because device_id is read from it
        // (0 when absent).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_ALARM) {
                // This local deviceId shadows the field and is not stored.
                int deviceId = data.getIntExtra("device_id", 0);
                //加载药物编辑页面的数据
                ((MedicationPresenter) presenter).loadMedications(deviceId, planId, true, true);
            } else if (requestCode == REQUEST_EDIT_ALARM) {
                ((MedicationPresenter) presenter).loadEquipmentList();
            }
        }
    }

    private void showDeviceTitle(boolean role, String device_name) {
        // An empty name leaves the title unchanged. Otherwise the left icon is the admin image for
        // role true and the supervise image for false, and the right icon is the dropdown image.
        if (!TextUtils.isEmpty(device_name)) {
            toolBarCenter.setText(device_name);
            Drawable drawable1 = getResources().getDrawable(R.mipmap.xuanze_white);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_admin);
            if (!role) {
                drawable = getResources().getDrawable(R.mipmap.icon_supervise);
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(drawable, null, drawable1, null);
        }
    }

    private void showEffectPeriod(boolean alwaysUse) {
        // True shows "start/end" from medication, or empty text when medication is null; false
        // shows the always-effective string. Callers pass true for a limited period.
        if (alwaysUse) {
            if (medication != null) {
                effectClockText.setText(medication.getStart_date() + "/" + medication.getEnd_date());
            } else {
                effectClockText.setText("");
            }
        } else {
            effectClockText.setText(R.string.alarm_always_effective);
        }
    }

    private void showDevicePopup() {
        // A fresh popup and adapter are built on each tap, from the current popDeviceList.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_view, null);
        LinearLayout mask = (LinearLayout) contentView.findViewById(R.id.parentPanel);
        // The full-screen mask closes the popup when tapped outside the list.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        final ListViewAdaptWidth deviceRv = (ListViewAdaptWidth) contentView.findViewById(R.id.equipent_rv);
        final DevicePopupAdapter devicePopupAdapter = new DevicePopupAdapter(popDeviceList);
        deviceRv.setAdapter(devicePopupAdapter);
        deviceRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps count only while this popup is showing. Index i is used for both
                // equipmentList and popDeviceList, which showEquipmentList fills in the same
                // order.
                if (popupWindow != null && popupWindow.isShowing()) {
                    selectedEquipment = equipmentList.get(i);
                    showDeviceTitle(selectedEquipment.getRole() == 1, popDeviceList.get(i).getName());
                    boxCountText.setText("");
                    // Event 5 sends the new device label to other listeners.
                    EventBus.getInstance().post(5, popDeviceList.get(i).getName());
                    if (selectedEquipment.getRole() == 1) {
                        toolBarRight.setVisibility(View.GONE);
                        boxCountText.setCompoundDrawables(null, null, arrowDrawable, null);
                        effectClockText.setCompoundDrawables(null, null, arrowDrawable, null);
                    } else {
                        toolBarRight.setVisibility(View.GONE);
                        boxCountText.setCompoundDrawables(null, null, null, null);
                        effectClockText.setCompoundDrawables(null, null, null, null);
                    }
                    // A newly chosen device starts with planId 0; the medications answer then
                    // supplies its plan.
                    planId = 0;
                    ((MedicationPresenter) presenter).loadMedications(selectedEquipment.getDevice_id(), planId, true, true);
                    popupWindow.dismiss();
                }
            }
        });
        // Full-screen and focusable, so the half-transparent background covers the screen and
        // outside taps dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(getContext().getResources().getColor(R.color.half_transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        ViewUtils.showAsDropDown(popupWindow, toolBarCenter, 0, DateUtil.dpToPx(1.0F));
    }

    /**
     * 根据deviceId找到当前设备
     *
     * @param equipmentList 设备列表
     * @return 当前选中的设备
     */
    private EquipmentBean findSelectedDevice(List<EquipmentBean> equipmentList) {
        // Returns the first device whose id equals the deviceId field, or else the first device.
        // The list must be non-empty or get(0) throws.
        for (EquipmentBean bean : equipmentList) {
            if (bean.getDevice_id() == deviceId) {
                return bean;
            }
        }
        return equipmentList.get(0);
    }

    /**
     * 显示没有设备的状态
     */
    private void showNoDeviceState() {
        // State 2 is used when there are no devices, and resetToolbar sets state 0. The title's
        // click listener is removed so the empty chooser cannot open.
        multiStateView.setViewState(2);
        toolBarCenter.setText(getString(R.string.no_user_device));
        toolBarCenter.setCompoundDrawables(null, null, null, null);
        toolBarCenter.setOnClickListener(null);
    }

    /**
     * 重置标题
     */
    private void resetToolbar(boolean role) {
        // Undoes showNoDeviceState: state 0 and the title listener come back. The title text stays
        // blank until showDeviceTitle sets it.
        multiStateView.setViewState(0);
        toolBarCenter.setText("");
        Drawable drawable1 = getResources().getDrawable(R.mipmap.xuanze_white);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_admin);
        if (!role) {
            drawable2 = getResources().getDrawable(R.mipmap.icon_supervise);
        }
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(drawable2, null, drawable1, null);
        toolBarCenter.setOnClickListener(this);
    }

    private double parseAmount(String text) {
        // Any exception, including null or non-numeric text, yields 0, so one bad amount does not
        // stop the sum.
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            // Nothing to do
        }
        return 0;
    }


    private String formatAmount(double amount) {
        // Prints up to two decimals and drops trailing zeros: 3.0 gives "3" and 2.456 gives
        // "2.46". With one required integer digit, 0.5 gives "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("##0.##");
        String s = decimalFormat.format(amount);
        return s;
    }

    /**
     * 开始日期是否不早于结束日期
     */
    private boolean isInvalidRange(String startTime, String endTime) {
        // Days are compared as yyyy-MM-dd in the default time zone. A text that fails to parse
        // returns false, so the range is sent unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start = simpleDateFormat.parse(startTime);
            Date end = simpleDateFormat.parse(endTime);
            // Equal days count as invalid too, which collapses both ends to the picked day.
            if (start.getTime() >= end.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}

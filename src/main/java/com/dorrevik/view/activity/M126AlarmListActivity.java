/*
 * Shows one device's alarm list under a header that holds the plan settings (box count, effective
 * dates, on/off toggle). After setup, initView asks the MedicationPresenter for the equipment
 * list. showEquipmentList then picks the entry matching the device from the intent, updates the
 * toolbar and requests that device's medications. showMedication fills the header and rebuilds the
 * alarm rows. The equipment, medication and planId fields are shared by these callbacks, by the
 * click handlers that launch the add, setting and picker screens, and by the EventBus handler,
 * which reloads data or patches the header when events 22 or 23 arrive.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.AlarmAdapter;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.PopDeviceBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.MedicationPresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.view.fragment.MedicationView;
import com.dorrevik.widget.ConfirmDialog;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.widget.RecyclerItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class M126AlarmListActivity extends BaseActivity implements EventBus.EventListener,MedicationView,View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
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

    @Bind(R.id.ll_hint)
    LinearLayout llHint;

    /**
     * One list instance is handed to the adapter in initView. showMedication clears it, refills it
     * and passes it to the adapter again.
     */
    private List<AlarmclockBean> alarmList;
    private AlarmAdapter adapter;

    TextView boxCountText;

    TextView boxCountLabel;

    private LinearLayout effectClockLayout;

    RelativeLayout startDateLayout;

    RelativeLayout endDateLayout;

    ToggleButton openToggle;

    TextView startDateText;

    TextView endDateText;

    TextView effectClockText;

    /**
     * Starts as an empty bean from initData. showMedication replaces it and showMedicationDetail
     * patches four of its fields. An Is_line value of 1 blocks edits with the "device not
     * connected" toast.
     */
    private MedicationBean medication;

    private Drawable arrowDrawable;

    private List<EquipmentBean> equipmentList  = new ArrayList<>();
    /**
     * Device passed as the intent extra "data". Its role gates both switch listeners, and its id,
     * parsed as an int, selects the default equipment entry.
     */
    private HomeDeviceBean homeDevice;

    /**
     * Equipment entry chosen by findDefaultEquipment. It stays null until a non-empty equipment
     * list arrives, and most click paths return early while it is null.
     */
    private EquipmentBean equipment;

    /**
     * Rebuilt in showEquipmentList with one "patient name-device name" label and role per
     * equipment entry.
     */
    private List<PopDeviceBean> popDeviceList;

    /**
     * Plan id of the loaded medication, sent with add, edit and toggle requests. hideProgress and
     * event 22 reset it to 0 until a medication response sets it again.
     */
    private int planId;

    /**
     * Request codes read in onActivityResult. 1001 (add or edit an alarm) reloads the medications
     * of the current device. 1002 reloads the whole equipment list.
     */
    private int requestCodeAddAlarm = 1001;
    private int requestCodeRefresh = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before registering with the EventBus, so event handlers that write to
        // the header and list find the views in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m126_alarm_list);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared EventBus so it stops holding and calling this activity after
        // it is destroyed.
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        alarmList = new ArrayList<>();
        popDeviceList = new ArrayList<>();
        medication = new MedicationBean();
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        homeDevice = (HomeDeviceBean) getIntent().getSerializableExtra("data");

        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.clock_list), true);

        ToolbarHelper.setRightButton(this, toolbar, "", R.mipmap.icon_question_yellow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(M126AlarmListActivity.this);
                confirmDialog.show();
                confirmDialog.setCancelable(true);
                confirmDialog.setOnClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String msg) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void hideMedication() {
        EventBus.getInstance().post(27, null);
        ((MedicationPresenter) presenter).loadEquipmentList();
    }

    @Override
    public void initView() {
        arrowDrawable = getResources().getDrawable(R.mipmap.blue_right_arrow);
        // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set once
        // here. showEquipmentList can then attach the arrow to header texts.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());

        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        // A swipe reloads the equipment list, which chains into a medication reload.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MedicationPresenter) presenter).loadEquipmentList();
            }
        });

        // The list's own pull and push refresh are turned off, so refreshing goes only through the
        // surrounding SwipeRefreshLayout.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new AlarmAdapter();
        recyclerView.setAdapter(adapter);

        initPresenter();

        // Tapping a row opens the editor through editAlarm, which applies the network, role and
        // connection checks.
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean alarmclockBean) {
                editAlarm(alarmclockBean);
            }
        });
        // Each failed guard (non-admin role, no network, device not connected) sets the switch
        // back with setChecked(!b), undoing the user's flip before returning. The alarm's status
        // then picks the action. Status 0 puts the switch back and opens the editor. Status 1
        // sends deleteMedication(alarm_id, 2). Any other status sends deleteMedication(alarm_id,
        // 1).
        adapter.setSwitchAlarmListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (homeDevice.getRole() !=1){
                    ToastUtils.show(getString(R.string.guest_no_right));
                    compoundButton.setChecked(!b);
                    return;
                }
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
                // The row's bean is read from the switch's tag; a null tag makes the flip do
                // nothing further.
                AlarmclockBean bean = (AlarmclockBean) compoundButton.getTag();
                if (bean != null) {
                    if(bean.getStatus()==0 ){
                        compoundButton.setChecked(!b);
                        editAlarm (bean);
                    }else if(bean.getStatus()==1){
                        ((MedicationPresenter) presenter).deleteMedication(bean.getAlarm_id(), 2);
                    }else{
                        ((MedicationPresenter) presenter).deleteMedication(bean.getAlarm_id(), 1);
                    }
                }
            }
        });

        // The clear action runs only after the user confirms in ConfirmDialog2. It then sends
        // deleteMedication(alarm_id, 0); cancel just closes the dialog.
        adapter.setClearListener(new AlarmAdapter.OnClearListener<AlarmclockBean>() {
            @Override
            public void onClear(View view, int position, final AlarmclockBean bean) {
                final ConfirmDialog2 confirmDialog = new ConfirmDialog2(M126AlarmListActivity.this, getString(R.string.if_clear_alarm_information));
                confirmDialog.show();
                confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((MedicationPresenter) presenter).deleteMedication(bean.getAlarm_id(), 0);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });
        adapter.setData(alarmList);

        ViewUtils.initRefreshLayout(swipeRefreshLayout);

        ((MedicationPresenter) presenter).loadEquipmentList();

        recyclerView.getRecyclerView()
                .addOnItemTouchListener(new RecyclerItemClickListener(this,
                        recyclerView.getRecyclerView(),
                        new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }
                ));
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        planId = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeAddAlarm) {
                ((MedicationPresenter) presenter).loadMedications(equipment.getDevice_id(), planId, true,true);
            } else if (requestCode == requestCodeRefresh) {
                ((MedicationPresenter) presenter).loadEquipmentList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens AddAlarmActivity with no alarm bean, so it starts a new alarm for the current
            // cid, device and plan.
            case R.id.toolBar_right: {
                if (equipment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", equipment.getCid());
                    bundle.putInt("device_id", equipment.getDevice_id());
                    bundle.putInt("plan_id", planId);
                    ActivityNavigator.startActivityForResult(M126AlarmListActivity.this, AddAlarmActivity.class, bundle, requestCodeAddAlarm,false);
                }
                break;
            }
            case R.id.tv_box_count:
            case R.id.tv_box_count_lable: {
                if (equipment == null) {
                    return;
                }
                if (equipment.getRole() == 1) {
                    if (!isActive()) {
                        showProgress();
                        return;
                    }
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.show(getString(R.string.device_not_connect));
                        return;
                    }
                    openBoxCountPicker();
                }
                return;
            }
            // The effective-date screen receives both the equipment and the medication beans, and
            // is started without waiting for a result.
            case R.id.effect_clock_ll: {
                if (equipment == null || medication == null){
                    return;
                }
                if (equipment.getRole() == 1) {
                    if (!isActive()) {
                        showProgress();
                        return;
                    }
                    if (medication != null && medication.getIs_line() == 1) {
                        ToastUtils.show(getString(R.string.device_not_connect));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("equipmentBean", equipment);
                    bundle.putSerializable("MedicationBean", medication);
                    ActivityNavigator.startActivity(M126AlarmListActivity.this, AlarmSettingActivity.class, bundle,false);
                }
                return;
            }
        }
    }


    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Checks run in this order: network, guest role, device connection. The role check applies
     * only when equipment is known. The screen launches only when equipment is non-null with role
     * 1, so a null equipment passes the checks but opens nothing. The bean goes under "value", and
     * the shared request code 1001 makes a successful edit reload the medications.
     */
    private void editAlarm(AlarmclockBean bean) {
        if (!isActive()) {
            showProgress();
            return;
        }
        if (equipment != null && equipment.getRole() != 1){
            ToastUtils.show(getString(R.string.guest_no_right));
            return;
        }
        if (medication != null && medication.getIs_line() == 1) {
            ToastUtils.show(getString(R.string.device_not_connect));
            return;
        }
        if (equipment != null && equipment.getRole() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", equipment.getCid());
            bundle.putInt("device_id", equipment.getDevice_id());
            bundle.putInt("plan_id", planId);
            bundle.putSerializable("value", bean);
            ActivityNavigator.startActivityForResult(M126AlarmListActivity.this, AddAlarmActivity.class, bundle, requestCodeAddAlarm,false);
        }
    }

    private void initPresenter() {
        // Inflating with the list as parent but attachToRoot false gives the header its layout
        // params without attaching it. The adapter then owns the header.
        View rootView = LayoutInflater.from(this).inflate(R.layout.alarm_head, recyclerView, false);
        adapter.addHeaderView(rootView);
        /*-----头部布局------*/
        effectClockLayout = (LinearLayout) rootView.findViewById(R.id.effect_clock_ll);
        startDateLayout = (RelativeLayout) rootView.findViewById(R.id.start_date_rl);
        endDateLayout = (RelativeLayout) rootView.findViewById(R.id.end_date_rl);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_alarm_state);
        View line = rootView.findViewById(R.id.line);
        startDateText = (TextView) rootView.findViewById(R.id.start_date_tv);
        endDateText = (TextView) rootView.findViewById(R.id.end_date_tv);
        effectClockText = (TextView) rootView.findViewById(R.id.effect_clock_tv);
        openToggle = (ToggleButton) rootView.findViewById(R.id.open);
        boxCountText = (TextView) rootView.findViewById(R.id.tv_box_count);
        boxCountLabel = (TextView) rootView.findViewById(R.id.tv_box_count_lable);

        // These header views send their clicks to this activity's onClick, which tells them apart
        // by view id.
        boxCountText.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        effectClockLayout.setOnClickListener(this);
        /*-----头部布局------*/
        //开关用药计划监听
        openToggle.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * A non-admin flip is reverted with a toast; a missing equipment entry returns without
     * reverting. Checked sends status 0 with today's formatted date as both start and end date.
     * Unchecked sends status 1 with empty dates. Both send the current box count and planId.
     * showMedication detaches this listener while it sets the toggle from server data, so that
     * setChecked does not trigger this request.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (homeDevice.getRole() !=1){
                ToastUtils.show(getString(R.string.guest_no_right));
                compoundButton.setChecked(!b);
                return;
            }
            if (equipment == null) {
                return;
            }
            int status;
            String start_date, end_date;
            if (b) {
                status = 0;
                start_date = DateUtil.formatDate(new Date());
                end_date = DateUtil.formatDate(new Date());
            } else {
                status = 1;
                start_date = "";
                end_date = "";
            }
            ((MedicationPresenter) presenter).addMedication(equipment.getDevice_id(), status,
                    medication.getCeil_used(), equipment.getCid(), start_date, end_date, planId);
        }
    };

    private void openBoxCountPicker() {
        //格子
        int firsOption = medication.getCeil_used() - 1;
        List<String> boxList = new ArrayList<>();
        // Options run from "1" up to the device's box amount. With an amount of 4 and the header
        // showing "2", the list is 1 to 4 with only "2" selected. An amount of 0 gives no options.
        int consistNumber = medication.getDevice_ceil_amount();
        for (int i = 1; i <= consistNumber; i++) {

            boxList.add(i + "");
        }

        //跳转到下一个fragment或者activity设置属性
        Bundle bundle = new Bundle();
        ListSelectBean bean = new ListSelectBean();
        ArrayList<SelectBean> list = new ArrayList<SelectBean>();
        bundle.putString("title", getString(R.string.box_count));
        for (int i = 0; i < boxList.size(); i++) {
            SelectBean bean1 = new SelectBean();
            bean1.setId("box_count");
            bean1.setName(boxList.get(i));
            bean1.setSelect(boxCountText.getText().toString().equals(boxList.get(i)));
            bean1.setValue(boxList.get(i));
            list.add(bean1);
        }
        bean.setSelectBeanList(list);
        bundle.putSerializable("data", bean);
        bundle.putSerializable("selectOne", true);

        // Alongside the single-choice list, the picker gets the device, plan and current date
        // settings under fromType 4. It is started without a result request, so this screen is not
        // told of the choice here.
        bundle.putInt("fromType", 4);
        bundle.putInt("device_id", equipment.getDevice_id());
        bundle.putInt("always_use", medication.getAlways_use());
        bundle.putInt("cid", equipment.getCid());
        bundle.putString("start_date", medication.getStart_date());
        bundle.putString("end_date", medication.getEnd_date());
        bundle.putInt("plan_id", planId);

        ActivityNavigator.startActivity(M126AlarmListActivity.this, ListSelectActivity.class,
                bundle,false);
    }

    @Override
    public BasePresenter getPresenter() {
        return new MedicationPresenter(this);
    }

    private double parseDoubleSafe(String text) {
        // Any failure, including a null or non-numeric string, yields 0. A bad amount therefore
        // adds nothing to an alarm's total instead of aborting the list.
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An empty list gives null. Precondition: the home device id must be numeric text.
     */
    private EquipmentBean findDefaultEquipment(List<EquipmentBean> equipmentBeanList) {
        // Returns the entry whose device id equals the intent device's id, or the first entry when
        // none match. With ids [5, 9], a home id of "9" gives the second entry and "7" gives the
        // first. The id is parsed inside the loop, so an empty list never parses it.
        for (EquipmentBean bean : equipmentBeanList) {
            int id = Integer.parseInt(homeDevice.getDevice_id());

            if (bean.getDevice_id() == id) {
                return bean;
            }
        }

        return equipmentBeanList.isEmpty() ? null : equipmentBeanList.get(0);
    }

    private String formatNumber(double count) {
        // Keeps at most two decimals and drops trailing zeros. A total of 1.75 stays "1.75", 2.0
        // becomes "2", and 0.5 becomes "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("##0.##");
        return decimalFormat.format(count);
    }

    private void setToolBarTitle(boolean isAdmin, String deviceName) {
        // An empty name leaves the title and icons as they are. Otherwise the left icon shows
        // admin or supervise by role, and the right icon is the selector; both get bounds because
        // setCompoundDrawables needs them.
        if (!TextUtils.isEmpty(deviceName)) {
            toolBarCenter.setText(deviceName);

            Drawable rightDrawable = getResources().getDrawable(
                    R.mipmap.xuanze_white);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());

            Drawable leftDrawable = getResources().getDrawable(
                    isAdmin ? R.mipmap.icon_admin : R.mipmap.icon_supervise);
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> eqList) {

        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (equipmentList.size() > 0) {
            equipmentList.clear();
            popDeviceList.clear();
        }
        equipmentList = eqList;
        equipment = findDefaultEquipment(eqList);
        if (equipment == null) {
            return;
        }

        // showToolBarState resets the title and icons first, then setToolBarTitle fills in the
        // name.
        showToolBarState(equipment.getRole() == 1);

        for (EquipmentBean e : eqList) {
            popDeviceList.add(new PopDeviceBean(e.getPatient_name() + "-" + e.getMy_device_name(), e.getRole()));
        }
        setToolBarTitle(equipment.getRole() == 1,equipment.getPatient_name() + "-" + equipment.getMy_device_name());

        // The right arrow appears on the box count and effective-date texts only for role 1, the
        // role whose taps onClick acts on. The add button stays hidden for both roles.
        if (equipment.getRole() == 1) {
            boxCountText.setCompoundDrawables(null, null, arrowDrawable, null);
            effectClockText.setCompoundDrawables(null, null, arrowDrawable, null);
            toolBarRight.setVisibility(View.GONE);
        } else {
            toolBarRight.setVisibility(View.GONE);
            boxCountText.setCompoundDrawables(null, null, null, null);
            effectClockText.setCompoundDrawables(null, null, null, null);
        }
        // The adapter is told the role before medications load, so the rows it renders reflect
        // this role.
        adapter.onSelectionChanged(equipment.getRole());

        ((MedicationPresenter) presenter).loadMedications(equipment.getDevice_id(), planId, false,true);
    }

    @Override
    public void showMedicationDetail(MedicationBean medication) {
        planId = medication.getPlan_id();
        startDateText.setText(medication.getStart_date());
        endDateText.setText(medication.getEnd_date());
        boxCountText.setText(medication.getCeil_used()+"");
        this.medication.setCeil_used(medication.getCeil_used());
        this.medication.setAlways_use(medication.getAlways_use());
        this.medication.setStart_date(medication.getStart_date());
        this.medication.setEnd_date(medication.getEnd_date());
        setEffectDateText(medication.getAlways_use() == 0);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case 22:{
                planId = 0;
                ((MedicationPresenter) presenter).loadEquipmentList();

                break;
            }

            case 23: {
                // Event 23 also carries a String title meant for SecondFragment.
                if (data instanceof MedicationBean)
                    showMedicationDetail((MedicationBean) data);
                break;
            }

        }
    }

    private void setEffectDateText(boolean isRange) {
        // The range form joins the stored start and end dates as "start/end"; a null medication
        // shows empty text.
        if (isRange) {
            if (medication != null) {
                effectClockText.setText(medication.getStart_date() + "/" + medication.getEnd_date());
            } else {
                effectClockText.setText("");
            }
        } else {
            effectClockText.setText(R.string.alarm_always_effective);
        }
    }


    @Override
    public void showMedication(final MedicationBean medication, boolean hasAlarm) {
        try {
            openToggle.setOnCheckedChangeListener(null);

            if (swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            this.medication = medication;
            boxCountText.setText(medication.getCeil_used() + "");
            planId = medication.getPlan_id();
            if (medication.getAlways_use() == 1) {
                openToggle.setChecked(false);
            } else {
                openToggle.setChecked(true);
            }

            setEffectDateText(openToggle.isChecked());
            startDateText.setText(medication.getStart_date());
            endDateText.setText(medication.getEnd_date());
            if (alarmList.size() > 0) {
                alarmList.clear();
            }
            // Each alarm is collapsed, and its kind and totals are recomputed. Kind 2 is set if
            // any drug has an image URL. Kind 1 is set if drugs exist, none set kind 2 and the
            // kind was still 0. A null drug list gives kind 0. Drug amounts "1", "0.5" and "x"
            // give a total of "1.5" with a drug count of 3.
            for (AlarmclockBean alarm : medication.getAlarmclock()) {
                alarm.setExpand(false);
                if(alarm.getDrugs() != null) {
                    double cnt  = 0d;
                    for (DrugBean d : alarm.getDrugs()) {
                        if (!TextUtils.isEmpty(d.getDrug_imgurl())) {
                            alarm.setItemKind(2);

                        }

                        double amount = parseDoubleSafe(d.getDrug_amount());
                        cnt  = cnt + amount;
                    }

                    alarm.setDrugs_num(formatNumber(cnt));
                    alarm.setDrugKind(alarm.getDrugs().size());
                    if (alarm.getItemKind() == 0 && alarm.getDrugs().size() > 0) {
                        alarm.setItemKind(1);
                    }
                } else {
                    alarm.setDrugKind(0);
                    alarm.setItemKind(0);
                }

                alarmList.add(alarm);
            }
            // The role is passed again before the data is set, so the rebuilt rows reflect the
            // current equipment's role.
            adapter.onSelectionChanged(equipment.getRole());
            adapter.setData(alarmList);

            if (alarmList.size() > 0) {
                llHint.setVisibility(View.INVISIBLE);
            } else {
                llHint.setVisibility(View.INVISIBLE);
            }

            if (alarmList.size() < 6 ) {
                toolBarRight.setVisibility(View.GONE);
            } else {
                toolBarRight.setVisibility(View.GONE);
            }
        }finally {
            openToggle.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    private void showToolBarState(boolean isAdmin ) {
        // Sets the state view to state 0 and blanks the title while keeping the role and selector
        // icons. Callers set the device name afterwards through setToolBarTitle.
        multiStateView.setViewState(0);
        toolBarCenter.setText("");
        Drawable rightDrawable = getResources().getDrawable(
                R.mipmap.xuanze_white);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());

        Drawable leftDrawable = getResources().getDrawable(
                isAdmin ? R.mipmap.icon_admin: R.mipmap.icon_supervise);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        toolBarCenter.setOnClickListener(this);
    }
}

/*
 * Screen for creating or editing a medication plan for one device: the device and plan ids arrive
 * as intent extras, the presenter is asked for the existing plan, and its reply fills a header
 * (cell, start and end date, timeout) plus a list of alarm clocks. The cell, date and timeout rows
 * open option or date pickers that write their choice back into the header text views, and
 * submitPlan later reads, validates and sends those texts. Alarm rows open EditActivity for a
 * result, and the returned alarm replaces the edited entry in the shared alarmclocks list, which
 * also backs the adapter. A successful save hands the device and plan ids back to the caller and
 * posts an event before closing.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.R;
import com.dorrevik.adapter.SetMedicationPlanAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetMedicationBean;
import com.dorrevik.bean.SetMedicationBody;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.SetMedicationPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.MultiStateView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view, as the click listener for the header rows and as the adapter's
 * alarm listener, so all three kinds of callback land in this one object.
 */
public class SetMedicationPlanActivity extends BaseActivity implements MedicationSettingView, View.OnClickListener, SetMedicationPlanAdapter.AlarmListener<AlarmclockBean> {
    /**
     * 上次点击时间
     */
    private long lastClickTime;

    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    TextView facilityTv;
    RelativeLayout facilityRl;
    TextView userTv;
    RelativeLayout userRl;
    TextView drugTv;
    RelativeLayout drugRl;
    TextView startDateTv;
    RelativeLayout startDateRl;
    TextView endDateTv;
    RelativeLayout endDateRl;
    TextView timeoutTv;
    RelativeLayout timeoutRl;
    @Bind(R.id.plan_rv)
    PullLoadMoreRecyclerView planRv;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    /**
     * plan id
     */
    private int planId;
    /**
     * device id
     */
    private int deviceId;
    /**
     * 开始日期类型
     */
    private int startDateType = 1;
    /**
     * 结束日期类型
     */
    private int endDateType = 2;

    /**
     * 开始时间
     */
    private Date startDate;

    /**
     * Lower bound and initial selection of the date picker, rebuilt on each showDatePicker call.
     */
    private Calendar selectedCalendar;

    /**
     * Upper bound of the date picker, twenty years after the moment the picker was opened.
     */
    private Calendar maxCalendar;

    /**
     * The list of device
     */
    private List<EquipmentBean> devices;
    /**
     * The current selected device
     */
    private EquipmentBean selectedDevice;
    /**
     * 设备名称列表
     */
    private List<String> deviceNames = new ArrayList<>();
    /**
     * 孔位选项列表
     */
    private List<String> ceilOptions = new ArrayList<>();
    /**
     * 小时选项
     */
    private List<String> hourOptions = new ArrayList<>();
    /**
     * 分钟选项
     */
    private List<String> minuteOptions = new ArrayList<>();

    /**
     * 选中的超时时间-小时
     */
    private int selectedHour;

    /**
     * 选中的超时时间-分钟
     */
    private int selectedMinute;

    private SetMedicationPlanAdapter planAdapter;

    /**
     * Read once, when the adapter is constructed in initView; later assignments change only this
     * field.
     */
    private int timeFormat;

    /**
     * List behind the adapter and the alarm data sent by submitPlan; showMedicationDetail swaps in
     * the server's list, and onActivityResult edits whichever list is current.
     */
    private List<AlarmclockBean> alarmclocks;

    /**
     * Sent in the submitted plan and passed to EditActivity with each alarm being edited.
     */
    private int cid;

    private int dateFormat;

    /**
     * 当前选中的孔位下标
     */
    private int selectedCeilIndex;

    /**
     * 编辑的条目下标
     */
    private int editPosition;

    private AlarmclockBean currentAlarmclock;

    private List<String> times = new ArrayList<>();

    @Override
    public void initData() {
        // Reads the plan and device ids from the launching intent; they select what loadMedication
        // fetches.
        planId = getIntent().getExtras().getInt("plan_id");
        deviceId = getIntent().getExtras().getInt("device_id");
        alarmclocks = new ArrayList<>();

        // Labels for the timeout picker's hour column, one per hour 0 to 23; the picker index
        // equals the hour value.
        for (int i = 0; i < 24; i++) {
            hourOptions.add(DateUtil.formatTwoDigits(i));
        }

        // Minute labels 0 to 59, so a minute index maps straight to its minute value as well.
        for (int i = 0; i < 60; i++) {
            minuteOptions.add(DateUtil.formatTwoDigits(i));
        }
        // Styles the toolbar's right text, which therefore must already be bound by ButterKnife in
        // onCreate.
        toolBarRightText.setTextColor(getResources().getColor(R.color.green_text));
        toolBarRightText.setBackgroundResource(R.drawable.green_border);
        toolBarRightText.setPadding(DateUtil.dpToPx(15.0F), DateUtil.dpToPx(3.0F), DateUtil.dpToPx(15.0F), DateUtil.dpToPx(3.0F));
    }

    @Override
    public void showProgress() {
        // Shows the network-error string as a toast.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.set_medication_plan), true);
        // The confirm button submits the plan, but ignores a click within 3000 ms of the last
        // accepted one; a second tap after 2000 ms is dropped, one after 3500 ms submits again.
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.confirm), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime < 3000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                submitPlan();
            }
        });

        // The plan list is a fixed form, so pull-to-refresh and load-more are both turned off.
        planRv.setPullRefreshEnable(false);
        planRv.setPushRefreshEnable(false);
        planRv.setItemAnimator(new DefaultItemAnimator());
        planRv.setLinearLayout();

        planAdapter = new SetMedicationPlanAdapter(timeFormat);
        planRv.setAdapter(planAdapter);
        // The header must be added before the listener and data are set, so the header rows exist
        // when the presenter's reply fills them.
        addHeadView(planRv);
        planAdapter.setListener(this);
        planAdapter.setData(alarmclocks);
        ((SetMedicationPresenter) presenter).loadMedication(deviceId, planId);
    }

    @Override
    public void hideProgress() {
        // Appends six blank alarm clocks to the current list and redraws, then asks the presenter
        // for the equipment list.
        for (int i = 0; i < 6; i++) {
            AlarmclockBean bean = new AlarmclockBean();
            alarmclocks.add(bean);
        }
        planAdapter.setData(alarmclocks);
        ((SetMedicationPresenter) presenter).loadEquipmentList();

        // Seeds the timeout picker from the shown text, splitting on the colon: a text of 02:30
        // gives hour 2 and minute 30.
        if (!TextUtils.isEmpty(timeoutTv.getText().toString().trim())) {
            String[] timeOuts = timeoutTv.getText().toString().trim().split(":");
            selectedHour = Integer.valueOf(timeOuts[0]);
            selectedMinute = Integer.valueOf(timeOuts[1]);
        }
    }

    /**
     * Add head view
     */
    private void addHeadView(PullLoadMoreRecyclerView rv) {
        // Inflates against the list so layout params resolve, without attaching, because the
        // adapter places the view as its header.
        View headView = LayoutInflater.from(this).inflate(R.layout.set_medication_plan_head, rv, false);
        planAdapter.addHeaderView(headView);
        // The header rows live outside the bound content view, so each is looked up by hand from
        // the inflated header.
        facilityTv = (TextView) headView.findViewById(R.id.facility_tv);
        facilityRl = (RelativeLayout) headView.findViewById(R.id.facility_rl);
        userTv = (TextView) headView.findViewById(R.id.user_tv);
        userRl = (RelativeLayout) headView.findViewById(R.id.user_rl);
        drugTv = (TextView) headView.findViewById(R.id.drug_tv);
        drugRl = (RelativeLayout) headView.findViewById(R.id.drug_rl);
        startDateTv = (TextView) headView.findViewById(R.id.start_date_tv);
        startDateRl = (RelativeLayout) headView.findViewById(R.id.start_date_rl);
        endDateTv = (TextView) headView.findViewById(R.id.end_date_tv);
        endDateRl = (RelativeLayout) headView.findViewById(R.id.end_date_rl);
        timeoutTv = (TextView) headView.findViewById(R.id.timeout_tv);
        timeoutRl = (RelativeLayout) headView.findViewById(R.id.timeout_rl);

        // All six rows report to onClick, which reacts only to the cell, start date, end date and
        // timeout rows.
        facilityRl.setOnClickListener(this);
        userRl.setOnClickListener(this);
        drugRl.setOnClickListener(this);
        startDateRl.setOnClickListener(this);
        endDateRl.setOnClickListener(this);
        timeoutRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drug_rl:
                // Turns the shown cell number back into a zero-based picker index: cell 3
                // preselects index 2; an empty text keeps the previous index.
                if (!TextUtils.isEmpty(drugTv.getText().toString())) {
                    selectedCeilIndex = Integer.valueOf(drugTv.getText().toString()) - 1;
                }
                showOptionPicker(2, ceilOptions, null, selectedCeilIndex, 0);
                break;
            case R.id.start_date_rl:
                // Both date rows share one picker, and the type argument decides which text view
                // the chosen date goes to.
                showDatePicker(startDateType);
                break;
            case R.id.end_date_rl:
                showDatePicker(endDateType);
                break;
            case R.id.timeout_rl:
                // Opens a two-column hour/minute picker starting at the last chosen timeout.
                showOptionPicker(3, hourOptions, minuteOptions, selectedHour, selectedMinute);
                break;
            default:
                break;
        }
    }

    /**
     * 显示选项选择器
     *
     * @param pickerType 选择器类型
     * @param group      第一组
     * @param children   第二组
     * @param selectOne  默认选择第几个选项（组1）
     * @param selectTwo  默认选择几个选项（组2）
     */
    private void showOptionPicker(final int pickerType, List<String> group, List<String> children, int selectOne, int selectTwo) {
        // The listener runs when the user confirms, and pickerType decides which fields take the
        // chosen indices.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (pickerType) {
                    case 1:
                        //返回的分别是三个级别的选中位置
                        selectedDevice = devices.get(options1);
                        cid = selectedDevice.getCid();
                        facilityTv.setText(selectedDevice.getMy_device_name());
                        userTv.setText(selectedDevice.getPatient_name());
                        timeFormat = selectedDevice.getTime_format();
                        dateFormat = selectedDevice.getDate_format();
                        cid = selectedDevice.getCid();
                        for (int i = 1; i <= selectedDevice.getDevice_ceil_amount(); i++) {
                            ceilOptions.add(i + "");
                        }
                        break;
                    case 2:
                        // The chosen index is also kept so the next opening of the picker starts
                        // on it.
                        selectedCeilIndex = options1;
                        if (ceilOptions.size() > 0) {
                            drugTv.setText(ceilOptions.get(options1));
                        }
                        break;
                    case 3:
                        selectedHour = options1;
                        selectedMinute = option2;
                        // Joins the two labels with a colon: hour index 1 and minute index 5 give
                        // the labels at those positions separated by ':', the format hideProgress
                        // and showMedicationDetail parse back.
                        timeoutTv.setText(hourOptions.get(options1) + ":" + minuteOptions.get(option2));
                        break;
                    default:
                        break;
                }

            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        // The initial selection must be set before build, since the builder's settings are taken
        // when the view is created.
        builder.setSelectOptions(selectOne, selectTwo);
        OptionsPickerView pvOptions = builder.build();
        // Passing null as the second group gives a single-column picker, as used for the cell
        // choice.
        pvOptions.setNPicker(group, children, null);
        pvOptions.show();
    }

    /**
     * Show date picker
     */
    private void showDatePicker(final int dateType) {
        Calendar calendar = Calendar.getInstance();
        // Latest pickable date: the same moment twenty years ahead.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 20);
        maxCalendar = calendar;

        if (dateType == startDateType) {
            selectedCalendar = Calendar.getInstance();
        } else if (dateType == endDateType) {
            // A fresh Calendar is used here instead of changing calendar, so maxCalendar keeps its
            // twenty-year value.
            calendar = Calendar.getInstance();
            // The end picker starts at the chosen start date, or at now when no start date has
            // been picked, which keeps the end date from being set before it.
            if (startDate != null) {
                calendar.setTime(startDate);
            }
            selectedCalendar = calendar;
        }
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (dateType == startDateType) {
                    // Only the start choice is kept as a Date, because the end picker needs it as
                    // its lower bound.
                    startDate = date;
                    startDateTv.setText(DateUtil.formatDate(date));
                } else if (dateType == endDateType) {
                    endDateTv.setText(DateUtil.formatDate(date));
                }
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setLabel("", "", "", "", "", "");
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setContentSize(20);
        builder.setDate(selectedCalendar);
        // The selectable range begins at the same calendar used as the initial date, so dates
        // before it cannot be chosen.
        builder.setRangDate(selectedCalendar, maxCalendar);
        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    @Override
    public void onItemClick(View view, int position, AlarmclockBean item) {
        // Remembers the row and alarm so the result from EditActivity can be written back to the
        // same position.
        editPosition = position;
        currentAlarmclock = item;
        openEditAlarm(item);
    }

    @Override
    public void onSwitchChanged(int position, AlarmclockBean bean, boolean isChecked) {
        // Changes the status and redraws only when the list is idle and not laying out, since
        // RecyclerView throws if notified during layout or scrolling.
        if (planRv.getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !planRv.getRecyclerView().isComputingLayout()) {
            if (isChecked) {
                // Status 1 marks the alarm as on and 0 as off, the same values onActivityResult
                // uses.
                bean.setStatus(1);
            } else {
                bean.setStatus(0);
            }
            planAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Go to edit activity
     */
    private void openEditAlarm(AlarmclockBean bean) {
        Bundle bundle = new Bundle();
        // Sends the alarm and the device's cid; request code 100 is the one onActivityResult
        // checks.
        bundle.putSerializable("bean", bean);
        bundle.putInt("cid", cid);
        ActivityNavigator.startActivityForResult(this, EditActivity.class, bundle, 100, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 100 counts; any other result leaves the list alone.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    AlarmclockBean bean = (AlarmclockBean) bundle.getSerializable("bean");
                    // A returned alarm is always switched on, then replaces the entry at
                    // editPosition, so the list keeps its size and order.
                    bean.setStatus(1);
                    alarmclocks.remove(editPosition);
                    alarmclocks.add(editPosition, bean);
                    planAdapter.setData(alarmclocks);
                    planAdapter.notifyDataSetChanged();
                }
            } else {
                // With no data returned, the list is only redrawn.
                planAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_plan);
        // Must come after setContentView, because ButterKnife looks the @Bind views up in the
        // content view.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates a new presenter bound to this view on each call.
        return new SetMedicationPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports whether the network is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipmentBeen) {
        // Picks the device whose id matches the one this screen was opened for; if several match,
        // the last one wins.
        for (EquipmentBean bean : equipmentBeen) {
            if (bean.getDevice_id() == deviceId) {
                selectedDevice = bean;
            }
        }
        if (selectedDevice != null) {
            cid = selectedDevice.getCid();
            facilityTv.setText(selectedDevice.getMy_device_name());
            userTv.setText(selectedDevice.getPatient_name());
            timeFormat = selectedDevice.getTime_format();
            dateFormat = selectedDevice.getDate_format();
            // The cell options are rebuilt from 1 to the device's cell count, so a device with 4
            // cells offers 1, 2, 3 and 4.
            ceilOptions.clear();
            for (int i = 1; i <= selectedDevice.getDevice_ceil_amount(); i++) {
                ceilOptions.add(i + "");
            }
        }
        for (EquipmentBean bean : equipmentBeen) {
            // Appends every device name, in the order received.
            deviceNames.add(bean.getMy_device_name());
        }
    }

    @Override
    public void showMedicationDetail(MedicationBean medicationBean) {
        // Fills the header from the stored plan and takes its plan id, so a later submit updates
        // that plan.
        cid = medicationBean.getCid();
        planId = medicationBean.getPlan_id();
        facilityTv.setText(medicationBean.getMy_device_name());
        userTv.setText(medicationBean.getPatient_name());
        drugTv.setText(medicationBean.getCeil_used() + "");
        // Appends one option per cell to whatever entries the list already holds.
        for (int i = 1; i <= medicationBean.getDevice_ceil_amount(); i++) {
            ceilOptions.add(i + "");
        }
        startDateTv.setText(medicationBean.getStart_date());
        endDateTv.setText(medicationBean.getEnd_date());
        timeoutTv.setText(medicationBean.getTime_out());
        // The adapter and submitPlan now work on the server's alarm list instead of the one made
        // in initData.
        alarmclocks = medicationBean.getAlarmclock();
        planAdapter.setData(alarmclocks);

        // Same HH:mm parsing as in hideProgress, so the timeout picker opens on the stored value.
        if (!TextUtils.isEmpty(timeoutTv.getText().toString().trim())) {
            String[] timeOuts = timeoutTv.getText().toString().trim().split(":");
            selectedHour = Integer.valueOf(timeOuts[0]);
            selectedMinute = Integer.valueOf(timeOuts[1]);
        }
    }

    @Override
    public void showSetMedication(SetMedicationBean setMedicationBean) {
        if (setMedicationBean != null) {
            // A reply carrying a plan id updates planId, so the caller gets the id of the saved
            // plan.
            planId = setMedicationBean.getPlan_id();
        }
        finishWithResult();
        // Posts event 6 to the app's EventBus after the result has been set.
        EventBus.getInstance().post(6, null);
        finish();
    }

    /**
     * Finish activity with result
     */
    private void finishWithResult() {
        // The caller receives the device id and the current plan id with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        intent.putExtra("plan_id", planId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * submit medication plan
     */
    private void submitPlan() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        MedicationBean body = new MedicationBean();
        body.setDevice_id(deviceId);
        body.setCid(cid);

        // Checks run in order (cell, start date, end date present, end not before start); the
        // first failure shows its toast and stops the submit.
        if (!TextUtils.isEmpty(drugTv.getText().toString().toString())) {
            body.setCeil_used(Integer.valueOf(drugTv.getText().toString().toString()));
        } else {
            ToastUtils.show(getString(R.string.select_cell));
            return;
        }

        if (!TextUtils.isEmpty(startDateTv.getText().toString().trim())) {
            body.setStart_date(startDateTv.getText().toString().trim());
        } else {
            ToastUtils.show(getString(R.string.select_start_time));
            return;
        }

        if (!TextUtils.isEmpty(endDateTv.getText().toString().trim())) {
            // Dates are checked as yyyy-MM-dd texts, with the end date first and the start second.
            if (isDateValid(endDateTv.getText().toString().trim(), startDateTv.getText().toString().trim())) {
                body.setEnd_date(endDateTv.getText().toString().trim());
            } else {
                ToastUtils.show(getString(R.string.select_no_valid_time));
                return;
            }
        } else {
            ToastUtils.show(getString(R.string.select_end_time));
            return;
        }

        // The timeout is sent as shown, and may be empty because no check runs on it.
        body.setTime_out(timeoutTv.getText().toString().trim());
        body.setPlan_id(planId);
        body.setAlarmclock(alarmclocks);
        // Wraps the plan with the stored access token and uid before handing it to the presenter.
        SetMedicationBody setMedicationBody = new SetMedicationBody(body, preferenceUtil.getString("access_token"), preferenceUtil.getString("uid"));
        ((SetMedicationPresenter) presenter).setMedication(setMedicationBody);
    }

    /**
     * 比较时间，判断所选日期是否合法
     *
     * @param endTemp       结束时间字符串
     * @param beginTemp     开始时间字符串
     * @return Boolean
     */
    private boolean isDateValid(String endTemp, String beginTemp) {
        // Stays false unless both texts parse, so unparsable input counts as invalid.
        boolean valid = false;
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date end;
        Date start;
        try {
            end = dateFmt.parse(endTemp);
            start = dateFmt.parse(beginTemp);
            // Equal dates are valid, so a plan may start and end on the same day; an end one day
            // earlier is rejected.
            if (end.getTime() >= start.getTime()) {
                //时间合法
                valid = true;
            } else {
                //时间非法
                valid = false;
            }
        } catch (ParseException e) {
            // A parse error is only logged, and the method returns false.
            e.printStackTrace();
        }
        return valid;
    }
}

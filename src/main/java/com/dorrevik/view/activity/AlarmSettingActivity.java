/*
 * Edits one medication plan: whether it always runs or only between a start and end date, and
 * which box count it uses. initView reads the MedicationBean and EquipmentBean from the intent,
 * takes a snapshot of the plan's always_use and dates, shows the bean, and asks
 * MedicationPresenter2 to load the plan; showMedicationEdit fills the form from whichever bean it
 * receives. The toggle, the box picker and DateSelectActivity results write into medication. Save
 * sends those values to the presenter, and its showMedicationSaved callback posts an event and
 * closes the screen. Leaving through back or the toolbar compares against the snapshot and asks to
 * save if a tracked value changed.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.R;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.MedicationPresenter2;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity implements MedicationView, View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private Button saveButton;
    ToggleButton alwaysUseToggle;

    TextView boxCountText;
    TextView boxCountLabel;

    TextView startDateText;
    TextView endDateText;
    private TextView startLabel;
    private TextView endLabel;

    LinearLayout startDateLayout;
    LinearLayout endDateLayout;
    /**
     * Right-arrow icon for enabled date rows. initView gives it its intrinsic bounds, which
     * setCompoundDrawables needs in order to draw it.
     */
    private Drawable arrowDrawable;
    private EquipmentBean equipment;
    private MedicationBean medication;

    /**
     * Request codes for DateSelectActivity; onActivityResult tells the two date picks apart by
     * them.
     */
    private int startDateRequestCode = 1;
    private int endDateRequestCode = 2;

    /**
     * Values taken from the intent bean in initView. onBackPressed compares the current medication
     * with them to decide whether to ask about saving.
     */
    private String startDate;
    private String endDate;
    private int alwaysUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new MedicationPresenter2(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initData() {
        // Finds the views that ButterKnife does not bind and attaches the click and toggle
        // listeners. The toggle listener writes into medication, so it must not fire before
        // medication is set.
        startDateLayout = findViewById(R.id.start_date_rl);
        endDateLayout = findViewById(R.id.end_date_rl);
        TextView alarmState = findViewById(R.id.tv_alarm_state);
        View line = findViewById(R.id.line);

        startDateText = findViewById(R.id.start_date_tv);
        endDateText = findViewById(R.id.end_date_tv);
        startLabel = findViewById(R.id.start_label);
        endLabel = (TextView) findViewById(R.id.end_label);

        alwaysUseToggle = findViewById(R.id.open);

        saveButton = findViewById(R.id.save);
        boxCountText = findViewById(R.id.tv_box_count);
        boxCountLabel = findViewById(R.id.tv_box_count_lable);

        boxCountText.setOnClickListener(this);
        boxCountLabel.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        alwaysUseToggle.setOnCheckedChangeListener(alwaysUseListener);

    }

    @Override
    public void initView() {
        // Gives the arrow its intrinsic size as bounds, because setCompoundDrawables draws a
        // drawable only within the bounds already set on it.
        arrowDrawable = getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());

        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.alarm_setting), true);

        // Routes the toolbar back arrow through onBackPressed so it gets the same unsaved-change
        // check.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        medication = (MedicationBean) getIntent().getSerializableExtra("MedicationBean");
        equipment = (EquipmentBean) getIntent().getSerializableExtra("equipmentBean");

        // The snapshot for onBackPressed is taken from the intent bean, before any loaded bean
        // replaces medication.
        alwaysUse = medication.getAlways_use();
        startDate = medication.getStart_date();
        endDate = medication.getEnd_date();

        // The form shows the intent's bean right away. The presenter request uses the device id
        // and plan id from the two intent beans.
        showMedicationEdit(medication);
        ((MedicationPresenter2) presenter).loadMedication(equipment.getDevice_id(), medication.getPlan_id(), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DateSelectActivity signals a chosen date with result code 10000 and a "date" extra; any
        // other result code leaves both dates untouched.
        if (requestCode == startDateRequestCode && resultCode == 10000) {
            Date date = DateUtil.parseDate(data.getStringExtra("date"));
            String start = DateUtil.formatDate(date);
            String end = endDateText.getText().toString();
            // A start on or after the shown end, including the same day, makes both dates the
            // picked day. If either text fails to parse, the pair is kept as it is.
            if (isDateRangeInvalid(start, end)) {
                start = DateUtil.formatDate(date);
                end = DateUtil.formatDate(date);
            }
            medication.setStart_date(start);
            medication.setEnd_date(end);
            startDateText.setText(start);
            endDateText.setText(end);
        }
        if (requestCode == endDateRequestCode && resultCode == 10000) {
            Date date = DateUtil.parseDate(data.getStringExtra("date"));
            String start = startDateText.getText().toString();
            String end = DateUtil.formatDate(date);
            // The end pick follows the same rule: an end on or before the shown start moves the
            // start to the picked day as well.
            if (isDateRangeInvalid(start, end)) {
                start = DateUtil.formatDate(date);
                end = DateUtil.formatDate(date);
            }
            medication.setStart_date(start);
            medication.setEnd_date(end);
            startDateText.setText(start);
            endDateText.setText(end);
        }
    }

    @Override
    public void onBackPressed() {
        // Only always_use and the two dates are compared with the snapshot, so a changed box count
        // alone leaves without asking.
        if (alwaysUse == medication.getAlways_use() && startDate.equals(medication.getStart_date()) && endDate.equals(medication.getEnd_date())) {
            super.onBackPressed();
        } else {
            initPresenter();
        }
    }

    private void initPresenter() {
        // Shown only from onBackPressed, when a compared value changed.
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this, getString(R.string.ask_save),getString(R.string.yes),getString(R.string.no));
        confirmDialog2.show();
        // onConfirm saves through the save button's own click path, and success then finishes
        // the screen. onCancel leaves without saving.
        confirmDialog2.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog2.dismiss();
                saveButton.performClick();
            }

            @Override
            public void onCancel() {
                confirmDialog2.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each date row opens DateSelectActivity with a title and the shown date as its
            // starting value; the matching request code routes the result back.
            case R.id.start_date_rl:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", getString(R.string.start_date));
                bundle2.putString("date", startDateText.getText().toString());
                ActivityNavigator.startActivityForResult(this, DateSelectActivity.class, bundle2, startDateRequestCode, false);
                break;
            case R.id.end_date_rl:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", getString(R.string.end_date));
                bundle3.putString("date", endDateText.getText().toString());
                ActivityNavigator.startActivityForResult(this, DateSelectActivity.class, bundle3, endDateRequestCode, false);
                break;
            // Sends the current medication values with the device id and cid. Success comes back
            // through showMedicationSaved.
            case R.id.save:
                ((MedicationPresenter2) presenter).saveMedication(equipment.getDevice_id(), medication.getAlways_use(), medication.getCeil_used(), equipment.getCid(), medication.getStart_date(), medication.getEnd_date(), medication.getPlan_id());
                break;
            // The count text and its label both open the picker.
            case R.id.tv_box_count:
            case R.id.tv_box_count_lable:
                showBoxCountPicker();
                break;
        }
    }

    @Override
    public void showMedicationSaved(MedicationBean medication) {
        // Posts event 13 with "patient name-device name" text on the app's EventBus, then shows
        // the success toast and finishes.
        String alertMessage = equipment.getPatient_name() + "-" + equipment.getMy_device_name();
        EventBus.getInstance().post(13, alertMessage);
        ToastUtils.show(getString(R.string.save_alarm_setting_success));
        finish();
    }

    // Checked means the plan runs within a date range (always_use == 0)
    private CompoundButton.OnCheckedChangeListener alwaysUseListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle change also shows or hides the date rows to match.
            medication.setAlways_use(isChecked ? 0 : 1);
            setScheduleEnabled(isChecked);
        }
    };

    @Override
    public void showMedicationEdit(MedicationBean medication) {
        // A null bean leaves the form and medication as they were.
        if (medication != null) {
            try {
                // The listener is detached so setChecked below does not run it; the date rows are
                // then set once, explicitly, from the final toggle state.
                alwaysUseToggle.setOnCheckedChangeListener(null);
                this.medication = medication;

                boxCountText.setText("" + medication.getCeil_used());

                if (medication.getAlways_use() == 0) alwaysUseToggle.setChecked(true);
                else alwaysUseToggle.setChecked(false);
                setScheduleEnabled(alwaysUseToggle.isChecked());

                startDateText.setText(medication.getStart_date());
                endDateText.setText(medication.getEnd_date());
            } finally {
                alwaysUseToggle.setOnCheckedChangeListener(alwaysUseListener);
            }
        }
        // Reattaches the listener on the null path too; on the non-null path the finally block has
        // already done this.
        alwaysUseToggle.setOnCheckedChangeListener(alwaysUseListener);
    }

    /**
     * true shows, enables and darkens the date rows and adds their arrows; false hides, disables
     * and greys them and removes the arrows.
     */
    private void setScheduleEnabled(boolean enable) {
        if (enable) {
            startDateLayout.setVisibility(View.VISIBLE);
            endDateLayout.setVisibility(View.VISIBLE);

            startDateLayout.setEnabled(true);
            endDateLayout.setEnabled(true);

            startDateText.setCompoundDrawables(null, null, arrowDrawable, null);
            endDateText.setCompoundDrawables(null, null, arrowDrawable, null);

            startDateText.setTextColor(getResources().getColor(R.color.light_black));
            endDateText.setTextColor(getResources().getColor(R.color.light_black));
            startLabel.setTextColor(getResources().getColor(R.color.light_black));
            endLabel.setTextColor(getResources().getColor(R.color.light_black));

            // An empty start or end on medication only fills the shown text with today's date.
            // medication keeps its empty value until a date is picked, and onActivityResult reads
            // this text as the other end of the range.
            if (TextUtils.isEmpty(medication.getStart_date())) {
                startDateText.setText(DateUtil.formatDate(new Date()));
            }
            if (TextUtils.isEmpty(medication.getEnd_date())) {
                endDateText.setText(DateUtil.formatDate(new Date()));
            }
        } else {
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);

            startDateLayout.setEnabled(false);
            endDateLayout.setEnabled(false);

            startDateText.setCompoundDrawables(null, null, null, null);
            endDateText.setCompoundDrawables(null, null, null, null);

            startDateText.setTextColor(getResources().getColor(R.color.gray_text));
            endDateText.setTextColor(getResources().getColor(R.color.gray_text));
            startLabel.setTextColor(getResources().getColor(R.color.gray_text));
            endLabel.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    private void showBoxCountPicker() {
        // Preselects the current count: ceil_used 3 gives index 2, the "3" item, and 0 or less
        // clamps to index 0.
        int indexOfSelect = medication.getCeil_used() - 1;
        if (indexOfSelect < 0) indexOfSelect = 0;
        final List<String> items = new ArrayList<>();
        // Adds one item per box, from 1 to the device's box amount. An amount of 0 gives an empty
        // list, and the size check below then ignores any selection.
        for (int i = 1; i <= equipment.getDevice_ceil_amount(); i++) {
            items.add("" + i);
        }
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (items.size() > 0) {
                    // Stores the number in medication and shows the same text.
                    medication.setCeil_used(Integer.parseInt(items.get(options1)));
                    boxCountText.setText(items.get(options1));
                }
            }
        });
        pvOptions.setDividerColor(Color.parseColor("#dedfe0"));
        pvOptions.setSubmitColor(Color.parseColor("#14cc66"));
        pvOptions.setCancelColor(Color.parseColor("#14cc66"));
        pvOptions.setSelectOptions(indexOfSelect);
        OptionsPickerView pvOptions2 = pvOptions.build();
        pvOptions2.setNPicker(items, null, null);
        pvOptions2.show();
    }

    /**
     * Returns true when start is on or after end, both read as yyyy-MM-dd. A parse failure is
     * printed and returns false, so callers keep the dates.
     */
    private boolean isDateRangeInvalid(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isStartAfterEnd = false;
        try {
            Date dateStart = sdf.parse(startDate);
            Date dateEnd = sdf.parse(endDate);
            if (dateStart.getTime() >= dateEnd.getTime()) {
                isStartAfterEnd = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isStartAfterEnd;
    }

    @Override
    public void hideProgress() {

    }

}

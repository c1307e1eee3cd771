/*
 * Edits one alarm row of a Bluetooth device and the drugs attached to it, in a form placed as the
 * header of a list of past alarms. initView reads the ClockBean passed as the "data" extra, copies
 * its time, builds the header in addHeadView and fills it with fillForm; later edits are written
 * into clockBean and, once initialized is set, mark dataChanged. Image picking, scanning, drug
 * editing and repeat days go out through startActivityForResult and return in onActivityResult by
 * request code. Saving loads the device's clocks; showClocks rejects a clash with another open
 * alarm, and sendAlarmSetting writes hour, minute and on/off over BLE before handing the clock to
 * presenter.addClock. showClockList then reports success and finishes.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.R;
import com.dorrevik.adapter.AlarmAddDrugAdapter;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.HistoryAlarmAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.CommandLengthTable;
import com.dorrevik.bluetooth.ResponseCallback;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.FileUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ClockPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.CameraEditText;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.HeadRecyclerItemClickListener;
import com.dorrevik.widget.LinearLayoutManagerPlus;
import com.dorrevik.widget.LoadingDialog;
import com.dorrevik.widget.PhotoPickDialog;
import com.dorrevik.widget.SelectHistoryDrugDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class M11XAlarmActivity extends BaseActivity implements ClockView, BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Checked before the image picker opens; if any of them is denied, the screen closes (see
     * imageClickListener).
     */
    protected String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * A new dialog is created on each save; each save outcome handled here dismisses it if it is
     * still showing.
     */
    private LoadingDialog loadingDialog;
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;
    RecyclerView drugRv;
    LinearLayout pickerLayout;
    CameraEditText drugNameEdit;
    EditText drugAmountEdit;
    private TextView addDrugView;
    private EditText remarkEdit;
    private TextView drugHistoryView;
    private ImageView drugImage;
    /**
     * Image URL of the drug typed into the header, set by an upload or a chosen drug; a non-empty
     * value alone is enough for sendAlarmSetting to add a header drug.
     */
    private String drugImgUrl;
    private View dividerLine;
    private ToggleButton openAlarmToggle;
    private Button saveButton;
    private LinearLayout repeatLayout;
    private TextView repeatDayText;
    private HistoryAlarmAdapter historyAdapter;
    /**
     * Static, so they are shared by every instance of this activity; initData replaces all three
     * with new empty lists.
     */
    private static List<AlarmclockBean> historyAlarms;
    private static List<DrugBean> historyDrugs;
    /**
     * The list drugAdapter displays and that is passed to clockBean.setDrugs; it is cleared and
     * refilled rather than replaced so the adapter keeps showing the same list.
     */
    private static List<DrugBean> drugs;
    private AlarmAddDrugAdapter drugAdapter;
    /**
     * Three wheels: in 24-hour mode wheel 0 holds hours 00-23, wheel 1 minutes and the third is
     * empty; in 12-hour mode they are AM/PM, hours 01-12 and minutes.
     */
    private WheelOptions pickerView;
    /**
     * The alarm being edited; form changes are written straight into it, and it is what gets sent
     * and saved.
     */
    private ClockBean clockBean;
    private String[] weekDays;
    /**
     * Read from the "time_format" preference with default 2; 2 gives 24-hour wheels, 0 follows the
     * system 24-hour setting, and any other value gives 12-hour wheels.
     */
    private int timeFormat;
    /**
     * When true, leaving the screen asks whether to save first.
     */
    private boolean dataChanged;
    /**
     * Stays false until initView has filled the form, so text and selection events fired while
     * filling never count as user edits.
     */
    private boolean initialized;
    /**
     * The "mac" extra; saving is refused unless the BLE controller reports a connection to this
     * address.
     */
    private String mac;
    /**
     * Copy of row, time, status and repeat days taken in initView before any edit; showClocks
     * compares its time with the edited one.
     */
    private ClockBean originalClock;

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remark is copied into clockBean on every change, including the setText calls
            // made by fillForm and by a history pick.
            clockBean.setRemark(s.toString());
            if (initialized) {
                dataChanged = true;
            }
        }
    };

    @Override
    public void initData() {
        // Fresh lists each time, so drugs and history left by an earlier instance are dropped.
        historyDrugs = new ArrayList<DrugBean>();
        historyAlarms = new ArrayList<AlarmclockBean>();
        drugs = new ArrayList<DrugBean>();
        // Day names for the repeat dialog; the index of a name in this array is the digit stored
        // for it in effect_time.
        weekDays = getResources().getStringArray(R.array.week_days);
    }


    @Override
    public void showProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(getString(R.string.network_error));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored for every request code, so a cancelled screen that
        // returns no data changes nothing.
        if (data == null) {
            return;
        }
        ListSelectBean listSelectBean;
        switch (requestCode) {
            // Result of ScanDrugNewActivity opened from the drug name's camera icon; only a
            // non-empty drug_sn is looked up through the presenter.
            case 1111:
                String drug_sn = data.getStringExtra("drug_sn");
                if (!TextUtils.isEmpty(drug_sn)) {
                    ((ClockPresenter) presenter).loadDrug(drug_sn);
                }
                break;
            // Camera (1001) and album (1002) results both go to Durban cropping at a 1:1 ratio, at
            // most 500x500, written to FileUtil.getOutputDir and returned under 1003.
            case 1001:
                if (resultCode == RESULT_OK) {
                    // Applies the app's locale to Durban's config before the crop screen starts.
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1f, 1f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1f, 1f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            // Each cropped path is decoded, re-saved as a JPEG named after the current time in
            // milliseconds and uploaded as a one-file list.
            case 1003:
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    ArrayList<String> pathList = Durban.parseResult(data);
                    for (String path : pathList) {
                        Log.i("TAG", path);
                        Bitmap bitmap = BitmapUtil.decodeFile(path);
                        String filename = String.valueOf(System.currentTimeMillis());
                        File file = null;
                        try {
                            // Above API level 29 the image goes to the app's external files
                            // directory; otherwise it goes to AppConstants.IMAGE_DIR.
                            if (Build.VERSION.SDK_INT > 29) {
                                file = BitmapUtil.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), filename + ".jpg");
                            } else {
                                file = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, filename + ".jpg");
                            }
                            List<File> fileList = new ArrayList<File>();
                            fileList.add(file);
                            ((ClockPresenter) presenter).uploadFiles(fileList);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(e.toString());
                        }
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            // Result of editing an existing drug; position -1, the default when the extra is
            // absent, skips the update. Otherwise name, amount and image URL are copied onto the
            // bean already at that index, so the list keeps its entries in place.
            case 2222:
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugs");
                    drugs.get(position).setDrug_amount(drugBean.getDrug_amount());
                    drugs.get(position).setDrug_name(drugBean.getDrug_name());
                    drugs.get(position).setDrug_imgurl(drugBean.getDrug_imgurl());
                    drugAdapter.setData(drugs);
                }
                // Marks the form changed even when no position came back.
                if (initialized) {
                    dataChanged = true;
                }
                break;
            // Rebuilds effect_time as the comma-separated indices of the selected days, e.g. days
            // 1, 3 and 5 selected gives "1,3,5" and none selected gives an empty string, then
            // refreshes the label.
            case 3333:
                listSelectBean = (ListSelectBean) data.getSerializableExtra("data");
                if (listSelectBean != null) {
                    String effect_time = "";
                    for (int i = 0; i < listSelectBean.getSelectBeanList().size(); i++) {
                        if (listSelectBean.getSelectBeanList().get(i).isSelect()) {
                            if (TextUtils.isEmpty(effect_time)) {
                                effect_time += i;
                            } else {
                                effect_time += "," + i;
                            }
                        }
                    }
                    clockBean.setEffect_time(effect_time);
                    repeatDayText.setText(clockBean.getEffect_time_label(M11XAlarmActivity.this));
                }
                break;
            // Result of the add-drug screen (started with position -99); a returned drug is
            // appended to the end of the list.
            case 4444:
                DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugs");
                if (drugBean != null) {
                    drugs.add(drugBean);
                    drugAdapter.setData(drugs);
                    clockBean.setDrugs(drugs);
                    if (initialized) {
                        dataChanged = true;
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }

    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // On success the photo source dialog opens; on denial each denied permission is
            // toasted and the editor closes without saving.
            checkPermissions(M11XAlarmActivity.this.permissions, new ResultListener() {
                @Override
                public void onSuccess() {
                    showImagePicker();
                }

                @Override
                public void onSuccessList(List<String> list) {
                    for (String str : list) {
                        ToastUtils.show(getString(R.string.permission_denied) + str);
                    }
                    finish();
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm);
        ButterKnife.bind(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        return new ClockPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Asks for confirmation, then removes the drug from the shared list, refreshes the adapter and
     * clockBean, and shows the divider only while at least one drug remains.
     */
    private void deleteDrug(DrugBean drugBean) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(M11XAlarmActivity.this, getString(R.string.delete_drug));
        confirmDialog.show();
        confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                drugs.remove(drugBean);
                drugAdapter.setData(drugs);
                clockBean.setDrugs(drugs);
                if (drugs.size() > 0) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                }
                confirmDialog.dismiss();
                if (initialized) {
                    dataChanged = true;
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Shows a clock in the header: replaces the drug list, sets the picker wheels, remark, repeat
     * label and on/off toggle. It needs the views and pickerView built by addHeadView; a null
     * clock leaves the form untouched.
     */
    private void fillForm(ClockBean clockBean2) {
        if (clockBean2 != null) {
            drugs.clear();
            if (clockBean2.getDrugs() != null) {
                drugs.addAll(clockBean2.getDrugs());
                drugAdapter.setData(drugs);
            }
            if (drugs.size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(clockBean2.getAlarm_time())) {
                // 24-hour wheels take hour and minute directly, e.g. "07:45" becomes items (7, 45,
                // 0).
                if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(M11XAlarmActivity.this))) {
                    String[] times = clockBean2.getAlarm_time().split(":");
                    // leave the picker unchanged while the time is unset (--)
                    if (!times[0].equals("--") && !times[1].equals("--")) {
                        this.pickerView.setCurrentItems(Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0);
                    }
                } else {
                    // 12-hour wheels: formatTime's result is split at the space into an AM/PM
                    // label and "h:mm"; e.g. "PM 03:20" becomes items (1, 2, 20), the hour index
                    // being one less because the hour wheel starts at 01.
                    String time = DateUtil.formatTime(M11XAlarmActivity.this, clockBean2.getAlarm_time());
                    int index1 = time.split(" ")[0].equals(M11XAlarmActivity.this.getString(R.string.am)) ? 0 : 1;
                    String time2 = time.split(" ")[1];
                    String[] times = time2.split(":");
                    this.pickerView.setCurrentItems(index1, Integer.parseInt(times[0]) - 1, Integer.parseInt(times[1]));
                }
            }
            this.remarkEdit.setText(clockBean2.getRemark());
            this.repeatDayText.setText(clockBean2.getEffect_time_label(M11XAlarmActivity.this));
            // Status 1 turns the toggle on and any other value turns it off; the toggle listener
            // then writes the same status back into clockBean.
            if (clockBean2.getStatus() == 1) {
                openAlarmToggle.setChecked(true);
            } else {
                openAlarmToggle.setChecked(false);
            }

        }
    }


    @Override
    public void showDrugs(List<DrugBean> list) {
        // Replaces the history list that showHistoryDrugDialog offers.
        historyDrugs = list;
    }


    @Override
    public void showMessage(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void initView() {
        // The "data" extra must be present. A "--:--" time is replaced with the current time, so a
        // new alarm opens at now, switched on.
        clockBean = (ClockBean) getIntent().getSerializableExtra("data");
        if ("--:--".equals(clockBean.getAlarm_time())) {
            Date curDate1 = new Date();
            String dateStr1 = new SimpleDateFormat("HH:mm").format(curDate1);
            clockBean.setAlarm_time(dateStr1);
            clockBean.setStatus(1);
        }
        // Taken after the "--:--" replacement, so a new alarm's reference time is the current
        // time.
        originalClock = new ClockBean();
        originalClock.setRow(clockBean.getRow());
        originalClock.setAlarm_time(clockBean.getAlarm_time());
        originalClock.setStatus(clockBean.getStatus());
        originalClock.setEffect_time(clockBean.getEffect_time());


        mac = getIntent().getStringExtra("mac");
        // Stored once here; the picker layout, fillForm and the wheel listener all branch on this
        // value.
        timeFormat = PreferenceUtil.getInstance().getInt("time_format", 2);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.edit_alarm), true);
        // The toolbar's save button clicks the header save button, so both paths run the same
        // connection and network checks.
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.performClick();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        historyAdapter = new HistoryAlarmAdapter();
        // Both refresh gestures are off; the list only carries the form header and past alarms.
        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        // Picking a past alarm copies its drugs, time and remark into the form; repeat days and
        // on/off status are left as they were.
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int pos, AlarmclockBean alarmclockBean) {
                drugs.clear();
                drugs.addAll(alarmclockBean.getDrugs());
                drugAdapter.setData(drugs);
                if (drugs.size() > 0) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(alarmclockBean.getAlarm_time())) {
                    if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(M11XAlarmActivity.this))) {
                        // Same 24-hour mapping as fillForm, e.g. "21:05" gives items (21, 5, 0).
                        String[] times = alarmclockBean.getAlarm_time().split(":");
                        pickerView.setCurrentItems(Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0);
                    } else {
                        String time = DateUtil.formatTime(M11XAlarmActivity.this, alarmclockBean.getAlarm_time());
                        int index1 = time.split(" ")[0].equals(M11XAlarmActivity.this.getString(R.string.am)) ? 0 : 1;
                        String time2 = time.split(" ")[1];
                        String[] times = time2.split(":");
                        pickerView.setCurrentItems(index1, Integer.parseInt(times[0]) - 1, Integer.parseInt(times[1]));
                    }
                }
                clockBean.setAlarm_time(alarmclockBean.getAlarm_time());
                clockBean.setRemark(alarmclockBean.getRemark());
                clockBean.setDrugs(drugs);
                remarkEdit.setText(alarmclockBean.getRemark());
                // Scrolls back to the top so the refilled form header is in view.
                ViewUtils.scrollToPosition((LinearLayoutManager) alarmRv.getLayoutManager(), 0);
            }
        });
        historyAdapter.setData(historyAlarms);
        // Must run before fillForm, which uses the header views and pickerView created here.
        addHeadView(alarmRv);
        ((ClockPresenter) presenter).searchDrugs(clockBean.getPatient_id());
        historyAdapter.setData(historyAlarms);
        fillForm(clockBean);
        // Set last, so every text and selection event fired while the form was being filled leaves
        // dataChanged false.
        initialized = true;
    }


    @Override
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage2(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(message);
    }

    /**
     * Inflates the form header, adds it to the history adapter, finds its views and wires each
     * control; the picker wheels are built to match timeFormat.
     */
    private void addHeadView(PullLoadMoreRecyclerView historyRv) {
        View headView = LayoutInflater.from(this).inflate(R.layout.add_m11x_alarm_head, historyRv, false);
        historyAdapter.addHeaderView(headView);
        repeatLayout = (LinearLayout) headView.findViewById(R.id.ll_repeat);
        repeatDayText = (TextView) headView.findViewById(R.id.tv_repeat_day);
        saveButton = (Button) headView.findViewById(R.id.save);
        openAlarmToggle = (ToggleButton) headView.findViewById(R.id.open_alarm);
        LinearLayout historReminderLayout = (LinearLayout) headView.findViewById(R.id.ll_history);
        drugImage = (ImageView) headView.findViewById(R.id.drug_img);
        dividerLine = headView.findViewById(R.id.line);
        pickerLayout = (LinearLayout) headView.findViewById(R.id.optionspicker);
        drugNameEdit = (CameraEditText) headView.findViewById(R.id.drug_name);
        drugAmountEdit = (EditText) headView.findViewById(R.id.drug_amount);
        // New header drugs start with an amount of 1, which also selects "1" as the default in the
        // amount picker.
        drugAmountEdit.setText("1");
        // The amount field is filled by clicking it, which opens the amount picker.
        drugAmountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog();
            }
        });
        drugNameEdit.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Opens the scanner with type 2; its result returns under request code 1111.
                ActivityNavigator.startActivityForResult(M11XAlarmActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
        drugNameEdit.addTextChangedListener(drugNameWatcher);
        // Set before the listener is attached, so clockBean keeps its status until fillForm
        // shows it.
        openAlarmToggle.setChecked(true);
        openAlarmToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    clockBean.setStatus(1);
                } else {
                    clockBean.setStatus(0);
                }

            }
        });
        // Saving stops early if the device at mac is not connected (toast plus EventBus event 40)
        // or there is no network; otherwise a cancelable loading dialog shows and the clock list
        // is requested 500 ms later.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BleDeviceController.getInstance().isConnectedTo(mac)) {
                    ToastUtils.show(R.string.m105_device_not_connect);
                    EventBus.getInstance().post(40, null);
                    return;
                }
                if (!isActive()) {
                    showProgress();
                    return;
                }
                loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle);
                loadingDialog.setMessage(activity.getString(R.string.loading));
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                saveButton.postDelayed(new Runnable() {
                    public void run() {
                        ((ClockPresenter) presenter).loadClocks(clockBean.getKang_device_id(), false);
                    }
                }, 500);

            }
        });
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repeat screen gets one entry per day name, marked selected when effect_time
                // contains that day's digit, e.g. "1,3" marks days 1 and 3; its choice returns
                // under 3333.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.repeat));
                ListSelectBean listSelectBean = new ListSelectBean();
                List<SelectBean> selectBeans = new ArrayList<SelectBean>();
                for (int i = 0; i < weekDays.length; i++) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setName(weekDays[i]);
                    selectBean.setSelect(clockBean.getEffect_time().contains("" + i) ? true : false);
                    selectBeans.add(selectBean);
                }
                listSelectBean.setSelectBeanList(selectBeans);
                bundle.putSerializable("data", listSelectBean);
                ActivityNavigator.startActivityForResult(M11XAlarmActivity.this, ListSelectActivity.class, bundle, 3333, false);

            }
        });
        pickerView = new WheelOptions(pickerLayout, false);
        pickerView.setTextContentSize(18);
        pickerView.setCyclic(true, true, true);
        pickerView.setDividerColor(Color.parseColor("#dedfe0"));
        pickerView.setLineSpacingMultiplier(1.6843288E07F);
        // 24-hour mode: hour wheel 00-23 and minute wheel 00-59, both cyclic, with no third wheel.
        if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(M11XAlarmActivity.this))) {
            List<String> options2Items = new ArrayList<String>();
            for (int i = 0; i < 24; i++) {
                options2Items.add(String.format("%02d", i));
            }
            List<String> options3Items = new ArrayList<String>();
            for (int i = 0; i < 60; i++) {
                options3Items.add(String.format("%02d", i));
            }
            pickerView.setNPicker(options2Items, options3Items, null);
            pickerView.setCyclic(true, true, true);
        } else {
            // 12-hour mode: AM/PM, hours 01-12 and minutes 00-59; the AM/PM wheel is not cyclic so
            // it stops at its two ends.
            List<String> options1Items = new ArrayList<String>();
            options1Items.add(getString(R.string.am));
            options1Items.add(getString(R.string.pm));
            List<String> options2Items = new ArrayList<String>();
            for (int i = 1; i <= 12; i++) {
                options2Items.add(String.format("%02d", i));
            }
            List<String> options3Items = new ArrayList<String>();
            for (int i = 0; i < 60; i++) {
                options3Items.add(String.format("%02d", i));
            }
            pickerView.setNPicker(options1Items, options2Items, options3Items);
            pickerView.setCyclic(false, true, true);
        }

        pickerView.isCenterLabel(Boolean.valueOf(true));
        // All three wheels share one listener, which rebuilds the whole time from every wheel
        // whenever any one changes.
        WheelView wheelView1 = (WheelView) pickerLayout.findViewById(R.id.options1);
        WheelView wheelView2 = (WheelView) pickerLayout.findViewById(R.id.options2);
        WheelView wheelView3 = (WheelView) pickerLayout.findViewById(R.id.options3);
        wheelView1.setOnItemSelectedListener(timeSelectedListener);
        wheelView2.setOnItemSelectedListener(timeSelectedListener);
        wheelView3.setOnItemSelectedListener(timeSelectedListener);

        drugRv = (RecyclerView) headView.findViewById(R.id.drug_rv);
        drugAdapter = new AlarmAddDrugAdapter();
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's delete view carries its DrugBean as the tag, which deleteDrug
                // removes after confirmation.
                deleteDrug((DrugBean) view.getTag());
            }
        });
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object o) {
                // Opens the drug editor for the tapped entry; the result returns under 2222 with
                // the same position.
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putSerializable("drugs", drugs.get(pos));
                ActivityNavigator.startActivityForResult(M11XAlarmActivity.this, M11XAlarmEditDrugActivity.class, bundle, 2222, false);
            }
        });
        drugRv.setItemAnimator(new DefaultItemAnimator());
        drugRv.setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL, false));
        //设置Adapter
        drugRv.setAdapter(drugAdapter);

        drugAdapter.setData(drugs);

        remarkEdit = (EditText) headView.findViewById(R.id.remark);
        remarkEdit.addTextChangedListener(remarkWatcher);
        addDrugView = (TextView) headView.findViewById(R.id.add_drug);
        addDrugView.setOnClickListener(newAddDrugListener());
        drugHistoryView = (TextView) headView.findViewById(R.id.drug_history);
        drugHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryDrugDialog();
            }
        });
        drugImage.setOnClickListener(imageClickListener);
        // Touches on the drug list are routed through HeadRecyclerItemClickListener with the outer
        // list's RecyclerView; both callbacks do nothing.
        drugRv.addOnItemTouchListener(new HeadRecyclerItemClickListener(this, drugRv, alarmRv.getRecyclerView(), new HeadRecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemLongClick(View headView, int pos) {

            }

            @Override
            public void onItemClick(View headView, int pos) {

            }
        }));

    }

    /**
     * Writes the picked time into clockBean as "HH:mm" in 24-hour form, whichever wheel layout is
     * shown.
     */
    private com.bigkoo.pickerview.listener.OnItemSelectedListener timeSelectedListener = new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(M11XAlarmActivity.this))) {
                // Wheel indices are the hour and minute themselves, e.g. items (7, 5) give
                // "07:05".
                clockBean.setAlarm_time(String.format("%02d", M11XAlarmActivity.this.pickerView.getCurrentItems()[0]) + ":" + String.format("%02d", M11XAlarmActivity.this.pickerView.getCurrentItems()[1]));
            } else {
                // convert the AM/PM, hour and minute wheels into a 24-hour time
                int hour, min;
                // Examples: PM with hour index 2 (03) gives 15, PM with index 11 (12) gives 12, AM
                // with index 11 (12) gives 0, and AM with index 6 (07) gives 7.
                if (M11XAlarmActivity.this.pickerView.getCurrentItems()[0] == 1) {
                    if (M11XAlarmActivity.this.pickerView.getCurrentItems()[1] < 11) {
                        hour = (M11XAlarmActivity.this.pickerView.getCurrentItems()[1] + 1) + 12;
                    } else {
                        hour = M11XAlarmActivity.this.pickerView.getCurrentItems()[1] + 1;
                    }
                } else {
                    if (M11XAlarmActivity.this.pickerView.getCurrentItems()[1] >= 11) {
                        hour = (M11XAlarmActivity.this.pickerView.getCurrentItems()[1] + 1) - 12;
                    } else {
                        hour = M11XAlarmActivity.this.pickerView.getCurrentItems()[1] + 1;
                    }
                }
                min = M11XAlarmActivity.this.pickerView.getCurrentItems()[2];
                clockBean.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", min));

            }
            if (initialized) {
                dataChanged = true;
            }
        }
    };
    /**
     * Only marks the form changed; the typed name is read again when sendAlarmSetting succeeds.
     */
    private TextWatcher drugNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (initialized) {
                dataChanged = true;
            }
        }
    };

    /**
     * Opens the drug editor on a blank drug (empty name, amount "1") with state 2 and position
     * -99; the result is appended under 4444.
     */
    private View.OnClickListener newAddDrugListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("state", 2);
                bundle.putInt("position", -99);
                DrugBean drugBean2 = new DrugBean();
                drugBean2.setDrug_name("");
                drugBean2.setDrug_amount("1");
                bundle.putSerializable("drugs", drugBean2);
                ActivityNavigator.startActivityForResult(M11XAlarmActivity.this, M11XAlarmEditDrugActivity.class, bundle, 4444, false);
            }
        };
    }

    private void showSaveDialog() {
        // "Yes" runs the full save, and the screen closes only if that save succeeds; "No" closes
        // at once and drops the edits.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, getString(R.string.ask_save_plan), getString(R.string.yes), getString(R.string.no));
        confirmDialog.show();
        confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                saveButton.performClick();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                finish();
            }
        });
    }


    private void showImagePicker() {
        // Applies the app locale to Album's config, then offers camera (result 1001) or a
        // single-choice album with two columns and no camera (result 1002).
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(), "mLocale", LocaleUtil.getLocale());
        final PhotoPickDialog dialog = new PhotoPickDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                Album.albumRadio(M11XAlarmActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002); // 1002(requestCode);

                dialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(M11XAlarmActivity.this)
                        .start(1001); // 1001(requestCode);

                dialog.dismiss();
            }
        });
    }

    /**
     * Offers amounts 0.5 to 5 in steps of 0.5 (ten values; "##0.##" prints 1.0 as "1"), then 6 to
     * 30, 35 items in all.
     */
    private void showSelectDialog() {
        final List<String> items = new ArrayList<String>();
        DecimalFormat df = new DecimalFormat("##0.##");
        for (float i = 0.5f; i <= 5; i = (float) (i + 0.5)) {
            items.add("" + df.format(i));
        }
        for (int i = 6; i <= 30; i++) {
            items.add("" + i);
        }

        // The entry equal to the current amount text becomes the preselected one; text that
        // matches none leaves index 0, "0.5".
        int default_index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals((drugAmountEdit.getText().toString()))) {
                default_index = i;
            }
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (items.size() > 0) {
                    // options1 is the index into items, since only the first wheel is filled.
                    drugAmountEdit.setText(items.get(options1));
                    if (initialized) {
                        dataChanged = true;
                    }
                }
            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(default_index);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(items, null, null);
        pvOptions.show();
    }

    private void showHistoryDrugDialog() {
        // With no history drugs only a toast appears; otherwise a pick adds a new DrugBean copied
        // from the chosen entry.
        if (historyDrugs.size() == 0) {
            ToastUtils.show(getString(R.string.no_histoty_drug));
        } else {
            SelectHistoryDrugDialog dialog = new SelectHistoryDrugDialog(this, historyDrugs);
            dialog.setListener(new SelectHistoryDrugDialog.HistoryDrugSelectListener() {
                @Override
                public void onSelect(DrugBean drugBean2, int pos) {
                    DrugBean drugBean = new DrugBean();
                    drugBean.setDrug_name(drugBean2.getDrug_name());
                    // Formats the amount with at most two decimals, e.g. 2.50 becomes "2.5" and
                    // 3.0 becomes "3".
                    DecimalFormat df = new DecimalFormat("#####0.##");
                    drugBean.setDrug_amount(df.format(drugBean2.getDrug_amount_value_double()));
                    drugBean.setDrug_imgurl(drugBean2.getDrug_imgurl());
                    drugs.add(drugBean);
                    drugAdapter.setData(drugs);
                    clockBean.setDrugs(drugs);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }

    }

    /**
     * Expects alarmTime as "H:mm" or "HH:mm"; each part is parsed and narrowed to a byte before it
     * is sent.
     */
    private void sendAlarmSetting(String alarmTime) {
        String time = alarmTime;
        String[] tempTime = time.split(":");
        byte hour = (byte) Integer.parseInt(tempTime[0]);
        byte row = 1;
        byte min = (byte) Integer.parseInt(tempTime[1]);
        // one entry each for the hour, the minute and the on/off state of this alarm row
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> param1 = new HashMap<>();
        // The tags come from the alarm row: for row 2 they are 0x62 and 0x72, and (2 - 0x80)
        // narrows to the byte 0x82. Each entry has size 1 and a single byte of data.
        param1.put("tag", (byte) (0x60 + clockBean.getRow()));
        param1.put("size", row);
        byte[] parametersBytes = new byte[]{hour};
        param1.put("parameters", parametersBytes);
        params.add(param1);
        Map<String, Object> param2 = new HashMap<>();
        param2.put("tag", (byte) (0x70 + clockBean.getRow()));
        param2.put("size", row);
        byte[] parametersBytes2 = new byte[]{min};
        param2.put("parameters", parametersBytes2);
        params.add(param2);
        Map<String, Object> param3 = new HashMap<>();
        param3.put("tag", (byte) (clockBean.getRow() - 0x80));
        param3.put("size", row);
        // The third entry sends 1 when clockBean.isOpen() is true, otherwise 0.
        byte[] parametersBytes3 = new byte[]{clockBean.isOpen() ? (byte) 1 : (byte) 0};
        param3.put("parameters", parametersBytes3);
        params.add(param3);


        BleDeviceController.getInstance().getDeviceInfo().sendListCommand(M11XAlarmActivity.this, params, false, new ResponseCallback<byte[]>() {

            @Override
            public void onSuccess(byte[] bytes) {
                // On success a drug typed into the header is appended first, but only if it has a
                // name or an uploaded image.
                if (!TextUtils.isEmpty(drugNameEdit.getText().toString().trim()) || !TextUtils.isEmpty(drugImgUrl)) {
                    DrugBean headDrug = new DrugBean();
                    headDrug.setDrug_name(drugNameEdit.getText().toString().trim());
                    headDrug.setDrug_amount(drugAmountEdit.getText().toString());
                    headDrug.setDrug_imgurl(drugImgUrl);
                    drugs.add(headDrug);
                    clockBean.setDrugs(drugs);
                }
                // Writes the time that was sent back into clockBean, since the wheel listener may
                // have changed the field while the command was running.
                clockBean.setAlarm_time(time);
                // Passes the tag bytes at offsets 7, 10 and 13, with lengths from
                // CommandLengthTable and the value bytes at offsets 9, 12 and 15, to the
                // controller; any exception there is ignored so addClock still runs.
                try {
                    BleDeviceController.getInstance().updateSetResult(bytes[7], CommandLengthTable.getLength(bytes[7]), new byte[]{bytes[9]});
                    BleDeviceController.getInstance().updateSetResult(bytes[10], CommandLengthTable.getLength(bytes[10]), new byte[]{bytes[12]});
                    BleDeviceController.getInstance().updateSetResult(bytes[13], CommandLengthTable.getLength(bytes[13]), new byte[]{bytes[15]});
                } catch (Exception e) {

                }
                ((ClockPresenter) presenter).addClock(clockBean);

            }

            @Override
            public void onFailure(int i, String s) {
                // A failed write dismisses the loading dialog and shows the error with the
                // device's message; nothing is saved to the server.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show(getString(R.string.set_105_error) + s);
            }
        });
    }

    @Override
    public void showClocks(List<ClockBean> clockBeans) {
        String alarmTime = clockBean.getAlarm_time();

        if (originalClock.getAlarm_time().equals(clockBean.getAlarm_time())) {
            sendAlarmSetting(alarmTime);
            return;
        }
        for (int i = 0; i < clockBeans.size(); i++) {
            // Only open clocks block a save, e.g. moving to "08:00" while another open clock is at
            // "08:00" shows a toast and sends nothing; a closed clock at that time does not block.
            if (clockBeans.get(i).isOpen() && clockBeans.get(i).getAlarm_time().equals(clockBean.getAlarm_time())) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.show(getString(R.string.clock_time_repeats));
                return;
            }
        }

        sendAlarmSetting(alarmTime);

    }

    @Override
    public void onItemClick(int pos, Object o) {
        DrugBean drugBean;
        drugBean = (DrugBean) o;
        drugNameEdit.setText(drugBean.getDrug_name());
        drugAmountEdit.setText("" + drugBean.getDrug_amount());
        if (!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
            ImageLoader.load(this, drugBean.getDrug_imgurl(), drugImage);
        } else {
            drugImage.setImageResource(R.mipmap.default_head);
        }
        drugImgUrl = drugBean.getDrug_imgurl();


    }

    @Override
    public void showFileDetail(FileBean fileBean) {

        ImageLoader.load(this, fileBean.getImgurl(), drugImage);
        drugImgUrl = fileBean.getImgurl();
        if (initialized) {
            dataChanged = true;
        }
    }

    @Override
    public void showDrugDetail(DrugBean drugBean) {
        drugNameEdit.setText(drugBean.getDrug_name());
    }

    @Override
    public void showClockList(ClockListBean clockListBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.show(getString(R.string.save_alarm_success));
        final Intent i = new Intent();
        i.putExtra("device_id", clockBean.getKang_device_id());
        EventBus.getInstance().post(30, clockBean.getAlarm_time());
        setResult(RESULT_OK, i);
        this.finish();

    }
}

/*
 * Lets the user create or edit a medication alarm. It takes the alarm from the intent, or builds a
 * new one that is enabled at 00:00. A header above a list of history alarms holds a time wheel, an
 * on/off switch, a remark field, a drug entry area and the alarm's drug list. Edits flow into the
 * shared alarm object and the static selectedDrugs list, and presenter callbacks (showDrugList,
 * showFile, showDrug, showAlarmClock) feed results back. Inside initView, initHeadView must run
 * before fillAlarm, because fillAlarm uses the header views and the time picker. Changes made
 * after initialized is set raise hasChanges, which turns back navigation into a save prompt.
 */
package com.dorrevik.view.activity;

import android.Manifest;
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
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DrugPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.FileUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.CameraEditText;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.HeadRecyclerItemClickListener;
import com.dorrevik.widget.LinearLayoutManagerPlus;
import com.dorrevik.widget.PhotoPickDialog;
import com.dorrevik.widget.SelectHistoryDrugDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AddAlarmActivity extends BaseActivity implements DrugView, BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;

    private Button saveButton;
    private ToggleButton alarmSwitch;
    private ImageView drugImage;
    private View dividerLine;
    LinearLayout pickerLayout;
    CameraEditText drugNameEdit;
    EditText drugAmountEdit;
    private EditText remarkEdit;
    private TextView addDrugButton;
    private TextView drugHistoryButton;

    /**
     * Shows selectedDrugs inside the header; tapping an item opens the drug editor under request
     * 2222.
     */
    RecyclerView drugRecyclerView;  // 该闹钟的药物列表

    private HistoryAlarmAdapter historyAdapter;
    private AlarmAddDrugAdapter drugAdapter;
    private AlarmclockBean alarm;
    /**
     * Filled by showDrugList after loadDrugs; the history drug dialog refuses to open while it is
     * empty.
     */
    private static List<DrugBean> historyDrugs;
    /**
     * Created empty in initData and given to historyAdapter as the list shown below the header.
     */
    private static List<AlarmclockBean> historyAlarms;
    /**
     * Static, so it is shared at class level; changes to it are followed by drugAdapter.setData so
     * the header list redraws.
     */
    private static List<DrugBean> selectedDrugs;  // 已经选择的药物列表

    private int planId;
    private int customerId;
    private int deviceId;
    /**
     * Read from the time_format preference with default 2; a value of 2, or 0 on a device using
     * 24-hour time, selects the 24-hour wheels, and any other value selects the AM/PM wheels.
     */
    private int timeFormat;
    /**
     * Set by showFile after an upload or by onItemClick; a non-empty value makes the save button
     * first trigger the add-drug button.
     */
    private String drugImageUrl;

    /**
     * Built in initHeadView, with two wheels (hour, minute) in 24-hour mode or three (AM/PM, hour
     * 01-12, minute) otherwise.
     */
    private WheelOptions timePicker;
    private boolean initialized;  // 是否完成初始化
    /**
     * Only raised once initialized is true, so the filling done during initView does not count;
     * onBackPressed reads it.
     */
    private boolean hasChanges;  // 是否有修改

    /**
     * Checked by pickImageClickListener before the image source dialog opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,  //拍照
            Manifest.permission.WRITE_EXTERNAL_STORAGE,  //写入存储卡
            Manifest.permission.READ_EXTERNAL_STORAGE  //读取存储卡
    };

    /**
     * Replaces the static lists with fresh empty ones, so no drugs or history carry over from an
     * earlier use of the class.
     */
    @Override
    public void initData() {
        historyDrugs = new ArrayList<>();
        historyAlarms = new ArrayList<>();
        selectedDrugs = new ArrayList<>();
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void initView() {
        // Edit mode when the caller passes an alarm under "value"; otherwise a new alarm starts
        // enabled (status 1) at 00:00.
        alarm = (AlarmclockBean) getIntent().getSerializableExtra("value");
        timeFormat = PreferenceUtil.getInstance().getInt("time_format", 2);
        if (alarm == null) {
            alarm = new AlarmclockBean();
            alarm.setStatus(1);
            alarm.setAlarm_time("00:00");
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
                    getString(R.string.add_alarm), true);
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
                    getString(R.string.edit_alarm), true);
        }
        // The toolbar's Save just clicks the header save button, so both paths share one save
        // routine.
        ToolbarHelper.setRightButton(this, toolbar,
                getString(R.string.save), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveButton.performClick();
                    }
                });
        // Routes the up arrow through onBackPressed so unsaved changes still trigger the prompt.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        historyAdapter = new HistoryAlarmAdapter();
        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean item) {

                // 将历史闹钟的药物添加到当前闹钟
                selectedDrugs.clear();
                // Because the list was cleared just above, the history alarm's drugs replace the
                // current ones rather than being appended.
                selectedDrugs.addAll(item.getDrugs());
                drugAdapter.setData(selectedDrugs);
                // The divider under the drug list is visible only when there is at least one drug.
                if (selectedDrugs.size() > 0) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                }

                // 将历史闹钟的时间设置到当前闹钟
                if (!TextUtils.isEmpty(item.getAlarm_time())) {
                    // The 24-hour wheels take hour and minute directly as indices, so "08:30"
                    // selects items 8 and 30.
                    if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(AddAlarmActivity.this))) {
                        String[] time = item.getAlarm_time().split(":");
                        timePicker.setCurrentItems(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                    } else {
                        // For 12-hour wheels the time is reformatted and split on a space into a
                        // label and a clock part. A label other than the AM string gives index 1.
                        // The hour index is the hour minus one because that wheel starts at 01, so
                        // the PM label with 03:15 selects items 1, 2 and 15.
                        String time = DateUtil.formatTime(AddAlarmActivity.this, item.getAlarm_time());
                        int index = 0;
                        if (!time.split(" ")[0].equals(getString(R.string.am))) {
                            index = 1;
                        }
                        time = time.split(" ")[1];
                        String[] times = time.split(":");
                        timePicker.setCurrentItems(index, Integer.parseInt(times[0]) - 1, Integer.parseInt(times[1]));
                    }
                }
                // The alarm takes the history time string directly rather than reading it back
                // from the wheels.
                alarm.setAlarm_time(item.getAlarm_time());

                alarm.setRemark(item.getRemark());
                alarm.setDrugs(selectedDrugs);
                remarkEdit.setText(item.getRemark());

                // 滚动到顶部
                ViewUtils.scrollToPosition((LinearLayoutManager) alarmRv.getLayoutManager(), 0);
            }
        });
        historyAdapter.setData(historyAlarms);
        initHeadView(alarmRv);
        // Requires the starting intent to carry extras; cid, device_id and plan_id read as 0 when
        // a key is absent.
        customerId = getIntent().getExtras().getInt("cid");
        deviceId = getIntent().getExtras().getInt("device_id");
        planId = getIntent().getExtras().getInt("plan_id");
        alarm.setCid(customerId);
        alarm.setDevice_id(deviceId);
        alarm.setPlan_id(planId);
        ((DrugPresenter) presenter).loadDrugs(customerId);
        historyAdapter.setData(historyAlarms);
        // Runs before initialized is set, so the remark text it sets does not mark the screen as
        // changed.
        fillAlarm(alarm);
        initialized = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads extras from data, so a null intent ends handling here.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The cropper's locale is set before launching so its screens follow the app's
                    // language setting.
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),
                            "mLocale", LocaleUtil.getLocale());
                    Durban.with(this).toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),
                            "mLocale", LocaleUtil.getLocale());

                    // Each cropped path is decoded and re-saved under the current milliseconds
                    // plus ".jpg", then uploaded on its own; the presenter's reply comes back
                    // through showFile.
                    List<String> path = Durban.parseResult(data);
                    for (String s : path) {
                        Log.i("TAG",s);
                        Bitmap bitmap = BitmapUtil.decodeFile(s);
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        try {
                            File photoFile;
                            // API 29 and below write to AppConstants.IMAGE_DIR. Newer levels use
                            // the app-specific external files directory.
                            if (Build.VERSION.SDK_INT <= 29){
                                 photoFile = BitmapUtil.saveBitmap(bitmap,
                                         AppConstants.IMAGE_DIR, timeStamp+".jpg");
                            }else {
                                photoFile = BitmapUtil.saveBitmap(bitmap,
                                        getExternalFilesDir(null).getPath(), timeStamp+".jpg");
                            }
                            // uploadFiles takes a list, so the single photo is wrapped in a
                            // one-element list.
                            List<File> files = new ArrayList<>();
                            files.add(photoFile);

                            ((DrugPresenter) presenter).uploadFiles(files);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(e.toString());
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),
                            "mLocale", LocaleUtil.getLocale());
                    Durban.with(this).toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {
                    return;
                }
                break;
            case 1111:
                String sn = data.getStringExtra("drug_sn");  // 扫描得到的药物编号
                // A non-empty scanned number is looked up, and the found drug's name arrives
                // through showDrug to fill the name field.
                if (TextUtils.isEmpty(sn) == false) {
                    DrugPresenter drugPresenter = (DrugPresenter) presenter;
                    drugPresenter.loadDrug(sn);
                }
                break;
            case 2222:  // 从药物编辑界面返回
                // -1 means no position came back; a valid index updates that drug's amount, name
                // and image in place.
                int position = data.getIntExtra("position", -1);
                if (position != -1) {
                    DrugBean updateDrug = (DrugBean) data.getSerializableExtra("drugs");
                    selectedDrugs.get(position).setDrug_amount(updateDrug.getDrug_amount());
                    selectedDrugs.get(position).setDrug_name(updateDrug.getDrug_name());
                    selectedDrugs.get(position).setDrug_imgurl(updateDrug.getDrug_imgurl());
                    drugAdapter.setData(selectedDrugs);
                }
                // hasChanges is raised whenever initialized, even when no position came back.
                if (initialized) {
                    hasChanges = true;
                }
                break;
            case 4444:
                // The new drug returned by the editor opened from the add button; null means
                // nothing was returned, and the list is left as it is.
                DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugs");
                if (drugBean != null) {
                    selectedDrugs.add(drugBean);
                    drugAdapter.setData(selectedDrugs);
                    alarm.setDrugs(selectedDrugs);
                    if (initialized) {
                        hasChanges = true;
                    }
                }
                break;
        }
    }

    /**
     * Opens AlarmEditDrugActivity with state 2, position -99 and a blank drug whose amount is "1".
     * The edited drug returns under request 4444 and is appended in onActivityResult.
     */
    private View.OnClickListener createAddDrugListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putInt("state", 2);
                params.putInt("position", -99);  // 表示新增的药物

                DrugBean drugBean = new DrugBean();
                drugBean.setDrug_name("");
                drugBean.setDrug_amount("1");
                params.putSerializable("drugs", drugBean);

                ActivityNavigator.startActivityForResult(AddAlarmActivity.this,
                        AlarmEditDrugActivity.class, params, 4444, false);
            }
        };
    }

    /**
     * No closes the screen without saving. Yes clicks the save button, and on that path this
     * activity finishes in showAlarmClock.
     */
    private void showSaveDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this,
                getString(R.string.ask_save_plan),
                getString(R.string.yes),
                getString(R.string.no));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                saveButton.performClick();
            }
        });
    }

    /**
     * Requests camera and storage permissions. On success it opens the image source choice;
     * otherwise it shows a toast for each denied permission and closes the screen.
     */
    private View.OnClickListener pickImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkPermissions( permissions, new ResultListener() {
                @Override
                public void onSuccess() {
                    showImageSourceDialog();
                }
                @Override
                public void onSuccessList(List<String> permissions) {
                    for (String permission : permissions) {
                        ToastUtils.show(getString(R.string.permission_denied)+permission);
                    }
                    finish();
                }
            });
        }
    };

    /**
     * Album and camera start under 1002 and 1001, and onActivityResult sends both into the crop
     * step.
     */
    private void showImageSourceDialog() {
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(),
                "mLocale",
                LocaleUtil.getLocale());
        final PhotoPickDialog dialog = new PhotoPickDialog(AddAlarmActivity.this,
                getString(R.string.camera),
                getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                Album.albumRadio(AddAlarmActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)

                        .start(1002);   // Open Album.
                dialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(AddAlarmActivity.this).start(1001);
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers 0.5 to 5 in half steps, formatted without trailing zeros (0.5, 1, 1.5 … 5), then
     * whole numbers 6 to 30, which makes 35 entries.
     */
    private void showQuantityPicker() {
        final List<String> items = new ArrayList<>();

        float i = 0.5f;
        DecimalFormat df = new DecimalFormat("##0.##");
        do {
            items.add("" + df.format(i));
            i += 0.5;
        } while (i <= 5);
        for (int j = 6; j <= 30; j++) {
            items.add("" + j);
        }

        // Preselects the entry equal to the current amount text, so "1.5" selects index 2; a value
        // that is not in the list leaves index 0.
        int defaultItem = 0;
        for (int k = 0; k < items.size(); k++) {
            if (items.get(k).equals(drugAmountEdit.getText().toString())) {
                defaultItem = k;
            }
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (items.size() > 0) {
                    drugAmountEdit.setText(items.get(option1));
                    if (initialized) {
                        hasChanges = true;
                    }
                }
            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(defaultItem);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(items, null, null);
        pvOptions.show();
    }

    private void showHistoryDrugDialog() {

        if (historyDrugs.size() == 0) {
            ToastUtils.show(getString(R.string.no_histoty_drug));
            return;
        }

        SelectHistoryDrugDialog dialog = new SelectHistoryDrugDialog(this, historyDrugs);
        dialog.setListener(new SelectHistoryDrugDialog.HistoryDrugSelectListener() {
            @Override
            public void onSelect(DrugBean drug, int position) {

                // 复制历史药品，不直接引用原对象
                DrugBean newDrug = new DrugBean();
                newDrug.setDrug_name(drug.getDrug_name());
                // Re-renders the amount from its double value with at most two decimals and no
                // trailing zeros, so 2.0 becomes "2" and 0.333 becomes "0.33".
                DecimalFormat df = new DecimalFormat("#####0.##");
                newDrug.setDrug_amount(df.format(drug.getDrug_amount_value_double()));
                newDrug.setDrug_imgurl(drug.getDrug_imgurl());
                selectedDrugs.add(newDrug);
                drugAdapter.setData(selectedDrugs);
                alarm.setDrugs(selectedDrugs);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Prompts only when something changed after initialization; otherwise normal back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed through onBackPressed, so it gets the same
        // save prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        // The many casts of presenter to DrugPresenter in this class rely on this returning a
        // DrugPresenter.
        return new DrugPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports active only while a network connection is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Copies the alarm's drugs, time, remark and status into the header views, so drugAdapter,
     * dividerLine and timePicker must already exist from initHeadView.
     */
    private void fillAlarm(AlarmclockBean alarm) {
        if (alarm != null) {
            selectedDrugs.clear();
            if (alarm.getDrugs() != null) {
                selectedDrugs.addAll(alarm.getDrugs());
                drugAdapter.setData(selectedDrugs);
            }
            if (selectedDrugs.size() > 0) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(alarm.getAlarm_time())) {
                if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(this))) {
                    String[] time = alarm.getAlarm_time().split(":");
                    // A "--" hour or minute leaves the wheels where they are.
                    if (!time[0].equals("--") && !time[1].equals("--")) {
                        timePicker.setCurrentItems(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                    }
                } else {
                    String time = DateUtil.formatTime(this, alarm.getAlarm_time());
                    int index = 0;
                    if (!time.split(" ")[0].equals(getString(R.string.am))) {
                        index = 1;
                    }
                    time = time.split(" ")[1];
                    String[] times = time.split(":");
                    timePicker.setCurrentItems(index, Integer.parseInt(times[0]) - 1, Integer.parseInt(times[1]));
                }
            }
            remarkEdit.setText(alarm.getRemark());
            // Status 1 turns the switch on and any other value turns it off; the switch listener
            // maps the checked state back to status 1 or 0 on the alarm.
            if (alarm.getStatus() == 1) {
                alarmSwitch.setChecked(true);
            } else {
                alarmSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void showDrugList(List<DrugBean> drugBeans) {
        // Stores the presenter's list itself as the source for the history drug dialog.
        historyDrugs = drugBeans;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * Inflates the header into the outer list so it scrolls with the history alarms, wires every
     * header view and builds the time wheels.
     */
    private void initHeadView(PullLoadMoreRecyclerView rv) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View headView = inflater.inflate(R.layout.add_alarm_head, rv, false);
        historyAdapter.addHeaderView(headView);

        saveButton = headView.findViewById(R.id.save);
        alarmSwitch = headView.findViewById(R.id.open_alarm);
        LinearLayout historyLayout = headView.findViewById(R.id.ll_history);
        drugImage = headView.findViewById(R.id.drug_img);
        dividerLine = headView.findViewById(R.id.line);
        pickerLayout = headView.findViewById(R.id.optionspicker);
        drugNameEdit = headView.findViewById(R.id.drug_name);
        drugAmountEdit = headView.findViewById(R.id.drug_amount);
        // The default amount "1" matches index 1 in the quantity picker.
        drugAmountEdit.setText("1");
        drugAmountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuantityPicker();
            }
        });

        // The name field's camera action opens the drug scanner with type 1; its result comes back
        // as request 1111.
        drugNameEdit.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle params = new Bundle();
                params.putInt("type", 1);  // 药品编码扫描
                ActivityNavigator.startActivityForResult(AddAlarmActivity.this,
                        ScanDrugNewActivity.class, params, 1111, false);

            }
        });
        drugNameEdit.addTextChangedListener(drugNameWatcher);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    alarm.setStatus(1);
                } else {
                    alarm.setStatus(0);
                }
            }
        });
        // Starts enabled; fillAlarm later applies the loaded alarm's status.
        alarmSwitch.setChecked(true);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已填写药物名称或图片时，先触发添加药物
                if (!TextUtils.isEmpty(drugNameEdit.getText().toString().trim()) ||
                        !TextUtils.isEmpty(drugImageUrl)) {
                    // The add-drug button's listener opens the new-drug editor, and saveAlarm
                    // below is still called straight after.
                    addDrugButton.performClick();
                }
                ((DrugPresenter) presenter).saveAlarm(alarm);
            }
        });
        timePicker = new WheelOptions(pickerLayout, false);
        timePicker.setTextContentSize(18);
        timePicker.setCyclic(true, true, true);
        timePicker.setDividerColor(Color.parseColor("#dedfe0"));
        timePicker.setLineSpacingMultiplier(1.6843288E07F);

        // 24-hour mode uses hours 00-23 and minutes 00-59 on two wheels. Otherwise there are
        // three: a non-wrapping AM/PM wheel, hours 01-12 and minutes 00-59.
        if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(this))) {
            ArrayList<String> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(String.format("%02d", i));
            }
            ArrayList<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            timePicker.setNPicker(hours, minutes, null);
            timePicker.setCyclic(true, true, true);
        } else {
            ArrayList<String> pms = new ArrayList<>();
            pms.add(getString(R.string.am));
            pms.add(getString(R.string.pm));
            ArrayList<String> hours = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format("%02d", i));
            }
            ArrayList<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            timePicker.setNPicker(pms, hours, minutes);
            timePicker.setCyclic(false, true, true);
        }

        timePicker.setCyclic(true);
        // Each wheel is found by its layout id and given timeChangeListener, so any wheel
        // selection rewrites alarm_time.
        WheelView options1 = (WheelView) pickerLayout.findViewById(R.id.options1);
        WheelView options2 = (WheelView) pickerLayout.findViewById(R.id.options2);
        WheelView options3 = (WheelView) pickerLayout.findViewById(R.id.options3);
        options1.setOnItemSelectedListener(timeChangeListener);
        options2.setOnItemSelectedListener(timeChangeListener);
        options3.setOnItemSelectedListener(timeChangeListener);

        drugRecyclerView = headView.findViewById(R.id.drug_rv);

        // 配置adapter
        drugAdapter = new AlarmAddDrugAdapter();
        // The delete icon's tag carries the DrugBean to remove.
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteDrug((DrugBean) view.getTag());  // 删除确认对话框
            }
        });
        // Opens the editor for the tapped drug; the reply comes back under 2222 with the same
        // position so onActivityResult can update that entry.
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Bundle params = new Bundle();
                params.putInt("position", position);
                params.putSerializable("drugs", (Serializable) selectedDrugs.get(position));
                ActivityNavigator.startActivityForResult(AddAlarmActivity.this,
                        AlarmEditDrugActivity.class, params, 2222, false);
            }
        });
        drugRecyclerView.setItemAnimator(new DefaultItemAnimator());
        drugRecyclerView.setLayoutManager(new LinearLayoutManagerPlus(this,
                LinearLayoutManagerPlus.VERTICAL, false));
        drugRecyclerView.setAdapter(drugAdapter);
        drugAdapter.setData(selectedDrugs); // 添加数据

        remarkEdit = headView.findViewById(R.id.remark);
        remarkEdit.addTextChangedListener(remarkWatcher);

        addDrugButton = headView.findViewById(R.id.add_drug);
        addDrugButton.setOnClickListener(createAddDrugListener());
        drugHistoryButton = headView.findViewById(R.id.drug_history);
        drugHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryDrugDialog();
            }
        });
        drugImage.setOnClickListener(pickImageClickListener);

        // 点击事件
        drugRecyclerView.addOnItemTouchListener(
                new HeadRecyclerItemClickListener(this, drugRecyclerView, alarmRv.getRecyclerView(), new HeadRecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

    }

    /**
     * Removal uses List.remove(Object), so DrugBean equality decides which entry goes; cancelling
     * leaves the list unchanged.
     */
    private void confirmDeleteDrug (final DrugBean drug) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this,
                getString(R.string.delete_drug));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                selectedDrugs.remove(drug);
                drugAdapter.setData(selectedDrugs);
                alarm.setDrugs(selectedDrugs);
                if (selectedDrugs.size() > 0) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                }
                dialog.dismiss();
                if (initialized) {
                    hasChanges = true;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            alarm.setRemark(editable.toString());  // 备注
            if (initialized) {
                hasChanges = true;
            }
        }
    };

    /**
     * Only marks the screen as changed; the typed name is not stored on the alarm here.
     */
    private TextWatcher drugNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (initialized) {
                hasChanges = true;
            }
        }
    };

    /**
     * Turns wheel indices back into a 24-hour "HH:mm" string. In 12-hour mode hour index i means
     * hour i+1. PM adds 12 except at index 11, which stays 12, and AM index 11 becomes 0. So PM,
     * index 2, minute 15 gives "15:15", and AM, index 11, minute 5 gives "00:05".
     */
    private com.bigkoo.pickerview.listener.OnItemSelectedListener timeChangeListener = new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            int hour, mi;
            if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(AddAlarmActivity.this))) {
                hour = timePicker.getCurrentItems()[0];  // 小时
                mi = timePicker.getCurrentItems()[1];  // 分钟
                alarm.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", mi));
            } else {
                int am_pm = timePicker.getCurrentItems()[0];
                if (am_pm == 1) {
                    if (timePicker.getCurrentItems()[1] < 11) {
                        hour = timePicker.getCurrentItems()[1] + 1 + 12;
                    } else {
                        hour = timePicker.getCurrentItems()[1] + 1 ;
                    }
                } else {
                    if (timePicker.getCurrentItems()[1] >= 11) {
                        hour = timePicker.getCurrentItems()[1] + 1 - 12;
                    } else {
                        hour = timePicker.getCurrentItems()[1] + 1;
                    }
                }
                mi = timePicker.getCurrentItems()[2];  // 分钟
                alarm.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", mi));
            }
            if (initialized) {
                hasChanges = true;
            }
        }
    };

    @Override
    public void onItemClick(int position, Object obj) {
        // Fills the entry fields from a tapped drug and falls back to the default image when it
        // has no image URL; the URL is kept for the save check.
        DrugBean drugBean = (DrugBean) obj;
        drugNameEdit.setText(drugBean.getDrug_name());
        drugAmountEdit.setText("" + drugBean.getDrug_amount());
        if (!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
            ImageLoader.load(this, drugBean.getDrug_imgurl(), drugImage);
        } else {
            drugImage.setImageResource(R.mipmap.default_head);
        }
        drugImageUrl = drugBean.getDrug_imgurl();
    }

    @Override
    public void showFile(FileBean file) {
        // The uploaded file's URL becomes the drug image shown in the header.
        ImageLoader.load(this, file.getImgurl(), drugImage);
        drugImageUrl = file.getImgurl();
        if (initialized) {
            hasChanges = true;
        }
    }

    @Override
    public void showAlarmClock(AlarmclockBean alarmclockBean) {
        ToastUtils.show(getString(R.string.save_alarm_success));
        // Hands device_id back to the caller together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        // Event 11 on EventBus tells other listeners that an alarm was saved before this screen
        // closes with RESULT_OK.
        EventBus.getInstance().post(11, null);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDrug(DrugBean drugBean) {
        // Only the scanned drug's name is used; the amount and image fields are left alone.
        drugNameEdit.setText(drugBean.getDrug_name());
    }
}

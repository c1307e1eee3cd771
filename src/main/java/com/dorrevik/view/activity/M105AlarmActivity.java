/*
 * Edits one alarm of a connected device. The form for time, repeat days, on/off status, remark and
 * a list of drugs sits in a header view of the history-alarm list, and is filled from the
 * ClockBean passed in the intent. Sub-screens (drug scanner, drug editor, day picker, camera or
 * album plus crop) return through onActivityResult by request code and write into the shared clock
 * and drugList. Saving checks the device link and the network, then loads the device's clocks.
 * showClocks sends the schedule over BLE, and on success the clock goes to the presenter's
 * addClock, while showClockList closes the screen with RESULT_OK. Edits count as unsaved only
 * after initView sets initialized, and pressing back with unsaved edits asks whether to save.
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
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.clj.fastble.exception.BleException;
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
import com.dorrevik.bluetooth.DataCallback;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ClockPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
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
import java.util.List;

/**
 * Implements ClockView so presenter results arrive in the show* callbacks; presenter is cast to
 * ClockPresenter throughout, the type getPresenter returns.
 */
public class M105AlarmActivity extends BaseActivity implements ClockView,BaseRecyclerAdapter.OnItemClickListener{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;
    RecyclerView drugRv;
    LinearLayout optionsPicker;
    CameraEditText drugName;
    EditText drugAmount;
    private LinearLayout repeatLayout;
    private TextView repeatDay;
    private TextView addDrugButton;
    private TextView drugHistoryButton;
    private EditText remark;
    private Button save;
    private ToggleButton openAlarm;
    private ImageView drugImg;
    /**
     * URL of the image uploaded or picked for the drug being entered in the header; at save time
     * it is attached, with the typed name, to a new drug.
     */
    private String drugImgUrl;
    private View line;
    private LoadingDialog loadingDialog;
    private String[] weekDays;
    /**
     * These lists are static, so every instance shares them; initData replaces them with fresh
     * lists.
     */
    private static List<AlarmclockBean> historyAlarms;
    private static List<DrugBean> historyDrugs;
    /**
     * The same list object is passed to drugAdapter.setData and clock.setDrugs after each edit, so
     * the adapter and the clock are fed from one list.
     */
    private static List<DrugBean> drugList;
    private AlarmAddDrugAdapter drugAdapter;
    private HistoryAlarmAdapter historyAdapter;
    /**
     * clock is the bean being edited; originalClock keeps row, time, status and repeat days as
     * they stood after initView replaced a "--:--" time, so showClocks can tell whether the time
     * moved.
     */
    private ClockBean clock, originalClock;
    private WheelOptions wheelPicker;
    private String mac;
    /**
     * Read from preferences with default 2. A value of 2, or 0 when the system uses 24-hour time,
     * selects the hour/minute wheels; any other value selects the AM/PM wheels.
     */
    private int timeFormat;
    /**
     * changed marks unsaved edits for the back prompt; initialized stays false while initView
     * fills the form, so that filling never counts as an edit.
     */
    private boolean changed, initialized;
    
    protected String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Keeps clock's remark in step with the field on every change, including the setText calls in
     * fillForm and the history pick; only changes after initialized count as unsaved.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clock.setRemark(s.toString());
            if(initialized) changed = true;
        }
    };
    /**
     * Only marks the form as changed; the typed name is read straight from the field in
     * setDeviceAlarm.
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
            if(initialized) changed = true;
        }
    };

    @Override
    public void initData() {
        historyDrugs = new ArrayList<>();
        historyAlarms = new ArrayList<>();
        drugList = new ArrayList<>();
        weekDays = getResources().getStringArray(R.array.week_days);
    }

    @Override
    public void showProgress() {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            switch (requestCode){
                // Album pick from onAlbum: the chosen path goes into a 1:1 crop capped at 500x500,
                // written to the app's output directory, and the cropped result comes back as
                // 1003.
                case 1002:
                    if (resultCode == RESULT_OK){
                        // Sets the crop screen's locale field to the app locale before it starts.
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),"mLocale",LocaleUtil.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500,500)
                                .requestCode(1003)
                                .start();
                    }else if (resultCode == RESULT_CANCELED){

                    }
                    break;
                // Camera shot from onCamera takes the same crop step as the album pick.
                case 1001:
                    if (resultCode == RESULT_OK){
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),"mLocale",LocaleUtil.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500,500)
                                .requestCode(1003)
                                .start();
                    }else if (resultCode == RESULT_CANCELED){

                    }
                    break;
                case 1003:
                    if (resultCode == RESULT_OK){
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(),"mLocale",LocaleUtil.getLocale());
                        List<String> resultList = Durban.parseResult(data);
                        // Each cropped file is decoded, saved under a millisecond-timestamp name
                        // and uploaded on its own; showFileDetail takes the uploaded image.
                        for (String item : resultList) {
                            Log.i("TAG", item);
                            Bitmap bitmap = BitmapUtil.decodeFile(item);
                            String fileName=String.valueOf(System.currentTimeMillis());
                            File file = null;
                            try {
                                // Above Android Q the image is saved in the app-specific external
                                // files directory; otherwise it goes to the fixed
                                // AppConstants.IMAGE_DIR.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    file=BitmapUtil.saveBitmap(bitmap, this.getExternalFilesDir(null).getPath(), fileName+".jpg");
                                }else {
                                    file=BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, fileName+".jpg");
                                }
                                List<File> files=new ArrayList<>();
                                files.add(file);
                                ((ClockPresenter) presenter).uploadFiles(files);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtils.show(e.toString());
                            }
                        }
                    }else if (resultCode == RESULT_CANCELED){

                    }
                    break;
                case 1111:
                    // Scan result from ScanDrugNewActivity: a non-empty serial is passed to
                    // loadDrug, and an empty or missing one is ignored.
                    String drug_sn = data.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(drug_sn)) {
                        ((ClockPresenter) presenter).loadDrug(drug_sn);
                    }
                    break;
                case 3333:
                    // Builds the repeat value from the indices of the selected days,
                    // comma-separated: selecting days 0, 2 and 5 gives "0,2,5", and selecting none
                    // gives an empty string.
                    ListSelectBean selectItem= (ListSelectBean) data.getSerializableExtra("data");
                    if (selectItem!=null) {
                        String result = "";
                        for (int i = 0; i < selectItem.getSelectBeanList().size(); i++) {
                            if (selectItem.getSelectBeanList().get(i).isSelect()) {
                                if (TextUtils.isEmpty(result)) {
                                    result += i;
                                } else {
                                    result += "," + i;
                                }
                            }
                        }
                        clock.setEffect_time(result);
                        repeatDay.setText(clock.getEffect_time_label(this));
                    }
                    break;
                case 2222:
                    // Edited drug from M105AlarmEditDrugActivity. A position of -1 (missing extra)
                    // skips the update but still marks the form changed. Name, amount and image
                    // are copied into the existing entry, so it keeps its place in the list.
                    int position=data.getIntExtra("position",-1);
                    if (position!=-1) {
                        DrugBean selectDrug = (DrugBean) data.getSerializableExtra("drugs");
                        drugList.get(position).setDrug_amount(selectDrug.getDrug_amount());
                        drugList.get(position).setDrug_name(selectDrug.getDrug_name());
                        drugList.get(position).setDrug_imgurl(selectDrug.getDrug_imgurl());
                        drugAdapter.setData(drugList);
                    }
                    if(initialized) changed = true;
                    break;
                case 4444:
                    // New drug from the add-drug editor is appended to the list; a missing extra
                    // changes nothing.
                    DrugBean drug= (DrugBean) data.getSerializableExtra("drugs");
                    if(drug!=null){
                        drugList.add(drug);
                        drugAdapter.setData(drugList);
                        clock.setDrugs(drugList);
                        if(initialized) changed = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits open the save prompt instead of leaving the screen.
        if(changed) {
            showSaveConfirm();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Yes runs the same path as the save button; No finishes the activity without saving.
     */
    private void showSaveConfirm() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.ask_save_plan),
                getString(R.string.yes),getString(R.string.no));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                M105AlarmActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                M105AlarmActivity.this.save.performClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_alarm);
        // Fills toolbar and alarmRv through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed and consumed, so the unsaved-edits prompt
        // applies to it as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            this.onBackPressed();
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
        // Reports network availability; the save button uses it to decide whether to contact the
        // server.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void initView() {
        // The intent must carry the ClockBean under "data"; the mac under "mac" picks the device
        // that must be connected at save.
        clock = (ClockBean)getIntent().getSerializableExtra("data");
        // A clock with no time set ("--:--") starts at the current local time, switched on.
        // originalClock is captured after this, so the substituted time counts as the original one.
        if("--:--".equals(clock.getAlarm_time())){
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String msg = sdf.format(date);
            clock.setAlarm_time(msg);
            clock.setStatus(1);
        }
        originalClock=new ClockBean();
        originalClock.setRow(clock.getRow());
        originalClock.setAlarm_time(clock.getAlarm_time());
        originalClock.setStatus(clock.getStatus());
        originalClock.setEffect_time(clock.getEffect_time());
        mac=getIntent().getStringExtra("mac");
        timeFormat=PreferenceUtil.getInstance().getInt("time_format", 2);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.blue,getString(R.string.edit_alarm), true);
        // The toolbar's Save and the header's save button share one path through
        // save.performClick; save is assigned in addHeadView, which runs later in this method.
        ToolbarHelper.setRightButton(this, toolbar,getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save.performClick();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M105AlarmActivity.this.onBackPressed();
            }
        });
        // The history adapter must exist before addHeadView, which adds the form to it as a
        // header.
        historyAdapter = new HistoryAlarmAdapter();
        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        // Picking a past alarm copies its drugs, time and remark into the form and scrolls back to
        // the header; repeat days and on/off status stay as they were.
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean item) {
                drugList.clear();
                drugList.addAll(item.getDrugs());
                drugAdapter.setData(drugList);
                if(drugList.size()>0){
                    line.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.getAlarm_time())) {
                    // In the 24-hour layout the wheel indices equal the hour and minute, since
                    // both lists start at 00: "07:30" selects items 7 and 30.
                    if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(M105AlarmActivity.this))) {
                        String[] str = item.getAlarm_time().split(":");
                        wheelPicker.setCurrentItems(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 0);
                    } else {
                        // In the 12-hour layout the converted text is split on its space into the
                        // AM/PM label and the hour and minute. The hour wheel starts at 01, hence
                        // the minus one: a PM time shown as 03:15 selects items 1, 2 and 15.
                        String date = DateUtil.to12HourTime(M105AlarmActivity.this, item.getAlarm_time());
                        int i;
                        if (date.split(" ")[0].equals(getString(R.string.am))) {
                            i = 0;
                        } else {
                            i = 1;
                        }
                        String[] str1 = date.split(" ")[1].split(":");
                        wheelPicker.setCurrentItems(i, Integer.parseInt(str1[0]) - 1, Integer.parseInt(str1[1]));
                    }
                }
                // The time is copied even when it is empty; the wheel then keeps its earlier
                // position.
                clock.setAlarm_time(item.getAlarm_time());
                clock.setRemark(item.getRemark());
                clock.setDrugs(drugList);
                remark.setText(item.getRemark());
                ViewUtils.scrollToPosition((LinearLayoutManager) alarmRv.getLayoutManager(),0);
            }
        });
        historyAdapter.setData(historyAlarms);
        // Builds the form views; fillForm below needs them.
        addHeadView(alarmRv);
        ((ClockPresenter) presenter).searchDrugs(clock.getPatient_id());
        historyAdapter.setData(historyAlarms);
        fillForm(clock);
        // Set last so that the text, wheel and switch updates made while filling don't mark the
        // form as changed.
        initialized = true;
    }

    @Override
    public void hideProgress() {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage2(String msg) {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void showDrugs(List<DrugBean> drugs) {
        historyDrugs = drugs;
    }

    @Override
    public void onItemClick(int position, Object item) {
        DrugBean drugBean = (DrugBean) item;
        drugName.setText(drugBean.getDrug_name());
        drugAmount.setText(""+drugBean.getDrug_amount());
        if(!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
            ImageLoader.load(this, drugBean.getDrug_imgurl(),drugImg);
        }else{
            drugImg.setImageResource(R.mipmap.default_head);
        }
        drugImgUrl = drugBean.getDrug_imgurl();
    }

    @Override
    public void showFileDetail(FileBean fileBean) {
        ImageLoader.load(this, fileBean.getImgurl(),drugImg);
        drugImgUrl = fileBean.getImgurl();
        if(initialized) changed = true;
    }

    @Override
    public void showClocks(List<ClockBean> clocks) {
        String alarmTime=clock.getAlarm_time();
        if(originalClock.getAlarm_time().equals(clock.getAlarm_time())){
            setDeviceAlarm(alarmTime);
        }else {
            for (int i = 0; i < clocks.size(); i++) {
                if ((clocks.get(i).isOpen()) && (clocks.get(i).getAlarm_time().equals(clock.getAlarm_time()))) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.show(getString(R.string.clock_time_repeats));
                    return;
                }
            }
            setDeviceAlarm(alarmTime);
        }
    }

    /**
     * Sends the row, time, on/off state and repeat days to the connected device. Only a success
     * reply leads to addClock; a failure closes the loading dialog and shows the error with the
     * exception's description.
     */
    private void setDeviceAlarm(String alarmTime) {
        BleDeviceController.getInstance().getDeviceInfo().sendScheduleCommand(M105AlarmActivity.this, clock.getRow(), alarmTime, clock.isOpen(), clock.getRepeatArray(), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                // A drug name typed or an image picked but not yet added is added as a drug before
                // the clock is stored.
                if(!TextUtils.isEmpty(drugName.getText().toString().trim())||!TextUtils.isEmpty(drugImgUrl)) {
                    DrugBean headDrug = new DrugBean();
                    headDrug.setDrug_name(drugName.getText().toString().trim());
                    headDrug.setDrug_amount(drugAmount.getText().toString());
                    headDrug.setDrug_imgurl(drugImgUrl);
                    drugList.add(headDrug);
                    clock.setDrugs(drugList);
                }
                clock.setAlarm_time(alarmTime);
                // The reply is passed on as the controller's set result: the id is read from byte
                // 7 and four bytes from offset 9 are copied. Any exception here is swallowed, so
                // the clock is still stored.
                try {
                    byte result_id=data[7];
                    int result_size=CommandLengthTable.getLength(result_id);
                    byte[] sbyte=new byte[result_size];
                    System.arraycopy(data,9,sbyte,0,4);
                    BleDeviceController.getInstance().updateSetResult(result_id,CommandLengthTable.getLength(result_id),sbyte);
                }catch (Exception e){
                }
                ((ClockPresenter) presenter).addClock(clock);
            }
            @Override
            public void onFailure(BleException exception) {
                if (loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                ToastUtils.show(getString(R.string.set_105_error)+exception.getDescription());
            }
        });
    }

    @Override
    public void showClockList(ClockListBean clockListBean) {
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtils.show(this.getString(R.string.save_alarm_success));
        Intent intent = new Intent();
        intent.putExtra("device_id", clock.getKang_device_id());
        EventBus.getInstance().post(30, clock.getAlarm_time());
        M105AlarmActivity.this.setResult(RESULT_OK, intent);
        M105AlarmActivity.this.finish();
    }

    @Override
    public void showDrugDetail(DrugBean drugDetail) {
        drugName.setText(drugDetail.getDrug_name());
    }

    /**
     * Inflates the form as a header of the history list, so it scrolls with the history entries,
     * and wires every control; the fields set here are used by fillForm and the save path.
     */
    private void addHeadView(PullLoadMoreRecyclerView rv) {
        View headView = LayoutInflater.from(this).inflate(R.layout.add_m105_alarm_head, rv, false);
        historyAdapter.addHeaderView(headView);
        repeatLayout = headView.findViewById(R.id.ll_repeat);
        repeatDay = headView.findViewById(R.id.tv_repeat_day);
        save = headView.findViewById(R.id.save);
        openAlarm = headView.findViewById(R.id.open_alarm);
        LinearLayout historyLayout = headView.findViewById(R.id.ll_history);
        drugImg = headView.findViewById(R.id.drug_img);
        line = headView.findViewById(R.id.line);
        optionsPicker = headView.findViewById(R.id.optionspicker);
        drugName = headView.findViewById(R.id.drug_name);
        drugAmount=headView.findViewById(R.id.drug_amount);
        // Default amount, which also preselects "1" in showAmountPicker.
        drugAmount.setText("1");
        drugAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAmountPicker();
            }
        });
        // The camera action in the name field opens the drug scanner with type 2; its result comes
        // back as 1111.
        drugName.setIOpenCamera(new CameraEditText.CameraOpenListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityNavigator.startActivityForResult(M105AlarmActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
        drugName.addTextChangedListener(drugNameWatcher);
        // Checked before the listener is attached, so this default doesn't touch clock's status;
        // fillForm later sets the real state, and that call does write status through the
        // listener.
        openAlarm.setChecked(true);
        openAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    clock.setStatus(1);
                } else {
                    clock.setStatus(0);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a link to the device whose mac came in the intent; without it a
                // toast is shown and EventBus code 40 is posted. With the link but no network,
                // showProgress shows the network error.
                if(BleDeviceController.getInstance().isConnectedTo(mac)) {
                    if (isActive()) {
                        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle);
                        loadingDialog.setMessage(activity.getString(R.string.loading));
                        loadingDialog.setCancelable(true);
                        loadingDialog.show();
                        // Clocks are requested 500 ms after the loading dialog appears; the dialog
                        // stays until a duplicate check, BLE failure, error message or the final
                        // success closes it.
                        save.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ClockPresenter) presenter).loadClocks(clock.getKang_device_id(), false);
                            }
                        }, 500);
                    } else {
                        showProgress();
                    }
                }else{
                    ToastUtils.show(R.string.m105_device_not_connect);
                    EventBus.getInstance().post(40,null);
                }
            }
        });
        // Opens the day picker with one entry per weekDays name, preselected when clock's repeat
        // string contains that index as text; the result comes back as 3333.
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.repeat));
                ListSelectBean data = new ListSelectBean();
                List<SelectBean> beans = new ArrayList<>();
                for (int i = 0; i < weekDays.length; i++) {
                    SelectBean bean = new SelectBean();
                    bean.setName(weekDays[i]);
                    bean.setSelect(clock.getEffect_time().contains("" + i));
                    beans.add(bean);
                }
                data.setSelectBeanList(beans);
                bundle.putSerializable("data", data);
                ActivityNavigator.startActivityForResult(M105AlarmActivity.this, ListSelectActivity.class, bundle, 3333, false);
            }
        });

        wheelPicker = new WheelOptions(optionsPicker, false);
        wheelPicker.setTextContentSize(18);
        wheelPicker.setCyclic(true, true, true);
        wheelPicker.setDividerColor(Color.parseColor("#dedfe0"));
        wheelPicker.setLineSpacingMultiplier(16843288F);
        // Builds either the 24-hour wheels (00-23, 00-59, no third column) or the 12-hour wheels
        // (AM/PM, 01-12, 00-59), where the AM/PM column doesn't cycle.
        if(timeFormat == 2 || (timeFormat ==0 && DateUtil.is24HourFormat(this))) {
            List<String> hours = new ArrayList<String>();
            for (int i = 0; i < 24; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> mins = new ArrayList<String>();
            for (int i = 0; i < 60; i++) {
                mins.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(hours, mins, null);
            wheelPicker.setCyclic(true, true, true);
        }else {
            List<String> timeFormats = new ArrayList<String>();
            timeFormats.add(getString(R.string.am));
            timeFormats.add(getString(R.string.pm));
            List<String> hours = new ArrayList<String>();
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> mins = new ArrayList<String>();
            for (int i = 0; i < 60; i++) {
                mins.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(timeFormats, hours, mins);
            wheelPicker.setCyclic(false, true, true);
        }
        wheelPicker.isCenterLabel(new Boolean(true));
        // All three columns share one listener, which rebuilds the alarm time from every column's
        // current item whenever any of them is selected.
        WheelView hour = (WheelView) optionsPicker.findViewById(R.id.options1);
        WheelView min = (WheelView) optionsPicker.findViewById(R.id.options2);
        WheelView format = (WheelView) optionsPicker.findViewById(R.id.options3);
        hour.setOnItemSelectedListener(wheelSelectListener);
        min.setOnItemSelectedListener(wheelSelectListener);
        format.setOnItemSelectedListener(wheelSelectListener);

        drugRv = headView.findViewById(R.id.drug_rv);
        drugAdapter = new AlarmAddDrugAdapter();
        // Each delete button carries its DrugBean as the view tag; removal waits for confirmation.
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrugBean drug= (DrugBean) v.getTag();
                confirmDeleteDrug(drug);
            }
        });
        // Tapping a drug opens the editor with its index; the edit comes back as 2222 and is
        // written back at that index.
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("drugs", drugList.get(position));
                ActivityNavigator.startActivityForResult(M105AlarmActivity.this, M105AlarmEditDrugActivity.class, bundle, 2222, false);
            }
        });
        drugRv.setItemAnimator(new DefaultItemAnimator());
        drugRv.setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL,false));
        drugRv.setAdapter(drugAdapter);
        drugAdapter.setData(drugList);

        remark = headView.findViewById(R.id.remark);
        remark.addTextChangedListener(remarkWatcher);

        addDrugButton = headView.findViewById(R.id.add_drug);
        addDrugButton.setOnClickListener(createAddDrugListener());
        drugHistoryButton = headView.findViewById(R.id.drug_history);
        drugHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryDrugs();
            }
        });
        // The image first runs the permission check and then offers the camera/album choice.
        drugImg.setOnClickListener(pickImageListener);
        drugRv.addOnItemTouchListener(new HeadRecyclerItemClickListener(this, drugRv, alarmRv.getRecyclerView(), new HeadRecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View childView, int position) {

            }

            @Override
            public void onItemLongClick(View childView, int position) {
            }
        }));
    }

    /**
     * On confirm, removes the drug with remove(Object), which matches by DrugBean's equals, then
     * refreshes the adapter and the clock and hides the divider once the list is empty.
     */
    private void confirmDeleteDrug(DrugBean drug) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.delete_drug));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                drugList.remove(drug);
                drugAdapter.setData(drugList);
                clock.setDrugs(drugList);
                if(drugList.size()>0){
                    line.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }
                dialog.dismiss();
                if(initialized) changed = true;
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * If any permission is denied, each denied name is shown as a toast and the whole activity is
     * finished, dropping unsaved edits.
     */
    private View.OnClickListener pickImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            M105AlarmActivity.this.checkPermissions(cameraPermissions, new ResultListener() {
                @Override
                public void onSuccess() {
                    showImageSourceDialog();
                }

                @Override
                public void onSuccessList(List<String> deniedPermissions) {
                    for (String deniedPermission : deniedPermissions) {
                        ToastUtils.show(M105AlarmActivity.this.getString(R.string.permission_denied) + deniedPermission);
                    }
                    M105AlarmActivity.this.finish();
                }
            });
        }
    };

    private void showImageSourceDialog() {
        // Sets the album library's locale field before either picker opens.
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(), "mLocale", LocaleUtil.getLocale());
        final PhotoPickDialog dialog = new PhotoPickDialog(this,getString(R.string.camera),getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onCamera() {
                //拍摄
                Album.camera(M105AlarmActivity.this)
                        .start(1001);
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                //从相册选取
                Album.albumRadio(M105AlarmActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();
            }
        });
    }

    private OnItemSelectedListener wheelSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            if(timeFormat == 2 || (timeFormat ==0 && DateUtil.is24HourFormat(M105AlarmActivity.this))) {
                // In the 24-hour layout the items are the hour and the minute, zero-padded: items
                // 7 and 5 give "07:05".
                String time = String.format("%02d",wheelPicker.getCurrentItems()[0]) + ":" + String.format("%02d",wheelPicker.getCurrentItems()[1]);
                clock.setAlarm_time(time);
            }else{
                // Convert the 12-hour selection (AM/PM, hour, minute) to a 24-hour time
                int hours;
                // Item 0 is AM/PM, item 1 is the hour index (0 for 01 up to 11 for 12) and item 2
                // is the minute. PM adds 12 except at 12 PM, so index 2 gives 15 and index 11
                // gives 12. AM keeps the hour except at 12 AM, so index 11 gives 0, written as
                // "00:mm".
                if(wheelPicker.getCurrentItems()[0]==1){
                    if(wheelPicker.getCurrentItems()[1]<11){
                        hours=wheelPicker.getCurrentItems()[1]+1+12;
                    }else{
                        hours=wheelPicker.getCurrentItems()[1]+1;
                    }
                }else{
                    if(wheelPicker.getCurrentItems()[1]>=11){
                        hours=wheelPicker.getCurrentItems()[1]+1-12;
                    }else{
                        hours=wheelPicker.getCurrentItems()[1]+1;
                    }
                }
                int min=wheelPicker.getCurrentItems()[2];
                String time = String.format("%02d",hours) + ":" + String.format("%02d",min);
                clock.setAlarm_time(time);
            }
            if(initialized) changed = true;
        }
    };
    /**
     * The chosen history drug is copied into a new DrugBean, so later edits leave the history
     * entry alone; the amount is reformatted with up to two decimals, so 2.50 becomes "2.5" and
     * 3.0 becomes "3".
     */
    private void showHistoryDrugs() {
        if (historyDrugs.size() == 0) {
            ToastUtils.show(this.getString(R.string.no_histoty_drug));
            return;
        }
        SelectHistoryDrugDialog selectHistoryDrugDialog = new SelectHistoryDrugDialog(this, historyDrugs);
        selectHistoryDrugDialog.setListener(new SelectHistoryDrugDialog.HistoryDrugSelectListener() {
            @Override
            public void onSelect(DrugBean bean, int position) {
                DrugBean temp = new DrugBean();
                temp.setDrug_name(bean.getDrug_name());
                temp.setDrug_amount(new DecimalFormat("#####0.##").format(bean.getDrug_amount_value_double()));
                temp.setDrug_imgurl(bean.getDrug_imgurl());
                drugList.add(temp);
                drugAdapter.setData(drugList);
                clock.setDrugs(drugList);
            }
            @Override
            public void onCancel() {
            }
        });
        selectHistoryDrugDialog.show();
    }

    /**
     * The choices are 0.5 to 5 in halves ("0.5", "1", "1.5" up to "5"), then whole numbers 6 to
     * 30, 35 entries in all. The entry equal to the current text is preselected, index 0 if none
     * matches; the default "1" gives index 1.
     */
    private void showAmountPicker() {
        final List<String> list = new ArrayList<String>();
        DecimalFormat decimalFormat=new DecimalFormat("##0.##");
        for (float i = 0.5f; i <= 5; i += 0.5) {
            list.add(""+decimalFormat.format(i));
        }
        for(int i=6;i<=30;i++){
            list.add(""+i);
        }
        int position=0;
        for(int i=0;i<list.size();i++) {
            if (list.get(i).equals(drugAmount.getText().toString())) {
                position = i;
            }
        }
        // The chosen entry from the first column replaces the amount text.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (list.size() > 0) {
                    drugAmount.setText(list.get(option1));
                    if(initialized) changed = true;
                }
            }
        });
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(position);
        final OptionsPickerView picker = builder.build();
        picker.setNPicker(list, null, null);
        picker.show();
    }

    /**
     * Opens the drug editor with a blank drug of amount "1", position -99 and state 2; the result
     * comes back as 4444 and is appended.
     */
    private View.OnClickListener createAddDrugListener() {
        return new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("state", 2);
                bundle.putInt("position",-99);
                DrugBean drugBean = new DrugBean();
                drugBean.setDrug_name("");
                drugBean.setDrug_amount("1");
                bundle.putSerializable("drugs", drugBean);
                ActivityNavigator.startActivityForResult(M105AlarmActivity.this, M105AlarmEditDrugActivity.class, bundle, 4444, false);
            }
        };
    }

    /**
     * Loads clock into the form: drugs, wheel position, remark, repeat label and on/off. It needs
     * the views made by addHeadView, and it runs before initialized is set, so its updates don't
     * mark the form as changed.
     */
    private void fillForm(ClockBean clock) {
        if(clock==null) return;
        drugList.clear();
        if(clock.getDrugs()!=null) {
            drugList.addAll(clock.getDrugs());
            drugAdapter.setData(drugList);
        }
        if(drugList.size()>0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(clock.getAlarm_time())) {
            if (timeFormat == 2 || (timeFormat ==0 && DateUtil.is24HourFormat(this))) {
                String[] str = clock.getAlarm_time().split(":");
                // A time with "--" in either part leaves the wheel where it is; initView has
                // already replaced "--:--" with the current time.
                if(!str[0].equals("--")&&!str[1].equals("--")) {
                    wheelPicker.setCurrentItems(Integer.parseInt(str[0]), Integer.parseInt(str[1]), 0);
                }
            }else{
                // The 12-hour layout uses the same AM/PM and hour-minus-one mapping as the history
                // pick.
                String date = DateUtil.to12HourTime(this, clock.getAlarm_time());
                int i;
                if (date.split(" ")[0].equals(this.getString(R.string.am))) {
                    i = 0;
                } else {
                    i = 1;
                }
                String[] str = date.split(" ")[1].split(":");
                wheelPicker.setCurrentItems(i, Integer.parseInt(str[0]) - 1, Integer.parseInt(str[1]));
            }
        }
        remark.setText(clock.getRemark());
        repeatDay.setText(clock.getEffect_time_label(this));

        // Status 1 turns the switch on and any other value turns it off; the switch listener
        // writes 1 or 0 back into clock.
        if(clock.getStatus()==1){
            openAlarm.setChecked(true);
        }else{
            openAlarm.setChecked(false);
        }
    }
}

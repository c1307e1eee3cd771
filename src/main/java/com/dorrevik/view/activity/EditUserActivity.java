/*
 * Shows one patient record passed in the launching Intent, lets it be edited, and saves it through
 * a PatientPresenter. initData reads the record, the edit mode and the stored credentials and
 * builds the toolbar save button; initView, which depends on patientInfo being set, fills the
 * form, ties each EditText to a record setter and posts message 1. Message 1 starts a background
 * load of country or province/city data from assets, and the area picker opens only after message
 * 2 arrives. Picker callbacks and text watchers write straight into patientInfo, and photos pass
 * through album or camera, then a square crop, then an upload. The ReportView2 callbacks push
 * presenter results back into the form.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.bean.EditPatientInfo;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PatientPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.AssetReader;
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
import com.dorrevik.widget.PhotoPickDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class EditUserActivity extends BaseActivity implements ReportView2 {


    /**
     * Area picker data. provinceList, cityList and areaList run parallel by index, so
     * cityList.get(i) holds the city names of provinceList.get(i); countryList is used instead
     * when languageType is 2. All of these are filled on the load thread.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    /**
     * Index 0 holds the men label and index 1 the women label. showGenderPicker maps these indexes
     * to sex 1 and sex 2, and genderIndex holds the index to preselect.
     */
    private List<String> genderOptions;
    /**
     * Set by message 2 once an asset load finishes. A parse failure posts message 3 and still ends
     * in message 2, so the flag can be true while the list is empty.
     */
    private boolean dataReady = false;
    /**
     * Becomes non-null on the first message 1, so repeated message 1 posts start at most one load.
     */
    private Thread loadThread;
    /**
     * False while the screen is in edit type 2 and the compile button has not been pressed.
     * onViewClicked checks it, and so does bindWatcher.
     */
    private boolean editable = true;

    /**
     * accessToken, uid and cid are read in initData and passed into EditPatientInfo on each save.
     */
    private String accessToken;
    private String uid;
    private int cid;
    /**
     * A value of 2 selects the country list and a single picker wheel; any other value selects the
     * province and city wheels.
     */
    private int languageType;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.woman)
    ImageView woman;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.man)
    ImageView man;
    @Bind(R.id.name_tv)
    EditText nameTv;
    @Bind(R.id.name)
    RelativeLayout name;
    @Bind(R.id.gender_tv)
    TextView genderTv;
    @Bind(R.id.gender_rl)
    RelativeLayout genderRl;
    @Bind(R.id.birth_date_tv)
    TextView birthDateTv;
    @Bind(R.id.birth_date_rl)
    RelativeLayout birthDateRl;
    @Bind(R.id.special_medical_tv)
    EditText specialMedicalTv;
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.special_medical_rl)
    RelativeLayout specialMedicalRl;
    @Bind(R.id.current_equipment_tv)
    TextView currentEquipmentTv;
    @Bind(R.id.current_equipment_rl)
    RelativeLayout currentEquipmentRl;
    @Bind(R.id.phone_number_tv)
    EditText phoneNumberTv;
    @Bind(R.id.email_tv)
    EditText emailTv;
    @Bind(R.id.iv_contact)
    ImageView ivContact;
    /**
     * Comes from the "type" extra, with 1 as the default. In type 1 each button press saves. In
     * type 2 the screen starts locked with the button showing compile: the first press unlocks and
     * the next press saves.
     */
    private int editType;
    /**
     * Created only when role is 1, and stays null for any other role.
     */
    private TextView saveTv;
    private MyAttentionBean patientInfo;
    /**
     * Set only by updateGender for sex 1 or 2. An unknown sex leaves the previous value, which is
     * 0 at start.
     */
    private int genderIndex;

    /**
     * All four permissions are requested together for both the photo action and the contact
     * action.
     */
    protected String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Requires a MyAttentionBean under "bean"; without one, the role check below throws. Only role
     * 1 gets a save button, so any other role sees the record without a way to save it.
     */
    @Override
    public void initData() {
        patientInfo = (MyAttentionBean) getIntent().getSerializableExtra("bean");
        editType = getIntent().getIntExtra("type", 1);
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.men));
        genderOptions.add(getString(R.string.women));

        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.edit_user), true);
        if (patientInfo.getRole() == 1) {
            saveTv = ToolbarHelper.setRightButton(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 requires a name. A blank address or birthday, null included, is
                    // normalized to an empty string before sending.
                    if (editType == 1) {
                        if (TextUtils.isEmpty(patientInfo.getPatient_name())){
                            ToastUtils.showLong(getString(R.string.input_name));
                            return;
                        }
                        if (TextUtils.isEmpty(patientInfo.getAddress())){
                            patientInfo.setAddress("");
                        }
                        if (TextUtils.isEmpty(patientInfo.getBirthday())){
                            patientInfo.setBirthday("");
                        }
                        EditPatientInfo editPatientInfo = new EditPatientInfo(cid,patientInfo,accessToken,uid);
                        ((PatientPresenter) presenter).savePatientInfo(editPatientInfo);
                    }else {
                        // Type 2 switches on the button's own label. A press while it reads
                        // compile relabels it save, sets editable and unlocks the four text
                        // fields; the next press saves.
                        if (saveTv.getText().toString().equals(getString(R.string.compile))){
                            saveTv.setText(getString(R.string.save));
                            editable = true;
                            enableEditing(nameTv);
                            enableEditing(phoneNumberTv);
                            enableEditing(emailTv);
                            enableEditing(specialMedicalTv);
                        }else {
                            if (TextUtils.isEmpty(patientInfo.getAddress())){
                                patientInfo.setAddress("");
                            }
                            if (TextUtils.isEmpty(patientInfo.getBirthday())){
                                patientInfo.setBirthday("");
                            }
                            // Applies the same normalization as type 1 but skips the name check,
                            // and saves through showPatientField with 5 rather than
                            // savePatientInfo.
                            EditPatientInfo editPatientInfo = new EditPatientInfo(cid,patientInfo,accessToken,uid);
                            ((PatientPresenter) presenter).showPatientField(5,editPatientInfo);
                        }
                    }
                }
            });
            // Type 2 starts locked, so bindWatcher makes the text fields unfocusable while
            // editable is false.
            if (editType == 2) {
                saveTv.setText(getString(R.string.compile));
                editable = false;
            }
        }
        // These fields are read after the listener above is built. That order works because the
        // listener reads them only when it is clicked.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        accessToken = preferenceUtil.getString("access_token");
        uid = preferenceUtil.getString("uid");
        cid = patientInfo.getCid();
        languageType = preferenceUtil.getInt("language");

    }

    /**
     * No progress indicator exists on this screen: showProgress only toasts the network error
     * text, and hideProgress is empty.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    /**
     * Handled as a successful save: a toast, then event 10 posted with no payload, then the screen
     * closes.
     */
    @Override
    public void onReportStart() {
        ToastUtils.showLong(getString(R.string.save_patient_success));
        EventBus.getInstance().post(10, null);
        finish();
    }

    /**
     * Applies the app locale to the Album config's mLocale, then shows the camera/photo sheet.
     * Album picks return to onActivityResult as 1002 and camera shots as 1001, and both lead into
     * the crop step.
     */
    private void initPresenter() {
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(), "mLocale", LocaleUtil.getLocale());
        final PhotoPickDialog photoPickDialog = new PhotoPickDialog(EditUserActivity.this,
                getString(R.string.camera),
                getString(R.string.photo));
        photoPickDialog.show();
        photoPickDialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                photoPickDialog.dismiss();
            }

            @Override
            public void onAlbum() {
                Album.albumRadio(EditUserActivity.this)
                        .toolBarColor(EditUserActivity.this.getResources().getColor(R.color.colorPrimary))// Toolbar color.
                        .statusBarColor(EditUserActivity.this.getResources().getColor(R.color.colorPrimary))// StatusBar color.
                        .title(getString(R.string.picture))// Title.
                        .columnCount(2)// Preview the number of pictures.
                        .camera(false)// Whether the camera appears in the Item.
                        .start(1002);
                // The sheet is dismissed only after the picker has been started.
                photoPickDialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(EditUserActivity.this)
                        .start(1001);
                photoPickDialog.dismiss();
            }
        });
    }

    /**
     * Opens the area picker and writes the choice into the form and the record.
     */
    private void showAreaPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(EditUserActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                // For languageType 2 the label is just the country's picker text. Otherwise the
                // province text and city name are joined with no separator: indexes 3 and 0 give
                // provinceList.get(3)'s text followed directly by cityList.get(3).get(0).
                if (languageType == 2) {
                    tx = countryList.get(options1).getPickerViewText();
                    areaTv.setText(tx);
                } else {
                    tx = provinceList.get(options1).getPickerViewText()
                            + cityList.get(options1).get(options2);
                    areaTv.setText(tx);
                }
                // The address is read back from the label, so the stored address is exactly the
                // text shown.
                patientInfo.setAddress(areaTv.getText().toString());
            }
        })

                .setTitleText("")
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setDividerColor(Color.parseColor("#dedfe0"))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The picker data has to match the branch in the callback: country indexes go into
        // countryList, and province/city indexes go into provinceList and cityList.
        if (languageType == 2){
            pvOptions.setPicker(countryList, null, null);
        }else {
            pvOptions.setPicker(provinceList, cityList, null);
        }
        pvOptions.show();
    }

    /**
     * Runs on loadThread. Parses province.json and then builds cityList with one list of city
     * names per province, and areaList with one list per city within each province. It posts
     * message 2 even when parsing failed and returned an empty list.
     */
    private void loadProvinceData() {
        AssetReader assetReader = new AssetReader();
        String provinceJson = assetReader.readAsset(this, "province.json");
        ArrayList<JsonBean> provinceBeans = parseProvinces(provinceJson);
        // provinceList is replaced, but cityList and areaList are appended to. The loadThread
        // check in the handler keeps this to one run.
        provinceList = provinceBeans;
        for (int i = 0; i < provinceBeans.size(); i++) {//遍历省份
            ArrayList<String> cityName = new ArrayList<>();//该省的城市列表（I）
            ArrayList<ArrayList<String>> areaDiscrict = new ArrayList<>(); //该省所有地区列表（第二个级别）
            for (int c = 0; c < provinceBeans.get(i).getCityList().size(); c++) {//遍历城市
                cityName.add(provinceBeans.get(i).getCityList().get(c).getName());//添加城市
                //添加地区
                ArrayList<String> discrictList = new ArrayList<>();
                // Every city row ends up with at least one entry: a city whose area list is null
                // or empty adds [""], while a city with areas A and B adds [A, B].
                if (provinceBeans.get(i).getCityList().get(c).getArea() == null ||
                        provinceBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    //该城市不存在第一级别的地区
                    discrictList.add("");
                    areaDiscrict.add(discrictList);
                } else {
                    for (int d = 0; d < provinceBeans.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        discrictList.add(provinceBeans.get(i).getCityList().get(c).getArea().get(d));
                    }
                    //添加该城市所有地区数据
                    areaDiscrict.add(discrictList);
                }
            }
            cityList.add(cityName);//添加城市数据
            areaList.add(areaDiscrict);
        }
        // messageHandler belongs to the main thread, so dataReady is set there and not on this
        // load thread.
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Follows the same flow for countries: CountryCode.json is parsed into countryList, then
     * message 2 is posted.
     */
    private void loadCountryData() {
        AssetReader assetReader = new AssetReader();
        String country = assetReader.readAsset(this, "CountryCode.json");
        ArrayList<CountryBean> countryBeans = parseCountries(country);
        countryList = countryBeans;
        messageHandler.sendEmptyMessage(2);
    }


    /**
     * The picker opens on the date in the label, or on today when the label is blank. The label
     * text must be in the format DateUtil.parseDate reads.
     */
    private void showBirthDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // A blank label opens the picker on today. Otherwise the label text is parsed back into a
        // date, so formatDate and parseDate have to agree.
        if (TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            selectedDate = Calendar.getInstance();
        } else {
            Date date = DateUtil.parseDate(birthDateTv.getText().toString().trim());
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
        }

        // 可选范围：从选中日期的一百年前到今天
        Calendar startDate = Calendar.getInstance();
        // The start date is now with its year moved back: a selected date in 1990 makes the
        // earliest allowed date today's month and day in 1890. The latest allowed date is the
        // current moment.
        startDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 100);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(EditUserActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label and the record get the same formatted string, so reopening the picker
                // parses what was stored.
                birthDateTv.setText(DateUtil.formatDate(date));
                patientInfo.setBirthday(DateUtil.formatDate(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.parseColor("#dedfe0"))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, Calendar.getInstance())
                .build();
        pvTime.show();

    }

    /**
     * Opens the system picker for phone entries, selected by the phone_v2 MIME type; the result
     * comes back to onActivityResult as 12000.
     */
    private void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 12000);
    }

    /**
     * A null data returns at once. Request 12000 is handled first and returns. The other codes
     * form a chain: 1001 and 1002 start a Durban crop, and the crop returns as 1003, which uploads
     * the file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 12000) {
            String phoneNumber = null;
            ContentResolver resolver = getContentResolver();
            Uri uri = data.getData();
            // The returned URI points at a phone data row, and DISPLAY_NAME and _ID are read from
            // its first row.
            Cursor phoneCursor = getContentResolver().query(uri, null, null, null, null);
            phoneCursor.moveToFirst();
            // 获取联系人的姓名
            String username = phoneCursor.getString(phoneCursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // 取得联系人ID
            String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone._ID));
            phoneCursor.close();

            //获取联系人手机号
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone._ID + " = ?",
                    new String[]{contactId},
                    null);
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DATA1));
            }
            phone.close();
            // Blank values never overwrite the fields. The setText calls fire the bindWatcher
            // listeners, so patient_name and mobile update too; spaces are stripped, so "555 0100"
            // becomes "5550100".
            if (!TextUtils.isEmpty(username)) {
                nameTv.setText(username);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.replaceAll(" ", "");
                phoneNumberTv.setText(phoneNumber);
            }
            return;
        }
        switch (requestCode) {
            case 1002:
                // Only RESULT_OK goes on to the crop. RESULT_CANCELED returns, and any other code
                // leaves the switch, so both end with nothing done.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    break;
                }
                // The locale is set on the Durban config before the crop screen is built.
                AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                Durban.with(EditUserActivity.this)
                        // Global toolBar's color.
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        // Global statusBar's color.
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        // Path list that will be cropped.
                        .inputImagePaths(Album.parseResult(data))
                        // Image output directory.
                        .outputDirectory(FileUtil.getOutputDir(EditUserActivity.this).getAbsolutePath())
                        // Image cropping proportion.
                        .aspectRatio(1, 1)
                        // Output maximum width/height.
                        .maxWidthHeight(500, 500)
                        // The desired result of activity Result requestCode after crop.
                        .requestCode(1003)
                        .start();
                break;
            // Uses the same crop setup as the album branch; only the incoming request code
            // differs.
            case 1001:
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    break;
                }
                AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                Durban.with(EditUserActivity.this)
                        // Global toolBar's color.
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        // Global statusBar's color.
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        // Path list that will be cropped.
                        .inputImagePaths(Album.parseResult(data))
                        // Image output directory.
                        .outputDirectory(FileUtil.getOutputDir(EditUserActivity.this).getAbsolutePath())
                        // Image cropping proportion.
                        .aspectRatio(1, 1)
                        // Output maximum width/height.
                        .maxWidthHeight(500, 500)
                        // The desired result of activity Result requestCode after crop.
                        .requestCode(1003)
                        .start();
                break;
            case 1003:
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    break;
                }
                // Each cropped file is decoded and saved again as "<millis>.jpg". Above API 29 it
                // goes to app-specific external storage, otherwise to AppConstants.IMAGE_DIR. Each
                // file is uploaded on its own; an IOException skips that one file.
                for (String path : Durban.parseResult(data)) {
                    Log.i("TAG", path);
                    Bitmap sendBitmap = BitmapUtil.decodeFile(path);
                    File image = null;
                    String fileName = String.valueOf(System.currentTimeMillis());
                    try {
                        if (Build.VERSION.SDK_INT > 29) {
                            image = BitmapUtil.saveBitmap(sendBitmap, this.getExternalFilesDir(null).getPath(), fileName + ".jpg");
                        } else {
                            image = BitmapUtil.saveBitmap(sendBitmap, AppConstants.IMAGE_DIR, fileName + ".jpg");
                        }
                        List<File> files = new ArrayList<>();
                        // The upload runs through the presenter, and showReportFile is the
                        // callback that applies an uploaded image URL.
                        files.add(image);
                        ((PatientPresenter) presenter).uploadFiles(files);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show(e.toString());
                    }
                }
                break;
        }
    }

    /**
     * ButterKnife.bind has to follow setContentView so that the ids resolve against the inflated
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
    }

    /**
     * Back reports RESULT_OK with an empty Intent in every case, whether or not anything was
     * saved.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.man, R.id.user_img, R.id.woman, R.id.area_rl, R.id.birth_date_rl, R.id.current_equipment_rl,
            R.id.gender_rl, R.id.name, R.id.special_medical_rl})
    public void onViewClicked(View view) {
        // Every click is ignored unless the record is present, its role is 1 and editable is true.
        if (patientInfo != null && patientInfo.getRole() == 1 && editable) {
            switch (view.getId()) {
                // updateGender also stops the chosen icon from taking clicks, so only the other
                // gender icon stays clickable.
                case R.id.man:
                    patientInfo.setSex(1);
                    updateGender(1);
                    break;
                case R.id.user_img:
                    //拍照，裁剪
                    checkPermissions(permissions, new ResultListener() {
                        @Override
                        public void onSuccess() {
                            initPresenter();
                        }

                        @Override
                        public void onSuccessList(List<String> list) {
                            for (String s : list) {
                                ToastUtils.showLong(getString(R.string.permission_denied) + s);
                            }
                            finish();
                        }
                    });
                    break;
                case R.id.woman:
                    updateGender(2);
                    patientInfo.setSex(2);
                    break;
                case R.id.gender_rl:
                    showGenderPicker();
                    break;
                case R.id.area_rl:
                    // The area picker waits for message 2, because until then the lists may still
                    // be filling on the load thread.
                    if (dataReady) {
                        showAreaPicker();
                    } else {
                        Toast.makeText(EditUserActivity.this, getString(R.string.failure_to_get_data), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.birth_date_rl:
                    showBirthDatePicker();
                    break;
                case R.id.current_equipment_rl:
                    // Only the record's cid is passed to CurrentEquipmentActivity.
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", patientInfo.getCid());
                    ActivityNavigator.startActivity(this, CurrentEquipmentActivity.class, bundle, false);
                    break;
            }
        }
    }


    /**
     * Parses a JSON array one element at a time with Gson. Any exception stops the loop, posts
     * message 3 and returns the elements parsed so far, which may be none. A non-object element
     * makes optJSONObject return null, so toString throws and the method ends the same way.
     */
    public ArrayList<JsonBean> parseProvinces(String json) {
        ArrayList<JsonBean> list = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {//遍历JsonArray
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(3);
        }
        return list;
    }

    /**
     * Works like parseProvinces, except that each element becomes a CountryBean.
     */
    public ArrayList<CountryBean> parseCountries(String json) {
        ArrayList<CountryBean> list = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {//遍历JsonArray
                CountryBean entity = gson.fromJson(data.optJSONObject(i).toString(), CountryBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(3);
        }
        return list;
    }

    /**
     * Created on the main thread along with the activity, so the load thread posts to it for work
     * that touches the UI. Message 1 starts the load once, message 2 marks the data ready, and
     * message 3 shows the failure toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // languageType is read here, on the load thread, and chooses which
                                // asset gets loaded.
                                if (languageType == 2) {
                                    loadCountryData();
                                } else {
                                    loadProvinceData();
                                }
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:
                    dataReady = true;
                    break;
                case 3:
                    Toast.makeText(EditUserActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Returns a new PatientPresenter, and the casts of presenter to PatientPresenter elsewhere
     * depend on it.
     */
    @Override
    public BasePresenter getPresenter() {
        return new PatientPresenter(this);
    }

    /**
     * Answers from network availability rather than from the activity's state.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Sex 1 selects index 0 (men) and sex 2 selects index 1 (women), and the selected icon stops
     * taking clicks. Any other value only shows the unknown label, leaving the icons and
     * genderIndex as they were.
     */
    private void updateGender(int gender) {
        if (gender == 1){
            genderIndex = 0;
            genderTv.setText(getString(R.string.men));
            man.setClickable(false);
            woman.setClickable(true);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        }else if(gender == 2){
            genderIndex = 1;
            genderTv.setText(getString(R.string.women));
            man.setClickable(true);
            woman.setClickable(false);
            man.setImageResource( R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);
        }else {
            genderTv.setText(getString(R.string.unkonw));
        }

    }

    /**
     * The ReportView2 callbacks fill form fields: title goes to the birth date label, url to the
     * remark, date to the name, and tab to the gender. birthDateTv has no watcher, so this call
     * changes the label but not patientInfo.
     */
    @Override
    public void showReportTitle(String string) {
        birthDateTv.setText(string);
    }

    /**
     * Same ending as onReportStart: toast, event 10, then finish.
     */
    @Override
    public void showReportEmpty() {
        ToastUtils.showLong(getString(R.string.save_patient_success));
        EventBus.getInstance().post(10,null);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * specialMedicalTv carries a type-4 watcher, so this text is also copied into patient_remark.
     */
    @Override
    public void showReportUrl(String string) {
        specialMedicalTv.setText(string);
    }

    /**
     * nameTv carries a type-1 watcher, so this text also becomes patient_name.
     */
    @Override
    public void showReportDate(String string) {
        nameTv.setText(string);
    }

    /**
     * Fills the form from patientInfo before any watcher is attached, so these first setText calls
     * do not write back into the record. It finishes by posting message 1 to start the area data
     * load.
     */
    @Override
    public void initView() {
        nameTv.setText(patientInfo.getPatient_name());
        updateGender(patientInfo.getSex());
        birthDateTv.setText(patientInfo.getBirthday());
        specialMedicalTv.setText(patientInfo.getPatient_remark());
        phoneNumberTv.setText(patientInfo.getMobile());
        emailTv.setText(patientInfo.getEmail());
        areaTv.setText(patientInfo.getAddress());
        // With no stored image URL, the avatar is left as the layout sets it.
        if (!TextUtils.isEmpty(patientInfo.getHeadimgurl())) {
            ImageLoader.load(this, patientInfo.getHeadimgurl(), userImg);
        }
        bindWatcher(nameTv, 1);
        bindWatcher(phoneNumberTv, 2);
        bindWatcher(emailTv, 3);
        bindWatcher(specialMedicalTv, 4);
        // This listener, unlike the rows handled in onViewClicked, does not check role or
        // editable.
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissions(permissions, new ResultListener() {
                    @Override
                    public void onSuccess() {
                        pickContact();
                    }

                    @Override
                    public void onSuccessList(List<String> list) {
                        for (String s : list) {
                            ToastUtils.showLong(getString(R.string.permission_denied) + s);
                        }
                    }
                });
            }
        });
        messageHandler.sendEmptyMessage(1);
    }


    /**
     * Clearing both focus flags is what stops typing; the text and its watcher stay attached.
     */
    private void disableEditing(final EditText editText){
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    private void enableEditing(final EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public void hideProgress() {

    }


    /**
     * Keeps the uploaded image URL in the record so the next save sends it, and shows the image in
     * the avatar.
     */
    @Override
    public void showReportFile(FileBean string) {
        patientInfo.setHeadimgurl(string.getImgurl());
        ImageLoader.load(this, string.getImgurl(), userImg);
    }

    /**
     * Locks the field when role is not 1 or editable is false, but attaches the watcher either
     * way. type picks the setter: 1 name, 2 mobile, 3 email, 4 remark, and any other value does
     * nothing. Every later change, including one made in code, is copied into patientInfo.
     */
    private void bindWatcher(EditText editText, int type) {
        if (patientInfo.getRole() != 1 || !editable) {
            disableEditing(editText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (type) {
                    case 1:
                        patientInfo.setPatient_name(s.toString());
                        break;
                    case 2:
                        patientInfo.setMobile(s.toString());
                        break;
                    case 3:
                        patientInfo.setEmail(s.toString());
                        break;
                    case 4:
                        patientInfo.setPatient_remark(s.toString());
                        break;
                }
            }
        });
    }

    /**
     * Updates only the gender label and icons; patientInfo's sex is not changed here.
     */
    @Override
    public void showReportTab(int sex) {
        updateGender(sex);
    }

    /**
     * This screen shows no report lists, so both list callbacks are empty.
     */
    @Override
    public void showReports(List<ReportBean> list) {

    }

    @Override
    public void showReportPage(List<ReportBean> list) {

    }

    /**
     * Shows one wheel over genderOptions with genderIndex preselected. Index 0 sets sex 1 and
     * index 1 sets sex 2. The callback changes only patientInfo's sex, and genderTv and the icons
     * are not touched here.
     */
    private void showGenderPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    patientInfo.setSex(1);
                } else if (options1 == 1) {
                    patientInfo.setSex(2);
                }
            }
        })

                .setDividerColor(Color.parseColor("#dedfe0"))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setSelectOptions(genderIndex)
                .build();
        pvOptions.setNPicker(genderOptions, null, null);
        pvOptions.show();
    }

}

/*
 * Shows and edits one family member's profile, held in a MyAttentionBean, and lists that member's
 * latest report and history records. initData reads the bean and login values, sets up the two
 * record lists and asks PatientPresenter for records. initView then fills the fields, ties four
 * text fields to bean setters and starts parsing the address data on a worker thread. initView
 * depends on patientBean and editable from initData, so it must run after it. Pickers, gender
 * icons, text watchers and the avatar crop flow all write straight into patientBean, which the
 * toolbar button hands to the presenter inside an EditPatientInfo. Presenter results come back
 * through the ReportView2 callbacks, and EventBus codes 7, 8 and 43 reload both lists after a
 * delay.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.ReportDetailAdapter2;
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

/**
 * Edit screen for one family member passed as the serializable extra "bean". Only role 1 can
 * change anything. With editType 1 the toolbar button saves through savePatientInfo. With editType
 * 2 the screen opens read-only, and the same button first unlocks editing and then sends
 * showPatientField.
 */
public class MyFamilyDetailActivity extends BaseActivity implements ReportView2, EventBus.EventListener {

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
    @Bind(R.id.gender_tv)
    TextView genderTv;
    @Bind(R.id.birth_date_tv)
    TextView birthDateTv;
    @Bind(R.id.special_medical_tv)
    EditText specialMedicalTv;
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.current_equipment_tv)
    TextView currentEquipmentTv;
    @Bind(R.id.phone_number_tv)
    EditText phoneNumberTv;
    @Bind(R.id.email_tv)
    EditText emailTv;
    @Bind(R.id.gender_rl)
    RelativeLayout genderRl;
    @Bind(R.id.birth_date_rl)
    RelativeLayout birthDateRl;
    @Bind(R.id.special_medical_rl)
    RelativeLayout specialMedicalRl;
    @Bind(R.id.current_equipment_rl)
    RelativeLayout currentEquipmentRl;
    @Bind(R.id.name)
    RelativeLayout name;
    @Bind(R.id.report_rv)
    RecyclerView reportRv;
    @Bind(R.id.history_rv)
    RecyclerView historyRv;
    @Bind(R.id.ll_report)
    RelativeLayout llReport;
    @Bind(R.id.ll_history)
    RelativeLayout llHistory;

    /**
     * accessToken and userId come from preferences in initData after the toolbar listener is
     * built. The listener reads them only when tapped, so they are set by then.
     */
    private String accessToken;
    private String userId;
    /**
     * patientCid is copied from the bean and used both to request records and to filter the
     * returned ReportBeans.
     */
    private int patientCid;
    /**
     * editType comes from the "type" extra and defaults to 1 (save directly). With 2 the screen
     * starts read-only.
     */
    private int editType;
    /**
     * A languageCode of 2 selects the one-level country list for the area picker; any other value
     * selects the two-level province and city list.
     */
    private int languageCode;


    /**
     * The order is significant: a picker index plus one gives the sex code, so index 0 is 1 (men)
     * and index 1 is 2 (women).
     */
    private List<String> genderOptions;
    /**
     * saveActionTv stays null unless role is 1. In editType 2 its label also serves as the
     * read-only or editing flag.
     */
    private TextView saveActionTv;

    private MyAttentionBean patientBean;


    //Three levels of linkage related
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    /**
     * countryList is filled from CountryCode.json on the worker thread, only when languageCode is
     * 2.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    /**
     * cityNames runs parallel to provinceList: cityNames.get(i) lists the city names of province
     * i, which the picker uses as its second column.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * areaNames.get(i).get(c) holds the areas of city c in province i. A city without areas gets a
     * single empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * dataLoaded is set on the main thread by MSG_LOAD_SUCCESS and gates the area picker.
     */
    private boolean dataLoaded = false;
    /**
     * genderCode is the picker index for the current sex (0 men, 1 women), used to preselect the
     * gender picker. It stays at 0 for an unknown sex.
     */
    private int genderCode;
    /**
     * editable starts true, is cleared for editType 2 and is set again when that mode is unlocked.
     * Both bindWatcher and onViewClicked check it.
     */
    private boolean editable = true;

    /**
     * Each record list is the same instance handed to its adapter. The show callbacks clear and
     * refill it with one record per matching ReportBean, then pass it in again.
     */
    private List<ReportBean.RecordsBean> reportRecords = new ArrayList<>();
    private List<ReportBean.RecordsBean> historyRecords = new ArrayList<>();
    private ReportDetailAdapter2 reportAdapter;
    private ReportDetailAdapter2 historyAdapter;

    @Override
    public BasePresenter getPresenter() {
        // Every call builds a fresh PatientPresenter bound to this view. The casts to
        // PatientPresenter elsewhere depend on the inherited presenter having this type.
        return new PatientPresenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family_detail);
        // Binding has to follow setContentView, because every view lookup is required to find its
        // id in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call at the end of initData, so onEvent no longer
        // schedules reloads for a destroyed screen.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK (-1) with an empty Intent before closing. Returning true consumes
        // the key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean isActive() {
        // Activity state is reported here as network availability.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // The presenter's progress hook shows the network error message on this screen.
        ToastUtils.show(getString(R.string.network_error));

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showReportEmpty() {
        // A successful save toasts, posts event code 10 with no data for other listeners, and
        // closes the screen. onReportStart does the same.
        ToastUtils.show(getString(R.string.save_patient_success));
        EventBus.getInstance().post(10, null);
        finish();

    }

    @Override
    public void initData() {
        // Getting the bean from the "bean" extra is mandatory: getRole is called on it a few lines
        // below without a null check.
        patientBean = (MyAttentionBean) getIntent().getSerializableExtra("bean");
        editType = getIntent().getIntExtra("type", 1);
        genderOptions = new ArrayList<>();
        // Men is added first and women second, to match the index-plus-one sex mapping in
        // showGenderPicker.
        genderOptions.add(getString(R.string.men));
        genderOptions.add(getString(R.string.women));
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.edit_user), true);
        // Only role 1 gets the toolbar button. For any other role no button is added and every
        // edit path in onViewClicked and bindWatcher stays locked.
        if (patientBean.getRole() == 1) {
            saveActionTv = ToolbarHelper.setRightButton(MyFamilyDetailActivity.this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditPatientInfo editPatientInfo;
                    // In editType 1 the button saves on every tap. A missing name stops the save
                    // with a prompt; the name is kept current by the watcher on nameTv.
                    if (editType == 1) {
                        if (TextUtils.isEmpty(patientBean.getPatient_name())) {
                            ToastUtils.show(getString(R.string.input_name));
                            return;
                        }
                        // A null or empty address or birthday is replaced by an empty string, so
                        // the request carries a string rather than null.
                        if (TextUtils.isEmpty(patientBean.getAddress())) {
                            patientBean.setAddress("");
                        }
                        if (TextUtils.isEmpty(patientBean.getBirthday())) {
                            patientBean.setBirthday("");
                        }
                        // The request wraps the cid, the edited bean, and the token and user id
                        // read further down in initData.
                        editPatientInfo = new EditPatientInfo(patientCid, patientBean, accessToken, userId);
                        ((PatientPresenter) presenter).savePatientInfo(editPatientInfo);

                    } else {
                        // In editType 2 the label decides the action. While it reads compile, the
                        // first tap relabels it to save, sets editable and makes the four
                        // EditTexts focusable again; a later tap sends the bean.
                        if (saveActionTv.getText().toString().equals(MyFamilyDetailActivity.this.getString(R.string.compile))) {
                            saveActionTv.setText(R.string.save);
                            editable = true;
                            makeFocusable(nameTv);
                            makeFocusable(phoneNumberTv);
                            makeFocusable(emailTv);
                            makeFocusable(specialMedicalTv);
                        } else {
                            if (TextUtils.isEmpty(patientBean.getAddress())) {
                                patientBean.setAddress("");
                            }
                            if (TextUtils.isEmpty(patientBean.getBirthday())) {
                                patientBean.setBirthday("");
                            }
                            // The unlocked editType 2 save goes through showPatientField rather
                            // than savePatientInfo, after the same address and birthday defaults.
                            editPatientInfo = new EditPatientInfo(patientCid, patientBean, accessToken, userId);
                            ((PatientPresenter) presenter).showPatientField(5, editPatientInfo);

                        }
                    }

                }
            });

            // This runs before initView, so bindWatcher sees editable false and locks the text
            // fields until the button is tapped.
            if (editType == 2) {
                saveActionTv.setText(R.string.compile);
                editable = false;
            }
        }
        // The preferences are read after the button is created, which works only because the
        // button reads these values when tapped, not when built.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        accessToken = preferenceUtil.getString("access_token");
        userId = preferenceUtil.getString("uid");
        patientCid = patientBean.getCid();
        languageCode = preferenceUtil.getInt("language");
        // Both adapters use mode 0 and start on empty lists that the presenter callbacks refill.
        reportAdapter = new ReportDetailAdapter2();
        reportAdapter.setMode(0);
        reportRv.setAdapter(reportAdapter);
        reportRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportRv.setLayoutManager(linearLayoutManager);
        // A tap on a child row or a whole item is routed to llReport's click, so onViewClicked
        // opens the report detail screen. Delete callbacks are left empty.
        reportAdapter.setListener(new ReportDetailAdapter2.ItemListener<ReportBean.RecordsBean>() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition, int afterDeletePosition) {
                llReport.performClick();
            }

            @Override
            public void onDeleteClick(View view, int groupPosition, ReportBean.RecordsBean childBean) {

            }

        });
        reportAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                llReport.performClick();
            }
        });
        reportAdapter.setData(reportRecords);

        // The history adapter mirrors the report adapter, with its taps routed to llHistory.
        historyAdapter = new ReportDetailAdapter2();
        historyAdapter.setMode(0);
        historyRv.setAdapter(historyAdapter);
        historyRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        historyRv.setLayoutManager(linearLayoutManager2);
        historyAdapter.setListener(new ReportDetailAdapter2.ItemListener<ReportBean.RecordsBean>() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition, int afterDeletePosition) {
                llHistory.performClick();
            }

            @Override
            public void onDeleteClick(View view, int groupPosition, ReportBean.RecordsBean childBean) {

            }

        });
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                llHistory.performClick();
            }
        });
        // The adapters hold their lists before the two requests go out. Results reach them through
        // showReportPage and showReports.
        historyAdapter.setData(historyRecords);
        ((PatientPresenter) presenter).requestRecords(2, null, patientCid + "");
        ((PatientPresenter) presenter).requestReports(1, null, patientCid + "");

        // Registering last means onEvent can only reload lists whose adapters already exist.
        EventBus.getInstance().register(MyFamilyDetailActivity.this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored for every request code. Camera (1001) and album (1002) results
        // go to a Durban crop that returns as 1003, and 1003 saves and uploads the crop.
        if (data != null) {
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    // The crop screen's locale is set through Durban's config, using the field
                    // name "mLocale", before it opens.
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    // The crop is square (1:1) and capped at 500 by 500 pixels. It is written
                    // under FileUtil's output directory and comes back with request code 1003.
                    Durban.with(this)

                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();

                }
            } else if (requestCode == 1002) {
                // An album pick leads into the same crop as a camera shot.
                if (resultCode == RESULT_OK) {
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(this)

                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();

                } else if (resultCode == RESULT_CANCELED) {
                    // Cancel to choose a picture.
                }
            } else if (requestCode == 1003) {
                if (resultCode == RESULT_OK) {
                    // Each cropped path is decoded, saved again as a JPEG named after the current
                    // time in milliseconds, and uploaded on its own.
                    ArrayList<String> pathList = Durban.parseResult(data);
                    for (String path : pathList) {
                        Log.i("TAG", path);
                        Bitmap clipBm = BitmapUtil.decodeFile(path);
                        String name = String.valueOf(System.currentTimeMillis());
                        try {
                            File clipFile = null;
                            // On SDK versions above 29 the copy goes to the app's external files
                            // directory; otherwise it goes to AppConstants.IMAGE_DIR.
                            if (Build.VERSION.SDK_INT > 29) {
                                clipFile = BitmapUtil.saveBitmap(clipBm, getExternalFilesDir(null).getPath(), name + ".jpg");

                            } else {
                                clipFile = BitmapUtil.saveBitmap(clipBm, AppConstants.IMAGE_DIR, name + ".jpg");

                            }
                            // uploadFiles takes a list, so the single saved file is wrapped in
                            // one.
                            List<File> list = new ArrayList<>();
                            list.add(clipFile);
                            ((PatientPresenter) presenter).uploadFiles(list);
                        } catch (IOException e) {
                            // If saving throws, the error text is toasted and that path is not
                            // uploaded. Other paths in the loop still run.
                            e.printStackTrace();
                            ToastUtils.show(e.toString());
                        }
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    // Cancel to cut.
                }

            }
        }


    }

    /**
     * Shows the camera or photo choice dialog. The album choice opens a two-column single-pick
     * gallery without a camera tile (request 1002), and the camera choice uses request 1001. Both
     * end in onActivityResult's crop step, and every choice dismisses the dialog.
     */
    private void initPresenter() {
        // The Album config locale is set before the dialog, so both the gallery and the camera
        // screens use the app's locale.
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(), "mLocale", LocaleUtil.getLocale());
        PhotoPickDialog dialog = new PhotoPickDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                Album.albumRadio(MyFamilyDetailActivity.this)

                        .toolBarColor(MyFamilyDetailActivity.this.getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(MyFamilyDetailActivity.this.getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();
            }

            @Override
            public void onCamera() {

                Album.camera(MyFamilyDetailActivity.this)

                        .start(1001);

                dialog.dismiss();
            }
        });
    }

    /**
     * These permissions are checked when the avatar is tapped, before the photo dialog opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };


    /**
     * Opens the area picker: one column of countries when languageCode is 2, otherwise two linked
     * columns of provinces and their cities.
     */
    private void showAreaPicker() {

        OptionsPickerView.Builder areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 indexes countryList or provinceList, and option2 indexes
                // cityNames.get(options1). The province and city names are joined with no
                // separator, so "A" and "B" give "AB".
                if (languageCode == 2) {
                    areaTv.setText(countryList.get(options1).getPickerViewText());
                } else {
                    areaTv.setText(provinceList.get(options1).getPickerViewText() +
                            cityNames.get(options1).get(option2));
                }
                // The bean's address is read back from areaTv, so the saved value is exactly the
                // text shown.
                patientBean.setAddress(areaTv.getText().toString());

            }
        });
        areaPicker.setTitleText("");
        areaPicker.setCancelText(getString(R.string.cancel));
        areaPicker.setSubmitText(getString(R.string.sure));
        areaPicker.setSubmitColor(Color.parseColor("#14cc66"));
        areaPicker.setCancelColor(Color.parseColor("#14cc66"));
        areaPicker.setDividerColor(Color.parseColor("#dedfe0"));
        areaPicker.setContentTextSize(20);
        // With outside-cancel turned off, the picker closes only through its cancel or submit
        // buttons.
        areaPicker.setOutSideCancelable(false);
        OptionsPickerView pvOptions = areaPicker.build();
        if (languageCode == 2) {
            pvOptions.setPicker(countryList, null, null);

        } else {
            pvOptions.setPicker(provinceList, cityNames, null);

        }
        pvOptions.show();


    }

    /**
     * Gson converts each element of the JSON array into a JsonBean. On a parse error the entries
     * gathered so far are returned and a failure message is posted. This runs on the worker
     * thread, so the failure toast is shown through the handler.
     */
    public ArrayList<JsonBean> parseProvinces(String country) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(country);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // loadProvinceData still posts MSG_LOAD_SUCCESS after this returns, so dataLoaded
            // becomes true with whatever entries were parsed.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);

        }
        return detail;
    }

    /**
     * Same as parseProvinces, but each element becomes a CountryBean, for the country list.
     */
    public ArrayList<CountryBean> parseCountries(String country) {
        ArrayList<CountryBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(country);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < data.length(); i++) {
                CountryBean entity = gson.fromJson(data.optJSONObject(i).toString(), CountryBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);

        }
        return detail;
    }

    /**
     * The picker opens on the stored birth date if the field has text, otherwise on today. The
     * allowed range runs from 100 years before the opening year up to now.
     */
    private void showBirthDatePicker() {
        Calendar startDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            Date date = DateUtil.parseDate(birthDateTv.getText().toString().trim());
            startDate = Calendar.getInstance();
            startDate.setTime(date);
        }
        Calendar endDate = Calendar.getInstance();
        // Despite its name, endDate is the earliest allowed date: today's month and day, with the
        // year set to the opening year minus 100. A shown birth year of 1990 gives a lower bound
        // in 1890.
        endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 100);
        TimePickerView.Builder birthDatePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted once for the text and once for the bean.
                // birthDateTv has no watcher, so the bean has to be set here directly.
                birthDateTv.setText(DateUtil.formatDate(date));
                patientBean.setBirthday(DateUtil.formatDate(date));

            }


        });
        birthDatePicker.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        birthDatePicker.setCancelText(getString(R.string.cancel));
        birthDatePicker.setSubmitText(getString(R.string.sure));
        birthDatePicker.setSubmitColor(Color.parseColor("#14cc66"));
        birthDatePicker.setCancelColor(Color.parseColor("#14cc66"));
        birthDatePicker.setLabel("", "", "", "", "", "");
        birthDatePicker.setDividerColor(Color.parseColor("#dedfe0"));
        birthDatePicker.setContentSize(20);
        birthDatePicker.setDate(startDate);
        // The upper bound is the current time, so a future birth date cannot be picked.
        birthDatePicker.setRangDate(endDate, Calendar.getInstance());//Start and end range times
        TimePickerView birthDate = birthDatePicker.build();
        birthDate.show();
    }

    /**
     * Picker index maps to sex by adding 1: index 0 gives 1 (men) and index 1 gives 2 (women),
     * matching the order of genderOptions. The gender text and icons are refreshed to match.
     */
    private void showGenderPicker() {
        OptionsPickerView.Builder areaPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                patientBean.setSex(options1 + 1);
                updateGenderView(options1 + 1);

            }
        });
        areaPicker.setDividerColor(Color.parseColor("#dedfe0"));
        areaPicker.setSubmitColor(Color.parseColor("#14cc66"));
        areaPicker.setCancelColor(Color.parseColor("#14cc66"));
        // The picker opens on the current gender. An unknown sex leaves genderCode at its last
        // value, which is 0 (men) at start.
        areaPicker.setSelectOptions(genderCode);

        OptionsPickerView pvOptions = areaPicker.build();
        // A single column of the two genderOptions entries; the other columns are null.
        pvOptions.setNPicker(genderOptions, null, null);

        pvOptions.show();

    }


    @OnClick({R.id.user_img, R.id.woman, R.id.man, R.id.name, R.id.gender_rl,
            R.id.birth_date_rl, R.id.special_medical_rl, R.id.area_rl, R.id.current_equipment_rl, R.id.ll_report, R.id.ll_history})
    public void onViewClicked(View view) {
        if (patientBean != null && patientBean.getRole() == 1) {
            switch (view.getId()) {
                case R.id.ll_report:
                    Bundle bundle = new Bundle();
                    // Both branches start ReportDetailActivity2 with request code 10002; "type" 2
                    // selects the report view and 1 the history view.
                    bundle.putInt("type", 2);
                    bundle.putInt("cid", patientCid);
                    bundle.putString("cname", patientBean.getPatient_name());
                    bundle.putInt("role", patientBean.getRole());
                    ActivityNavigator.startActivityForResult(this, ReportDetailActivity2.class, bundle, 10002, false);
                    return;

                case R.id.ll_history:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type", 1);
                    bundle1.putInt("cid", patientCid);
                    bundle1.putString("cname", patientBean.getPatient_name());
                    bundle1.putInt("role", patientBean.getRole());
                    ActivityNavigator.startActivityForResult(this, ReportDetailActivity2.class, bundle1, 10002, false);
                    break;

            }
        }


        // All remaining actions need a role 1 bean and edit mode, so in editType 2 they do nothing
        // until the toolbar button is tapped.
        if (patientBean == null || patientBean.getRole() != 1 || !editable) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_img:
                // When every permission is granted, the photo dialog opens. If any are denied,
                // each denied name is toasted and the whole screen closes.
                checkPermissions(permissions, new ResultListener() {
                    @Override
                    public void onSuccess() {
                        initPresenter();
                    }

                    @Override
                    public void onSuccessList(List<String> deniedList) {
                        for (String permission : deniedList) {
                            ToastUtils.show(getString(R.string.permission_denied) + permission);
                        }
                        finish();

                    }
                });
                break;
            // The icons set the sex directly. updateGenderView then makes the chosen icon
            // unclickable, so only the other one reacts to taps.
            case R.id.woman:
                patientBean.setSex(2);
                updateGenderView(2);
                break;
            case R.id.man:
                patientBean.setSex(1);
                updateGenderView(1);
                break;
            case R.id.gender_rl:
                showGenderPicker();
                break;
            case R.id.birth_date_rl:
                showBirthDatePicker();
                break;
            case R.id.area_rl:
                // The area picker needs the parsed address lists, so it opens only after
                // MSG_LOAD_SUCCESS; before that a failure toast is shown.
                if (dataLoaded) {
                    showAreaPicker();
                } else {
                    Toast.makeText(this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.current_equipment_rl:
                // The equipment screen gets only the member's cid and is started without a request
                // code, so nothing comes back to this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("cid", patientBean.getCid());

                ActivityNavigator.startActivity(this, CurrentEquipmentActivity.class, bundle, false);

                break;
        }
    }


    /**
     * These message codes drive the handler: LOAD_DATA starts parsing, LOAD_SUCCESS marks the data
     * ready, and LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * loadThread is set when the first MSG_LOAD_DATA arrives, so a repeated message does not start
     * a second parse.
     */
    private Thread loadThread;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. The
     * worker thread posts its results here, so dataLoaded and the toasts are handled on that
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    if (loadThread == null) {//Parse the address JSON on a worker thread
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker picks the asset by languageCode, which initData has
                                // set before initView sends MSG_LOAD_DATA.
                                if (languageCode == 2) {
                                    loadCountryData();
                                } else {
                                    loadProvinceData();
                                }

                            }
                        });
                        loadThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    dataLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(MyFamilyDetailActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Reads CountryCode.json from the assets and replaces countryList from the worker thread.
     * Success is posted afterwards, so the picker reads the list only after dataLoaded is set.
     */
    private void loadCountryData() {
        String province = new AssetReader().readAsset(this, "CountryCode.json");
        countryList = parseCountries(province); //Analysis from the corresponding JSON data
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }

    /**
     * Reads province.json from the assets and builds cityNames and areaNames in the same province
     * order as provinceList, which keeps picker indexes aligned across the three lists.
     */
    private void loadProvinceData() {
        String province = new AssetReader().readAsset(this, "province.json");
        provinceList = parseProvinces(province); //Analysis from the corresponding JSON data

        for (int i = 0; i < provinceList.size(); i++) {//Traverse all provinces
            ArrayList<String> cityList = new ArrayList<>();//City names of this province
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//Area lists of all cities of this province

            for (int c = 0; c < provinceList.get(i).getCityList().size(); c++) {//Traverse the cities of the province
                String cityName = provinceList.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//Add city as the second level of the list

                ArrayList<String> cityAreaList = new ArrayList<>();//Areas of this city
                // A null or empty area list becomes a single empty string, so every city has at
                // least one third-level entry.
                if (provinceList.get(i).getCityList().get(c).getArea() == null || provinceList.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int d = 0; d < provinceList.get(i).getCityList().get(c).getArea().size(); d++) {//All areas of the current city
                        String areaName = provinceList.get(i).getCityList().get(c).getArea().get(d);
                        cityAreaList.add(areaName);//Add area as the third level of the list
                    }
                }
                provinceAreaList.add(cityAreaList);//Add the areas of this city to the province
            }
            cityNames.add(cityList);//City names in province order
            areaNames.add(provinceAreaList);//Area lists in province and city order
        }
        // Success is posted even when parsing failed, in which case provinceList is empty or
        // partial and the picker shows only what was parsed.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    @Override
    public void initView() {
        // The text is filled before the watchers are attached, so the initial values are not
        // passed back through the bean setters.
        nameTv.setText(patientBean.getPatient_name());

        // Only sex codes 1 and 2 update the icons and genderCode; any other value just shows the
        // unknown label.
        updateGenderView(patientBean.getSex());

        birthDateTv.setText(patientBean.getBirthday());
        specialMedicalTv.setText(patientBean.getPatient_remark());
        phoneNumberTv.setText(patientBean.getMobile());
        emailTv.setText(patientBean.getEmail());
        areaTv.setText(patientBean.getAddress());
        // The avatar is loaded only when a head image url is present, otherwise the layout's
        // default image stays.
        if (!TextUtils.isEmpty(patientBean.getHeadimgurl())) {
            ImageLoader.load(MyFamilyDetailActivity.this, patientBean.getHeadimgurl(), userImg);
        }
        // The type codes 1 to 4 select the name, mobile, email and remark setters in bindWatcher's
        // watcher.
        bindWatcher(nameTv, 1);
        bindWatcher(phoneNumberTv, 2);
        bindWatcher(emailTv, 3);
        bindWatcher(specialMedicalTv, 4);
        // Address parsing starts only after the fields are filled, so the area picker is
        // unavailable until the worker thread finishes.
        handler.sendEmptyMessage(MSG_LOAD_DATA);

    }

    /**
     * Clearing both focus flags keeps the EditText from taking focus or keyboard input.
     * makeFocusable restores both when editType 2 is unlocked.
     */
    private void makeUnfocusable(EditText textView) {
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
    }

    private void makeFocusable(EditText textView) {
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    /**
     * Sex 1 selects men and 2 women; each sets genderCode, the label and both icons. The chosen
     * icon is made unclickable and the other clickable.
     */
    private void updateGenderView(int type) {
        if (type == 1) {
            genderCode = 0;
            genderTv.setText(getString(R.string.men));
            man.setClickable(false);
            woman.setClickable(true);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (type == 2) {
            genderCode = 1;
            genderTv.setText(getString(R.string.women));
            man.setClickable(true);
            woman.setClickable(false);
            man.setImageResource(R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);


        } else {
            genderTv.setText(getString(R.string.unkonw));
        }
    }

    /**
     * The field is locked unless role is 1 and editable is true. The watcher is attached either
     * way, so text set later by code still reaches the bean.
     */
    private void bindWatcher(EditText editText, final int type) {
        if (patientBean.getRole() != 1 || !editable) {
            makeUnfocusable(editText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Here the parameter editable, the changed text, hides the field of the same name.
            // Every change is copied to the bean field chosen by type, an empty text included.
            @Override
            public void afterTextChanged(Editable editable) {
                switch (type) {
                    case 1:
                        patientBean.setPatient_name(editable.toString());
                        break;
                    case 2:
                        patientBean.setMobile(editable.toString());
                        break;
                    case 3:
                        patientBean.setEmail(editable.toString());
                        break;
                    case 4:
                        patientBean.setPatient_remark(editable.toString());
                        break;

                }


            }
        });

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);

    }

    /**
     * Toasts success, posts event code 10 and closes the screen, the same as showReportEmpty.
     */
    @Override
    public void onReportStart() {
        ToastUtils.show(getString(R.string.save_patient_success));
        EventBus.getInstance().post(10, null);

        finish();
    }


    @Override
    public void showReportTab(int gender) {
        updateGenderView(gender);
    }

    @Override
    public void showReportUrl(String accountSafeStatus) {


        // Setting this text fires the type 4 watcher, so the value also becomes the bean's patient
        // remark.
        specialMedicalTv.setText(accountSafeStatus);
    }

    @Override
    public void showReportDate(String safeValue) {
        // nameTv has a watcher, so this value is also written into the bean's patient name.
        nameTv.setText(safeValue);

    }

    @Override
    public void showReportTitle(String safeValue) {
        // birthDateTv has no watcher, so only the shown text changes and the bean's birthday keeps
        // its old value.
        birthDateTv.setText(safeValue);
    }

    @Override
    public void showReportPage(List<ReportBean> pageListBeans) {
        // Keeps the first record of each ReportBean whose cid matches this member and skips beans
        // with no records. With beans of cid 5, 5 and 7 and patientCid 5, at most two records
        // remain.
        historyRecords.clear();
        for (ReportBean bean : pageListBeans) {
            if (patientCid == bean.getCid()) {
                if (bean.getRecords().size() > 0) {
                    historyRecords.add(bean.getRecords().get(0));
                }
            }
        }
        historyAdapter.setData(historyRecords);

    }

    @Override
    public void showReports(List<ReportBean> reportBeans) {
        // The same filtering as showReportPage, for the report list: the first record of each
        // matching bean, in the order received.
        reportRecords.clear();
        for (ReportBean bean : reportBeans) {
            if (patientCid == bean.getCid()) {
                if (bean.getRecords().size() > 0) {
                    reportRecords.add(bean.getRecords().get(0));
                }
            }
        }
        reportAdapter.setData(reportRecords);


    }

    @Override
    public void showReportFile(FileBean fileBean) {
        // The new image url is stored in the bean and shown at once. The server copy changes only
        // when the toolbar button sends the bean.
        patientBean.setHeadimgurl(fileBean.getImgurl());
        ImageLoader.load(this, fileBean.getImgurl(), userImg);

    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // Codes 7, 8 and 43 reload both lists after 2000 ms on the main looper; every other code,
        // including the 10 this screen posts, is ignored.
        if (eventCode == 7 || eventCode == 8 || eventCode == 43) {
            new android.os.Handler(getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            ((PatientPresenter) presenter).requestRecords(2, null, patientCid + "");
                            ((PatientPresenter) presenter).requestReports(1, null, patientCid + "");

                        }
                    }, 2000);


        }


    }
}

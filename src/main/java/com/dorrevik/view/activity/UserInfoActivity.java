/*
 * Shows and edits the signed-in user's profile: gender, avatar, nickname, phone, email, birthday
 * and region. A user action builds a data object holding a sex value plus the edited value, wraps
 * it in a UserBean with the uid and access token read in initData, and passes it to the
 * UserInfoPresenter with a numeric field code. The FileSettingView callbacks near the end put the
 * values they receive into the views. An avatar change runs through a camera or album pick, a
 * square crop, a save to file and an upload, and the uploaded file's URL then comes in through
 * showFileInfo. Region choices come from a JSON asset that is loaded once on a background thread
 * and reported back through the handler, which sets dataLoaded before the region picker may open.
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.bean.data;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.presenter.UserInfoPresenter;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.AssetReader;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.FileUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.widget.InputDialog;
import com.dorrevik.widget.PhotoPickDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class UserInfoActivity extends BaseActivity implements FileSettingView,View.OnClickListener {

    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.woman)
    ImageView woman;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.man)
    ImageView man;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.name_rl)
    RelativeLayout nameRl;
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @Bind(R.id.phone_number_rl)
    RelativeLayout phoneNumberRl;
    @Bind(R.id.mailbox_tv)
    TextView mailboxTv;
    @Bind(R.id.mailbox_rl)
    RelativeLayout mailboxRl;
    @Bind(R.id.birth_date_tv)
    TextView birthDateTv;
    @Bind(R.id.birth_date_rl)
    RelativeLayout birthDateRl;
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.area_rl)
    RelativeLayout areaRl;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.wx_tv)
    TextView wxTv;
    @Bind(R.id.edit)
    TextView edit;

    /**
     * Last gender received through showCount or showSettingData. The address, birthday, nickname
     * and avatar updates all copy it into their data object, so each of those requests carries it
     * alongside the edited field.
     */
    private int sex;
    /**
     * Read from preferences in initData. The value 2 switches the region feature to a flat country
     * list instead of provinces and cities, in the loader, in the picker and in showSettingData.
     */
    private int language;
    private String userId;
    private String accessToken;
    /**
     * Set on the first message 1 and never cleared, so the asset loader thread starts at most once
     * per activity instance even if message 1 arrives again.
     */
    private Thread dataThread;

    /**
     * Passed to checkPermissions from onClick before the avatar source sheet opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Shows the camera/album sheet and launches the chosen picker. Request code 1001 (camera) or
     * 1002 (album) routes the picked image into the crop step in onActivityResult. Each button
     * dismisses the sheet after starting its picker, and cancel only dismisses it.
     */
    private void initPresenter() {
        // Hands the app locale to the album library's config under the name mLocale before any
        // picker is built.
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
                // Single-choice album in two columns with its built-in camera turned off; the
                // result comes back under 1002.
                Album.albumRadio(UserInfoActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();
            }

            @Override
            public void onCamera() {
                Album.camera(UserInfoActivity.this).start(1001);
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds a one-level picker of countries when language is 2, and otherwise a two-level picker
     * of provinces with their cities. onClick opens it only after dataLoaded is true, because the
     * loader thread fills these lists.
     */
    private void showAddressPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(UserInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options123, int options2, int options3, View v) {
                // options123 indexes countryList or provinceList, and options2 indexes the city
                // list of that province. For example, options123 = 0 and options2 = 2 pick
                // cityNames.get(0).get(2), the third city of the first province. options3 is not
                // read because no third level is set.
                data sType = new data();
                sType.setSex(sex);
                if (language == 2) {
                    sType.setCountry(countryList.get(options123).getPickerViewText());
                } else {
                    sType.setProvince(provinceList.get(options123).getPickerViewText());
                    String name = cityNames.get(options123).get(options2);
                    sType.setCity(name);
                }

                // Sends the region with field code 5. In the country branch province and city stay
                // unset; in the other branch country stays unset.
                UserBean settingBean = new UserBean(accessToken, userId, sType);
                ((UserInfoPresenter) presenter).updateUserField(5, settingBean);
            }
        });
        builder.setTitleText("");
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setDividerColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        builder.setOutSideCancelable(false);
        OptionsPickerView pvOptions = builder.build();
        // These lists must line up index for index with the ones read in onOptionsSelect, which is
        // why cityNames holds exactly one city list per province.
        if (language == 2) {
            pvOptions.setPicker(countryList, null, null);
        } else {
            pvOptions.setPicker(provinceList, cityNames, null);
        }
        pvOptions.show();
    }


    /**
     * Filled by the loader thread. cityNames.get(i) holds the city names of provinceList.get(i),
     * and areaNames.get(i).get(c) holds the areas of that city, so all three share province
     * indexes.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Set only by handler message 2, which each loader sends when it finishes; the area row
     * refuses to open the picker until then.
     */
    private boolean dataLoaded = false;

    /**
     * Built with no Looper argument, so it is tied to the thread that constructs the activity, and
     * handleMessage runs there. This lets the loader thread report back with sendEmptyMessage.
     * Message 1 starts loading, 2 marks loading done and 3 shows the data failure toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (dataThread == null) {
                        dataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (language == 2) {
                                    loadCountryData();
                                } else {
                                    loadProvinceData();
                                }
                            }
                        });
                        dataThread.start();
                    }
                    break;
                // Also arrives after a parse failure, because both loaders send it
                // unconditionally. In that case the lists stay empty, and message 3 has already
                // been sent from the parser.
                case 2:
                    dataLoaded = true;
                    break;
                case 3:
                    Toast.makeText(UserInfoActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Runs on the loader thread. It reads province.json, parses it into provinceList, then walks
     * every province and city to build the parallel cityNames and areaNames lists before
     * signalling message 2.
     */
    private void loadProvinceData() {
        //解析省市区城市数据
        String areaJson = new AssetReader().readAsset(this, "province.json");
        ArrayList<JsonBean> proList = parseProvinces(areaJson);
        provinceList = proList;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < proList.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < proList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = proList.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市


                //如果该城市没有区域
                //添加区域数据
                ArrayList<String> arealist = new ArrayList<>();

                // A city whose area list is null or empty still gets a list holding one empty
                // string, so each city has an area entry of size one or more. For example, areas
                // [x, y] give [x, y], and none give [""].
                if (proList.get(i).getCityList().get(c).getArea() == null
                        || proList.get(i).getCityList().get(c).getArea().size() == 0) {
                    arealist.add("");
                } else {
                    for (int a = 0; a < proList.get(i).getCityList().get(c).getArea().size(); a++) {
                        String areaName = proList.get(i).getCityList().get(c).getArea().get(a);
                        arealist.add(areaName);
                    }
                }

                areaList.add(arealist);
            }
            //每个省份的数据
            cityNames.add(cityList);
            //该省的所有地区列表（第三极）
            areaNames.add(areaList);
        }

        // Sent only after all lists are built, so the area row never opens on half-filled province
        // data.
        handler.sendEmptyMessage(2);
    }

    /**
     * Loads CountryCode.json into countryList on the loader thread. A parse error leaves the list
     * empty and still ends with message 2.
     */
    private void loadCountryData() {
        String areaJson = new AssetReader().readAsset(this, "CountryCode.json");
        ArrayList<CountryBean> newPhoneList = parseCountries(areaJson);
        countryList = newPhoneList;
        handler.sendEmptyMessage(2);
    }


    /**
     * Opens a year-month-day picker preset to the date shown in birthDateTv, or to now when that
     * text is blank.
     */
    private void showBirthdayPicker() {

        Calendar defaultDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            // The shown text is parsed back through DateUtil, so the picker reopens on the last
            // displayed birthday.
            Date date = DateUtil.parseDate(birthDateTv.getText().toString().trim());
            defaultDate = Calendar.getInstance();
            defaultDate.setTime(date);
        }

        TimePickerView.Builder timePickerBuilder = new TimePickerView.Builder(UserInfoActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data sType = new data();
                sType.setSex(sex);
                // The picked date is formatted by DateUtil and sent with field code 4. birthDateTv
                // is not changed here; showSerial and showSettingData are the methods that set it.
                sType.setBirthday(DateUtil.formatDate(date));
                UserBean settingBean = new UserBean(accessToken, userId, sType);
                ((UserInfoPresenter) presenter).updateUserField(4, settingBean);
            }
        });
        //时间选择器
        timePickerBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerBuilder.setCancelText(getString(R.string.cancel));
        timePickerBuilder.setSubmitText(getString(R.string.sure));
        timePickerBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        timePickerBuilder.setCancelColor(Color.parseColor("#14cc66"));
        timePickerBuilder.setLabel("", "", "", "", "", "");
        timePickerBuilder.setDividerColor(Color.parseColor("#dedfe0"));
        timePickerBuilder.setContentSize(20);
        timePickerBuilder.setDate(defaultDate);
        TimePickerView timePicker = timePickerBuilder.build();
        timePicker.show();
    }


    /**
     * Reads the session values that every update request uses, then wires all clickable views to
     * onClick.
     */
    @Override
    public void initData() {
        PreferenceUtil instance = PreferenceUtil.getInstance();
        userId = instance.getString("uid");
        accessToken = instance.getString("access_token");
        language = instance.getInt("language");

        man.setOnClickListener(this);
        woman.setOnClickListener(this);

        userImg.setOnClickListener(this);
        nameRl.setOnClickListener(this);
        phoneNumberRl.setOnClickListener(this);
        // Both the phone row and its text view are registered, so a tap on either opens the same
        // edit screen; the mailbox row and text work the same way.
        phoneNumberTv.setOnClickListener(this);
        mailboxRl.setOnClickListener(this);
        mailboxTv.setOnClickListener(this);
        birthDateRl.setOnClickListener(this);
        areaRl.setOnClickListener(this);
        save.setOnClickListener(this);
        edit.setOnClickListener(this);
    }

    /**
     * Only shows the network_error toast.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    /**
     * Loads the given string as an image source into the avatar view.
     */
    @Override
    public void showStatus(String serverBody) {
        ImageLoader.load(UserInfoActivity.this, serverBody, userImg);
    }

    /**
     * Sets up the toolbar titled personal_data, starts the region data load through message 1 and
     * asks the presenter to load the profile.
     */
    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.personal_data), true);
        handler.sendEmptyMessage(1);
        ((UserInfoPresenter) presenter).loadUserInfo();
    }

    /**
     * Handles four flows. Results 2 and 3 come from the phone and email editors and reload the
     * profile. Results 1001 and 1002 come from the camera and album and feed the crop. Result 1003
     * comes from the crop, which saves and uploads the image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns before the switch whenever no Intent came back, so a result without data is
        // ignored for every request code, whatever resultCode says.
        if (null == data) return;

        switch (requestCode) {
            case 2: //修改电话返回
            case 3://修改邮箱返回
                if (resultCode == RESULT_OK) {
                    ((UserInfoPresenter) presenter).loadUserInfo();
                }
                break;
            case 1001:// 拍照
                if (resultCode == RESULT_OK) {
                    // Camera and album share this crop setup. It uses a 1:1 aspect ratio, caps
                    // output at 500 by 500, writes into the app output directory and returns under
                    // 1003.
                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(UserInfoActivity.this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(UserInfoActivity.this).getAbsolutePath())
                            .aspectRatio(1f, 1f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
            case 1002://相册
                if (resultCode == RESULT_OK) {

                    AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());
                    Durban.with(UserInfoActivity.this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtil.getOutputDir(UserInfoActivity.this).getAbsolutePath())
                            .aspectRatio(1f, 1f)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
            case 1003:  //截图结果

                if (resultCode == RESULT_OK) {
                    // Each cropped path is decoded, saved again under a new name and uploaded as
                    // its own single-file list, so several paths produce several uploads.
                    List<String> stringList = Durban.parseResult(data);
                    for (String path : stringList) {
                        Log.i("TAG", path);
                        Bitmap bitmap = BitmapUtil.decodeFile(path);
                        long dateTaken = System.currentTimeMillis();
                        // Names the file after the current time in milliseconds; for example,
                        // 1234567 gives 1234567.jpg.
                        String filename = String.valueOf(dateTaken) + ".jpg";
                        try {
                            File tmpFile;
                            // Covers API 30 and up. Those builds save into the app-specific
                            // external files directory, and older builds use
                            // AppConstants.IMAGE_DIR.
                            if (Build.VERSION.SDK_INT > 29) {
                                tmpFile = BitmapUtil.saveBitmap(bitmap, this.getExternalFilesDir(null).getPath(), filename);
                            } else {
                                tmpFile = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, filename);
                            }
                            List<File> fileList = new ArrayList<>();
                            fileList.add(tmpFile);
                            ((UserInfoPresenter) presenter).uploadFiles(fileList);
                        } catch (IOException e) {
                            // A save failure shows the exception text and skips the upload for
                            // that path only; the loop goes on with the next path.
                            e.printStackTrace();
                            ToastUtils.show(e.toString());
                        }
                    }

                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
        }

    }

    /**
     * Dispatches every click wired in initData by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Gender taps send a fixed 1 or 2 rather than the stored sex, with field code 6. Once
            // updateGenderView has run, the selected icon is unclickable, so tapping it again
            // sends nothing.
            case R.id.man:
                data sType = new data();
                sType.setSex(1);
                UserBean sType2 = new UserBean(accessToken, userId, sType);
                ((UserInfoPresenter) presenter).updateUserField(6, sType2);
                break;
            case R.id.woman:
                data sType1 = new data();
                sType1.setSex(2);
                UserBean sType21 = new UserBean(accessToken, userId, sType1);
                ((UserInfoPresenter) presenter).updateUserField(6, sType21);
                break;
            // The avatar and edit views both go through the permission check. On success the
            // source sheet opens. Otherwise each denied permission name is toasted and the screen
            // closes.
            case R.id.user_img:
            case R.id.edit:
                checkPermissions(permissions, new ResultListener() {
                    @Override
                    public void onSuccess() {
                        initPresenter();
                    }

                    @Override
                    public void onSuccessList(List<String> names) {
                        for (String name : names) {
                            ToastUtils.show(getString(R.string.permission_denied) + name);
                        }
                        finish();
                    }
                });
                break;
            case R.id.name_rl:
                // The dialog closes before sending, and the new name goes with field code 1.
                // nameTv is set by showError, not here.
                InputDialog dialog = new InputDialog(this, getString(R.string.change_name));
                dialog.show();
                dialog.setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(String content) {
                        dialog.dismiss();
                        data sType = new data();
                        sType.setNickname(content);
                        sType.setSex(sex);
                        UserBean settingBean = new UserBean(accessToken, userId, sType);
                        ((UserInfoPresenter) presenter).updateUserField(1, settingBean);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.phone_number_tv:   //手机号码栏目
            case R.id.phone_number_rl:
                // Opens EditPhoneActivity at step 1 with the current number and the stored
                // account. Request code 2 makes onActivityResult reload the profile on RESULT_OK.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.change_phone));
                bundle.putString("content", getString(R.string.current_phone) + phoneNumberTv.getText().toString().trim());
                // 先验证当前账号（第 1 步），再填新号码（第 2 步），同账号与安全页
                bundle.putString("account", PreferenceUtil.getInstance().getString("account"));
                bundle.putInt("step", 1);
                ActivityNavigator.startActivityForResult(UserInfoActivity.this, EditPhoneActivity.class, bundle, 2, false);

                break;
            case R.id.mailbox_tv:    //邮箱栏目
            case R.id.mailbox_rl:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getString(R.string.chenge_email));
                bundle1.putString("content", getString(R.string.current_email) + mailboxTv.getText().toString().trim());
                // The mailbox flow starts the same screen at step 2 with no account extra and
                // returns under request code 3.
                bundle1.putInt("step", 2);
                ActivityNavigator.startActivityForResult(UserInfoActivity.this, EditPhoneActivity.class, bundle1, 3, false);
                break;
            case R.id.birth_date_rl:
                showBirthdayPicker();
                break;
            case R.id.area_rl:
                // Before message 2 has been handled the lists may still be filling, so the picker
                // is withheld and the failure toast is shown instead.
                if (dataLoaded) {
                    showAddressPicker();
                } else {
                    Toast.makeText(UserInfoActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.save:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//按下返回键时返回结果并关闭页面

        // Back always finishes with RESULT_OK and an empty Intent; other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            setResult(RESULT_OK, i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析省市区城市数据
     */
    public ArrayList<JsonBean> parseProvinces(String jsonData) {
        // Each array element is turned back into a JSON string and parsed by Gson into a JsonBean.
        // A non-object element makes optJSONObject return null and ends in the same catch. On any
        // exception the stack trace is printed, message 3 is sent and the entries parsed so far
        // are returned, so a bad element truncates the list.
        ArrayList<JsonBean> detail = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(jsonData);
            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = parser.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }

        return detail;
    }

    /**
     * 解析国家数据
     */
    public ArrayList<CountryBean> parseCountries(String jsonData) {
        // Same scheme as parseProvinces, for CountryBean entries, with the same partial list and
        // message 3 on failure.
        ArrayList<CountryBean> detail = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(jsonData);
            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CountryBean entity = parser.fromJson(data.optJSONObject(i).toString(), CountryBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }

        return detail;
    }

    /**
     * Returns a new UserInfoPresenter built on this view. Every cast to UserInfoPresenter in this
     * class needs presenter to be of that type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    /**
     * Answers with the current network availability from NetworkUtils.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Only 1 and 2 change anything; any other value leaves both icons and their clickability as
     * they were. The selected icon is made unclickable so that tapping it again sends no update.
     */
    private void updateGenderView(int settingBean) {
        // 1男 2女
        if (settingBean == 1) {
            man.setClickable(false);
            woman.setClickable(true);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (settingBean == 2) {
            man.setClickable(true);
            woman.setClickable(false);
            man.setImageResource(R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);
        }
    }

    /**
     * Takes the uploaded file's imgurl and sends it as the new avatar URL with field code 7, along
     * with the stored sex.
     */
    @Override
    public void showFileInfo(FileBean bean) {
        data sType = new data();
        sType.setSex(sex);
        sType.setHeadimgurl(bean.getImgurl());
        UserBean sType2 = new UserBean(accessToken, userId, sType);
        ((UserInfoPresenter) presenter).updateUserField(7, sType2);
    }

    /**
     * Stores the value as sex and redraws the gender icons, so later updates send the same gender
     * the screen shows.
     */
    @Override
    public void showCount(int settingBean) {
        sex = settingBean;
        updateGenderView(settingBean);
    }


    /**
     * Writes the value to the phone view and to the account preference that the phone edit flow
     * passes on, then toasts change_password_success.
     */
    @Override
    public void showHint(String settingBean) {
        phoneNumberTv.setText(settingBean);
        PreferenceUtil.getInstance().putString("account", settingBean);
        ToastUtils.show(getString(R.string.change_password_success));
    }

    @Override
    public void showMessage(String settingBean) {
        ToastUtils.show(settingBean);
    }

    /**
     * Sets the displayed birthday, the text that showBirthdayPicker later parses for its preset.
     */
    @Override
    public void showSerial(String settingBean) {
        birthDateTv.setText(settingBean);
    }

    /**
     * Only shows the get_code_success toast.
     */
    @Override
    public void detachView() {
        ToastUtils.show(getString(R.string.get_code_success));
    }


    /**
     * Puts the value in the mailbox view, also stores it as the account preference, then toasts
     * change_password_success.
     */
    @Override
    public void showName(String settingBean) {
        mailboxTv.setText(settingBean);
        PreferenceUtil.getInstance().putString("account", settingBean);
        ToastUtils.show(getString(R.string.change_password_success));
    }

    /**
     * Sets the nickname text and posts event 45 with no payload on the app EventBus.
     */
    @Override
    public void showError(String settingBean) {
        nameTv.setText(settingBean);
        EventBus.getInstance().post(45, null);
    }

    /**
     * Fills the screen from a full profile. Sex is always taken, while any other empty string is
     * skipped so the existing view text stays.
     */
    @Override
    public void showSettingData(data sType) {
        sex = sType.getSex();
        updateGenderView(sType.getSex());
        if (!TextUtils.isEmpty(sType.getHeadimgurl()))
            ImageLoader.load(this, sType.getHeadimgurl(), userImg);
        if (!TextUtils.isEmpty(sType.getNickname()))
            nameTv.setText(sType.getNickname());
        if (!TextUtils.isEmpty(sType.getMobile())) {
            phoneNumberTv.setText(sType.getMobile());
        }
        if (!TextUtils.isEmpty(sType.getEmail())) {
            mailboxTv.setText(sType.getEmail());
        }
        if (language == 2) {
            if (!TextUtils.isEmpty(sType.getCountry()))
                areaTv.setText(sType.getCountry());
        } else {
            // With language other than 2, country alone is shown only when province and city are
            // both empty. Nothing changes when all three are empty. Otherwise province and city
            // are joined with no separator; for example, province A and city B show AB.
            if (!TextUtils.isEmpty(sType.getCountry()) && TextUtils.isEmpty(sType.getProvince()) && TextUtils.isEmpty(sType.getCity())) {
                areaTv.setText(sType.getCountry());
            } else if (TextUtils.isEmpty(sType.getCountry()) && TextUtils.isEmpty(sType.getProvince()) && TextUtils.isEmpty(sType.getCity())) {

            } else {
                areaTv.setText(sType.getProvince() + sType.getCity());
            }
        }
        // A null birthday or the placeholder 0000-00-00 leaves birthDateTv unchanged, so the
        // birthday picker opens on now.
        if (sType.getBirthday() != null && !sType.getBirthday().equals("0000-00-00"))
            birthDateTv.setText(sType.getBirthday());
    }

    /**
     * Sets the region text directly.
     */
    @Override
    public void showAddress(String settingBean) {
        areaTv.setText(settingBean);
    }

    /**
     * Left empty, as is showLoading below.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoading() {

    }
}

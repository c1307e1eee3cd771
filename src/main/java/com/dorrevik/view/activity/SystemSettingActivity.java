/*
 * Settings screen for display language, time format and version text, with links to other settings
 * pages. initData fills the language and time-format option lists, initView shows the stored
 * choices from PreferenceUtil, and taps arrive at onViewClicked. Picking a different language
 * calls VersionPresenter.checkVersion with a locale code. The answer comes back through
 * showVersion, which saves the choice, applies the locale and relaunches MainAllActivity with tab
 * 2. The exit row calls checkUpdate, and onUpdateFinished clears the stored login data and opens
 * the login screen.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.jpush.PushManager;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.VersionPresenter;
import com.dorrevik.util.AppInfo;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingActivity extends BaseActivity implements PushTimeView{

    @Bind(R.id.system_version)
    TextView systemVersion;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.about_we)
    TextView aboutWe;
    @Bind(R.id.terms_service)
    TextView termsService;
    @Bind(R.id.system_language)
    TextView systemLanguage;
    @Bind(R.id.exit)
    Button exit;
    @Bind(R.id.language)
    RelativeLayout language;
    @Bind(R.id.system_version_rl)
    RelativeLayout systemVersionRl;
    @Bind(R.id.time_format)
    TextView timeFormat;
    /**
     * Picker labels in fixed order: position 0 is simple_Chinese, 1 is English and 2 is svenska.
     * showLanguagePicker maps these positions to codes 1, 2 and 3.
     */
    private List<String> languages;
    /**
     * The language code picked in the dialog (1, 2 or 3). It stays 0 until the user picks, and
     * showVersion reads it when saving.
     */
    private int languageIndex;
    /**
     * Index into timeFormats, stored under "time_format". The default is 2 when nothing is stored.
     */
    private int timeFormatIndex;
    private List<String> timeFormats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
    }


    @Override
    public BasePresenter getPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.system_setting), true);
        // 根据语言设置语言显示
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // How the stored language is read: "language" 1 shows simple_Chinese, 2 with
        // "other_language" 3 shows svenska, and every other combination shows English.
        int language = preferenceUtil.getInt("language");
        int otherLang = preferenceUtil.getInt("other_language", 0);
        if(language == 1){
            systemLanguage.setText(R.string.simple_Chinese);
        }else if (language == 2){
            systemLanguage.setText(R.string.English);
            if(otherLang != 0) {
                if (otherLang == 3) {
                    systemLanguage.setText(R.string.svenska);
                }
            }
        }else{
            systemLanguage.setText(R.string.English);
        }
        timeFormatIndex = PreferenceUtil.getInstance().getInt("time_format", 2);
        // Needs timeFormats to be filled by initData first. A stored index outside 0..2 would make
        // this get call throw.
        timeFormat.setText(timeFormats.get(timeFormatIndex));
        systemVersion.setText(" v "  + AppInfo.getVersionName());
        // 是否启动推送
        if(PushManager.getInstance(getApplicationContext()).isEnabled()){
            // When push is enabled, every lowercase v in the text becomes V, including any in the
            // version name. For example, " v 1.0" becomes " V 1.0".
            systemVersion.setText(systemVersion.getText().toString().replaceAll("v", "V"));
        }

    }

    @Override
    public void initData() {

        // The position in this list is what the picker returns as options1. The order must
        // therefore match the code mapping and the preselection in showLanguagePicker.
        languages = new ArrayList<>();
        languages.add(getString(R.string.simple_Chinese));
        languages.add(getString(R.string.English));
        languages.add(getString(R.string.svenska));

        timeFormats = new ArrayList<>();
        timeFormats.add(getString(R.string.follow_system));
        timeFormats.add(getString(R.string.twelve_hour));
        timeFormats.add(getString(R.string.twenty_four_hour));
    }

    @Override
    public void showVersion(VersionBean version) {
        // 保存语言设置
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Maps the picked code to the stored pair. Code 1 saves language 1, code 2 saves 2 with
        // other_language 0, and code 3 saves 2 with other_language 3. A languageIndex still at 0
        // also saves 2/0.
        if(languageIndex == 1) {
            preferenceUtil.putInt("language", 1);
        } else{
            preferenceUtil.putInt("language", 2);
            preferenceUtil.putInt("other_language", 0);
            if(languageIndex > 2){
                preferenceUtil.putInt("other_language", languageIndex);
            }
        }
        LocaleUtil.applyLocale(this);
        // 更新主界面、以及其他界面
        Intent intent = new Intent(this, MainAllActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainAllActivity in the task,
        // including this one. The "tab" extra asks MainAllActivity to open tab 2.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tab", 2);
        startActivity(intent);
    }

    @Override
    public void showPushTimes(List<PushTimeBean> datas) {

    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @OnClick({R.id.about_we, R.id.terms_service, R.id.exit, R.id.language, R.id.system_version_rl,
            R.id.push, R.id.local_user_list, R.id.time_format_rl, R.id.notice_app_rl, R.id.safe})
    public void onViewClicked(View view) {
        Bundle bundle;
        // One handler serves every bound view. system_version_rl has no case, so its taps fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.about_we:
                ActivityNavigator.startActivity(this, AboutWeActivity.class, false);
                break;
            case R.id.terms_service:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            // The exit row only calls checkUpdate on the presenter. Nothing in this branch logs
            // the user out.
            case R.id.exit:
                ((VersionPresenter)presenter).checkUpdate();
                break;
            case R.id.language:
                showLanguagePicker();
                break;
            case R.id.push:
                ActivityNavigator.startActivity(this, DeviceNoticeActivity.class, false);
                break;
            case R.id.local_user_list:
                ActivityNavigator.startActivity(this, LocalLoginUserListActivity.class, false);
                break;
            case R.id.time_format_rl:
                // initPresenter opens the time-format picker defined below.
                initPresenter();
                break;
            case R.id.notice_app_rl:
                ActivityNavigator.startActivity(this, NoticeAppActivity.class, new Bundle(), false);
                break;
            case R.id.safe:
                ActivityNavigator.startActivity(this, AccoutAndSafeActivity.class, false);
                break;
            default:
                break;
        }
    }

    private void initPresenter(){

        // Reads the stored value again so the picker opens on the saved format rather than on the
        // field's earlier value.
        timeFormatIndex = PreferenceUtil.getInstance().getInt("time_format", 2);
        // 加载选项
        OptionsPickerView optionsPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position in timeFormats, so it is also the stored index. Event
                // 21 is posted with no payload after the value is saved.
                timeFormatIndex = options1;
                timeFormat.setText(timeFormats.get(timeFormatIndex));
                PreferenceUtil.getInstance().putInt("time_format",  timeFormatIndex);
                EventBus.getInstance().post(21, null);
            }
        })

                .setDividerColor(Color.parseColor("#dedfe0"))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setSelectOptions(timeFormatIndex)
                .setSubmitText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .build();

        // 填充数据
        optionsPicker.setNPicker(timeFormats, null, null);

        // 显示Picker
        optionsPicker.show();

    }

    private void showLanguagePicker() {
        // 加载选项
        OptionsPickerView optionsPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String language = languages.get(options1);
                systemLanguage.setText(language);
                // Picker positions 0, 1 and 2 become codes 1, 2 and 3. The check below compares
                // these against the stored form: language is min(code, 2), and other_language is 3
                // only for code 3.
                if(options1 == 0){// 简体中文
                    languageIndex =1;
                }else if(options1 == 1) {// 英文
                    languageIndex = 2;
                }else if(options1 == 2) {// 瑞典语
                    languageIndex = 3;
                }
                // 重新请求api获取新语言数据并切换本地语言
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                // The request goes out only when the picked code differs from the stored one. For
                // example, with a stored 2/0 and English picked, nothing is sent.
                if(preferenceUtil.getInt("language") != Math.min(languageIndex, 2)
                        || (languageIndex > 1 && preferenceUtil.getInt("other_language", 0)
                                != (languageIndex == 3 ? 3 : 0))){
                    // The locale code sent depends on the choice: code 1 sends "zh-cn", code 3
                    // sends "sv-se" and anything else sends "en-us". The choice is saved only when
                    // the answer reaches showVersion.
                    if(languageIndex == 1) {
                        ((VersionPresenter) presenter).checkVersion("zh-cn");
                    } else if(languageIndex == 3) {
                        ((VersionPresenter) presenter).checkVersion("sv-se");
                    }else{
                        ((VersionPresenter) presenter).checkVersion("en-us");
                    }
                }

            }
        })
                .setDividerColor(Color.parseColor("#dedfe0"))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setSubmitText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .build();

        // 填充数据
        optionsPicker.setNPicker(languages, null, null);
        // Preselects the stored language: language 1 selects position 0, other_language 3 selects
        // position 2, and other_language 0 selects position 1. Any other nonzero other_language
        // sets no selection, so the picker keeps its default.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        int language = preferenceUtil.getInt("language");
        int otherLang = preferenceUtil.getInt("other_language", 0);
        if(language == 1){
            optionsPicker.setSelectOptions(0);
        } else{
            if(otherLang != 0) {
                if (otherLang == 3) {
                    optionsPicker.setSelectOptions(2);
                }
            } else{
                optionsPicker.setSelectOptions(1);
            }
        }
        // 显示Picker
        optionsPicker.show();

    }

    /**
     * Empties the saved account, password and m105 device entries, sets the login type to 0,
     * clears application state and resets the push alias, then opens the login screen.
     */
    @Override
    public void onUpdateFinished(){
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.putString("account", "");
        preferenceUtil.putString("password", "");
        preferenceUtil.putInt("login_type", 0);
        preferenceUtil.putString("m105_device", "");
        preferenceUtil.putString("m105_device_crc", "");
        preferenceUtil.putString("m105_device_id", "");

        MyApplication.getInstance().cleanUp();
        PushManager.getInstance(getApplicationContext()).setAlias("", "0");
        ActivityNavigator.startActivity(this, LoginActivity.class, true);
    }
}

/*
 * Shows the signed-in user's avatar, name and contact line, plus entries that open report,
 * case-history, attention, handbook, profile and settings screens. When the view is created,
 * ButterKnife fills the view fields. initView then fills them from values cached in PreferenceUtil
 * and asks the UserInfoPresenter to reload, and showSettingData later overwrites them with fresh
 * data. A tap is routed through onClick, and an OK return from the profile screen, or event 9,
 * triggers another reload. The right toolbar text opens settings, or, when login_type is 10,
 * clears stored login data and returns to login.
 */
package com.dorrevik.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.data;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.UserInfoPresenter;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.activity.HandBookActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MyAttentionActivity;
import com.dorrevik.view.activity.ReportActivity;
import com.dorrevik.view.activity.SystemSettingActivity;
import com.dorrevik.view.activity.UserInfoActivity;
import com.dorrevik.view.activity.FileSettingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThreeFragment extends BaseFragment implements FileSettingView, View.OnClickListener {

    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_rl)
    RelativeLayout userRl;
    @Bind(R.id.report)
    TextView report;
    @Bind(R.id.case_history)
    TextView caseHistory;
    @Bind(R.id.my_focus)
    TextView myFocus;
    @Bind(R.id.loadrunner)
    TextView loadrunner;
    /**
     * Set in initView from login_type == 10; it decides whether tapping the right toolbar text
     * logs out or opens settings.
     */
    private boolean exitSettingMode;

    /**
     * Blanks the stored account, password and M105 device keys and writes login_type 0, so the
     * next initView no longer enters exit mode. cleanUp and the switch to LoginActivity run only
     * after the preferences are written.
     */
    private void logout() {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        prefs.putString("account", "");
        prefs.putString("password", "");
        prefs.putInt("login_type", 0);
        prefs.putString("m105_device", "");
        prefs.putString("m105_device_crc", "");
        prefs.putString("m105_device_id", "");
        MyApplication.getInstance().cleanUp();
        ActivityNavigator.startActivity(getActivity(), LoginActivity.class, true);
    }

    /**
     * Registers this fragment as the click listener of seven views; onClick dispatches on their
     * IDs.
     */
    @Override
    public void initData() {
        userPhone.setOnClickListener(this);
        userRl.setOnClickListener(this);
        report.setOnClickListener(this);
        caseHistory.setOnClickListener(this);
        myFocus.setOnClickListener(this);
        loadrunner.setOnClickListener(this);
        toolBarRightText.setOnClickListener(this);
        Bundle bundle = getArguments();
        int pregnant = bundle.getInt("deviceId");
    }

    /**
     * This override and the empty ones after it ignore their input and leave the screen unchanged.
     */
    @Override
    public void showFileInfo(FileBean file) {

    }

    @Override
    public void showName(String name) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Toasts the network_error string; no progress widget is shown.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showHint(String hint) {

    }

    @Override
    public void showSettingData(data data) {
        // Only the avatar URL is written back to preferences, as head_portrait, which initView
        // reads to show the avatar before the next reload; an empty URL falls back to
        // default_head.
        if (!TextUtils.isEmpty(data.getHeadimgurl())) {
            ImageLoader.load(getActivity(), data.getHeadimgurl(), userImg);
            PreferenceUtil.getInstance().putString("head_portrait", data.getHeadimgurl());
        } else {
            userImg.setImageResource(R.mipmap.default_head);
        }
        // An empty nickname leaves the cached name from initView in place.
        if (!TextUtils.isEmpty(data.getNickname())) {
            userName.setText(data.getNickname());
        }
        // Mobile wins over email. With both empty, userPhone keeps whatever initView showed, such
        // as the bound_wechat label.
        if (!TextUtils.isEmpty(data.getMobile())) {
            userPhone.setText(data.getMobile());
            Drawable drawable = getResources().getDrawable(R.mipmap.dianhua_1);
            // setCompoundDrawables draws with the drawable's bounds, so the intrinsic size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable, null, null, null);
        } else if (!TextUtils.isEmpty(data.getEmail())) {
            userPhone.setText(data.getEmail());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Only event 9 is handled, by reloading user info; any other code is ignored.
     */
    @Override
    public void onEvent(int event, Object data) {
        switch (event) {
            case 9:
                ((UserInfoPresenter) presenter).loadUserInfo();
                break;
        }
    }

    /**
     * Returns a UserInfoPresenter; the casts to that type elsewhere in this class rely on this
     * return type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new UserInfoPresenter(getActivity());
    }

    /**
     * Reports the view as active only while NetworkUtils finds a network connection.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showSerial(String alias) {
    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void showStatus(String text) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three;
    }

    /**
     * Fills the header from cached preferences so it shows at once, then asks the presenter to
     * reload; showSettingData may overwrite these values later.
     */
    @Override
    public void initView() {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        if (!TextUtils.isEmpty(prefs.getString("head_portrait"))) {
            ImageLoader.load(getActivity(), prefs.getString("head_portrait"), userImg);
        }
        // Priority for the contact line is mobile_phone, then email, else the bound_wechat text
        // with the WeChat icon. For example, an empty mobile_phone and a stored email shows the
        // email with icon_email.
        if (!TextUtils.isEmpty(prefs.getString("mobile_phone"))) {
            userPhone.setText(prefs.getString("mobile_phone"));
            Drawable drawable = getResources().getDrawable(R.mipmap.dianhua_1);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable, null, null, null);
        } else if (!TextUtils.isEmpty(prefs.getString("email"))) {
            userPhone.setText(prefs.getString("email"));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable, null, null, null);
        } else {
            userPhone.setText(getString(R.string.bound_wechat));
            Drawable drawable = getResources().getDrawable(R.mipmap.weixindenglu);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable, null, null, null);
        }
        userName.setText(prefs.getString("nike_name"));
        // login_type 10 shows exit_setting, which onClick turns into logout. Any other value,
        // including the 0 that logout writes, shows setting.
        exitSettingMode = prefs.getInt("login_type") == 10;
        if (exitSettingMode) {
            toolBarRightText.setText(R.string.exit_setting);
        } else {
            toolBarRightText.setText(R.string.setting);
        }
        ((UserInfoPresenter) presenter).loadUserInfo();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Request code 101 is the one onClick uses for UserInfoActivity, so only an OK return from
        // that screen reloads the profile.
        if (resultCode == activity.RESULT_OK && requestCode == 101) {
            ((UserInfoPresenter) presenter).loadUserInfo();
        }
    }

    /**
     * Dispatches on the clicked view's ID; an ID with no case, such as user_phone's, does nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.user_rl:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 101);
                break;
            // report and case_history open the same ReportActivity and differ only in the type
            // extra, 2 versus 1.
            case R.id.report:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                ActivityNavigator.startActivity(getActivity(), ReportActivity.class, bundle, false);
                break;
            case R.id.case_history:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityNavigator.startActivity(getActivity(), ReportActivity.class, bundle, false);
                break;
            case R.id.my_focus:
                ActivityNavigator.startActivity(getActivity(), MyAttentionActivity.class, false);
                break;
            case R.id.loadrunner:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityNavigator.startActivity(getActivity(), HandBookActivity.class, bundle, false);
                break;
            case R.id.toolBar_right_text:
                if (exitSettingMode) {
                    logout();
                } else {
                    ActivityNavigator.startActivity(getActivity(), SystemSettingActivity.class, false);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every view field, so the fragment holds no view of the
        // destroyed layout.
        ButterKnife.unbind(this);
    }
}

/*
 * Shows the signed-in user's profile screen: avatar, nickname, phone or email, and entries to edit
 * the profile, open about, followed items, feedback and settings. initView first fills the views
 * from values cached in PreferenceUtil and then asks the presenter to load fresh user info. That
 * info arrives in showSettingData, which overwrites the display and caches the avatar URL. Event
 * code 9 and a RESULT_OK from the profile editor (request 101) both trigger another load. The
 * stored login_type decides whether the setting entry opens system settings or logs out at once.
 */
package com.dorrevik.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.data;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.UserInfoPresenter;
import com.dorrevik.view.activity.AboutWeActivity;
import com.dorrevik.view.activity.FeedBackActivity;
import com.dorrevik.view.activity.FileSettingView;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MyAttentionActivity;
import com.dorrevik.view.activity.SystemSettingActivity;
import com.dorrevik.view.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements FileSettingView,View.OnClickListener{
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.setting)
    TextView setting;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_rl)
    RelativeLayout userRl;
    @Bind(R.id.about)
    TextView about;
    @Bind(R.id.my_focus)
    TextView myFocus;
    @Bind(R.id.loadrunner)
    TextView loadrunner;
    @Bind(R.id.edit_info)
    TextView editInfo;

    /**
     * Set only in initView (login_type == 10) and read by onClick to choose between logout and the
     * settings screen.
     */
    private boolean isThirdPartyLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns the root view, and binding it fills every @Bind field that
        // initView and initData use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so a showSettingData call arriving later would
        // dereference null views.
        ButterKnife.unbind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Each call builds a new UserInfoPresenter; the casts to UserInfoPresenter elsewhere in
        // this class rely on the presenter being of that type.
        return new UserInfoPresenter(getActivity());
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not whether the fragment is attached.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void detachView() {

    }

    /**
     * Of the FileSettingView callbacks, only showSettingData, showMessage and showProgress do
     * anything here; the rest are empty.
     */
    @Override
    public void showFileInfo(FileBean fileBean) {
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void showName(String name) {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showHint(String message) {

    }

    @Override
    public void showSerial(String serialId) {
    }

    @Override
    public void showStatus(String status) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {
        // Shows a network-error toast rather than a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    /**
     * An empty avatar URL shows the default head but leaves the cached head_portrait unchanged. An
     * empty nickname keeps the current text. Phone wins over email, and if both are empty the text
     * and icon set by initView stay.
     */
    @Override
    public void showSettingData(data settingData) {
        if(!TextUtils.isEmpty(settingData.getHeadimgurl())){
            ImageLoader.load(getActivity(),settingData.getHeadimgurl() , userImg);
            PreferenceUtil.getInstance().putString("head_portrait",settingData.getHeadimgurl());
        }else{
            userImg.setImageResource(R.mipmap.default_head);
        }
        if(!TextUtils.isEmpty(settingData.getNickname())){
            userName.setText(settingData.getNickname());
        }
        if(!TextUtils.isEmpty(settingData.getMobile())){
            userPhone.setText(settingData.getMobile());
            Drawable drawable = getResources().getDrawable(R.mipmap.dianhua_1);
            // setCompoundDrawables draws using the bounds already on the drawable, so without
            // setBounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }else if(!TextUtils.isEmpty(settingData.getEmail())){
            userPhone.setText(settingData.getEmail());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }
    }

    @Override
    public void onEvent(int code, Object data) {
        // Only code 9 is handled; any other code is ignored.
        switch (code) {
            case 9:
                ((UserInfoPresenter)presenter).loadUserInfo();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        // Cached values go on screen first so the view is not blank while loadUserInfo at the end
        // runs; its result then replaces them.
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        if(!TextUtils.isEmpty( preferenceUtil.getString("head_portrait"))){
            ImageLoader.load(getActivity(),preferenceUtil.getString("head_portrait") , userImg);
        }
        if(!TextUtils.isEmpty(  preferenceUtil.getString("mobile_phone"))){
            userPhone.setText( preferenceUtil.getString("mobile_phone"));
            Drawable drawable = getResources().getDrawable(R.mipmap.dianhua_1);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }else if(!TextUtils.isEmpty(  preferenceUtil.getString("email"))){
            userPhone.setText( preferenceUtil.getString("email"));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }else {
            userPhone.setText(getString(R.string.bound_wechat));
            Drawable drawable = getResources().getDrawable(R.mipmap.weixindenglu);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }
        userName.setText(preferenceUtil.getString("nike_name"));
        // A login_type of 0, as written by logout, makes this false.
        isThirdPartyLogin = preferenceUtil.getInt("login_type") == 10;
        if(isThirdPartyLogin){
            setting.setText(R.string.exit_setting);
        }else {
            setting.setText(R.string.setting);
        }
        toolBarTitle.setText(R.string.my);
        Activity activity = getActivity();
        // The cast assumes the toolbar's parent is a FrameLayout; any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = DateUtil.dpToPx(activity, 45);
        toolbar.setLayoutParams(layoutParams);
        ((UserInfoPresenter)presenter).loadUserInfo();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only RESULT_OK together with request 101, the profile editor started in onClick, reloads
        // the user info.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    ((UserInfoPresenter)presenter).loadUserInfo();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // user_name, user_rl and edit_info all open the profile editor with request 101. Ids with
        // no case, such as user_phone, do nothing.
        switch (v.getId()){
            case R.id.user_name:
            case R.id.user_rl:
            case R.id.edit_info:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(intent,101);
                break;
            case R.id.about:
                ActivityNavigator.startActivity(getActivity(), AboutWeActivity.class, false);
                break;
            case R.id.my_focus:
                ActivityNavigator.startActivity(getActivity(), MyAttentionActivity.class, false);
                break;
            case R.id.loadrunner:
                ActivityNavigator.startActivity(getActivity(), FeedBackActivity.class, false);
                break;
            case R.id.setting:
                if(isThirdPartyLogin){
                    logout();
                }else {
                    ActivityNavigator.startActivity(getActivity(), SystemSettingActivity.class, false);
                }
                break;
        }
    }
    /**
     * Empties the stored account, password and m105 device entries and resets login_type to 0. It
     * then calls cleanUp and opens LoginActivity, so the preferences are already cleared when that
     * activity starts.
     */
    private void logout(){
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        preferenceUtil.putString("account", "");
        preferenceUtil.putString("password", "");
        preferenceUtil.putInt("login_type", 0);
        preferenceUtil.putString("m105_device", "");
        preferenceUtil.putString("m105_device_crc", "");
        preferenceUtil.putString("m105_device_id", "");
        MyApplication.getInstance().cleanUp();
        ActivityNavigator.startActivity(getActivity(), LoginActivity.class, true);
    }

    @Override
    public void initData() {
        // Needs the views bound first, since every listed field is null before ButterKnife.bind.
        userName.setOnClickListener(this);
        userPhone.setOnClickListener(this);
        userRl.setOnClickListener(this);
        setting.setOnClickListener(this);
        about.setOnClickListener(this);
        myFocus.setOnClickListener(this);
        loadrunner.setOnClickListener(this);
        editInfo.setOnClickListener(this);
    }

}

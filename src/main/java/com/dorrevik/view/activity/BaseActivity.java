/*
 * Base activity that gives every screen the same creation sequence. onCreate fixes the
 * orientation, hides the keyboard, applies the locale if none is set yet and pushes the activity
 * onto ActivityStack. The subclass's setContentView call then inflates the layout, binds the views
 * and runs init, which attaches the presenter and calls initData, then initView. onDestroy
 * recycles the content view, takes the activity off the stack and detaches the presenter. Runtime
 * permission requests go out through checkPermissions and come back through
 * onRequestPermissionsResult to the stored listener.
 */
package com.dorrevik.view.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import com.dorrevik.ActivityStack;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个activity的基类，主要进行presenter的注入与初始化工作，另外提供activity同一的创建流程
 * <p>
 * 子类需要重写{@link ActivityHooks#initView()}、{@link ActivityHooks#initData()}
 * 和{@link ActivityHooks#getPresenter()}。
 *
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements ActivityHooks {
    public T presenter;
    /**
     * Stays true until the window first gains focus, so the focus event fires once per instance.
     */
    private boolean shouldLogFocus = true;
    protected View contentView;
    protected AppCompatActivity activity;

    /**
     * 权限申请结果回调
     */
    ResultListener permissionCallback;

    private void initPresenter() {
        // An unchecked cast of whatever the subclass returns; the view is attached only when the
        // activity also implements BaseView, the same test onDestroy uses before detaching.
        presenter = (T) getPresenter();
        if (presenter != null) {
            if (this instanceof BaseView) {
                presenter.setView((BaseView) this);
            }
        }
    }

    /**
     * 初始化顺序为: initPresenter、initData、initView
     */
    public void init() {
        initPresenter();//对于无presenter的页面，此方法没有作用
        initData();//可在此处进行数据的读取
        initView();
    }

    /**
     * 权限申请
     *
     * @param permissions 权限字符串数组
     * @param listener    回调监听
     */
    public void checkPermissions(String[] permissions, ResultListener listener) {
        // Only the latest listener is kept, so a second call made before the system answers
        // replaces the first.
        permissionCallback = listener;
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            int check = ContextCompat.checkSelfPermission(this, permission);
            if (check != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // When nothing is missing, including an empty input array, onSuccess runs right away and
        // no system prompt appears.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            listener.onSuccess();
        } else {//请求权限方法
            String[] tempPerssions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 1 is the only code onRequestPermissionsResult answers.
            ActivityCompat.requestPermissions(this, tempPerssions, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止根据传感器旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        //键盘不自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        // 初始化语言
        if (!LocaleUtil.hasLanguage())
            LocaleUtil.applyLocale(this);
        // This is paired with remove in onDestroy.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before contentView is nulled below, so the stored view is what gets recycled.
        ActivityStack.recycleView(contentView);
        ActivityStack.getInstance().remove(this);
        if (presenter != null && this instanceof BaseView) {
            presenter.detachView();
            presenter = null;
        }
        contentView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array leads to no callback at all. Otherwise, asking for camera and
            // location with camera refused calls onSuccessList with just the camera permission.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {//未授予的权限为空，表示都授予了
                    permissionCallback.onSuccess();
                } else {
                    permissionCallback.onSuccessList(deniedPermissions);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first gain of focus posts event 20 with the class name; later focus changes
        // return here.
        if (!hasFocus || !shouldLogFocus)
            return;
        EventBus.getInstance().post(20, getClass().getName());
        shouldLogFocus = false;
    }

    @Override
    public void setContentView(int resId) {
        // Inflated with a null parent and handed to the View overload, so layout ids also go
        // through the binding and init below.
        View inflate = LayoutInflater.from(this).inflate(resId, null);
        setContentView(inflate);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
        ButterKnife.bind(this, view);
        // init runs on every setContentView call, so a second call reruns initPresenter, initData
        // and initView.
        init();
    }
}

/*
 * Base for presenter-backed support fragments. onCreate attaches this fragment to the presenter
 * from getPresenter() when it implements BaseView, caches the host activity and registers on the
 * event bus, and onDestroy undoes both. onCreateView inflates getLayoutId() once, binds views,
 * then runs initData before initView. onResume and onPause report page start and end to
 * MobclickAgent by class name, and requestPermissions2 asks only for ungranted permissions under
 * request code 1 and answers through a stored ResultListener.
 */
package com.dorrevik.view.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.EventBus;
import com.dorrevik.view.activity.ActivityHooks;
import com.dorrevik.view.activity.BaseActivity;
import com.dorrevik.view.activity.BaseView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends BasePresenter<BaseView>>
        extends Fragment implements ActivityHooks, EventBus.EventListener {

    /**
     * Cached after the first inflate, so a later onCreateView reuses the same view instead of
     * inflating and binding again.
     */
    public View rootView = null;

    /**
     * Host activity cast to BaseActivity in onCreate; a host of any other type makes that cast
     * throw.
     */
    public BaseActivity activity;

    public Activity context;

    /**
     * Raw-typed; null when getPresenter() returns null, and cleared in onDestroy after detaching.
     */
    public BasePresenter presenter;

    /**
     * Holds only the latest requestPermissions2 callback, so a second request before the first
     * answer replaces it.
     */
    ResultListener permissionCallback;

    /**
     * 请求尚未授予的权限，全部已授予时直接回调
     */
    public void requestPermissions2(String[] permissions, ResultListener callback) {
        permissionCallback = callback;
        List<String> permissionReq = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // Before API 23 nothing is collected, so the callback succeeds at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkResult = getActivity().checkSelfPermission(permission);
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    permissionReq.add(permission);
                }
            }
        }
        if (!permissionReq.isEmpty()) {
            // Request code 1 is the one onRequestPermissionsResult handles; e.g. asking for A and
            // B with A already granted requests only B.
            requestPermissions(permissionReq.toArray(new String[permissionReq.size()]),1);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        // onDestroy repeats this test, so only a presenter that was given this view gets detached.
        if (presenter != null && this instanceof BaseView) {
            presenter.setView((BaseView) this);
        }
        activity = getBaseActivity();
        context = getActivity();
        EventBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding before initData and initView lets both use the bound fields.
            ButterKnife.bind(this, rootView);
            initData();
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null && this instanceof BaseView) {
            presenter.detachView();
            presenter = null;
        }
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array calls neither callback method.
            if (grantResults.length > 0) {
                List<String> denied = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    // permissions and grantResults are read as parallel arrays by index.
                    String permission = permissions[i];
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
                if (denied.isEmpty()) {
                    permissionCallback.onSuccess();
                } else {
                    // E.g. with A granted and B denied, onSuccessList receives just [B].
                    permissionCallback.onSuccessList(denied);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onEvent(int type, Object result) {
    }

    public abstract int getLayoutId();
}

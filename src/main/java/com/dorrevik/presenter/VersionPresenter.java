/*
 * Runs two SystemRequest calls for a PushTimeView, each guarded by the view's isActive check.
 * Failures go to showMessage and an empty reply is ignored, so the view is only told of a success.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.SystemRequest;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PushTimeView;

/**
 * Language change and exit for the system settings: the version check for the chosen language
 * ends in showVersion, the exit request in onUpdateFinished.
 */
public class VersionPresenter extends BasePresenter<PushTimeView> {

    private SystemRequest model;
    private Context context;

    public VersionPresenter(Context context) {
        model = new SystemRequest();
        this.context = context;
    }

    public void checkVersion(String platform) {
        // With an inactive view, showProgress is the only call made and nothing is sent.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // platform passes to getVersion unchanged and the whole VersionBean goes to showVersion.
        model.getVersion(platform, new ProgressSubscriber<VersionBean>(context, true) {
            @Override
            protected void onSuccess(VersionBean entity) {
                view.showVersion(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void checkUpdate() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getLatestVersion(new ProgressSubscriber<VersionBean>(context, true) {
            @Override
            protected void onSuccess(VersionBean entity) {
                // The VersionBean is dropped; only the fact of success reaches the view, and an
                // empty reply gives no onUpdateFinished at all.
                view.onUpdateFinished();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}

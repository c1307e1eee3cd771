/*
 * Sends three EmailApi requests and signals their completion through PermissionView callbacks.
 * Each request uses a ProgressSubscriber created with false and ignores the returned JsonBean
 * list. Success and an empty reply call the same view method, so the view reacts the same way
 * whether or not data came back. Requests are skipped, with only showProgress called, while the
 * view is inactive.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EmailApi;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PermissionView;

import java.util.List;

public class JsonPresenter2 extends BasePresenter<PermissionView> {
    private EmailApi repository = new EmailApi();
    private Context context;

    public JsonPresenter2(Context context) {
        this.context = context;
    }

    /**
     * Sends receiver, title and content through updateEmails and reports completion as
     * onPermissionRationale.
     */
    public void submitJson(String receiver, String title, String content) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.updateEmails(receiver, title, content, new ProgressSubscriber<List<JsonBean>>(context, false) {
            @Override
            protected void onSuccess(List<JsonBean> data) {
                view.onPermissionRationale();
            }

            // Handled like success, so an empty list still completes the flow.
            @Override
            protected void onEmpty() {
                view.onPermissionRationale();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Runs searchEmails with the same three strings and reports completion as onPermissionDenied.
     */
    public void updateJson(String receiver, String title, String content) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.searchEmails(receiver, title, content, new ProgressSubscriber<List<JsonBean>>(context, false) {
            @Override
            protected void onSuccess(List<JsonBean> data) {
                view.onPermissionDenied();
            }

            @Override
            protected void onEmpty() {
                view.onPermissionDenied();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Calls deleteEmails with receiver and filePath and reports completion as onPermissionGranted.
     */
    public void loadJson(String receiver, String filePath) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.deleteEmails(receiver, filePath, new ProgressSubscriber<List<JsonBean>>(context, false) {
            @Override
            protected void onSuccess(List<JsonBean> data) {
                view.onPermissionGranted();
            }

            @Override
            protected void onEmpty() {
                view.onPermissionGranted();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }
}

/*
 * Sends a three-string user update and uploads image files for a FileView through one UserApi.
 * Each method shows progress and returns without a request when the view is inactive. Otherwise
 * server messages go to showMessage and empty replies are ignored.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.UserApi;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.FileView;

import java.io.File;
import java.util.List;

public class UserPresenter extends BasePresenter<FileView> {
    private UserApi repository = new UserApi();
    private Context context;

    public UserPresenter(Context context) {
        this.context = context;
    }

    /**
     * Passes the three strings to updateUser with a ProgressSubscriber built with false; the
     * UserBean reply is unused, and success only calls onFileSelected.
     */
    public void login(String agreementKey, String flag, String phone) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.updateUser(agreementKey, flag, phone, new ProgressSubscriber<UserBean>(context, false) {
            @Override
            protected void onSuccess(UserBean data) {
                view.onFileSelected();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    public void uploadAvatar(final List<File> files) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.uploadImages(files, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> data) {
                view.showFileList(data);
                // The local files are deleted only after the uploaded FileBean list has been
                // shown, and only existing regular files are deleted; a failed upload leaves them
                // on disk.
                for (File temp : files) {
                    if (temp.isFile() && temp.exists()) {
                        temp.delete();
                    }
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }
}

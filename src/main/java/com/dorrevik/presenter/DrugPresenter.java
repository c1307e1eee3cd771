/*
 * Drives a DrugView through four requests: drugs by type, saving an alarm clock, uploading files
 * and a drug looked up by device code. Three of them go through one AlarmDrugRequest field, while
 * the upload builds a new UserApi2 on each call. Every method first checks view.isActive(); if it
 * is false, the view only gets showProgress and the request is skipped. Empty results are ignored
 * everywhere.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.AlarmDrugRequest;
import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DrugView;

import java.io.File;
import java.util.List;

public class DrugPresenter extends BasePresenter<DrugView> {

    private Context context;
    private AlarmDrugRequest repository = new AlarmDrugRequest();

    public DrugPresenter(Context context) {
        this.context = context;
    }

    public void loadDrugs(int type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Errors and empty results are both dropped here, so a failed drug lookup leaves the view
        // unchanged.
        repository.getDrugs(type, new ProgressSubscriber<List<DrugBean>>(context, false) {
            @Override
            protected void onSuccess(List<DrugBean> list) {
                view.showDrugList(list);
            }

            @Override
            protected void showMessage(String message) {

            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void saveAlarm(AlarmclockBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.saveAlarmclock(bean, new ProgressSubscriber<AlarmclockBean>(context, true) {
            @Override
            protected void onSuccess(AlarmclockBean bean) {
                view.showAlarmClock(bean);
            }

            @Override
            protected void showMessage(String message) {
                // Error text containing BEGIN_ARRAY only hides the progress; any other text is
                // shown to the user.
                if (message.contains("BEGIN_ARRAY")) {
                    view.hideProgress();
                } else {
                    view.showMessage(message);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void uploadFiles(List<File> files) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        new UserApi2().uploadFiles(files, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> list) {
                // Only the first returned FileBean is shown, so the list must hold at least one
                // entry. After that, every local file that still exists is deleted. The files stay
                // on disk if the upload ends in an error, because deletion happens only here.
                view.showFile(list.get(0));
                for (File f : files) {
                    if (f.isFile() && f.exists()) {
                        f.delete();
                    }
                }
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadDrug(String deviceCode) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The bean found for the device code is passed straight to showDrug, and errors are shown
        // as text.
        repository.getDrugByCode(deviceCode, new ProgressSubscriber<DrugBean>(context, true) {
            @Override
            protected void onSuccess(DrugBean bean) {
                view.showDrug(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}

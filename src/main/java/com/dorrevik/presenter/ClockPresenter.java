/*
 * Backs the alarm-setting screen. Drug search and drug detail lookups go through the ClockDrugApi
 * field. The clock list goes through a fresh ClockApi2, and file upload goes through a fresh
 * UserApi2. Each reply reaches a matching ClockView method. Every public method first checks
 * view.isActive(), and when it is false it shows progress and returns without sending anything.
 * Saving a clock uses saveClock on the drug API and reports failures through showMessage2 instead
 * of showMessage.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.ClockApi2;
import com.dorrevik.api.ClockDrugApi;
import com.dorrevik.api.UserApi2;
import com.dorrevik.view.activity.ClockView;

import java.io.File;
import java.util.List;

/**
 * 闹钟设置Presenter
 */
public class ClockPresenter extends BasePresenter<ClockView> {
    private ClockDrugApi model;
    private Context context;

    public ClockPresenter(Context context) {
        model = new ClockDrugApi();
        this.context = context;
    }

    public void searchDrugs(String search) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // The showMessage override below is empty, so search errors never reach the view.
        model.getDrugList(search, new ProgressSubscriber<List<DrugBean>>(context, false) {
            @Override
            protected void onSuccess(List<DrugBean> entity) {
                view.showDrugs(entity);
            }

            @Override
            protected void showMessage(String error) {

            }

            @Override
            protected void onEmpty() {
            }
        });
    }

    /**
     * 加载闹钟列表
     */
    public void loadClocks(String time, boolean isShowProgress) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // A new ClockApi2 is built for each call because the model field holds the drug API, not
        // the clock API.
        ClockApi2 clockModel = new ClockApi2();
        clockModel.getClockList(time, new ProgressSubscriber<List<ClockBean>>(context, isShowProgress) {
            @Override
            protected void onSuccess(List<ClockBean> entity) {
                view.showClocks(entity);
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

    public void uploadFiles(final List<File> files) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        UserApi2 userModel = new UserApi2();
        userModel.uploadFiles(files, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> entity) {
                // Only the first returned FileBean is shown. For example, uploading three files
                // still produces a single showFileDetail call with item 0.
                view.showFileDetail(entity.get(0));

                // Local files are deleted only after a successful upload, so on error they remain.
                // The isFile check skips directories and missing paths.
                for (File file : files
                ) {
                    if (file.isFile() && file.exists()) {//判断是否是文件
                        file.delete();//删除文件
                    }
                }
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

    public void loadDrug(String drug) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getDrug(drug, new ProgressSubscriber<DrugBean>(context, true) {
            @Override
            protected void onSuccess(DrugBean entity) {
                view.showDrugDetail(entity);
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

    /**
     * 新增闹钟
     */
    public void addClock(ClockBean clock) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.saveClock(clock, new ProgressSubscriber<ClockListBean>(context, false) {
            @Override
            protected void onSuccess(ClockListBean entity) {
                view.showClockList(entity);
            }

            // An empty reply just hides progress and leaves the clock list as it was.
            @Override
            protected void onEmpty() {
                view.hideProgress();
            }

            @Override
            protected void showMessage(String error) {
                // Failures from saving go to showMessage2, a different view method from the one
                // every other call here uses.
                view.showMessage2(error);
            }
        });
    }
}

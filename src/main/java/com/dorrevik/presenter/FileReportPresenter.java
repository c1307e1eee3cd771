/*
 * Uploads report files and submits a report for a FileListView through one ReportUploadApi. Each
 * method returns early, calling only showProgress, when the view is inactive. On a successful
 * upload, the server's FileBean list is shown first and the local files are deleted afterwards. A
 * failed or empty upload leaves the files in place.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ReportUploadApi;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.FileListView;

import java.io.File;
import java.util.List;

public class FileReportPresenter extends BasePresenter<FileListView> {
    private ReportUploadApi repository = new ReportUploadApi();
    private Context context;

    public FileReportPresenter(Context context) {
        this.context = context;
    }

    public void uploadFiles(final List<File> files) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.uploadReportFiles(files, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> data) {
                view.showFiles(data);
                for (File temp : files) {
                    // Only existing regular files are deleted, so directories in the list are
                    // skipped; the boolean result of delete is not checked.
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

    public void submitReport(int equipmentId, int type, String title, int file) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // The four arguments go to getReport unchanged; the returned ReportBean is ignored and the
        // view only receives showFileEmpty.
        repository.getReport(equipmentId, type, title, file, new ProgressSubscriber<ReportBean>(context, true) {
            @Override
            protected void onSuccess(ReportBean data) {
                view.showFileEmpty();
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

/*
 * Saves and edits patient info, fetches report lists and uploads report files for a ReportView2.
 * Patient and report calls go through one PatientRequest, while uploads create a new UserApi2 each
 * time. Every method first checks view.isActive(), and when it is false calls only showProgress
 * and returns. Otherwise it routes success to a view callback and server messages to showMessage,
 * and passes empty replies to no view method.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PatientRequest;
import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.EditPatientInfo;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ReportView2;

import java.io.File;
import java.util.List;

public class PatientPresenter extends BasePresenter<ReportView2> {
    private PatientRequest repository = new PatientRequest();
    private Context context;

    public PatientPresenter(Context context) {
        this.context = context;
    }

    public void savePatientInfo(EditPatientInfo info) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // The returned MyAttentionBean is not read; a successful save is signalled only by
        // showReportEmpty.
        repository.savePatientInfo(info, new ProgressSubscriber<MyAttentionBean>(context, true) {
            @Override
            protected void onSuccess(MyAttentionBean data) {
                view.showReportEmpty();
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

    /**
     * Passes id, title and type to getReports and shows the ReportBean list through showReports;
     * requestRecords below makes the same call but sends its results to showReportPage.
     */
    public void requestReports(int id, String title, String type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getReports(id, title, type, new ProgressSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> data) {
                view.showReports(data);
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

    /**
     * The subscriber reads editPatientInfo when the update succeeds, so the view is shown the
     * value that was submitted, not anything from the MyAttentionBean reply.
     */
    public void showPatientField(int type, EditPatientInfo editPatientInfo) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.updatePatientInfo(editPatientInfo, new ProgressSubscriber<MyAttentionBean>(context, true) {
            @Override
            protected void onSuccess(MyAttentionBean data) {
                // type selects which edited field is shown back to the view
                switch (type) {
                    // For example, type 3 shows the submitted birthday through showReportTitle,
                    // type 5 only calls onReportStart, and any value outside 1 to 5 makes no view
                    // call.
                    case 1:
                        view.showReportDate(editPatientInfo.getData().getPatient_name());
                        break;
                    case 2:
                        view.showReportTab(editPatientInfo.getData().getSex());
                        break;
                    case 3:
                        view.showReportTitle(editPatientInfo.getData().getBirthday());
                        break;
                    case 4:
                        view.showReportUrl(editPatientInfo.getData().getPatient_remark());
                        break;
                    case 5:
                        view.onReportStart();
                        break;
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

    public void uploadFiles(List<File> files) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // Uploads go through a fresh UserApi2 rather than the PatientRequest field.
        new UserApi2().uploadFiles(files, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> data) {
                // Only the first FileBean is passed to the view, however many files were uploaded.
                // The local files are deleted afterwards, and only if they are existing regular
                // files.
                view.showReportFile(data.get(0));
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

    public void requestRecords(int title, String type, String url) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // This is the same getReports call as requestReports: the three arguments fill its id, title
        // and type slots in order, and the results go to showReportPage.
        repository.getReports(title, type, url, new ProgressSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> data) {
                view.showReportPage(data);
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

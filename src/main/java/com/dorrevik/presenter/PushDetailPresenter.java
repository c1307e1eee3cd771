/*
 * Loads one push-setting detail by id and saves a thirteen-field setting, reporting results to the
 * view. Both calls are skipped, with only showProgress called, while the view is inactive. A load
 * with no data hides the progress indicator. A save counts as done whether the server returns a
 * list or nothing.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PushSettingApi;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PushSettingDetailView;

import java.util.List;

/**
 * Presenter for a PushSettingDetailView, using the same PushSettingApi calls as PushSettingPresenter2.
 */
public class PushDetailPresenter extends BasePresenter<PushSettingDetailView> {
    private PushSettingApi repository = new PushSettingApi();
    private Context context;

    public PushDetailPresenter(Context context) {
        this.context = context;
    }

    public void loadPushDetail(String id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getPushDetailSetting(id, new ProgressSubscriber<PushDetailSettingBean>(context, true) {
            @Override
            protected void onSuccess(PushDetailSettingBean data) {
                view.showPushSettingDetail(data);
            }

            @Override
            protected void onEmpty() {
                // With no detail to display, only the progress indicator is hidden.
                view.hideProgress();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * All thirteen strings reach submitDeviceInfo in the order declared here, unlike
     * PushSettingPresenter2, which reorders its last four.
     */
    public void savePushSettings(String flag, String alarm_group, String sex, String birthday, String patient_name,
                                 String patient_remark, String patient_phone, String option3, String option2,
                                 String group, String alarm_time, String alarm_url, String value) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.submitDeviceInfo(flag, alarm_group, sex, birthday, patient_name, patient_remark, patient_phone,
                option3, option2, group, alarm_time, alarm_url, value, new ProgressSubscriber<List<JsonBean>>(context, true) {
                    @Override
                    protected void onSuccess(List<JsonBean> data) {
                        // The JsonBean list is ignored; success and an empty reply both end in
                        // onPushSettingDetailSaved.
                        view.onPushSettingDetailSaved();
                    }

                    @Override
                    protected void onEmpty() {
                        view.onPushSettingDetailSaved();
                    }

                    @Override
                    protected void showMessage(String content) {
                        view.showMessage(content);
                    }
                });
    }
}

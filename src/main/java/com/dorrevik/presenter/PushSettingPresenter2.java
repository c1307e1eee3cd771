/*
 * Loads a push detail by type and submits thirteen push settings for a PushDetailView through a
 * PushSettingApi. Requests are skipped, with only showProgress called, while the view is inactive.
 * A load with no data hides the progress indicator. A submit reports onPushDetailSaved on both
 * success and an empty reply, ignoring the returned JsonBean list.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PushSettingApi;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PushDetailView;

import java.util.List;

public class PushSettingPresenter2 extends BasePresenter<PushDetailView> {
    private PushSettingApi repository = new PushSettingApi();
    private Context context;

    public PushSettingPresenter2(Context context) {
        this.context = context;
    }

    public void loadPushDetail(String type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // type is the only argument passed to getPushDetailSetting, and a returned bean goes
        // straight to showPushDetail.
        repository.getPushDetailSetting(type, new ProgressSubscriber<PushDetailSettingBean>(context, true) {
            @Override
            protected void onSuccess(PushDetailSettingBean data) {
                view.showPushDetail(data);
            }

            @Override
            protected void onEmpty() {
                // Only the progress indicator is hidden when no detail is returned.
                view.hideProgress();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * For instance, typeTimes, tenth here, is sent twelfth, while typeUrls, twelfth here, is sent
     * tenth; the first nine values keep their positions, and typeNames goes last.
     */
    public void savePushSettings(String familyGroups, String familyNames, String familyTimes, String familyUrls, String groupTypes,
                                 String groupTimes, String groupUrls, String typeFamilies, String typeGroups, String typeTimes,
                                 String typeNames, String typeUrls, String typeOptions) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        // the repository takes the last four values in a different order than this method
        repository.submitDeviceInfo(familyGroups, familyNames, familyTimes, familyUrls, groupTypes, groupTimes, groupUrls, typeFamilies,
                typeGroups, typeUrls, typeOptions, typeTimes, typeNames, new ProgressSubscriber<List<JsonBean>>(context, true) {
                    @Override
                    protected void onSuccess(List<JsonBean> data) {
                        view.onPushDetailSaved();
                    }

                    @Override
                    protected void onEmpty() {
                        view.onPushDetailSaved();
                    }

                    @Override
                    protected void showMessage(String content) {
                        view.showMessage(content);
                    }
                });
    }
}

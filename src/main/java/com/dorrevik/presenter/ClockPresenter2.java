/*
 * Fetches a box's next alarm or its alarm list through ClockApi and passes it to a ClockView. An
 * inactive view gets showProgress and no request. No result clears the view's own progress through
 * hideProgress rather than calling showClock or showClocks.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ClockApi;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.fragment.ClockView;

import java.util.List;

/**
 * Loads the next alarm and the alarm list of a box for the home-card clock fragments.
 */
public class ClockPresenter2 extends BasePresenter<ClockView> {

    private ClockApi model;
    private Context context;

    public ClockPresenter2(Context context) {
        model = new ClockApi();
        this.context = context;
    }

    public void loadClock(String device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // No loading dialog here; the fragment shows its own progress, and onEmpty ends it when
        // the box has no next alarm.
        model.getClock(device_id, new ProgressSubscriber<ClockBean>(context, false) {
            @Override
            protected void onSuccess(ClockBean entity) {
                view.showClock(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {
                view.hideProgress();
            }
        });
    }

    public void loadClocks(String device_id) {
        // The plain form never shows a dialog; callers wanting one use loadClocksWithLoading with
        // true.
        loadClocksWithLoading(device_id, false);
    }

    public void loadClocksWithLoading(String device_id, boolean isShowProgress) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getClocks(device_id, new ProgressSubscriber<List<ClockBean>>(context, isShowProgress) {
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
                // An empty list hides the progress but leaves the list the view showed before.
                view.hideProgress();
            }
        });
    }
}

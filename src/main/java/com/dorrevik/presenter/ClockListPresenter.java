/*
 * Loads, deletes and adds alarm clocks for a ClockListView through one ClockApi2. Each method
 * returns early after showing progress when the view is inactive. Otherwise it issues exactly one
 * request and forwards the reply to the view. Delete and add both show the returned ClockListBean,
 * and on failure both hand the original clock back to the view together with the error text.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.ClockApi2;
import com.dorrevik.view.activity.ClockListView;

import java.util.List;

public class ClockListPresenter extends BasePresenter<ClockListView> {

    private ClockApi2 model;
    private Context context;

    public ClockListPresenter(Context context) {
        model = new ClockApi2();
        this.context = context;
    }

    public void loadClocks(String time, boolean isShowProgress) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // time goes straight to getClockList, and isShowProgress goes straight to the subscriber.
        model.getClockList(time, new ProgressSubscriber<List<ClockBean>>(context, isShowProgress) {
            @Override
            protected void onSuccess(List<ClockBean> entity) {
                view.showClockItems(entity);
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


    public void deleteClock(final ClockBean clockBean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Deletion goes through updateClock with the caller's bean. The reply is a whole
        // ClockListBean, shown through showClockListData rather than removing one row.
        model.updateClock(clockBean, new ProgressSubscriber<ClockListBean>(context, true) {
            @Override
            protected void onSuccess(ClockListBean entity) {
                view.showClockListData(entity);
            }

            @Override
            protected void showMessage(String error) {
                // clockBean is final so this callback can pass it back with the error, letting the
                // view tie the failure to that clock.
                view.showClock(clockBean, error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void addClock(final ClockBean clockBean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.addClock(clockBean, new ProgressSubscriber<ClockListBean>(context, true) {
            @Override
            protected void onSuccess(ClockListBean entity) {
                view.showClockListData(entity);
            }

            @Override
            protected void showMessage(String error) {
                // Same failure handling as deleteClock: the added clock and the error text both go
                // to showClock.
                view.showClock(clockBean, error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}

/*
 * Fetches the list of RemainBean entries for a serial id through RemainApi and passes it to
 * showRemainList on a RemainView.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.RemainApi;
import com.dorrevik.bean.RemainBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.RemainView;

import java.util.List;

public class RemainPresenter extends BasePresenter<RemainView> {

    private Context context;
    private RemainApi repository = new RemainApi();

    public RemainPresenter(Context context) {
        this.context = context;
    }

    public void loadRemains(int serial_id) {
        // When the view is not active, only showProgress runs and no request is made.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getRemainList(serial_id, new ProgressSubscriber<List<RemainBean>>(context, true) {
            @Override
            protected void onSuccess(List<RemainBean> list) {
                view.showRemainList(list);
            }

            @Override
            protected void showMessage(String message) {
                // Only the error path checks view for null; success calls showRemainList without
                // that check.
                if (view != null) {
                    view.showMessage(message);
                }
            }

            // Empty results leave the view unchanged.
            @Override
            protected void onEmpty() {

            }
        });
    }
}

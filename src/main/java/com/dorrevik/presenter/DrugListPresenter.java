/*
 * Fetches the drug schedule for one serial id and passes it to DrugListView.showDrugSchedule, with
 * error text going to showMessage.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.DrugListRequest;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DrugListView;

import java.util.List;

public class DrugListPresenter extends BasePresenter<DrugListView> {

    private Context context;
    private DrugListRequest repository = new DrugListRequest();

    public DrugListPresenter(Context context) {
        this.context = context;
    }

    public void loadDrugList(int serial_id) {
        // When the view is not active, only the progress indicator is shown and getDrugList is
        // never called.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getDrugList(serial_id, new ProgressSubscriber<List<DrugBean>>(context, true) {
            @Override
            protected void onSuccess(List<DrugBean> list) {
                view.showDrugSchedule(list);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            // An empty result is ignored, so the view keeps whatever it showed before.
            @Override
            protected void onEmpty() {

            }
        });
    }
}

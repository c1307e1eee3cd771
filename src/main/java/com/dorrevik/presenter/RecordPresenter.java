/*
 * Loads intake records and device lists for a RecordView through one RecordApi: a month of
 * records, home devices, equipment and a single day. Each method stops after showProgress when the
 * view is not active. Month and day loads treat certain error messages as no data and only hide
 * the progress, while the two list loads show every message.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.RecordApi;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.fragment.RecordView;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter extends BasePresenter<RecordView> {

    private Context context;
    private RecordApi repository = new RecordApi();

    public RecordPresenter(Context context) {
        this.context = context;
    }

    public void loadMonthRecord(int serial_id, String group_code, String month, boolean second, boolean autoDisplay) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // second goes to the ProgressSubscriber. autoDisplay is stored on the returned bean before
        // showMonthRecord, so the view reads it from the bean rather than from a separate
        // argument.
        repository.getMonthRecords(serial_id, group_code, month, new ProgressSubscriber<RecordMonthBean>(context, second) {
            @Override
            protected void onSuccess(RecordMonthBean bean) {
                bean.setAutoDisplay(autoDisplay);
                view.showMonthRecord(bean);
            }

            @Override
            protected void showMessage(String message) {
                // Gson reports this when the server sends a boolean instead of the expected array
                if (message.contains("Expected BEGIN_ARRAY but was BOOLEAN")) {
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

    public void loadHomeDevices() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getHomeDevices(new ProgressSubscriber<List<HomeDeviceBean>>(context, false) {
            @Override
            protected void onSuccess(List<HomeDeviceBean> list) {
                view.showHomeDevices(list);
            }

            @Override
            protected void onEmpty() {
                // With no home devices, the progress is only hidden and showHomeDevices is not
                // called.
                view.hideProgress();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

        });
    }

    public void loadEquipments() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getEquipmentList(new ProgressSubscriber<List<EquipmentBean>>(context, false) {
            @Override
            protected void onSuccess(List<EquipmentBean> list) {
                view.showEquipment(list);
            }

            @Override
            protected void onEmpty() {
                // With no equipment, showEquipment is still called with a new empty list, unlike
                // loadHomeDevices, which leaves its list as it was.
                view.showEquipment(new ArrayList<>());
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

        });
    }

    public void loadDayRecord(int serial_id, String date) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The day load passes false to the ProgressSubscriber. It matches any message containing
        // BEGIN_ARRAY, a wider test than the full text the month load checks.
        repository.getDayRecords(serial_id, date, new ProgressSubscriber<RecordDayBean>(context, false) {
            @Override
            protected void onSuccess(RecordDayBean bean) {
                view.showDayRecord(bean);
            }

            @Override
            protected void showMessage(String message) {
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
}

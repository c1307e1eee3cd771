/*
 * Fetches and sets device parameters for a ParamView. Each call builds a new ParamRequest,
 * ParamApi, TimeApi or MedicationRequest instead of keeping one repository field. Each method
 * returns after showProgress when the view is not active, and otherwise forwards the result to one
 * view method. Two methods feed the same showDateTimeFormat: one from location data, the other
 * from a serial id and version. Empty results are ignored throughout.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.MedicationRequest;
import com.dorrevik.api.ParamApi;
import com.dorrevik.api.ParamRequest;
import com.dorrevik.api.TimeApi;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ParamView;

public class ParamPresenter extends BasePresenter<ParamView> {

    private Context context;

    public ParamPresenter(Context context) {
        this.context = context;
    }

    public void setParam(SetParamBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The SetParamBean is sent as given, and the reply comes back as an M105ParamBean shown
        // with showM105Param.
        new ParamRequest().setParam(bean, new ProgressSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean bean) {
                view.showM105Param(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadDateTime(String serial_id, String country, String province, String city, String latitude, String longitude, int version_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // All location arguments are strings, latitude and longitude included. They are passed in
        // the order serial id, country, province, city, latitude, longitude, version.
        new ParamApi().getDateTimeFormat(serial_id, country, province, city, latitude, longitude, version_id,
                new ProgressSubscriber<DateTimeFormatBean>(context, true) {
                    @Override
                    protected void onSuccess(DateTimeFormatBean bean) {
                        view.showDateTimeFormat(bean);
                    }

                    @Override
                    protected void showMessage(String message) {
                        view.showMessage(message);
                    }

                    @Override
                    protected void onEmpty() {

                    }
                });
    }

    public void loadDateTimeFormat(String serial_id, int version_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // This path needs only the serial id and version. It shares showDateTimeFormat with
        // loadDateTime, so the view cannot tell which call produced the bean.
        new TimeApi().getDateTimeFormatByCode(serial_id, version_id, new ProgressSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean bean) {
                view.showDateTimeFormat(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadMedication(int total_day, int show_days, int start_day, int medication_type, String start_date, String time_slots, int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The seven values go to MedicationRequest.addMedication in order, and the returned plan
        // goes to showMedication.
        new MedicationRequest().addMedication(total_day, show_days, start_day, medication_type, start_date, time_slots, id,
                new ProgressSubscriber<MedicationBean>(context, true) {
                    @Override
                    protected void onSuccess(MedicationBean bean) {
                        view.showMedication(bean);
                    }

                    @Override
                    protected void showMessage(String message) {
                        // Messages containing BEGIN_ARRAY are dropped; any other error text is
                        // shown.
                        if (!message.contains("BEGIN_ARRAY")) {
                            view.showMessage(message);
                        }
                    }

                    @Override
                    protected void onEmpty() {

                    }
                });
    }

    public void getParamValue(GetParamValueBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The onSuccess parameter shadows the method argument, so showParamValue receives the bean
        // from the reply, not the one that was sent.
        new ParamApi().getParamValue(bean, new ProgressSubscriber<GetParamValueBean>(context, true) {
            @Override
            protected void onSuccess(GetParamValueBean bean) {
                view.showParamValue(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}

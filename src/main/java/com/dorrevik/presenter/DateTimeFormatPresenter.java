/*
 * Fetches a date-time format record through TimeApi and shows it on DateFormatView, forwarding any
 * error text to the same view. As in the other presenters, an inactive view gets showProgress and
 * no request is made.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.TimeApi;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DateFormatView;

public class DateTimeFormatPresenter extends BasePresenter<DateFormatView> {
    private TimeApi model = new TimeApi();
    private Context context;

    public DateTimeFormatPresenter(Context context) {
        this.context = context;
    }

    public void loadDateTimeFormat(String page, String limit, String mode, int state) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // All four arguments go to getDateTimeFormatByParts in the order received; page, limit and
        // mode stay strings here and are not parsed.
        model.getDateTimeFormatByParts(page, limit, mode, state, new ProgressSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean dateTimeFormatBean) {
                view.showDateFormat(dateTimeFormatBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

}

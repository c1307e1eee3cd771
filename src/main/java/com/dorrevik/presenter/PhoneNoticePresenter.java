/*
 * Saves and loads phone notice settings for a PhoneView through one NoticePhoneApi. Both methods
 * skip the request and show progress when the view is inactive. Otherwise they pass server
 * messages to showMessage and ignore empty replies.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.NoticePhoneApi;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticePhoneBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PhoneView;

public class PhoneNoticePresenter extends BasePresenter<PhoneView> {
    private NoticePhoneApi repository = new NoticePhoneApi();
    private Context context;

    public PhoneNoticePresenter(Context context) {
        this.context = context;
    }

    /**
     * The six values reach addNoticePhone in the same order; the returned JsonBean is not read,
     * and a success only triggers onPhoneSaved.
     */
    public void saveNoticeSettings(int id, String type, String title, int index, int notice, String template) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.addNoticePhone(id, type, title, index, notice, template, new ProgressSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean data) {
                view.onPhoneSaved();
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
     * Fetches the settings for id and hands the NoticePhoneBean to showNoticePhone.
     */
    public void loadNoticePhone(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getNoticePhone(id, new ProgressSubscriber<NoticePhoneBean>(context, true) {
            @Override
            protected void onSuccess(NoticePhoneBean data) {
                view.showNoticePhone(data);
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

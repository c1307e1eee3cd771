/*
 * Saves and loads email notice settings for a user through NoticeEmailApi, reporting to EmailView.
 * saveEmailNotice sends all five values and tells the view only that the save succeeded, while
 * loadEmailNotices fetches the user's notice list and shows its first entry. Both skip the request
 * and call showProgress when the view is not active.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.NoticeEmailApi;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticeEmailBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.EmailView;

import java.util.List;

public class EmailNoticePresenter extends BasePresenter<EmailView> {
    private NoticeEmailApi model = new NoticeEmailApi();
    private Context context;

    public EmailNoticePresenter(Context context) {
        this.context = context;
    }

    public void saveEmailNotice(int user, String contact, String number, int isEmail, int timeType) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // isEmail and timeType are ints passed through unchanged; the JsonBean reply is not
        // inspected.
        model.addNoticeEmail(user, contact, number, isEmail, timeType, new ProgressSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean jsonBean) {
                view.onEmailSaved();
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

    public void loadEmailNotices(int user) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getNoticeEmails(user, new ProgressSubscriber<List<NoticeEmailBean>>(context, true) {
            @Override
            protected void onSuccess(List<NoticeEmailBean> email) {
                // Only the element at index 0 reaches the view; any later entries in the list are
                // dropped.
                view.showNoticeEmail(email.get(0));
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

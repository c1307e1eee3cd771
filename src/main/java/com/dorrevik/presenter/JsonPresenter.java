/*
 * Sends a notice email request for a user through NoticeEmailRequest and, on success, tells
 * ProfileView to show the profile. Unlike most presenters here, its ProgressSubscriber is built
 * with false as the second argument.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.NoticeEmailRequest;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ProfileView;

public class JsonPresenter extends BasePresenter<ProfileView> {
    private NoticeEmailRequest model = new NoticeEmailRequest();
    private Context context;

    public JsonPresenter(Context context) {
        this.context = context;
    }

    public void sendJson(int user,String ...params) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The varargs params go to sendNoticeEmail after the subscriber; calling sendJson with no
        // extra arguments passes an empty array.
        model.sendNoticeEmail(user, new ProgressSubscriber<JsonBean>(context, false) {
            @Override
            protected void onSuccess(JsonBean jsonBean) {
                view.showProfile();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        },params);
    }

}

/*
 * Loads the email list of a given type for an EmailListView. If the view is inactive, it only
 * shows progress and returns. Otherwise getEmails runs with a ProgressSubscriber created with
 * false, and the list goes to showEmails.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EmailApi;
import com.dorrevik.bean.EmailBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.EmailListView;

import java.util.List;

public class EmailPresenter extends BasePresenter<EmailListView> {
    private EmailApi repository = new EmailApi();
    private Context context;

    public EmailPresenter(Context context) {
        this.context = context;
    }

    public void loadEmails(String type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getEmails(type, new ProgressSubscriber<List<EmailBean>>(context, false) {
            @Override
            protected void onSuccess(List<EmailBean> data) {
                view.showEmails(data);
            }

            @Override
            protected void onEmpty() {
                // An empty reply gives no list to show, so the progress indicator is hidden here
                // instead.
                view.hideProgress();
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }
}

/*
 * Loads one page of SMS notice modes through NoticeSmsRequest and passes the list to SmsModeView.
 * The request is sent only while the view reports itself active; otherwise showProgress is called.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.NoticeSmsRequest;
import com.dorrevik.bean.NoticeSmsModeBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.SmsModeView;

import java.util.List;

public class SmsModePresenter extends BasePresenter<SmsModeView> {
    private NoticeSmsRequest model = new NoticeSmsRequest();
    private Context context;

    public SmsModePresenter(Context context) {
        this.context = context;
    }

    public void loadSmsModes(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getNoticeSmsModes(page, new ProgressSubscriber<List<NoticeSmsModeBean>>(context, true) {
            @Override
            protected void onSuccess(List<NoticeSmsModeBean> noticeSmsModeBeans) {
                view.showSmsModes(noticeSmsModeBeans);
            }

            // An empty result makes no view call; error text below is forwarded unchanged.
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

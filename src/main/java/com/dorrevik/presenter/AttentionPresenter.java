/*
 * Requests attention data through a PatientRequest model and hands the results to the attached
 * AttentionView. Both loaders follow one pattern: check that the view reports itself active, start
 * the request with a ProgressSubscriber bound to the stored context, then route success to a view
 * display method and error text to showMessage. The view field is inherited from BasePresenter, so
 * a view must be attached before either loader is called.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PatientRequest;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.AttentionView;

import java.util.List;

public class AttentionPresenter extends BasePresenter<AttentionView> {
    private PatientRequest model = new PatientRequest();
    private Context context;

    public AttentionPresenter(Context context) {
        this.context = context;
    }

    public void loadAttention(int page) {
        // When the view reports it is not active, only showProgress runs and no request is sent;
        // the early return keeps the callbacks below from being registered.
        if (!view.isActive()){
            view.showProgress();
            return;
        }
        model.getAttention(page, new ProgressSubscriber<MyAttentionBean>(context, true) {
            @Override
            protected void onSuccess(MyAttentionBean myAttentionBean) {
                view.showAttention(myAttentionBean);
            }

            // An empty result makes no view call here, unlike loadAttentionList, which hides the
            // progress indicator on empty.
            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }
    public void loadAttentionList() {
        if (!view.isActive()){
            view.showProgress();
            return;
        }
        model.getAttentions(new ProgressSubscriber<List<MyAttentionBean>>(context, true) {
            @Override
            protected void onSuccess(List<MyAttentionBean> myAttentionBean) {
                view.showAttentionList(myAttentionBean);
            }

            @Override
            protected void onEmpty() {
                view.hideProgress();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }
}

/*
 * Fetches a type list through ContactApi and shows its entries on DeviceNoticeView, sending any
 * error text to showMessage. An inactive view only gets showProgress.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ContactApi;
import com.dorrevik.bean.TypeListBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DeviceNoticeView;

public class TypeListPresenter extends BasePresenter<DeviceNoticeView> {
    private ContactApi model = new ContactApi();
    private Context context;

    public TypeListPresenter(Context context) {
        this.context = context;
    }

    public void loadTypeList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getTypeList(new ProgressSubscriber<TypeListBean>(context, true) {
            @Override
            protected void onSuccess(TypeListBean contactBeans) {
                // Only the list inside the TypeListBean reaches the view, via getList; the wrapper
                // itself is not passed on.
                view.showDeviceNotices(contactBeans.getList());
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

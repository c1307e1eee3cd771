/*
 * Sends device membership requests from a BoundUsersView through one BoundUserRequest and reports
 * each outcome to the view. Every method first checks view.isActive: an inactive view gets
 * showProgress and no request is sent. Each request uses a cancellable loading dialog. A reply
 * with null data, or an empty list, reaches onEmpty, which does nothing in every method, so the
 * view is not told. Errors go to view.showMessage with the server's msg.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.BoundUserRequest;
import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.BoundUsersView;

import java.util.List;

/**
 * Lists the members bound to a device and changes them: make admin, unbind a member, leave.
 * Leaving the device oneself ends in showEmptyBoundUsers; a change to another member's binding
 * ends in hideEmptyBoundUsers. The M126 screen passes int device ids, the M105/M11X screens the
 * Kang device id as text.
 */
public class BoundUserPresenter extends BasePresenter<BoundUsersView> {

    /**
     * One request object serves every call of this presenter.
     */
    private BoundUserRequest model;
    private Context context;

    public BoundUserPresenter(Context context) {
        model = new BoundUserRequest();
        this.context = context;
    }

    public void getBoundUsers(int device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // An empty member list reaches onEmpty, so the view keeps whatever list it showed before.
        model.getBoundUsers(device_id, new ProgressSubscriber<List<BoundUserBean>>(context, true) {
            @Override
            protected void onSuccess(List<BoundUserBean> entity) {
                view.showBoundUsers(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Works on the M126 int device id; the EquipmentBean reply is only a signal and is not read.
     */
    public void unbindSelf(int device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getEquipmentById(device_id, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean entity) {
                view.showEmptyBoundUsers();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * action 1 makes the member admin, 2 unbinds the member.
     */
    public void manageUser(int device_id, int uid, int action) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The action code is passed on unchanged; success in either case ends in
        // hideEmptyBoundUsers, so the view must reload the list itself.
        model.bindUser(device_id, uid, action, new ProgressSubscriber<BoundUserBean>(context, true) {
            @Override
            protected void onSuccess(BoundUserBean entity) {
                view.hideEmptyBoundUsers();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Same as getBoundUsers, keyed by the Kang device id as text instead of an int id.
     */
    public void loadBoundUsersByAccount(String kang_device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getBoundUsersByCode(kang_device_id, new ProgressSubscriber<List<BoundUserBean>>(context, true) {
            @Override
            protected void onSuccess(List<BoundUserBean> entity) {
                view.showBoundUsers(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Removes oneself from a Kang device (clear type 1).
     */
    public void loadParamValue(String kang_device_id, int type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The M105ParamBean reply is not read; a successful reply with data is all that leads to
        // showEmptyBoundUsers.
        model.getM105Param(kang_device_id, type, new ProgressSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean entity) {
                view.showEmptyBoundUsers();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Hands the admin role of a Kang device over to the member uid.
     */
    public void unbindUser(int kang_device_id, int uid) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Takes the Kang device id as an int here, unlike the text id the other Kang methods take.
        model.unbindUser(kang_device_id, uid, new ProgressSubscriber<BoundUserBean>(context, true) {
            @Override
            protected void onSuccess(BoundUserBean entity) {
                view.hideEmptyBoundUsers();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Unbinds another member uid from a Kang device (clear type 2).
     */
    public void loadParamValues(String kang_device_id, int type, int uid) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Passes type and uid as given; a reply with data ends in hideEmptyBoundUsers, as for
        // manageUser.
        model.getM105Params(kang_device_id, type, uid, new ProgressSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean entity) {
                view.hideEmptyBoundUsers();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}

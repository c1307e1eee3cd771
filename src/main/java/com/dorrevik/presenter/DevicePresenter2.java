/*
 * Sends device data on behalf of an M105View. Alarm logs go through the AlarmLogApi field,
 * parameter changes through a new ParamRequest, and parameter uploads through a new SystemRequest.
 * Each method returns early after showing progress when the view is inactive. The first two build
 * their subscriber on the activity at the top of ActivityStack when there is one, falling back to
 * the constructor context. sendParam always uses the constructor context.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.ActivityStack;
import com.dorrevik.bean.AddAlarmLogBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.ParamBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bluetooth.M105View;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.AlarmLogApi;
import com.dorrevik.api.ParamRequest;
import com.dorrevik.api.SystemRequest;

/**
 * 设备控制Presenter
 */
public class DevicePresenter2 extends BasePresenter<M105View> {
    private AlarmLogApi model;
    private Context context;

    public DevicePresenter2(Context context) {
        model = new AlarmLogApi();
        this.context = context;
    }

    /**
     * 提交报警记录
     */
    public void uploadAlarmLog(AddAlarmLogBean alarm_list) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The top activity is preferred as the subscriber's context. When peek returns null, the
        // context given at construction is used instead.
        Context ctx = ActivityStack.getInstance().peek();
        if (ctx == null) {
            ctx = context;
        }
        model.addAlarmLog(alarm_list, new ProgressSubscriber<JsonBean>(ctx, false) {
            @Override
            protected void onSuccess(JsonBean entity) {
                // A successful upload only asks the view to refresh its status; the JsonBean body
                // is not read.
                view.refreshStatus();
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
     * 设置设备参数
     */
    public void setDeviceParam(SetParamBean param) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        Context ctx = ActivityStack.getInstance().peek();
        if (ctx == null) {
            ctx = context;
        }
        // This local ParamRequest shadows the AlarmLogApi field of the same name for the rest of
        // the method.
        ParamRequest model = new ParamRequest();
        model.setParam(param, new ProgressSubscriber<M105ParamBean>(ctx, false) {
            @Override
            protected void onSuccess(M105ParamBean entity) {
                // The M105ParamBean returned by the server, not the SetParamBean that was sent, is
                // what the view applies.
                view.applyParam(entity);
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
     * 上传设备参数
     */
    public void sendParam(ParamBean param) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        SystemRequest model = new SystemRequest();
        model.uploadParam(param, new ProgressSubscriber<JsonBean>(context, false) {
            @Override
            protected void onSuccess(JsonBean entity) {
                // Success only hides loading; the reply is not inspected.
                view.hideLoading();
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

/*
 * Backs the device fragment. It lists, looks up, binds and unbinds equipment, and loads per-device
 * second info, medication, status and alarm clock data. All of this goes through EquipmentApi2
 * except the alarm clock call, which uses a new PushRequest. Each method first checks
 * view.isActive(), and if that is false it shows progress and returns without a request. Several
 * callbacks treat an error whose text contains BEGIN_ARRAY as a quiet case that only hides
 * progress, while other errors are shown as messages.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.EquipmentApi2;
import com.dorrevik.api.PushRequest;
import com.dorrevik.view.fragment.DeviceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备Fragment Presenter
 */
public class EquipmentPresenter2 extends BasePresenter<DeviceView> {

    private EquipmentApi2 model;
    private Context context;

    public EquipmentPresenter2(Context context) {
        model = new EquipmentApi2();
        this.context = context;
    }

    public void loadSecondInfo(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // id goes straight to getSecondInfo, and the reply is shown unchanged through showSecond.
        model.getSecondInfo(id, new ProgressSubscriber<SecondBean>(context, false) {
            @Override
            protected void onSuccess(SecondBean entity) {

                view.showSecond(entity);
            }

            @Override
            protected void onEmpty() {
                // These null checks cover a view cleared by detachView before the reply arrives;
                // the success path above does not check.
                if (view != null) {
                    view.hideProgress();
                }
            }

            @Override
            protected void showMessage(String error) {
                if (view != null) {
                    // For example, an error text containing BEGIN_ARRAY only hides progress and
                    // shows no message, while any other text, such as a timeout message, goes to
                    // showMessage.
                    if (error.contains("BEGIN_ARRAY")) {
                        view.hideProgress();
                    } else {
                        view.showMessage(error);
                    }
                }
            }
        });
    }

    public void loadEquipmentList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        //加载设备列表
        model.getEquipmentList(new ProgressSubscriber<List<EquipmentBean>>(context, false) {
            @Override
            protected void onSuccess(List<EquipmentBean> entity) {
                view.showEquipmentList(entity);
            }

            @Override
            protected void onEmpty() {
                // An empty reply is turned into an empty list. The view therefore handles the
                // no-equipment case through the same showEquipmentList call and never receives
                // null from this path.
                view.showEquipmentList(new ArrayList<EquipmentBean>());
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

        });
    }

    public void updateEquipment(String name, String equipment_no) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Sends name and equipment_no to getEquipmentByUid and shows the returned equipment
        // through showEquipmentDetail; nothing is changed locally.
        model.getEquipmentByUid(name, equipment_no, new ProgressSubscriber<EquipmentBean>(context, false) {
            @Override
            protected void onSuccess(EquipmentBean entity) {
                view.showEquipmentDetail(entity);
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

    public void bindEquipment(String name, String equipment_no, String type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.bindEquipment(name, equipment_no, type, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean entity) {
                // On a successful bind the returned EquipmentBean is ignored, and the view is just
                // told to show its empty state.
                view.showEmpty();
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


    public void loadEquipment(String name, String equipment_no) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Differs from updateEquipment only in the lookup call, getEquipmentByCode, and the view
        // method, showEquipment.
        model.getEquipmentByCode(name, equipment_no, new ProgressSubscriber<EquipmentBean>(context, false) {
            @Override
            protected void onSuccess(EquipmentBean entity) {
                view.showEquipment(entity);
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

    public void loadMedication(int id, int period) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // id and period are passed in that order to getMedicationByPeriod.
        model.getMedicationByPeriod(id, period, new ProgressSubscriber<MedicationBean>(context, false) {
            @Override
            protected void onSuccess(MedicationBean entity) {
                view.showMedication(entity);
            }

            @Override
            protected void showMessage(String error) {
                // Same BEGIN_ARRAY rule as loadSecondInfo, but without the null check on view.
                if (error.contains("BEGIN_ARRAY")) {
                    view.hideProgress();
                } else {
                    view.showMessage(error);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadDeviceStatus(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getDeviceStatus(id, new ProgressSubscriber<DeviceStatusBean>(context, false) {
            @Override
            protected void onSuccess(DeviceStatusBean entity) {
                view.showDeviceStatus(entity);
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

    public void unbindEquipment(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Unbinding is requested through getEquipmentJson with the equipment id. On success the
        // view hides the device and the JsonBean content is not read.
        model.getEquipmentJson(id, new ProgressSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean entity) {
                view.hideDevice();
            }

            @Override
            protected void showMessage(String error) {
                if (view != null) {
                    if (error.contains("BEGIN_ARRAY")) {
                        view.hideProgress();
                    } else {
                        view.showMessage(error);
                    }
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadAlarmClock(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // A local PushRequest shadows the EquipmentApi2 field for this one call.
        PushRequest model=new PushRequest();
        model.getAlarmclock(id, new ProgressSubscriber<AlarmclockBean>(context, true) {
            @Override
            protected void onSuccess(AlarmclockBean entity) {

            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }
            
            @Override
            protected void onEmpty() {
                // An empty reply hides progress, while errors are shown as messages.
                view.hideProgress();
            }
        });
    }
}

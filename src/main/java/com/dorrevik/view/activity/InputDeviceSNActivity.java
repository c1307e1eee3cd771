/*
 * Lets the user type a device serial by hand and submits it through EquipmentPresenter2 once it is
 * exactly 19 characters after trimming. Presenter replies branch on binding status: an unbound
 * device is either bound directly or opened in NewEquipmentActivity for a result, and a device
 * bound elsewhere can be reloaded after confirmation. The success callbacks and an OK result from
 * NewEquipmentActivity all set result code 10 and finish. showEmpty also posts event type 48,
 * which listeners such as HistoryDeviceDetailActivity answer by finishing.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter2;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.DeviceView;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.List;

/**
 * 手动输入设备物理编号
 */

public class InputDeviceSNActivity extends BaseActivity implements DeviceView {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_sn)
    EditText tvSn;

    @Override
    public void initData() {
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.bind_by_input_sn), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1002, the code used when NewEquipmentActivity is started
        // below, is passed on as result 10 to this screen's caller; any other result leaves the
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    setResult(10);
                    finish();
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_device_sn);
        ButterKnife.bind(this);
    }


    @Override
    public BasePresenter getPresenter() {
        // Supplies the EquipmentPresenter2 that the casts on presenter below rely on.
        return new EquipmentPresenter2(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }


    @Override
    public void showMedication(MedicationBean result) {

    }

    @Override
    public void showSecond(SecondBean result) {

    }

    @Override
    public void showEquipmentList(List<EquipmentBean> result) {

    }

    @Override
    public void showEquipment(EquipmentBean result) {
        // Success shows a toast, returns result code 10 to the caller and closes.
        ToastUtils.show(getString(R.string.become_watchdog));
        setResult(10);
        finish();
    }

    @Override
    public void showEquipmentDetail(EquipmentBean result) {
        int bundle_status = result.getBundle_status();//绑定状态(1=未绑定,2=本人绑定,3=其他人绑定)
        switch (bundle_status) {
            case 1:
                if (result.getIs_m105() == 1) {
                    // An unbound device with is_m105 set to 1 is bound directly under a generated
                    // name: the box text plus the last four serial characters, so a serial ending
                    // 5678 gives box text + 5678.
                    String name = getString(R.string.box) + result.getDevice_sn().substring(result.getDevice_sn().length() - 4);
                    ((EquipmentPresenter2) presenter).bindEquipment(null, result.getProduct_sn(), name);
                } else {
                    Intent intent = new Intent(this, NewEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", result);
                    intent.putExtras(bundle);
                    // Started for result with 1002, so that onActivityResult can close this screen
                    // once that activity returns OK.
                    startActivityForResult(intent, 1002);

                }

                break;
            case 2:
                ToastUtils.show(getString(R.string.binding_equipment));
                break;
            case 3:
                // A device bound by another user gets only a toast when is_m105 is 1; any other
                // such device offers a confirm dialog.
                if(result.getIs_m105()==1){
                    ToastUtils.show(R.string.binding_equipment);
                }else {
                    //被其他人绑定
                    final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // The reload uses the text currently in the input field, not
                            // result.getDevice_sn(), and the text is not trimmed here, unlike in
                            // OnViewClick.
                            dialog.dismiss();
                            ((EquipmentPresenter2) presenter).loadEquipment(tvSn.getText().toString(), null);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean result) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {
        // Treated as a success too: it shows the same toast as showEquipment and also posts event
        // 48 before returning 10 and finishing.
        ToastUtils.show(getString(R.string.become_watchdog));
        EventBus.getInstance().post(48, null);
        setResult(10);
        finish();
    }

    @Override
    public void hideDevice() {

    }

    @OnClick(R.id.ok)
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // The length check runs on the trimmed text. For example, a 19-character serial
                // with surrounding spaces passes, while 18 characters shows the pn_error toast and
                // stops. The trimmed value is what reaches updateEquipment.
                if (tvSn.getText().toString().trim().length() != 19) {
                    ToastUtils.show(getString(R.string.pn_error));
                    return;
                }


                if (TextUtils.isEmpty(tvSn.getText().toString().trim())) {
                    ToastUtils.show(tvSn.getHint());
                } else {
                    ((EquipmentPresenter2) presenter).updateEquipment(tvSn.getText().toString().trim(), null);
                }
                break;
        }
    }
}

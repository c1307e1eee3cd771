/*
 * Lists the user's devices and opens push settings for one device, or in multi-select mode for
 * several at once. Devices arrive through the DeviceListView callbacks: showDevices replaces
 * deviceList, refreshes MyDeviceAdapter and only then sets devicesLoaded, which gates the push
 * toggle. The toolbar's right button switches multi-select mode, and item clicks either flip a
 * device's choose flag or open its detail screen. OnViewClick turns the chosen devices into a
 * comma-joined push_id string. initData creates adapter and deviceList, which initView and every
 * callback dereference, so it must run first.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.MyDeviceAdapter;
import com.dorrevik.bean.DeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DevicePresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class PushSettingM105Activity extends BaseActivity implements DeviceListView, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.open_push)
    ToggleButton openPush;
    @Bind(R.id.tv_no_device)
    TextView tvNoDevice;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.tv_setting)
    TextView tvSetting;

    private MyDeviceAdapter adapter;

    /**
     * Read by every click handler; showDevices swaps in a new instance rather than editing this
     * one.
     */
    private ArrayList<DeviceBean> deviceList;
    /**
     * Its text doubles as the multi-select state that its own listener reads.
     */
    private TextView selectButton;

    private boolean multiSelectMode;

    /**
     * Stays false until showDevices completes, so earlier toggle changes reach no presenter.
     */
    private boolean devicesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting_new);
        // Must follow setContentView so the bound IDs exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so reload events stop after destruction.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Other methods cast presenter to DevicePresenter, so this must keep returning one.
        return new DevicePresenter(this);
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.my_notice), true);
        selectButton = ToolbarHelper.setRightButton(this, toolbar, getString(R.string.multi_selections), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView text = (TextView) v;
                // Mode is chosen from the button text: multi_selections means enter, anything else
                // means leave. Entering clears every choose flag and greys tvSetting; leaving
                // hides the bottom bar but keeps the flags.
                if (text.getText().toString().equals(getString(R.string.multi_selections))) {
                    text.setText(R.string.cancel_selections);
                    multiSelectMode = true;
                    llBottom.setVisibility(View.VISIBLE);
                    for (DeviceBean device : deviceList) {
                        device.setChoose(false);
                    }
                    adapter.setEditMode(true);
                    adapter.setData(deviceList);
                    tvSetting.setTextColor(getResources().getColor(R.color.gray_text));
    
                } else {
                    text.setText(R.string.multi_selections);
                    multiSelectMode = false;
                    llBottom.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                    adapter.setData(deviceList);
                }
            }
        });
    
        // 不使用上拉加载
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
    
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
    
        adapter = new MyDeviceAdapter();
        recyclerView.setAdapter(adapter);
    
        // 用于展示数据的List
        deviceList = new ArrayList<>();
        // Gives the adapter an empty list before any load result arrives.
        adapter.setData(deviceList);
    }

    @Override
    public void initView() {
        EventBus.getInstance().register(this);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if (multiSelectMode) {
                    DeviceBean notice = (DeviceBean) data;
                    notice.setChoose(!notice.isChoose());
                    adapter.setData(deviceList);
                    // The setting button is highlighted as soon as one device is chosen
                    for (DeviceBean deviceBean : deviceList) {
                        // Greys tvSetting for each unchosen device passed and stops at the first
                        // chosen one with dark_gray. For example, [unchosen, chosen] ends dark,
                        // and no chosen device ends grey.
                        if (deviceBean.isChoose()) {
                            tvSetting.setTextColor(getResources().getColor(R.color.dark_gray));
                            return;
                        }
                        tvSetting.setTextColor(getResources().getColor(R.color.gray_text));
                    }
                } else {
                    // Outside multi-select mode, the clicked bean is passed serialized under the
                    // key device.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", (DeviceBean) data);
                    ActivityNavigator.startActivity(PushSettingM105Activity.this, PushDetailSettingM105Activity.class, bundle, false);
                }
            }
        });

        // 监听推送开关
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 2 and unchecked to 1. After this listener is set, initView
                // requests devices with the argument "2".
                if (devicesLoaded) {
                    ((DevicePresenter) presenter).setPushStatus(isChecked ? 2 : 1);
                }
            }
        });

        ((DevicePresenter) presenter).loadDevices("2");
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showDevices(List<DeviceBean> devices) {
        try {
            // A fresh list means earlier choose flags are not carried over. A null argument yields
            // an empty list.
            deviceList = new ArrayList<>();
            if (devices != null) {
                deviceList.addAll(devices);
            }
            adapter.setData(deviceList);
    
            // The select button needs two or more devices, so one device hides it. tvNoDevice
            // shows only at zero.
            selectButton.setVisibility(deviceList.size() > 1 ? View.VISIBLE : View.GONE);
            tvNoDevice.setVisibility(deviceList.size() > 0 ? View.GONE : View.VISIBLE);
    
            devicesLoaded = true;
        } catch (Exception e) {
            // On any exception the error is printed and devicesLoaded keeps its old value.
            e.printStackTrace();
        }
    }

    @Override
    public void showDeviceEmpty() {
        // Uses the current list size and leaves tvNoDevice unchanged.
        selectButton.setVisibility(deviceList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onEvent(int code, Object data) {
        // Code 25 reloads with the same argument as initView; other codes are ignored.
        if (code == 25) {
            ((DevicePresenter) presenter).loadDevices("2");
        }
    }
    
    @OnClick({R.id.tv_setting, R.id.tv_select})
    public void OnViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_setting:
                DeviceBean  deviceBean = null;
              String push_ids = "";
                // Joins chosen push_ids in list order, so chosen ids a and c give "a,c".
                // deviceBean ends as the last chosen bean.
                for (DeviceBean bean : deviceList) {
                    if (bean.isChoose()) {
                        push_ids = TextUtils.isEmpty(push_ids) ? bean.getPush_id() : push_ids + "," + bean.getPush_id();
                        deviceBean = bean;
                    }
                }
                if (TextUtils.isEmpty(push_ids)) return;
                // Runs the toolbar listener, which leaves multi-select mode while its text reads
                // cancel_selections.
                selectButton.performClick();
                // A comma means several devices, which go to the batch screen as one string. A
                // single device goes to the detail screen as its bean.
                if (push_ids.contains(",")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("push_ids", push_ids);
                    ActivityNavigator.startActivity(PushSettingM105Activity.this, PushBatchSettingM105Activity.class, bundle, false);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device", deviceBean);
                    ActivityNavigator.startActivity(PushSettingM105Activity.this, PushDetailSettingM105Activity.class, bundle, false);
                }
                break;

            case R.id.tv_select:
                // Marks all devices chosen. tvSetting turns dark even for an empty list, where the
                // loop never runs.
                for (DeviceBean bean : deviceList) {
                    bean.setChoose(true);
                    adapter.setEditMode(true);
                    adapter.setData(deviceList);
                }
                tvSetting.setTextColor(getResources().getColor(R.color.dark_gray));
                break;
        }
    }
}

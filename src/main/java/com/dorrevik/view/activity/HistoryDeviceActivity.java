/*
 * Lists previously used devices and lets the user rebind one. initData builds the pull-to-refresh
 * list and asks the EquipmentPresenter for the history. The presenter answers through the
 * HistoryView callbacks, which stop the spinner, fill the list or react to a device's binding
 * status. Event code 48 on the EventBus finishes the activity, and two of the callbacks post that
 * code themselves, so those results close the screen. Registration happens in initView and ends in
 * onDestroy.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.HistoryDeviceAdapter;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HistoryAllBean;
import com.dorrevik.bean.HistoryDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;

/**
 * 历史设备
 */
public class HistoryDeviceActivity extends BaseActivity implements HistoryView, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * historyList is the one list handed to the adapter; updates clear and refill it in place
     * instead of replacing it.
     */
    private HistoryDeviceAdapter adapter;
    private ArrayList<HistoryDeviceBean> historyList;

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter(this);
    }


    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.history_device), true);
        // pull to refresh
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The inherited presenter field is cast to EquipmentPresenter, the type
                // getPresenter creates; pull-to-refresh passes false where the first load passes
                // true.
                EquipmentPresenter presenter = ((EquipmentPresenter) HistoryDeviceActivity.this.presenter);
                presenter.loadHistory(false);
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HistoryDeviceAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnBindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind button carries its row's HistoryDeviceBean as the view tag; only the
                // device serial is sent, with a null second argument.
                HistoryDeviceBean bean = (HistoryDeviceBean) v.getTag();
                EquipmentPresenter presenter = ((EquipmentPresenter) HistoryDeviceActivity.this.presenter);
                presenter.bindEquipment(bean.getDevice_sn(), null);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HistoryDeviceBean>() {
            @Override
            public void onItemClick(int position, HistoryDeviceBean item) {
                Bundle extras = new Bundle();
                // Opens the detail screen with the tapped item stored as a Serializable under
                // "data".
                extras.putSerializable("data", item);
                ActivityNavigator.startActivity(HistoryDeviceActivity.this, HistoryDeviceDetailActivity.class, extras, false);
            }
        });

        historyList = new ArrayList<>();
        adapter.setData(historyList);

        EquipmentPresenter presenter = ((EquipmentPresenter) HistoryDeviceActivity.this.presenter);
        presenter.loadHistory(true);

    }

    @Override
    public void showProgress() {
        // Stops the refresh spinner if it is on screen, then shows the network error toast.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showHistoryAll(HistoryAllBean bean) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Example: a response with three devices replaces the list with those three and hides the
        // no-data text; an empty response leaves the list empty and shows that text.
        historyList.clear();
        historyList.addAll(bean.getList());
        adapter.setData(historyList);

        tvNoData.setVisibility(historyList.size() > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void showHistoryEmpty() {
        // Posting 48 reaches this activity's own onEvent, which finishes it.
        EventBus.getInstance().post(48, null);
    }

    @Override
    public void showHistoryEquipment(EquipmentBean equipmentBean) {
        EventBus.getInstance().post(48, null);

    }

    @Override
    public void showHistoryEquipmentDetail(EquipmentBean equipmentBean) {
        // Status 1 either renames the device or opens NewEquipmentActivity, 2 only shows a toast,
        // and 3 asks before loading the device; any other status does nothing.
        int bundle_status = equipmentBean.getBundle_status();
        switch (bundle_status) {
            case 1:
                if (equipmentBean.getIs_m105() == 1) {
                    // The new name is the box label followed by the serial's last four characters,
                    // so serial "SN00123456" gives the label plus "3456".
                    String s2 = getString(R.string.box) +
                            equipmentBean.getDevice_sn().substring(equipmentBean.getDevice_sn().length()-4);
                    EquipmentPresenter presenter = ((EquipmentPresenter) HistoryDeviceActivity.this.presenter);
                    presenter.updateEquipment(null,equipmentBean.getProduct_sn(),s2);

                } else {
                    Intent intent = new Intent(HistoryDeviceActivity.this, NewEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", equipmentBean);
                    // Devices that are not m105 go to NewEquipmentActivity with the whole bean
                    // stored under "result".
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2:
                ToastUtils.show(getString(R.string.binding_equipment));
                break;
            case 3:
                if (equipmentBean.getIs_m105() == 1) {
                    ToastUtils.show(R.string.binding_equipment);
                } else {
                    // confirmDialog2 is read inside its own listener, so it must stay effectively
                    // final.
                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this, getString(R.string.bundle_other));
                    confirmDialog2.show();
                    confirmDialog2.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            confirmDialog2.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            confirmDialog2.dismiss();
                            EquipmentPresenter presenter = ((EquipmentPresenter) HistoryDeviceActivity.this.presenter);
                            // Confirming dismisses the dialog and asks the presenter to load the
                            // device by serial; cancelling only dismisses.
                            presenter.loadEquipment(equipmentBean.getDevice_sn(), null);
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void showMessage(String msg) {
        // Error messages also stop the spinner before the toast, so a failed refresh does not
        // leave it spinning.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        // Must run before any code 48 is posted if the activity is to finish itself on that code.
        EventBus.getInstance().register(this);

    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_device);
        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

    }

    @Override
    public boolean isActive() {
        // Reports the activity as active exactly when a network connection is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        switch (eventCode) {
            case 48:
                // Every other event code is ignored.
                finish();
                break;
        }
    }
}

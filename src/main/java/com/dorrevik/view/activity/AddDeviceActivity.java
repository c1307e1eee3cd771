/*
 * Lists devices that can be added and sends the user to ScanActivity either from a scan icon in
 * the toolbar or by tapping any list row. initData sets up the toolbar and a vertical RecyclerView
 * and gives the adapter an empty list. It then asks the presenter to load the devices, and the
 * results come back through showDevices. Network availability serves as isActive, and showProgress
 * shows a network-error toast.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.AddDeviceAdapter;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.bean.AddDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.AddDevicePresenter;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity implements AddDeviceView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    private AddDeviceAdapter adapter;
    private ArrayList<AddDeviceBean> deviceList;

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.device_add), true);
        // An empty title with an icon resource gives an icon-only toolbar button.
        ToolbarHelper.setRightButton(this, toolbar, "", R.mipmap.saoyisao,new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                ActivityNavigator.startActivity(AddDeviceActivity.this,ScanActivity.class,false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new AddDeviceAdapter();
        recyclerView.setAdapter(adapter);
        // Every row opens the same scanner, and the position and item are ignored.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                ActivityNavigator.startActivity(AddDeviceActivity.this,ScanActivity.class,false);
            }
        });
        deviceList = new ArrayList<>();
        // The adapter starts with an empty list so the RecyclerView can draw before the load
        // finishes.
        adapter.setData(deviceList);
        ((AddDevicePresenter)presenter).loadAddDevices();
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new AddDevicePresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showDevices(List<AddDeviceBean> deviceBeans) {
        // Refills the same list instance the adapter already holds rather than replacing it; a
        // null argument would throw in addAll.
        deviceList.clear();
        deviceList.addAll(deviceBeans);
        adapter.setData(deviceList);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
}

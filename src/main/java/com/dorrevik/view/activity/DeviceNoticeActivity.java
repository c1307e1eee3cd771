/*
 * Lists device types and opens a push-settings screen for the one tapped. initData sets up the
 * toolbar and a vertical RecyclerView with a DeviceNoticeAdapter. It then hands the adapter an
 * empty list and asks TypeListPresenter to load the types. showDeviceNotices refills that same
 * list and passes it to the adapter again, and an item tap picks the settings screen by equipment
 * series.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.DeviceNoticeAdapter;
import com.dorrevik.bean.DeviceNoticeBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.TypeListPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceNoticeActivity extends BaseActivity implements
		DeviceNoticeView {

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.record_rv)
	RecyclerView recyclerView;

	private ArrayList<DeviceNoticeBean> notices;
	private DeviceNoticeAdapter noticeAdapter;

	@Override
	public void initData() {
		ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.select_device_type),
				true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		noticeAdapter = new DeviceNoticeAdapter();
		recyclerView.setAdapter(noticeAdapter);
		noticeAdapter
				.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceNoticeBean>() {
					@Override
					public void onItemClick(int position,
							DeviceNoticeBean deviceNoticeBean) {
						// Series "1" opens PushSettingNewActivity; every other value opens
						// PushSettingM105Activity.
						if (deviceNoticeBean.getEquipment_series().equals("1")) {
							ActivityNavigator.startActivity(
									DeviceNoticeActivity.this,
									PushSettingNewActivity.class, false);
						} else {
							ActivityNavigator.startActivity(
									DeviceNoticeActivity.this,
									PushSettingM105Activity.class, false);
						}
					}
				});

		// The adapter gets an empty list before the load, so the list shows no rows until
		// showDeviceNotices runs.
		notices = new ArrayList<>();
		noticeAdapter.setData(notices);
		((TypeListPresenter) presenter).loadTypeList();
	}

	@Override
	public void initView() {

	}

	@Override
	public void showProgress() {
		// Shows the network-error string as a toast; hideProgress does nothing.
		ToastUtils.show(getString(R.string.network_error));
	}

	@Override
	public void hideProgress() {
	}

	@Override
	public void showDeviceNotices(List<DeviceNoticeBean> list) {
		// Clears and refills the list object the adapter already holds, then calls setData again
		// with it.
		notices.clear();
		notices.addAll(list);
		noticeAdapter.setData(notices);
	}

	@Override
	public void showMessage(String msg) {
		ToastUtils.show(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_notice);
		ButterKnife.bind(this);
	}

	@Override
	public BasePresenter getPresenter() {
		return new TypeListPresenter(this);
	}

	@Override
	public boolean isActive() {
		// Reports the screen as active only while a network connection is available.
		return NetworkUtils.isNetworkAvailable(this);
	}
}

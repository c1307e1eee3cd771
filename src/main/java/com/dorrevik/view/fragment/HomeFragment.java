/*
 * Shows the user's devices in a pull-to-refresh list, with city, temperature and weather views
 * above it, and reacts to events posted by integer tag. initView asks the RecordPresenter to load
 * devices, once straight away and again on every pull. Results return through the RecordView
 * callbacks; showHomeDevices, showMessage, showProgress and hideProgress each stop the refresh
 * spinner. initData builds the adapter around one deviceList that these callbacks refill. onEvent
 * reloads devices, redraws rows, toggles the network banner or forwards setting results to
 * BleDeviceController, depending on the tag.
 */
package com.dorrevik.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.HomeAdapter;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.RecordPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.M105Activity;
import com.dorrevik.view.activity.M11XActivity;
import com.dorrevik.view.activity.M126Activity;
import com.dorrevik.view.activity.ScanActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements RecordView,PullLoadMoreRecyclerView.PullLoadMoreListener{
    /**
     * Set in initData. It is cleared by showMessage, showProgress, hideProgress or a non-empty
     * showHomeDevices; while it is set, the next non-empty list posts event 47.
     */
    private boolean awaitingData = false;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_temperature)
    TextView tvTemperature;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_city)
    TextView tvCity;
    private HomeAdapter homeAdapter;
    private List<HomeDeviceBean> deviceList;
    

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载数据
                ((RecordPresenter)presenter).loadHomeDevices();
            }
        });
        ((RecordPresenter)presenter).loadHomeDevices();
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            tvNetErr.setVisibility(View.GONE);
        }
        else
        {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        awaitingData = true;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeDeviceBean>() {
            @Override
            public void onItemClick(int position, HomeDeviceBean homeDeviceBean) {
                openDeviceDetail(homeDeviceBean);
            }
        });
        // showHomeDevices and hideProgress clear and refill this same list instance rather than
        // replacing it.
        deviceList = new ArrayList<>();
        homeAdapter.setData(deviceList);
    }

    @Override
    public BasePresenter getPresenter() {
        return new RecordPresenter(getActivity());
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void showMessage(String message) {
        // Any message ends the current refresh and cancels the pending event 47 post.
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        awaitingData = false;
        ToastUtils.showLong(message);
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        awaitingData = false;
        // Treated like a finished load: the spinner stops, event 47 is no longer pending, and a
        // network_error toast appears.
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // The hint is chosen from the list as it was before the clear below. For example, with 3
        // devices the hint stays GONE while the rows drop to 0.
        llHint.setVisibility(deviceList.size()>0?View.GONE:View.VISIBLE);
        deviceList.clear();
        homeAdapter.setData(deviceList);
        awaitingData = false;
    }

    @Override
    public void showHomeDevices(List<HomeDeviceBean> list) {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Copies the incoming list into the shared deviceList rather than keeping it; a null list
        // makes addAll throw NullPointerException.
        deviceList.clear();
        deviceList.addAll(list);
        homeAdapter.setData(deviceList);
        // An empty list shows llHint; three devices hide it.
        llHint.setVisibility(deviceList.size()>0?View.GONE:View.VISIBLE);
        // post event 47 once, when the first non-empty list arrives after initData
        if (deviceList.size()>0 && awaitingData){
            // Cleared before posting, so a showHomeDevices reached during the post cannot send 47
            // again.
            awaitingData = false;
            EventBus.getInstance().post(47, null);
        }
    }

    @Override
    public void onEvent(int tag, Object event) {
        switch (tag){
            // Every tag in this group triggers a fresh device load through the presenter.
            case 10:
            case 11:
            case 13:
            case 14:
            case 19:
            case 22:
            case 27:
            case 30:
            case 31:
            case 41:
            case 42:
            case 48:
                //加载数据
                ((RecordPresenter)presenter).loadHomeDevices();
                break;
            // These tags only redraw the existing rows from deviceList, without reloading.
            case 21:
            case 36:
            case 39:
                homeAdapter.notifyDataSetChanged();
                break;
            case 24:
                // The event must be a Boolean; null or another type throws on the unboxing cast.
                boolean isNet = (boolean) event;
                if (isNet)
                    tvNetErr.setVisibility(View.GONE);
                else
                    tvNetErr.setVisibility(View.VISIBLE);
                break;
            // The byte array is read as three groups of three. Bytes 0, 3 and 6 are passed along
            // with their CommandLengthTable length, and bytes 2, 5 and 8 become the one-byte
            // values; bytes 1, 4 and 7 are not read. Arrays shorter than 9 bytes are ignored, and
            // a null event throws at length.
            case 58:
                byte[] charaData = (byte[]) event;
                if (charaData.length>=9){
                    com.dorrevik.bluetooth.BleDeviceController.getInstance().updateSetResult(charaData[0], com.dorrevik.bluetooth.CommandLengthTable.getLength(charaData[0]), new byte[]{charaData[2]});
                    com.dorrevik.bluetooth.BleDeviceController.getInstance().updateSetResult(charaData[3], com.dorrevik.bluetooth.CommandLengthTable.getLength(charaData[3]), new byte[]{charaData[5]});
                    com.dorrevik.bluetooth.BleDeviceController.getInstance().updateSetResult(charaData[6], com.dorrevik.bluetooth.CommandLengthTable.getLength(charaData[6]), new byte[]{charaData[8]});
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that the base class returned.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null; setCity or any callback that reaches a view would
        // then throw NullPointerException.
        ButterKnife.unbind(this);
    }

    @Override
    public void showEquipment(List<EquipmentBean> list) {

    }

    @Override
    public void showDayRecord(RecordDayBean recordDayBean) {

    }

    @Override
    public void showMonthRecord(RecordMonthBean recordMonthBean) {

    }

    @OnClick({R.id.iv_add})
    public void onViewClick(View view){
        // iv_add opens ScanActivity with "history" set to true, without finishing the current
        // activity.
        switch (view.getId()) {
            case R.id.iv_add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("history", true);
                ActivityNavigator.startActivity(getActivity(), ScanActivity.class, bundle,false);
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops any refresh spinner still showing when the fragment becomes visible again.
        if (!hidden) {
            if (swipeRefreshLayout.isShown()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void openDeviceDetail(HomeDeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        // Types are matched by substring in this order. A type containing "M10" goes to
        // M105Activity even if it also contains "M11", e.g. "M110" matches only "M11". Every other
        // type goes to M126Activity, and a null type throws NullPointerException.
        if (deviceBean.getDevice_type().contains("M10")){
            bundle.putSerializable("data",deviceBean);
            ActivityNavigator.startActivity(getActivity(), M105Activity.class, bundle,false);
        }else if (deviceBean.getDevice_type().contains("M11")){
            bundle.putSerializable("data",deviceBean);
            ActivityNavigator.startActivity(getActivity(), M11XActivity.class, bundle,false);
        }else{
            bundle.putSerializable("data",deviceBean);
            ActivityNavigator.startActivity(getActivity(), M126Activity.class, bundle,false);
        }
    }

    /**
     * Writes the name straight into tvCity, so it throws NullPointerException if called before
     * binding or after onDestroyView.
     */
    public void setCity(String cityName) {
        tvCity.setText(cityName);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}

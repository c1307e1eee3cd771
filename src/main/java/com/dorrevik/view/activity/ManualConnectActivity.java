/*
 * First step of manual network setup. It scans for nearby Wi-Fi, lists each visible SSID once, and
 * on Next opens ManualWifiActivity for the first selected network. A scan starts once the location
 * permissions are granted and again on each pull-to-refresh. Results come back through a broadcast
 * receiver, or are read directly when the system refuses a scan. The reg and from extras are
 * passed on unchanged.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.R;
import com.dorrevik.adapter.ManualConnectAdapter;
import com.dorrevik.bean.ManualConnectBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动配网第一步：扫描附近 Wi-Fi，选择设备热点后进入 ManualWifiActivity（device_ssid、reg、from）
 */
public class ManualConnectActivity extends BaseActivity {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ManualConnectAdapter adapter;
    /**
     * Rebuilt in place by showResults and read by the Next button; each entry carries its own
     * selected flag.
     */
    private List<ManualConnectBean> networks = new ArrayList<>();
    private WifiManager wifiManager;
    private ScanReceiver scanReceiver;
    private int reg;
    private boolean from;

    /**
     * Both location permissions are checked together before the first scan.
     */
    protected String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_connect);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        reg = getIntent().getIntExtra("reg", 0);
        // from defaults to true when the extra is missing, and reg defaults to 0.
        from = getIntent().getBooleanExtra("from", true);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.manual_connect), true);
    }

    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManualConnectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(networks);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startScan();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected entry wins; with none selected, a toast asks for a choice.
                for (ManualConnectBean bean : networks) {
                    if (bean.isSelect()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device_ssid", bean.getSsid());
                        bundle.putInt("reg", reg);
                        bundle.putBoolean("from", from);
                        ActivityNavigator.startActivity(ManualConnectActivity.this, ManualWifiActivity.class, bundle, false);
                        return;
                    }
                }
                ToastUtils.show(getString(R.string.select));
            }
        });
        scanReceiver = new ScanReceiver();
        // Registered before the first scan starts, so no result broadcast is missed.
        registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Scan results carry no SSIDs without the location permission.
        checkPermissions(permissions, new ResultListener() {
            @Override
            public void onSuccess() {
                startScan();
            }

            // Receives the denied permissions, shows a toast for each and starts no scan.
            @Override
            public void onSuccessList(List<String> list) {
                for (String s : list) {
                    ToastUtils.show(getString(R.string.permission_denied) + s);
                }
            }
        });
    }

    private void startScan() {
        // Wi-Fi is switched on first because a scan needs it.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        if (!wifiManager.startScan()) {
            // A refused scan still leaves the last results to show.
            showResults();
        }
    }

    /**
     * One row per SSID; the selection survives a rescan when the network is still seen.
     */
    private void showResults() {
        // Stopped first so the refresh spinner ends on every path, including the failure toast.
        refreshLayout.setRefreshing(false);
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            ToastUtils.show(getString(R.string.manual_get_wifi_list_fail));
            return;
        }
        // If several entries were selected, the last one is kept.
        String selected = null;
        for (ManualConnectBean bean : networks) {
            if (bean.isSelect()) {
                selected = bean.getSsid();
            }
        }
        List<String> seen = new ArrayList<>();
        networks.clear();
        for (ScanResult result : results) {
            // Example: the results abc, abc, an empty SSID and xyz give two rows, abc and xyz. If
            // abc was selected before, it stays selected.
            if (TextUtils.isEmpty(result.SSID) || seen.contains(result.SSID)) {
                continue;
            }
            seen.add(result.SSID);
            ManualConnectBean bean = new ManualConnectBean();
            bean.setSsid(result.SSID);
            bean.setSelect(result.SSID.equals(selected));
            networks.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    private class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showResults();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView never ran, in which case there is nothing to unregister.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
        }
    }
}

/*
 * Lets the user list Wi-Fi Direct peers and connect to one by tapping it. initData builds an
 * IntentFilter of five P2P actions and a WifiDirectBroadcastReceiver that holds the manager,
 * channel, a peer-list listener and a connection-info listener; onResume and onPause register and
 * unregister that receiver. When peers arrive, the listener rebuilds peerDevices and
 * peerDeviceMaps and installs a fresh adapter whose item taps call connectDevice with the tapped
 * peer's address and name. connectDevice sends a push-button WPS connect request, with a fixed
 * group-owner intent for two hard-coded addresses.
 */
package com.dorrevik.view.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.WifiDirectAdapter;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.service.WifiDirectBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class WifiDirectActivity extends BaseActivity {

    @Bind(R.id.find)
    Button find;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiDirectBroadcastReceiver wifiDirectReceiver;
    private IntentFilter intentFilter;
    /**
     * Raw list mirroring the latest WifiP2pDeviceList; it is read only inside onPeersAvailable, to
     * build peerDeviceMaps.
     */
    private List peerDevices = new ArrayList();
    private WifiDirectAdapter adapter;
    /**
     * One map per peer with keys "name" and "address", in the same order as peerDevices; adapter
     * positions index straight into it.
     */
    private List<HashMap<String, String>> peerDeviceMaps = new ArrayList<>();

    /**
     * Builds only the IntentFilter that onResume registers the receiver with; no presenter is
     * created here.
     */
    private void initPresenter() {
        intentFilter = new IntentFilter();
        //是允许状态
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        //当前搜索设备的状态
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        //连接状态改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        //搜索能力改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        //当前设备信息的改变
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
    }

    private void initWifiP2p() {
        p2pManager = (WifiP2pManager) getSystemService(Context.WIFI_P2P_SERVICE);
        // Callbacks on this channel run on the thread of the Looper given here, and
        // onPeersAvailable touches mRecyclerView, so this must be called on the main thread.
        p2pChannel = p2pManager.initialize(this, Looper.myLooper(), null);
        WifiP2pManager.PeerListListener p2pListListener = new WifiP2pManager.PeerListListener() {
            @Override
            public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
                // Both lists are cleared first so each callback shows exactly the current peers,
                // never a mix with an earlier result.
                peerDevices.clear();
                peerDeviceMaps.clear();
                Collection<WifiP2pDevice> wifiP2pDeviceList1 = wifiP2pDeviceList.getDeviceList();
                peerDevices.addAll(wifiP2pDeviceList1);
                // Example: with two peers, peerDevices holds both and the loop adds two maps at
                // positions 0 and 1, each with that device's name and address.
                for (int i = 0; i < wifiP2pDeviceList1.size(); i++) {
                    WifiP2pDevice d = (WifiP2pDevice) peerDevices.get(i);
                    HashMap<String, String> deviceMap = new HashMap<>();
                    deviceMap.put("name", d.deviceName);
                    deviceMap.put("address", d.deviceAddress);
                    peerDeviceMaps.add(deviceMap);
                }
                // A new adapter and layout manager are set on every peer update instead of
                // refreshing the previous adapter.
                adapter = new WifiDirectAdapter(peerDeviceMaps);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(WifiDirectActivity.this));
                adapter.SetOnItemClickListener(new WifiDirectAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        // Looks up the tapped row's address and name by position in
                        // peerDeviceMaps, the same list the adapter was built from.
                        connectDevice(peerDeviceMaps.get(pos).get("address"), peerDeviceMaps.get(pos).get("name"));
                    }

                    @Override
                    public void onItemLongClick(View view, int pos) {
                    }
                });
            }
        };

        WifiP2pManager.ConnectionInfoListener infoListener = new WifiP2pManager.ConnectionInfoListener() {
            @Override
            public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
                // Connection info is only logged; nothing else in this class reacts to it.
                Log.i("xyz", "InfoAvailable is on");
            }
        };
        // Both listeners are handed to the receiver; this class never invokes them itself, so peer
        // and connection updates reach the screen only through it.
        wifiDirectReceiver = new WifiDirectBroadcastReceiver(p2pManager, p2pChannel, p2pListListener, infoListener);
    }

    @Override
    public void initData() {
        // onResume registers wifiDirectReceiver with intentFilter, so both must be built here
        // before it runs.
        initPresenter();
        initWifiP2p();
    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; all Wi-Fi Direct work is done directly in the activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_direct);
        // Binding must follow setContentView so find and mRecyclerView resolve against the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registration in onResume, so P2P broadcasts are received only while the
        // activity is in the foreground.
        unregisterReceiver(wifiDirectReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(wifiDirectReceiver, intentFilter);
    }

    private void connectDevice(String address, String name) {
        // Builds a connect request for the tapped peer's address using WPS push-button setup.
        WifiP2pConfig config = new WifiP2pConfig();
        Log.i("xyz", address);
        config.deviceAddress = address;
        config.wps.setup = WpsInfo.PBC; // 配置信息为pbc方式直接连接
        Log.i("address", "MAC IS " + address);
        // fixed group owner preference for two known devices
        if (address.equals("02:00:00:00:00:01")) {
            // Group-owner intent runs from 0 to 15: 0 asks for the other side to own the group,
            // and the 15 below asks to own it; any other address keeps the config's default.
            config.groupOwnerIntent = 0;
            Log.i("address", "lingyige shi zhangsan");
        }
        if (address.equals("02:00:00:00:00:02")) {
            config.groupOwnerIntent = 15;
            Log.i("address", "lingyigeshiwo");

        }
        Log.i("address", "lingyige youxianji" + String.valueOf(config.groupOwnerIntent));
        // connect only starts the request: onSuccess means the framework accepted it, not that the
        // link is up, so it does nothing, and the outcome arrives as a connection-changed
        // broadcast.
        p2pManager.connect(p2pChannel, config, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int reason) {
                // reason is a WifiP2pManager failure code, shown as a raw number in both the log
                // and the toast.
                Log.i("xyz", "connect failed, reason " + reason);
                Toast.makeText(WifiDirectActivity.this, "Connection failed (" + reason + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

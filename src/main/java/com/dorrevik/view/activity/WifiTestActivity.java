/*
 * Test screen that turns Wi-Fi on, scans, and tries to join the network named by ssid, reporting
 * connections through a broadcast receiver. initData registers wifiStateReceiver for network-state
 * changes and sends clicks on the start and check buttons to onClick; initView sets up the toolbar
 * and a WebView for url. Pressing start runs initPresenter, which enables Wi-Fi and, three seconds
 * later, scans and connects if any result exists. onDestroy tears down the WebView and unregisters
 * the receiver, and Back walks the WebView history before leaving the screen.
 */
package com.dorrevik.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.WifiHelper;

import java.util.List;

public class WifiTestActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.start)
    Button start;
    @Bind(R.id.check)
    Button check;
    @Bind(R.id.ssid)
    TextView ssidTv;
    @Bind(R.id.content)
    WebView contentWeb;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private WifiHelper wifiHelper;
    /**
     * Network name passed both to the scan and to the configuration that connectWifi joins.
     */
    private String ssid = "ZYT";
    private List<ScanResult> scanResults;
    private String url;

    @Override
    public void initData() {

        //注册广播, 通过wifi网络状态变化的Action来判断wifi是否连接
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired over the
        // activity's lifetime.
        registerReceiver(wifiStateReceiver, filter);
        wifiHelper = new WifiHelper(this);
        // ssidTv gets this listener too, but onClick has no case for its id, so tapping it does
        // nothing.
        ssidTv.setOnClickListener(this);
        check.setOnClickListener(this);
        start.setOnClickListener(this);
    }

    @Override
    public void initView() {

        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.wifi_direct), true);
        WebSettings webSettings = contentWeb.getSettings();
        // JavaScript, file access and script-opened windows are all enabled for whatever page url
        // loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);            //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);            // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);            // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);            //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);            //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);            //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // 在加载页面
        contentWeb.loadUrl(url);

        // The page start and finish overrides only call the base implementation.
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the request here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        contentWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Starts a connect attempt: openWifi runs at once, and the scan and connect run 3000 ms later
     * in a posted Runnable.
     */
    private void initPresenter() {

        wifiHelper.openWifi(this);
        // A no-argument Handler uses the calling thread's Looper, so when start is tapped the
        // Runnable runs on the UI thread, where the toast can be shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wifiHelper.startScan(WifiTestActivity.this, ssid);
                scanResults = wifiHelper.getScanResults();
                // A null or empty scan result skips connecting entirely, and no message is shown
                // in that case.
                final boolean bool = scanResults != null && scanResults.size() > 0;
                if (bool) {
                    // Shows the first result's SSID; that entry is not checked against ssid before
                    // connecting.
                    ToastUtils.show("扫描到" + scanResults.get(0).SSID);
                    // Config for ssid with an empty password and type 1, as WifiHelper defines
                    // those arguments.
                    WifiConfiguration wifiConfiguration = wifiHelper.createWifiConfig(ssid, "", 1);
                    wifiHelper.connectWifi(wifiConfiguration);
                }
            }
        }, 3000);


    }


    @Override
    public BasePresenter getPresenter() {
        // No presenter; the Wi-Fi work runs in the activity and WifiHelper.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_test);
        // Binding after setContentView resolves the @Bind fields that initData and initView
        // dereference.
        ButterKnife.bind(this);
    }

    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //通过ConnectivityManager
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // Re-queries the Wi-Fi NetworkInfo on each broadcast instead of reading the intent
            // extras, so every state change triggers a fresh check.
            NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                // getSSID usually returns the name wrapped in double quotes, so the toast shows
                // them too.
                Toast.makeText(context, wifiInfo.getSSID() + getString(R.string.wifi_connection_successful), Toast.LENGTH_SHORT).show();

            }
        }
    };

    //在结束时候需要销毁注册的广播,不然系统会发出异常.
    @Override
    protected void onDestroy() {
        // The WebView is emptied, its history cleared and it is detached from its parent before
        // destroy, so it holds no page or view-tree reference when released.
        if (contentWeb != null) {
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();
            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }
        super.onDestroy();
        unregisterReceiver(wifiStateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回按钮时，返回上一页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWeb.canGoBack()) {
            // Back first steps through the WebView's own history; only when there is none does the
            // activity handle Back normally.
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.check:
                // check only queries the Wi-Fi state through WifiHelper, while start runs the full
                // enable, scan and connect sequence.
                wifiHelper.checkWifiState(this);
                break;
            case R.id.start:
                initPresenter();
                break;
        }

    }

}

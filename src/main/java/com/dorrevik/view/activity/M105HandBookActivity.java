/*
 * Shows an M105 or M101 device manual in a WebView. initData picks one of four article ids from
 * the stored language setting and the device in the intent extra "data", and initView then loads
 * the resulting address. The url field must be filled by initData before initView runs, or an
 * empty address is loaded. Links tapped inside the page reload the same article, Back steps
 * through the WebView history first, and onDestroy tears the WebView down before the activity
 * finishes.
 */
package com.dorrevik.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.network.ApiClient;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

/**
 * M105说明书界面
 */
public class M105HandBookActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_web)
    WebView contentWeb;

    /**
     * Stays empty when the device type contains neither "M105" nor "M101", because no branch in
     * initData assigns it.
     */
    private String url = "";
    private HomeDeviceBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_hand_book);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // A language of 1 selects ids 13 or 23, and any other value selects 14 or 24. For example,
        // language 1 with type "M105-A" gives "...get_article&id=13". "M105" is tested first, so a
        // type containing both strings gets the M105 article.
        int language = PreferenceUtil.getInstance().getInt("language");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.loadrunner), true);
        // Callers must put the device under "data", because it is dereferenced below without a
        // null check.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // 根据语言和设备型号选择说明书文章
        if (language == 1) {
            if (device.getDevice_type().contains("M105")) {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=13";
            } else if (device.getDevice_type().contains("M101")) {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=23";
            }
        } else {
            if (device.getDevice_type().contains("M105")) {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=14";
            } else if (device.getDevice_type().contains("M101")) {
                url = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=24";
            }
        }
    }


    @Override
    public void initView() {

        // This only warns. Loading still goes ahead, and the cache mode set below can still show a
        // previously stored copy.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_error));
        }
        WebSettings webSetting = contentWeb.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        contentWeb.loadUrl(url);
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Here url refers to the activity field, not to the requested address, so any
                // navigation reloads the manual article. Returning true tells the WebView that the
                // app has handled the request.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        contentWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {

        if (contentWeb != null) {
            // A blank page is loaded and the history cleared first. The view is then detached from
            // its parent before destroy(). Setting the field to null makes the check above skip a
            // second teardown.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();
            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the web history when there is one. Otherwise the
        // default handling runs, which lets the activity close.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (contentWeb.canGoBack()) {
                contentWeb.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

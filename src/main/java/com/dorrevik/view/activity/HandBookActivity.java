/*
 * Displays a handbook web page chosen from intent extras and the stored language preference.
 * onCreate picks the theme from the "type" extra before inflating the layout. initData chooses the
 * toolbar style and the url. initView configures the WebView, loads that url and sends every later
 * link back to it. The back key steps through web history when it can, and onDestroy tears the
 * WebView down.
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
import com.dorrevik.network.UrlBuilder;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

public class HandBookActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_web)
    WebView contentWeb;
    /**
     * Starts empty and stays empty when no branch in initData assigns it.
     */
    private String url = "";

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The language preference falls back to 2 when unset; only the value 1 selects the first
        // url of each pair below.
        int language = PreferenceUtil.getInstance()
                .getInt("language", 2);
        // Type 1 gets a green toolbar with a fixed title and a url chosen by language. Any other
        // type takes its title from the "title" extra and its url from "index": 1 picks by
        // language, 2 uses one fixed url, and any other index leaves url empty.
        if (getIntent().getExtras().getInt("type") == 1) {

            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.loadrunner), true);
            if (language == 1) {
                url = UrlBuilder.buildUrl(this, 1);
            } else {
                url = UrlBuilder.buildUrl(this, 3);
            }

        } else {
            ToolbarHelper.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);
            if (getIntent().getIntExtra("index", 0) == 1) {
                if (language == 1) {
                    url = UrlBuilder.buildUrl(this, 8);
                } else {
                    url = UrlBuilder.buildUrl(this, 9);
                }
            }
            if (getIntent().getIntExtra("index", 0) == 2) {
                url = UrlBuilder.buildUrl(this, 12);

            }
        }

    }

    @Override
    public void initView() {
        // Being offline only shows a toast; the load below still runs and may be served from the
        // cache.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_error));
        }

        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDisplayZoomControls(false);

        // Uses cached resources whenever they are present, even stale ones, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        contentWeb.loadUrl(url);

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
                // always stays on the handbook page
                view.loadUrl(HandBookActivity.this.url);
                // Returning true tells the WebView the app handled the navigation itself, so the
                // clicked link is never loaded.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it; type 1 gets
        // M126AppTheme and every other type gets AppTheme.
        if (getIntent().getExtras().getInt("type") == 1) {
            this.setTheme(R.style.M126AppTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_hhand_book);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // Clears the page and history and detaches the view from its parent before destroy,
            // then nulls the field.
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
        // Back first walks the WebView history; only when there is nothing to go back to does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWeb.canGoBack()) {
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

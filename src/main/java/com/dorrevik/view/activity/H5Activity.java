/*
 * Shows a web page whose url, title and optional right-hand toolbar label come from intent extras.
 * onCreate inflates the layout and binds the views. initData reads the extras, sets up the toolbar
 * and picks the error or content state of the MultiStateView from network availability. initView
 * configures and loads the WebView and registers for bus events, and its page callbacks move the
 * MultiStateView between the loading and content states. The retry button in the error view
 * reloads the first url, and onDestroy tears down the WebView and unregisters from the bus.
 */
package com.dorrevik.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.network.UrlBuilder;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.MultiStateView;

public class H5Activity extends BaseActivity implements EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.content_web)
    WebView contentWeb;
    @Bind(R.id.m_multiStateView)
    MultiStateView mMultiStateView;
    TextView titleView;

    /**
     * originalUrl and currentUrl both come from the "url" extra and only initData sets them; retry
     * reloads originalUrl, and onEvent matches against currentUrl.
     */
    protected String originalUrl;
    protected String currentUrl;
    protected String title;
    protected String rightTitle;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        getIntent().getBooleanExtra("new", false);
        currentUrl = getIntent().getStringExtra("url");
        originalUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        rightTitle = getIntent().getStringExtra("titleRight");

        // With no title the toolbar is hidden and titleView stays null, which is why the title
        // updates below check for null; a right label is only added when a title is present.
        if (!TextUtils.isEmpty(title)) {
            titleView = ToolbarHelper.setupToolbar(this, toolbar, title, true);
            if (!TextUtils.isEmpty(rightTitle)) {
                ToolbarHelper.setRightButton(this, toolbar, rightTitle, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onRightClick(view);
                    }
                });
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Starting offline shows the error view and puts the load-error text in the toolbar title;
        // initView still calls loadUrl, and its page callbacks can later switch to loading and
        // then content.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // error state
            mMultiStateView.setViewState(1);
            if (titleView != null) {
                titleView.setText(R.string.h5_network_load_error);
            }
        } else {
            // content state
            mMultiStateView.setViewState(0);
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        // retry
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentWeb.loadUrl(originalUrl);
            }
        });
    }

    /**
     * Handles clicks on the toolbar's right title; does nothing by default.
     */
    protected void onRightClick(View view) {
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 44:
                // Reloads only when the current url contains the url UrlBuilder builds for index
                // 3; every other event code is ignored.
                if (currentUrl.contains(UrlBuilder.buildUrl(this, 3))) {
                    contentWeb.reload();
                }
                break;
        }
    }

    @Override
    public void initView() {
        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAllowFileAccess(true);

        // Loads originalUrl, which only initData sets, so this depends on initData having run
        // first.
        contentWeb.loadUrl(originalUrl);

        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // content state
                mMultiStateView.setViewState(0);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // loading state
                mMultiStateView.setViewState(3);
            }
        });

        contentWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Matched by the unregister in onDestroy; without it code 44 never reaches onEvent.
        EventBus.getInstance().register(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        if (contentWeb != null) {
            // Blanks the page and clears history, then detaches the WebView from its parent before
            // destroying it, so no view hierarchy keeps a destroyed WebView; nulling the field
            // marks it as gone.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();
            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
        }
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key on unchanged, so back does not step through the page history here.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a web page in a WebView with a progress bar, and a MultiStateView that switches to a
 * no-network view holding a retry button. initData picks state 0 or 1 from
 * NetworkUtils.isNetworkAvailable and wires retry to reload url; initView configures the WebView,
 * loads url and installs clients that hide the page while it loads and drive the progress bar.
 * onDestroy releases the WebView, and Back walks its history first.
 */
package com.dorrevik.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.widget.MultiStateView;

public class WifiWebActivity extends BaseActivity {
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.content_web)
    WebView contentWeb;
    @Bind(R.id.m_multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Fixed start page; retry reloads this same address, not the last page shown.
     */
    private String url = "https://www.baidu.com/";

    @Override
    public void initData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // State 1 is the view that contains R.id.retry and is used when no network is
            // available; state 0 is used otherwise.
            mMultiStateView.setViewState(1);
        } else {
            mMultiStateView.setViewState(0);
        }
        // getView(1) must contain a view with id retry, or findViewById returns null and setting
        // the listener fails.
        mMultiStateView.getView(1)
                .findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only reloads; onPageStarted then recomputes the state from the current
                // connectivity.
                contentWeb.loadUrl(url);
            }
        });
    }

    @Override
    public void initView() {

        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);            //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);            // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);            // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);            //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);            //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);            //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // 在加载页面
        contentWeb.loadUrl(url);

        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page becomes visible again once loading completes, after onPageStarted hid
                // it.
                contentWeb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load with a network connection resets the state view to 0, leaving the
                // no-network state after a successful retry.
                mMultiStateView.setViewState(NetworkUtils.isNetworkAvailable(WifiWebActivity.this) ? 0 : 1);
                // 设置WebView不可见
                contentWeb.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Keeps link navigation inside this WebView; returning true signals that the load
                // was handled here.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        contentWeb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 40 shows the bar at 40, and at 100 the bar is hidden; it
                // reappears as soon as a new load reports less than 100.
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        // Binding must follow setContentView so the @Bind fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Blanks the content, clears history, detaches from the parent and destroys the WebView,
        // then nulls the field so nothing holds it afterward.
        if (contentWeb != null) {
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
        // 点击返回按钮时，返回上一页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWeb.canGoBack()) {
            // Back navigates the page history first; with no history the default Back handling
            // runs.
            contentWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

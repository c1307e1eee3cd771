/*
 * Shows a manual page in a WebView. initData sets up the toolbar and builds the page URL on the
 * API base URL; a stored language of 1 picks article 18, and any other value picks 19. initView
 * configures the WebView and loads that URL. Links reported to shouldOverrideUrlLoading reload the
 * same page, Back steps through WebView history first, and onDestroy tears the WebView down before
 * the activity goes away.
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
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

public class M11XHandBookActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Empty until initData runs, so initData must come before initView loads it.
     */
    private String pageUrl = "";
    @Bind(R.id.content_web)
    WebView contentWeb;

    @Override
    public void initData() {
        int language = PreferenceUtil.getInstance().getInt("language");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.loadrunner), true);
        if (language == 1) {
            pageUrl = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=18";
        } else {
            pageUrl = ApiClient.getBaseUrl(this) + "index.php?s=/Kang/Article/get_article&id=19";
        }
    }

    @Override
    public void initView() {

        // Only a warning; the load still goes ahead and may be served from the cache set below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getString(R.string.network_error));
        }

        WebSettings settings = contentWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放，  
        settings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件  
        settings.setDisplayZoomControls(false);

        // Uses a cached copy even if it has expired and goes to the network only when none exists,
        // so a page viewed before can show offline.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置默认文本编码
        settings.setDefaultTextEncodingName("utf-8");

        //加载网络页面
        contentWeb.loadUrl(pageUrl);

        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }




            // Loading pageUrl and returning true keeps the view on the manual, so a tapped link
            // reloads the manual page instead of opening the link.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //重定向
                view.loadUrl(pageUrl);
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
        setContentView(R.layout.activity_m11x_hand_book);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * Empties the page and history, detaches the view from its parent and destroys it before
     * super.onDestroy. Setting the field to null makes the null check skip a second teardown.
     */
    @Override
    protected void onDestroy() {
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
        // Back goes to the previous page while the WebView has history; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (contentWeb.canGoBack()) {
                contentWeb.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

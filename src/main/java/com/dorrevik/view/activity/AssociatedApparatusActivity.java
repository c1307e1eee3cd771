/*
 * Shows the step that sends the user on to Wi-Fi setup for an associated device. initData reads
 * the from, reg and has_manual extras, shows or hides the manual-connection button and hint, and
 * loads an animated GIF for the current language; initView then builds the toolbar with a skip
 * action. The base class runs initData before initView, so the toolbar and the click handler both
 * see the extras already parsed. The buttons pass reg and from on to the next screen, and from
 * also picks the toolbar skip target and whether the back key works.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.network.ApiClient;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog;

/**
 * 跳转到关联设备配网的界面
 */
public class AssociatedApparatusActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.next_step)
    Button nextStep;
    @Bind(R.id.skip)
    Button skip;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.iv_gif)
    ImageView ivGif;

    /**
     * Stays false when no extras arrive, and false makes onKeyDown swallow the back key.
     */
    private boolean from;//该界面是从哪个界面跳转过来的

    private boolean hasManual;
    private int reg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's setContentView inflates the layout, binds the views and runs init, so
        // initData and initView have already finished before the next line.
        setContentView(R.layout.activity_associated_apparatus);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
                getString(R.string.equipment_direct_wifi), from);

        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.skip), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // reg 1 opens tab 1; any other value, including the default 0, opens tab 2
                        // and adds finish=from. For example reg=0 and from=false send {tab:2,
                        // finish:false} to MainAllActivity.
                        if (reg == 1) {
                            bundle.putInt("tab", 1);
                        } else {
                            bundle.putInt("tab", 2);
                            bundle.putBoolean("finish", from);
                        }
                        if (from) {
                            ActivityNavigator.startActivity(AssociatedApparatusActivity.this, M126Activity.class, bundle, true);
                        } else
                            ActivityNavigator.startActivity(AssociatedApparatusActivity.this, MainAllActivity.class, bundle, true);

                    }
                });
    }

    @Override
    public void initData() {
        // With no extras the fields keep their defaults (false, 0, false), skip and the hint keep
        // the visibility the layout gives them, and no GIF is loaded.
        if (getIntent().getExtras() == null)
            return;
        from = getIntent().getExtras().getBoolean("from");
        reg = getIntent().getExtras().getInt("reg", 0);
        hasManual = getIntent().getExtras().getBoolean("has_manual");
        if (hasManual) {
            skip.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);
        }
        // Only the exact code zh-cn picks the Chinese animation; every other code gets the English
        // one. SOURCE keeps the original resource data in Glide's disk cache.
        if (ApiClient.getLanguageCode().equals("zh-cn")) {
            com.bumptech.glide.GifTypeRequest<Integer> imageLoader = com.bumptech.glide.Glide.with(this).load(R.raw.icon_net_ch).asGif();
            imageLoader.placeholder(R.mipmap.icon_net_ch_default);
            imageLoader.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
            imageLoader.into(ivGif);
        } else {
            com.bumptech.glide.GifTypeRequest<Integer> imageLoader = com.bumptech.glide.Glide.with(this).load(R.raw.icon_net_en).asGif();
            imageLoader.placeholder(R.mipmap.icon_net_en_default);
            imageLoader.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
            imageLoader.into(ivGif);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning null leaves presenter null in the base class, so onDestroy has nothing to
        // detach.
        return null;
    }


    @OnClick({R.id.next_step, R.id.skip, R.id.ll_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // Moving on needs an active Wi-Fi connection; without one only a toast appears and
                // the screen stays.
                if (NetworkUtils.isWifiConnected(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("reg", reg);
                    bundle.putBoolean("from", from);
                    ActivityNavigator.startActivity(this, WifiActivity.class, bundle, false);
                } else {
                    ToastUtils.show(getString(R.string.wifi_connect));
                }
                break;
            // Manual connection is opened without any Wi-Fi check.
            case R.id.skip:
                Bundle bundle = new Bundle();
                bundle.putInt("reg", reg);
                bundle.putBoolean("from", from);
                ActivityNavigator.startActivity(this, ManualConnectActivity.class, bundle, false);
                break;
            case R.id.ll_question:
                // The dialog's own button only dismisses it, and setCancelable(true) also lets the
                // back key close it.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.setCancelable(true);
                dialog.setOnClickListener(new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick() {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When from is false the back key is consumed and nothing happens; when true it behaves as
        // usual.
        if ((!from && keyCode == KeyEvent.KEYCODE_BACK))
            return true;
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

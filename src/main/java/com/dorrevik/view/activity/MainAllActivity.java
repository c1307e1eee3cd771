/*
 * Hosts the four main tabs in one container, building each tab's fragment on first selection and
 * then hiding and showing it. A radio group drives the switching: any check that changes the
 * selection goes through its listener into showTab, whether it comes from a tap, the tab extra,
 * bus event 12 or a new intent. Clock and connectivity receivers are registered in initView and
 * released in onDestroy. Push messages in the push extra go to JGyReceiver both at creation and on
 * a new intent.
 */
package com.dorrevik.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dorrevik.R;
import com.dorrevik.api.PushMessage;
import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.jpush.JGyReceiver;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.VersionPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.fragment.FindFragment;
import com.dorrevik.view.fragment.HomeFragment;
import com.dorrevik.view.fragment.MineFragment;
import com.dorrevik.view.fragment.StatisticsFragment;

import java.util.List;

/**
 * Home host after login: tabs Home (0), Statistics (1), Mine (2) and Find (3). Like MainActivity it
 * relays clock and connectivity broadcasts as events 21 and 24 and selects a tab on event 12.
 */
public class MainAllActivity extends BaseActivity implements PushTimeView, EventBus.EventListener {

    /**
     * Index i here is tab i. showTab builds fragments by the same index, so this order must match
     * its switch.
     */
    private static final int[] tabIds = {R.id.tab_home, R.id.tab_statistics, R.id.tab_mine, R.id.tab_find};
    private RadioGroup radio;
    private Fragment currentFragment;
    /**
     * Same length as tabIds; a slot stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private NetBroadcastReceiver netBroadcastReceiver;
    private DateChangeReceiver dateChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_all);
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
        if (pushMessage != null) {
            JGyReceiver.handlePushMessage(this, pushMessage);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        EventBus.getInstance().register(this);
        radio = (RadioGroup) findViewById(R.id.radio);
        // Set before the radio.check below, since that check is what shows the starting tab.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        registerReceivers();
        int tab = getIntent().getIntExtra("tab", 0);
        // Example: tab=2 checks tab_mine, while a tab of 7 or -1 falls back to the home tab.
        radio.check(tabIds[tab >= 0 && tab < tabIds.length ? tab : 0]);
    }

    /**
     * Each tab's fragment is created once and then hidden and shown, so it keeps its state.
     */
    private void showTab(int position) {
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[0] = new HomeFragment();
                    break;
                case 1:
                    fragments[1] = new StatisticsFragment();
                    break;
                case 2:
                    fragments[2] = new MineFragment();
                    break;
                // Only index 3 gets here, because the listener passes only indexes below
                // tabIds.length.
                default:
                    fragments[3] = new FindFragment();
                    break;
            }
        }
        Fragment fragment = fragments[position];
        // Selecting the tab that is already visible commits no transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The first showing adds the fragment to the container. Later ones only show it again, so
        // its views and state are kept.
        if (!fragment.isAdded()) {
            transaction.add(R.id.contentContainer, fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Override
    public void onEvent(int eventType, Object data) {
        // 12: select the tab with the given index
        if (eventType == 12) {
            // The payload must be an Integer index into tabIds.
            radio.check(tabIds[(int) data]);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents with an action are left alone. A push message is handled in place, without a
        // restart.
        if (intent.getAction() == null) {
            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("push");
            if (pushMessage != null) {
                JGyReceiver.handlePushMessage(this, pushMessage);
            } else if (intent.getExtras() == null || !intent.getExtras().getBoolean("finish", false)) {
                // As MainActivity: without finish=true the screen restarts with the new extras,
                // so every tab is rebuilt.
                finish();
                Intent restart = new Intent(this, MainAllActivity.class);
                if (intent.getExtras() != null) {
                    restart.putExtras(intent.getExtras());
                }
                startActivity(restart);
            } else {
                // With finish=true this instance stays and only switches to the tab extra, which
                // defaults to home.
                radio.check(tabIds[intent.getIntExtra("tab", 0)]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // Both receivers are registered together in registerReceivers, so this one check covers
        // both. Before initView has run neither exists, and nothing is unregistered.
        if (dateChangeReceiver != null) {
            unregisterReceiver(dateChangeReceiver);
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // TIME_TICK arrives every minute and TIME_CHANGED when the clock is set, so listeners for
        // event 21 refresh on both.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        dateChangeReceiver = new DateChangeReceiver();
        registerReceiver(dateChangeReceiver, intentFilter);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public class DateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getInstance().post(21, null);
        }
    }

    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is a Boolean telling whether a network is available after the change.
            EventBus.getInstance().post(24, NetworkUtils.isNetworkAvailable(context));
        }
    }

    /**
     * The version and push-time callbacks are accepted but have no effect on this screen.
     */
    @Override
    public void onUpdateFinished() {
    }

    @Override
    public void showVersion(VersionBean bean) {
    }

    @Override
    public void showPushTimes(List<PushTimeBean> list) {
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}

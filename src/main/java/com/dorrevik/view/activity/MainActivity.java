/*
 * Hosts the main screen: a radio group picks one of four fragments, each given the device id from
 * the launching intent. initView adds ThreeFragment first and wires the group so every checked
 * button becomes a tab index; showTab creates that tab's fragment on first use, and switchFragment
 * hides the old one and adds or shows the new one. Other code drives the screen over the event
 * bus, where event 12 selects a tab, 19 rewrites the toolbar title and 14 closes it. Two broadcast
 * receivers turn clock and connectivity changes into bus events 21 and 24, and push messages
 * arriving in an intent go to JGyReceiver.
 */
package com.dorrevik.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.api.PushMessage;
import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.jpush.JGyReceiver;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.VersionPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.AlarmFragment;
import com.dorrevik.view.fragment.FirstFragment;
import com.dorrevik.view.fragment.SecondFragment;
import com.dorrevik.view.fragment.ThreeFragment;

import java.util.List;

public class MainActivity extends BaseActivity implements PushTimeView, EventBus.EventListener {

    @Bind(R.id.contentContainer)
    FrameLayout contentContainer;
    @Bind(R.id.radio_first)
    RadioButton radioFirst;
    @Bind(R.id.radio_second)
    RadioButton radioSecond;
    @Bind(R.id.radio_three)
    RadioButton radioThree;
    @Bind(R.id.radio)
    RadioGroup radio;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The fragment shown now; switchFragment compares against it and hides it before showing
     * another. The four fragment fields stay null until their tab is first shown, except
     * threeFragment, which initView creates.
     */
    private Fragment currentFragment;
    private FirstFragment firstFragment;
    private AlarmFragment alarmFragment;
    private SecondFragment secondFragment;
    private ThreeFragment threeFragment;
    private NetBroadcastReceiver netBroadcastReceiver;
    private DateChangeReceiver dateChangeReceiver;
    private TextView titleView;
    /**
     * Both are read from the intent in onCreate: deviceId (0 when absent) goes into every
     * fragment's arguments, and title goes into the toolbar.
     */
    private int deviceId;
    private String title;


    /**
     * onUpdateFinished, showVersion, showPushTimes and hideProgress are empty; only showMessage
     * and showProgress give feedback, both as toasts.
     */
    @Override
    public void onUpdateFinished() {
    }

    @Override
    public BasePresenter getPresenter() {
        return new VersionPresenter(this);
    }

    @Override
    public void initData() {
        titleView = ToolbarHelper.setupToolbar(this, toolbar, title, true);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void onEvent(int eventType, Object data) {
        switch (eventType) {
            // 12: select the tab with the given index
            case 12:
                // The payload must be an Integer, since the cast unboxes it; an index outside 0 to
                // 3 leaves the selection alone. Checking a button fires the group's listener,
                // which calls showTab.
                int index = (int) data;
                switch (index) {
                    case 0:
                        radio.check(R.id.radio_first);
                        break;
                    case 1:
                        radio.check(R.id.radio_alarm);
                        break;
                    case 2:
                        radio.check(R.id.radio_second);
                        break;
                    case 3:
                        radio.check(R.id.radio_three);
                        break;
                }
                break;
            // 19: replace the part of the title after "-"
            case 19:
                // For a title "Home-Old" the split gives two parts and the result is "Home-"
                // followed by data; a title with no dash, or with two dashes, is replaced by data
                // entirely. split also drops trailing empty parts, so "Home-" yields one part and
                // is replaced too.
                String[] menu = titleView.getText().toString().split("-");
                if (menu.length == 2) {
                    titleView.setText(menu[0] + "-" + data);
                } else {
                    titleView.setText((String) data);
                }
                break;
            // 14: close request
            case 14:
                finish();
                break;
        }
    }

    @Override
    public void showVersion(VersionBean bean) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showPushTimes(List<PushTimeBean> list) {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void initView() {
        EventBus.getInstance().register(this);
        threeFragment = new ThreeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("deviceId", deviceId);
        threeFragment.setArguments(arguments);
        // ThreeFragment is added and made current before the listener exists, so it is what shows
        // when the intent's tab is not 0, 1 or 2.
        getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, threeFragment)
                .commit();
        currentFragment = threeFragment;

        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Button ids map to showTab indices 0 first, 1 alarm, 2 second, 3 three, the same
                // order event 12 uses.
                switch (checkedId) {
                    case R.id.radio_first:
                        showTab(0);
                        break;
                    case R.id.radio_alarm:
                        showTab(1);
                        break;
                    case R.id.radio_second:
                        showTab(2);
                        break;
                    case R.id.radio_three:
                        showTab(3);
                        break;
                    default:
                        switchFragment(secondFragment);
                }
            }
        });
        // Registers the clock and connectivity receivers; onDestroy undoes this through
        // unregisterReceivers.
        initPresenter();
        // RadioGroup notifies only when the checked id changes, so each case checks two other
        // buttons before the wanted one, making the final check a real change even if the layout
        // already checked that button. Each intermediate check that changes the selection also
        // runs showTab, so on tab 0 secondFragment and alarmFragment can be created and added
        // before firstFragment ends up shown.
        int tab = getIntent().getIntExtra("tab", 0);
        switch (tab) {
            case 0:
                radio.check(R.id.radio_second);
                radio.check(R.id.radio_alarm);
                radio.check(R.id.radio_first);
                break;
            case 1:
                radio.check(R.id.radio_second);
                radio.check(R.id.radio_first);
                radio.check(R.id.radio_alarm);
                break;
            case 2:
                radio.check(R.id.radio_first);
                radio.check(R.id.radio_alarm);
                radio.check(R.id.radio_second);
                break;
        }
        ToolbarHelper.setRightButton(
                this,
                toolbar,
                getString(R.string.loadrunner),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",1);
                        ActivityNavigator.startActivity(MainActivity.this, HandBookActivity.class, bundle, false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // deviceId falls back to 0 when the extra is missing and title stays null when absent;
        // initView and initData both read these fields.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A push message in the launching intent is handled only after the layout is bound.
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
        if (pushMessage != null) {
            handlePush(pushMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        unregisterReceivers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents without an action are handled. Without a push message, the activity
        // restarts itself unless the extras carry finish=true: it finishes and starts a new
        // MainActivity with the incoming extras, then overwrites title (an empty string when
        // unset) and deviceId with the current values, since putExtra after putExtras wins.
        if (intent.getAction() == null) {
            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("push");
            if (pushMessage == null) {
                if (intent.getExtras() == null || !intent.getExtras()
                        .getBoolean("finish", false)) {
                    finish();
                    Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                    if (intent.getExtras() != null) {
                        intent1.putExtras(intent.getExtras());
                    }
                    if (TextUtils.isEmpty(title)) {
                        intent1.putExtra("title", "");
                    } else {
                        intent1.putExtra("title", title);
                    }
                    intent1.putExtra("deviceId", deviceId);
                    startActivity(intent1);
                }
            } else {
                handlePush(pushMessage);
            }
        }
    }


    private void switchFragment(Fragment fragment) {
        // Showing the current fragment again returns without a transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Fragments are never removed, only hidden, so each keeps its state; the first visit adds
        // a fragment to the container and later visits just show it.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.contentContainer, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    public class DateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Posts event 21 with null data on a clock change and on every minute tick.
            if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
                    || intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                EventBus.getInstance().post(21, null);
            }
        }
    }

    public class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Event 24 carries a Boolean that is true when a network is available right after
                // the change.
                EventBus.getInstance()
                        .post(24, NetworkUtils.isNetworkAvailable(context));
            }
        }
    }

    private void initPresenter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        dateChangeReceiver = new DateChangeReceiver();
        registerReceiver(dateChangeReceiver, intentFilter);

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, netFilter);

    }

    private void unregisterReceivers() {
        // The receivers exist only once initPresenter has run, so the null checks keep onDestroy
        // from unregistering a receiver that was never registered.
        if (dateChangeReceiver != null) {
            unregisterReceiver(dateChangeReceiver);
        }
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    private void showTab(int position) {
        switch (position) {
            case 1:
                // Each tab's fragment is built on first use with deviceId in its arguments and
                // reused afterwards; an unknown position does nothing.
                if (alarmFragment == null) {
                    alarmFragment = new AlarmFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("deviceId", deviceId);
                    alarmFragment.setArguments(arguments);
                }
                switchFragment(alarmFragment);
                break;
            case 2:
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("deviceId", deviceId);
                    secondFragment.setArguments(arguments);
                }
                switchFragment(secondFragment);
                break;
            case 3:
                if (threeFragment == null) {
                    threeFragment = new ThreeFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("deviceId", deviceId);
                    threeFragment.setArguments(arguments);
                }
                switchFragment(threeFragment);
                break;
            case 0:
                if (firstFragment == null) {
                    firstFragment = new FirstFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("deviceId", deviceId);
                    firstFragment.setArguments(arguments);
                }
                switchFragment(firstFragment);
                break;
        }
    }

    private void handlePush(PushMessage pushMessage) {
        // Push handling is delegated to JGyReceiver with this activity as the context.
        JGyReceiver.handlePushMessage(this, pushMessage);
    }
}

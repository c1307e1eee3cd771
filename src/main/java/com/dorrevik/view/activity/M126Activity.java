/*
 * Screen for one M126 device, built around a one-page pager that holds the alarm-clock fragment.
 * It needs the HomeDeviceBean in the data extra and closes at once without it. The toolbar title
 * joins the patient and device names, and the settings button passes the device and the clock
 * fragment's equipment on. Bus events can close the screen or rename the device, and a new intent
 * either restarts the screen or only switches tab.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.M126ClockFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * M126 设备界面（闹钟提醒页），设置按钮进入 M126SettingActivity
 */
public class M126Activity extends BaseActivity implements EventBus.EventListener {

    /**
     * Holds one entry per page; its length sets the pager's page count and the range selectTab
     * accepts.
     */
    private static final int[] pageTitles = new int[]{R.string.alarm_warn};

    private Toolbar toolbar;
    private ViewPager pager;
    private TabPageIndicator indicator;
    private TextView titleView;
    private HomeDeviceBean device;
    /**
     * Set by the pager adapter when it builds the page, and read by the settings button.
     */
    private M126ClockFragment clockFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m126);
        // Paired with unregister in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // Nothing below can be built without a device, so the screen finishes before the toolbar
        // and pager are set up.
        if (device == null) {
            finish();
            return;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        titleView = ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
                device.getPatient_name() + getString(R.string.de) + device.getDevice_name(), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.setting), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen needs the equipment the clock page has loaded.
                if (clockFragment == null || clockFragment.equipment == null) {
                    ToastUtils.show(getString(R.string.begin_bundle));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", device);
                bundle.putSerializable("device", clockFragment.equipment);
                ActivityNavigator.startActivity(M126Activity.this, M126SettingActivity.class, bundle, false);
            }
        });
        pager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        indicator.setViewPager(pager);
        // The tab extra defaults to 0, and selectTab ignores values out of range.
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void initView() {
    }

    private void selectTab(int tab) {
        if (pager != null && tab >= 0 && tab < pageTitles.length) {
            pager.setCurrentItem(tab);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // As MainActivity: without finish=true the screen restarts with the new extras, keeping
        // its device when the intent brings none.
        if (intent.getAction() == null) {
            // Only intents without an action reach this point. With finish=true this instance
            // stays and only switches to the tab extra.
            if (intent.getExtras() == null || !intent.getExtras().getBoolean("finish", false)) {
                finish();
                Intent restart = new Intent(this, M126Activity.class);
                if (intent.getExtras() != null) {
                    restart.putExtras(intent.getExtras());
                }
                if (!restart.hasExtra("data")) {
                    restart.putExtra("data", device);
                }
                startActivity(restart);
            } else {
                selectTab(intent.getIntExtra("tab", 0));
            }
        }
    }

    @Override
    public void onEvent(int what, Object msg) {
        // 14 and 17 close the screen; 31 is a device rename.
        if (what == 14 || what == 17) {
            finish();
        } else if (what == 31 && device != null) {
            // The new name arrives as a String payload, and the title is rebuilt in the same
            // patient, separator, device form as in initData.
            device.setDevice_name((String) msg);
            titleView.setText(device.getPatient_name() + getString(R.string.de) + device.getDevice_name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getPageTitle(position).toString());
            bundle.putSerializable("data", device);
            bundle.putInt("role", device.getRole());
            // Kept in clockFragment so the settings button can read its equipment. device is not
            // null here because initData finishes before setting the adapter when the device is
            // missing.
            clockFragment = new M126ClockFragment();
            clockFragment.setArguments(bundle);
            return clockFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With one title, the modulo always gives index 0.
            return getString(pageTitles[position % pageTitles.length]);
        }
    }
}

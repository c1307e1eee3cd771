/*
 * Shows one patient's statistics as two swipeable tabs, week and month. initData reads the
 * StatisticBean passed under "data", puts the patient name in the toolbar title, links the pager
 * to its tab indicator and asks StatisticsPresenter to load records by patient id. The presenter
 * answers through the StatisticsView callbacks. showStaticsRecord posts the record on the event
 * bus and keeps it, so pages created afterwards get their week or month part as arguments.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.StatisticsPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.StatisticsRecordFragment;
import com.dorrevik.view.fragment.StatisticsView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class StatisticsDetailActivity extends BaseActivity implements StatisticsView{

    private DetailPagerAdapter adapter;
    /**
     * The tab order is fixed: position 0 is the week tab and position 1 is the month tab, which
     * matches the data split in getItem.
     */
    private static final int[] tabTitles = new int[]{ R.string.week, R.string.month};
    private StatisticBean statistic;
    /**
     * Stays null until the presenter delivers a record. getItem reads it each time it creates a
     * page.
     */
    private StaticsRecordBean staticsRecord;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_detail);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Returns network availability, not lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Expects the launching intent to carry a StatisticBean under "data". Without it, the next
        // line fails on a null statistic.
        statistic = (StatisticBean) getIntent().getSerializableExtra("data");
        ToolbarHelper.setupToolbar(this, toolbar, statistic.getPatient_name()+" "+getString(R.string.drug_label), true);
        adapter = new DetailPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // There are only two tabs, so a limit of 2 keeps both pages alive when the user swipes
        // between them.
        pager.setOffscreenPageLimit(2);
        ((StatisticsPresenter) presenter).loadStatistics(statistic.getPatient_id());
    }

    @Override
    public void showStatistics(List<StatisticBean> statistics) {

    }

    @Override
    public void showProgress() {
        // Progress is reported as a network-error toast, so hideProgress has nothing to undo.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showStaticsRecord(StaticsRecordBean staticsRecord) {
        // Posts the record under code 34 to whatever listens on the shared bus, then keeps it for
        // pages created later.
        EventBus.getInstance().post(34, staticsRecord);
        this.staticsRecord = staticsRecord;
    }

    private class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("title", getPageTitle(position).toString());//title
            args.putInt("position", position);
            // A page created before the record arrives gets only a title and a position, with no
            // "data" entry.
            if(staticsRecord != null) {
                if (position == 0) {
                    args.putSerializable("data", staticsRecord.getWeek());
                } else {
                    args.putSerializable("data", staticsRecord.getMonth());
                }
            }
            Fragment fragment = new StatisticsRecordFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two titles. For example, position 2 maps back
            // to the week title.
            return getString(tabTitles[position % tabTitles.length]);
        }

    }
}

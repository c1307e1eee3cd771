/*
 * Shows one adherence page per patient in a swipeable, tabbed pager and reloads it on
 * pull-to-refresh or on certain app events. initData sets up the pager, indicator and refresh
 * layout, then asks the presenter for the statistic list. The presenter answers through
 * showStatistics, which merges rows by patient into the shared statistics list. The inner adapter
 * reads that list for page count, titles and page fragments. After each merge the list is
 * broadcast with code 33, and the add icon opens the user editor with a preset bean.
 */
package com.dorrevik.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.StatisticsPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.EditUserActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements StatisticsView ,PullLoadMoreRecyclerView.PullLoadMoreListener {

    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    private StatisticsPagerAdapter pagerAdapter;
    /**
     * Merged per-patient rows that the adapter reads directly, so the list must be refilled in
     * place and followed by notifyDataSetChanged on both the adapter and the indicator.
     */
    private List<StatisticBean> statistics;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // The banner reflects network state only at setup; event code 24 updates it afterwards.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            tvNetErr.setVisibility(View.GONE);
        }else {
            tvNetErr.setVisibility(View.VISIBLE);
        }
        ivAdd.setColorFilter(getResources().getColor(R.color.white));
        statistics=new ArrayList<>();
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter=new StatisticsPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);// 设置色调
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ((StatisticsPresenter) presenter).loadStatisticList();
                    }
                });
        ViewUtils.initRefreshLayout(swipeRefreshLayout);
        ((StatisticsPresenter) presenter).loadStatisticList();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void onEvent(int code, Object event) {
        // Codes 10, 22, 41, 45 and 54 all reload the whole list. Code 24 must carry a Boolean
        // network state, or the cast throws; true hides the error banner and false shows it.
        switch (code){
            case 10:
            case 22:
            case 41:
            case 45:
            case 54:
                ((StatisticsPresenter) presenter).loadStatisticList();
                break;
            case 24:
                if ((boolean) event){
                    tvNetErr.setVisibility(View.GONE);
                }else {
                    tvNetErr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(message);
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding fills the @Bind fields from the view built by the base class. Unbind in
        // onDestroyView nulls them again, so callbacks that touch these fields need a live view.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, a spinner left running while it was hidden is stopped.
        if (!hidden && swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showStaticsRecord(StaticsRecordBean staticsRecordBean) {

    }

    @Override
    public BasePresenter getPresenter() {
        // initData and the refresh listener cast presenter to StatisticsPresenter, so this must
        // keep returning that type.
        return new StatisticsPresenter(getActivity());
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    @OnClick(R.id.iv_add)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_add:
                // The editor receives a fresh MyAttentionBean under the key "bean", with role 1
                // and sex 2 preset.
                Bundle arguments=new Bundle();
                MyAttentionBean b=new MyAttentionBean();
                b.setRole(1);
                b.setSex(2);
                arguments.putSerializable("bean",b);
                ActivityNavigator.startActivity(activity, EditUserActivity.class,arguments,false);
                break;
        }
    }

    @Override
    public void showStatistics(List<StatisticBean> list) {
        if (swipeRefreshLayout.isShown()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing and refilling keeps the same list object the adapter reads; assigning a new
        // list would leave the adapter counting the old one.
        statistics.clear();
        statistics.addAll(mergeByPatient(list));
        pagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
        // An empty merged list hides the pager and shows the hint layout; any rows reverse both.
        llHint.setVisibility(statistics.size()>0?View.GONE:View.VISIBLE);
        pager.setVisibility(statistics.size()>0?View.VISIBLE:View.GONE);
        // Listeners for code 33 receive the merged per-patient list, not the raw rows.
        EventBus.getInstance().post(33,statistics);
    }

    /**
     * Merges entries of the same patient, summing on-time and missed counts
     * and recomputing the adherence percentage.
     */
    private List<StatisticBean> mergeByPatient(List<StatisticBean> list) {
        List<StatisticBean> mergeList=new ArrayList<>();
        for (StatisticBean b:list){
            // Patients keep the order of their first row. That first row is copied field by field,
            // so its percentage stays as sent until a second row arrives; later rows only add to
            // the two counts and rebuild the percentage.
            int j=findPatientIndex(b,mergeList);
            if (j==-1){
                StatisticBean bean=new StatisticBean();
                bean.setAlarm_time(b.getAlarm_time());
                bean.setAccetion(b.getAccetion());
                bean.setAlarm_date(b.getAlarm_date());
                bean.setCount_ontime(b.getCount_ontime());
                bean.setCount_outtime(b.getCount_outtime());
                bean.setPatient_id(b.getPatient_id());
                bean.setPatient_name(b.getPatient_name());
                bean.setStatus(b.getStatus());
                bean.setType(b.getType());
                mergeList.add(bean);
            }else {
                // Example: rows with on-time 3, missed 1 and on-time 2, missed 2 sum to 5 and 3.
                // The total of 8 gives 5*100/8 = 62.5, formatted as "62.50", while two zero counts
                // give "0".
                mergeList.get(j).setCount_ontime(String.valueOf(b.getCount_ontime_int()+mergeList.get(j).getCount_ontime_int()));
                mergeList.get(j).setCount_outtime(String.valueOf(b.getCount_outtime_int()+mergeList.get(j).getCount_outtime_int()));
                int total=mergeList.get(j).getCount_ontime_int()+mergeList.get(j).getCount_outtime_int();
                if (total==0){
                    mergeList.get(j).setAccetion("0");
                }else {
                    float accetion=(mergeList.get(j).getCount_ontime_int()*100.0f)/total;
                    DecimalFormat format=new DecimalFormat("###,###,##0.00");
                    mergeList.get(j).setAccetion(format.format(accetion));
                }
            }
        }
        return mergeList;
    }

    /**
     * Linear scan that returns the index of the first merged row whose non-empty patient id equals
     * the row's id, or -1. A row with an empty id is stored with that id and never matched later,
     * so each such row becomes its own page.
     */
    private int findPatientIndex(StatisticBean b, List<StatisticBean> mergeList) {
        for (int i=0;i<mergeList.size();i++){
            if (!TextUtils.isEmpty(mergeList.get(i).getPatient_id())){
               if (mergeList.get(i).getPatient_id().equals(b.getPatient_id())){
                   return i;
               }
            }
        }
        return -1;
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions that have no fragment yet. A page
     * already created keeps the arguments it was built with after a refresh.
     */
    private class StatisticsPagerAdapter extends FragmentPagerAdapter{

        /**
         * @return the number of pages to display
         */
        @Override
        public int getCount() {
            return statistics.size();
        }
        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arg = new Bundle();
            // A null or empty patient name is passed as an empty title.
            if (TextUtils.isEmpty(getPageTitle(position))){
                arg.putString("title","");
            }else {
                arg.putString("title",getPageTitle(position).toString());
            }
            arg.putInt("position",position);
            // The cast needs StatisticBean to be Serializable; the detail page gets its row under
            // "data" along with its position.
            arg.putSerializable("data", (Serializable) statistics.get(position));
            Fragment fragment=new StatisticsDetailFragment();
            fragment.setArguments(arg);
            return fragment;
        }
        /**
         * Returns the patient name shown as the title of the page.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // For any position below the list size the modulo leaves the index unchanged; the list
            // must be non-empty here.
            return statistics.get(position % statistics.size()).getPatient_name();
        }
    }
}

/*
 * Shows a single statistics record in a vertical list. initData reads the record, its index and a
 * title from the fragment arguments and puts the record, if present, into a one-item list. It
 * shows the hint panel only when that list is empty. Event 33 delivers a list of records and
 * replaces the shown item with the one at the stored index. Tapping the item opens
 * StatisticsDetailActivity with that record.
 */
package com.dorrevik.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.StatisticsDetailAdapter;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.RecordPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.StatisticsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDetailFragment extends BaseFragment implements FragmentView, PullLoadMoreRecyclerView.PullLoadMoreListener  {
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.tv_hint)
    TextView tvHint;

    private StatisticsDetailAdapter adapter;
    /**
     * Holds at most one record: initData adds at most one, and onEvent clears the list before
     * adding one.
     */
    private List<StatisticBean> statisticList;
    private StatisticBean statistic;

    /**
     * Index into the list that event 33 delivers; Bundle.getInt yields 0 when the "position"
     * argument is absent.
     */
    private int position;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // getArguments() must be non-null here. A missing "data" entry leaves statistic null,
        // which gives an empty list and a visible hint.
        statistic = (StatisticBean) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        tvHint.setText(getArguments().getString("title"));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StatisticsDetailAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StatisticBean>(){
            @Override
            public void onItemClick(int position, StatisticBean data)
            {
                openDetail(data);
            }
        });

        statisticList = new ArrayList<>();
        if(null!=  statistic){
            statisticList.add(statistic);
        }
        adapter.setData(statisticList);
        // For example, null data gives size 0 and the hint becomes VISIBLE; one record gives size
        // 1 and the hint is GONE.
        llHint.setVisibility(statisticList.size() > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void showProgress() {
        // Shows a network-error toast instead of a progress indicator.
        ToastUtils.show(getActivity().getString(R.string.network_error));
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 33:
                // Unchecked cast: the sender of event 33 must pass a List of StatisticBean. For
                // position 2, a list of 3 shows its third record.
                List<StatisticBean> loadedList = (List<StatisticBean>) data;
                // Negative positions and positions beyond the end of loadedList are skipped.
                if(null != loadedList && position >= 0 && position < loadedList.size()){
                    statistic = loadedList.get(position);
                    statisticList.clear();
                    statisticList.add(statistic);
                    adapter.setData(statisticList);

                }
               break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_detail;
    }

    /**
     * Pull-to-refresh and load-more callbacks are no-ops.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public BasePresenter getPresenter() {
        return new RecordPresenter(getActivity());
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not fragment state.
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    private void openDetail(StatisticBean statisticBean)
    {
        Bundle bu = new Bundle();
        // Uses the same "data" key that initData reads from this fragment's own arguments.
        bu.putSerializable("data", statisticBean);
        ActivityNavigator.startActivity(getActivity(), StatisticsDetailActivity.class, bu, false);
    }

}

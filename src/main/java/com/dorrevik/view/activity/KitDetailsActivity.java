/*
 * Shows the remaining items of one kit in a list. initData wires the back icon and creates an
 * empty list. initView configures a non-refreshing PullLoadMoreRecyclerView, hands it that list,
 * and asks RemainPresenter for the entries of the device_id passed in the intent. showRemainList
 * then replaces the adapter data with the presenter's result.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.KitDetailAdapter;
import com.dorrevik.bean.RemainBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.RemainPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.widget.LinearLayoutManagerPlus;

import java.util.ArrayList;
import java.util.List;

/**
 * 药盒详情
 */

public class KitDetailsActivity extends BaseActivity implements RemainView {


    @Bind(R.id.toolBar_left)
    ImageView toolBarLeft;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private KitDetailAdapter adapter;
    private List<RemainBean> remainList;


    @Override
    public void initData() {
        toolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KitDetailsActivity.this.finish();
            }
        });
        // Empty placeholder handed to the adapter in initView; it has to exist before initView
        // runs, or the adapter receives null.
        remainList = new ArrayList<>();

    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initView() {
        // Pull-down and push-up refresh are both disabled, so the list is filled once, from the
        // single loadRemains call.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        // Replaces the layout manager set by setLinearLayout with a vertical, non-reversed
        // LinearLayoutManagerPlus.
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL, false));
        adapter = new KitDetailAdapter();
        recyclerView.setAdapter(adapter);
        this.adapter.setData(remainList);
        // getInt returns 0 when the extra is absent, so a missing device_id requests remains for
        // id 0.
        int device_id = getIntent().getExtras().getInt("device_id");
        ((RemainPresenter) presenter).loadRemains(device_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_details);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new RemainPresenter(this);
    }

    @Override
    public boolean isActive() {
        return com.dorrevik.util.NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showRemainList(List<RemainBean> result) {
        // Replaces the adapter's list with the presenter's result rather than appending to
        // remainList.
        adapter.setData(result);
    }

    @Override
    public void hideProgress() {

    }
}

/*
 * Shows the equipment list for one category in a pull-load-more recycler view with both refresh
 * gestures turned off. initData reads the category id from the "cid" extra and creates an empty
 * list. initView wires the adapter to that list and asks the CurrentEquipmentPresenter to load the
 * category. The answer arrives through showCurrentEquipment and replaces the adapter's data.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.CurrentEquipmentAdapter;
import com.dorrevik.bean.CurrentEquipmentBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.CurrentEquipmentPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrentEquipmentActivity extends BaseActivity implements CurrentEquipmentView, BaseRecyclerAdapter.OnItemClickListener {
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private List<CurrentEquipmentBean> equipments;

    private int categoryId;

    private CurrentEquipmentAdapter adapter;

    @Override
    public void onItemClick(int code, Object obj) {

    }

    @Override
    public void initView() {
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new CurrentEquipmentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The adapter starts on the empty list from initData, and the presenter load that follows
        // uses categoryId. Both rely on initData having run before initView; otherwise the adapter
        // gets null and the load asks for category 0.
        adapter.setData(equipments);

        ((CurrentEquipmentPresenter) presenter).loadCurrentEquipment(categoryId);


    }

    @Override
    public void initData() {
        // getExtras() is used directly, so the activity must be started with an extras bundle; a
        // missing "cid" key reads as 0.
        categoryId = getIntent().getExtras().getInt("cid");
        equipments = new ArrayList<>();
        List<String> strs = new ArrayList<>();
        List<String> strs2 = new ArrayList<>();
        List<Integer> strs3 = new ArrayList<>();
        ToolbarHelper.setupToolbar(this, toolbar,
                getString(R.string.current_equipment), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);

    }

    @Override
    public BasePresenter getPresenter() {
        return new CurrentEquipmentPresenter(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showCurrentEquipment(List<CurrentEquipmentBean> beans) {
        // Receives the loaded beans and hands the whole list to the adapter in place of the
        // earlier data.
        adapter.setData(beans);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

}

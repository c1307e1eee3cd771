/*
 * Shows a fixed list of six alarm rows under a header in a pull-to-refresh recycler view with both
 * refresh gestures turned off. initData sets up the recycler view, creates the SetAlarmAdapter and
 * adds the header, while initView fills in the rows and the toolbar. No presenter backs the
 * screen, since getPresenter returns null, and nothing is loaded from elsewhere.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.SetAlarmAdapter;
import com.dorrevik.bean.SetAlarmBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class SetAlarmActivity extends BaseActivity {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    private List<SetAlarmBean> alarmList;
    private SetAlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alarm);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Six rows with frequencies 0 through 5, so the fourth row gets 3. initData runs first and
        // makes the adapter; the list is handed to it at the end of this method.
        alarmList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            SetAlarmBean bean = new SetAlarmBean();
            bean.setFrequency(i);
            alarmList.add(bean);
        }
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.set_alarm), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.compile), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        adapter.setData(alarmList);
    }

    @Override
    public void initData() {
        // Both refresh directions are off because the rows are built in memory and there is
        // nothing to reload or page in.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new SetAlarmAdapter();
        recyclerView.setAdapter(adapter);
        // The header is added after setAdapter because addHeader needs the adapter field already
        // assigned.
        addHeader(recyclerView);
    }

    private void addHeader(PullLoadMoreRecyclerView recyclerView) {
        // Passing the recycler view as parent with attachToRoot false gives the header layout
        // params from that parent while leaving the adapter to place it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.set_alarm_header, recyclerView, false);
        adapter.addHeaderView(headerView);
        TextView validity = (TextView) headerView.findViewById(R.id.validity);

    }


}

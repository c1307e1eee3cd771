/*
 * Lists a device's dose records for a day, week or month and opens a detail dialog for a tapped
 * row. The device comes from the "data" argument. The radio group picks the search type and, like
 * pull-to-refresh, calls loadRecords, which queries RecordRequest directly instead of going
 * through a presenter. Results land in showM105Record, which refills the shared list and toggles
 * the empty view. Colour, row adapter and dialog come from three protected methods a subclass can
 * override, and each row is turned into an AlarmclockBean before the dialog sees it.
 */
package com.dorrevik.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M105RecordAdapter;
import com.dorrevik.api.RecordRequest;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.M105RecordBean;
import com.dorrevik.bean.M105RecordStateBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.widget.M105RecordDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * M105 记录页：按日/周/月（search_type 1/2/3）查询截至今天的服药记录，点击一行查看用药详情
 */
public class BluetoothRecordFragment extends BaseFragment implements M105RecordView {

    private RadioGroup searchTypeGroup;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private BaseRecyclerAdapter<M105RecordStateBean> adapter;
    private List<M105RecordStateBean> records = new ArrayList<>();
    private HomeDeviceBean device;
    /**
     * The search type sent to the server: "1" day, "2" week, "3" month.
     */
    private String searchType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bluetooth_record;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Null when no device was passed, in which case loadRecords does nothing.
        device = (HomeDeviceBean) getArguments().getSerializable("data");
        searchTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_search_type);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.record_rv);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
    }

    @Override
    public void initView() {
        refreshLayout.setColorSchemeResources(getColorRes());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // showM105Record refills this same list object instead of replacing it, then calls
        // notifyDataSetChanged.
        adapter.setData(records);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M105RecordStateBean>() {
            @Override
            public void onItemClick(int position, M105RecordStateBean data) {
                // The row position and its converted alarm go to showRecord, so an override
                // receives the same pair.
                showRecord(position, toAlarm(data));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords();
            }
        });
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than week or month, including -1 when the group is cleared, falls
                // back to day.
                if (checkedId == R.id.rb_week) {
                    searchType = "2";
                } else if (checkedId == R.id.rb_month) {
                    searchType = "3";
                } else {
                    searchType = "1";
                }
                // Each change of range reloads at once; the new answer replaces the list shown.
                loadRecords();
            }
        });
        // Called after the listener is set, so a change of selection here runs the first load.
        searchTypeGroup.check(R.id.rb_day);
    }

    /** The record page's colour, list and detail dialog are the box's own; M11X has its own three. */
    protected int getColorRes() {
        return R.color.blue;
    }

    protected BaseRecyclerAdapter<M105RecordStateBean> createAdapter() {
        return new M105RecordAdapter();
    }

    protected void showRecord(int position, AlarmclockBean alarm) {
        new M105RecordDialog(activity, position, alarm).show();
    }

    private void loadRecords() {
        if (device == null) {
            return;
        }
        // Offline goes through showProgress, which stops the spinner and shows the network error
        // toast.
        if (!isActive()) {
            showProgress();
            return;
        }
        new RecordRequest().getRecord(device.getDevice_id(), searchType, device.getPatient_id(),
                DateUtil.formatDate(new Date()), new ProgressSubscriber<M105RecordBean>(getActivity(), false) {
                    @Override
                    protected void onSuccess(M105RecordBean record) {
                        showM105Record(record, 0);
                    }

                    @Override
                    protected void onEmpty() {
                        // An empty answer clears the list and shows the empty view, the same as a
                        // success without rows.
                        showM105Record(null, 0);
                    }

                    @Override
                    protected void showMessage(String msg) {
                        BluetoothRecordFragment.this.showMessage(msg);
                    }
                });
    }

    /**
     * A row keeps its drugs as the text of their names ("A, B", shown on the row); the dialog
     * reads them from an alarm, one drug a name.
     */
    private AlarmclockBean toAlarm(M105RecordStateBean record) {
        AlarmclockBean alarm = new AlarmclockBean();
        alarm.setAlarm_time(record.getAlarm_time());
        alarm.setStatus(record.getStatus());
        List<DrugBean> drugs = null;
        // A null or empty drug text leaves drugs null rather than an empty list.
        if (!TextUtils.isEmpty(record.getDrugs())) {
            drugs = new ArrayList<>();
            // "A, B" splits into "A" and " B", and trim makes them "A" and "B"; a trailing comma
            // adds no entry because split drops trailing empty strings.
            for (String name : record.getDrugs().split(",")) {
                DrugBean drug = new DrugBean();
                drug.setDrug_name(name.trim());
                drugs.add(drug);
            }
        }
        alarm.setDrugs(drugs);
        return alarm;
    }

    @Override
    public void showM105Record(M105RecordBean record, int switchNext) {
        // The spinner stops whichever request brought the data.
        refreshLayout.setRefreshing(false);
        records.clear();
        // A null record or a null record list both leave the list empty.
        if (record != null && record.getRecords() != null) {
            records.addAll(record.getRecords());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }
}

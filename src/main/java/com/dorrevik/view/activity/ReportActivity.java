/*
 * Shows a searchable list of patients' reports, either medical-examination reports or case
 * histories depending on the type extra. A tap opens the detail screen or a screen for creating a
 * first record, depending on whether the report has records. Loading goes through a
 * ReportPresenter2, which reports back through showReportList, showMessage and the progress
 * methods. A search box, added as the adapter's header, sends reloads with the typed text. Both
 * child screens start with request code 1001, so onActivityResult can reload with the current
 * search text when they return.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.ReportAdapter;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ReportPresenter2;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.KeyboardUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, ReportView, TextView.OnEditorActionListener, TextWatcher {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.search_nothing)
    TextView searchNothing;
    /**
     * This field is created in initView from the header layout and is not bound by ButterKnife, so
     * showMessage and onActivityResult depend on initView having run.
     */
    ClearEditText searchInput;
    private List<ReportBean> reports;
    private String title;
    private ReportAdapter reportAdapter;
    private int reportType;

    @Override
    public void initData() {
        reports = new ArrayList<>();
        // A missing type extra reads as 0 and gives the case-history title; only 2 gives the
        // medical-examination title. The intent must carry extras, because getExtras() is used
        // without a null check.
        reportType = getIntent().getExtras().getInt("type");
        if (reportType == 2) {
            title = getString(R.string.medical_examination_report);
        } else {
            title = getString(R.string.case_history);
        }
        ToolbarHelper.setupToolbar(this, toolbar, title, true);
        ((ReportPresenter2) presenter).loadReports(reportType, null);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showReportList(List<ReportBean> reports) {
        // The held list is replaced by the presenter's list and the no-result label is hidden,
        // even when the new list is empty.
        if (this.reports.size() > 0) {
            this.reports.clear();
        }
        this.reports = reports;
        reportAdapter.setData(reports);
        searchNothing.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // When the search box has text, the message is treated as a search with no match: the
        // label is shown and the list is emptied. With no search text, the message is only shown
        // as a toast.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            searchNothing.setVisibility(View.VISIBLE);
            if (reports.size() > 0) {
                reports.clear();
            }
            reportAdapter.setData(reports);
        } else {
            searchNothing.setVisibility(View.GONE);
            ToastUtils.show(message);
        }
    }

    @Override
    public void initView() {
        // Pull and push refresh are both off, so reloads come from the search action, the clear
        // button and onActivityResult.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        reportAdapter = new ReportAdapter();
        recyclerView.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(this);
        // Hands the adapter the list created in initData, so initData must have run before this
        // line.
        reportAdapter.setData(reports);

        // The header is inflated with the list as parent for its layout params but is not
        // attached, because the adapter adds it as a header row below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_search, recyclerView, false);
        searchInput = (ClearEditText) headerView.findViewById(R.id.search);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        // Clearing the search box reloads the unfiltered list by passing a null query.
        searchInput.setOnClearListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ReportPresenter2) presenter).loadReports(reportType, null);
            }
        });

        reportAdapter.addHeaderView(headerView);
    }

    @Override
    public void hideProgress() {
        searchNothing.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code that onItemClick uses for both child screens. The reload keeps
        // the current search text and sends null when the box is empty.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                ((ReportPresenter2) presenter).loadReports(reportType, null);
            } else {
                ((ReportPresenter2) presenter).loadReports(reportType, searchInput.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action sends a query. Returning false leaves the event to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(this, v);
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                ((ReportPresenter2) presenter).loadReports(reportType, null);
            } else {
                ((ReportPresenter2) presenter).loadReports(reportType, searchInput.getText().toString());
            }
        }
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return new ReportPresenter2(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void onItemClick(int position, Object data) {
        ReportBean reportBean = (ReportBean) data;
        // A report with at least one record opens ReportDetailActivity2. A null or empty record
        // list opens PictureActivity to create a record, with report_id 0 and a title made of the
        // patient name followed by this screen's title.
        if (reportBean.getRecords() != null && reportBean.getRecords().size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", reportType);
            bundle.putInt("cid", reportBean.getCid());
            bundle.putString("cname", reportBean.getPatient_name());
            bundle.putInt("role", reportBean.getRole());
            ActivityNavigator.startActivityForResult(this, ReportDetailActivity2.class, bundle, 1001, false);
        } else {
            //创建
            Bundle bundle = new Bundle();
            bundle.putInt("cid", reportBean.getCid());
            bundle.putString("cname", reportBean.getPatient_name() + title);
            bundle.putInt("report_id", 0);
            bundle.putInt("type", reportType);
            bundle.putInt("role", reportBean.getRole());
            ActivityNavigator.startActivityForResult(this, PictureActivity.class, bundle, 1001, false);
        }
    }

    /**
     * These three watcher methods do nothing, so typing alone sends no query.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

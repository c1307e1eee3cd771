/*
 * Lists the records of one patient case, each with its images, and offers adding, editing and
 * deleting through child screens and confirm dialogs. The case id, type, name and role come from
 * the caller's extras. Loads go through a ReportPresenter filtered by that case id, and
 * showReportList keeps only the matching case's records. Child screens start with request code
 * 1001 and trigger a reload on success, and image events arrive through the EventBus. The back key
 * returns RESULT_OK so the calling list reloads too.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.ReportDetailAdapter2;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ReportPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity2 extends BaseActivity implements HistoryListView, ReportDetailAdapter2.ItemListener<ReportBean.RecordsBean>, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private List<ReportBean.RecordsBean> records;
    private ReportDetailAdapter2 detailAdapter;
    private String title;
    private int caseId;
    private int type;
    private int role;
    private ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Holds the index of the record whose deletion was last confirmed. It is set only for
     * whole-record deletes and is read by onListRefresh to drop that row.
     */
    private int deletePosition;

    @Override
    public void initData() {
        records = new ArrayList<>();
        type = getIntent().getExtras().getInt("type");
        caseId = getIntent().getExtras().getInt("cid");
        title = getIntent().getExtras().getString("cname");
        role = getIntent().getExtras().getInt("role");
        // Type 2 appends the medical-examination detail suffix to the name from the extras; any
        // other type appends the case-history detail suffix.
        if (type == 2) {
            title = title + getString(R.string.medical_examination_report_detail);
        } else {
            title = title + getString(R.string.case_history_detail);
        }
        ToolbarHelper.setupToolbar(this, toolbar, title, true);
        // Only role 1 gets the add button, which opens PictureActivity with report_id 0 to create
        // a new record for this case.
        if (role == 1) {
            ToolbarHelper.setRightButton(this, toolbar, getString(R.string.add), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", caseId);
                    if (type == 2) {
                        bundle.putString("cname", getString(R.string.medical_examination_report_detail_add));
                    } else {
                        bundle.putString("cname", getString(R.string.case_history_detail_add));
                    }
                    bundle.putInt("report_id", 0);
                    bundle.putInt("type", type);
                    bundle.putInt("role", role);
                    ActivityNavigator.startActivityForResult(ReportDetailActivity2.this, PictureActivity.class, bundle, 1001, false);
                }
            });
        }
        ((ReportPresenter) presenter).loadReports(type, null, "" + caseId);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showReportList(List<ReportBean> reports) {
        // The reply can hold several cases; only the bean whose cid equals caseId replaces
        // records, and if none matches the list is left unchanged.
        for (ReportBean bean : reports) {
            if (caseId == bean.getCid()) {
                this.records = bean.getRecords();
                detailAdapter.setData(bean.getRecords());
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * Shows the delete-success text and removes the row at deletePosition from the local list
     * instead of reloading, then posts event 51 to other listeners.
     */
    @Override
    public void onListRefresh() {
        ToastUtils.show(getString(R.string.delete_report_su));
        records.remove(deletePosition);
        detailAdapter.setData(records);
        EventBus.getInstance().post(51, null);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives posts only while this
        // screen exists.
        EventBus.getInstance().register(this);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        detailAdapter = new ReportDetailAdapter2();
        detailAdapter.setRole(role);
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setListener(this);
        // The list starts empty and is filled when showReportList receives the presenter's reply.
        detailAdapter.setData(records);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful child screen started with 1001, whether it added or edited a record,
        // triggers a full reload of this case.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ((ReportPresenter) presenter).loadReports(type, null, "" + caseId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK before finishing, so ReportActivity, which started this screen with code
        // 1001, reloads its list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showListTab(int tab) {
        ((ReportPresenter) presenter).loadReports(type, null, "" + caseId);
        // After reloading the case, the tab number is forwarded on the bus as event 18.
        EventBus.getInstance().post(18, tab);
    }

    @Override
    public void onDeleteClick(View view, int position, ReportBean.RecordsBean data) {
        // Only the view with id delete asks to remove the whole record, so the dialog is opened
        // with kind 1 and image index 0.
        if (view.getId() == R.id.delete) {
            showDeleteDialog(1, position, 0);
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        // Events 7 and 8 carry a string of two comma-separated indexes, record first and image
        // second. For example, "1,3" picks the fourth image of the second record and passes 3 as
        // current_item. Strings without exactly two parts are ignored, and a part that is not a
        // number makes parseInt throw.
        if (what == 7 || what == 8) {
            String[] strs = ((String) obj).split(",");
            if (strs.length == 2) {
                int record_id = records.get(Integer.parseInt(strs[0])).getRecord_id();
                int img_id = records.get(Integer.parseInt(strs[0])).getImg().get(Integer.parseInt(strs[1])).getImg_id();
                int current_item = Integer.parseInt(strs[1]);
                ((ReportPresenter) presenter).loadReport(record_id, "" + img_id, current_item);
            }
        }
    }

    @Override
    public void onChildClick(View view, int from, int position, int currentItem) {
        // from 1 opens PictureActivity on the existing record, sending its record id as report_id.
        // Other values either open the single-image delete dialog or show the record's photos.
        if (from == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("cid", caseId);
            if (type == 2) {
                bundle.putString("cname", getString(R.string.medical_examination_report_detail_add));
            } else {
                bundle.putString("cname", getString(R.string.case_history_detail_add));
            }
            bundle.putInt("report_id", records.get(position).getRecord_id());
            bundle.putInt("type", type);
            bundle.putInt("role", role);
            ActivityNavigator.startActivityForResult(this, PictureActivity.class, bundle, 1001, false);
        } else {
            if (view.getId() == R.id.iv_delete) {
                showDeleteDialog(2, position, currentItem);
            } else {
                // The shared photoUrls list is cleared first, so only the tapped record's image
                // URLs go to the pager, which starts at currentItem. The pager offers delete only
                // to role 1.
                photoUrls.clear();
                for (ReportBean.RecordsBean.ImgBean img : records.get(position).getImg()) {
                    photoUrls.add(img.getImgurl());
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("photos", photoUrls);
                bundle.putInt("position", position);
                bundle.putInt("current_item", currentItem);
                bundle.putBoolean("show_delete", role == 1);
                bundle.putInt("type", type);
                ActivityNavigator.startActivity(this, PhotoPagerExtendActivity.class, bundle, false);
            }
        }
    }

    /**
     * Asks for confirmation, then calls loadReport with the record id and either a null image id
     * for a whole record (kind 1) or the chosen image's id (kind 2); any other kind only closes
     * the dialog. Indexes are read at confirm time, so they refer to records as it is then.
     */
    private void showDeleteDialog(final int from, final int position, final int currentItem) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.sure_delete));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                int record_id = records.get(position).getRecord_id();
                if (from == 1) {
                    deletePosition = position;
                    ((ReportPresenter) presenter).loadReport(record_id, null, 0);
                } else if (from == 2) {
                    int img_id = records.get(position).getImg().get(currentItem).getImg_id();
                    ((ReportPresenter) presenter).loadReport(record_id, "" + img_id, 0);
                }
                dialog.dismiss();
            }
        });
    }
}

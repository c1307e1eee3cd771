/*
 * Lists the users bound to a device and lets the viewer make someone admin, unbind another user,
 * or unbind themselves. initView builds the list from deviceId and role, which initData reads, so
 * initData has to run first. It then asks BoundUserPresenter for the users, which arrive in
 * showBoundUsers. onItemClick turns a row click into a confirm dialog whose confirmation goes to
 * the presenter. The outcomes post EventBus code 17 and open M126Activity, or post code 14 and
 * close the screen.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.M105BoundUserAdapter;
import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.BoundUserPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定用户
 */
public class BoundUserActivity extends BaseActivity implements BoundUsersView, M105BoundUserAdapter.ItemClickListener<BoundUserBean> {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    private M105BoundUserAdapter adapter;
    private int deviceId;
    /**
     * 1 for making a user admin, 2 for unbinding; set on each click and read by the confirm
     * listener.
     */
    private int action;
    /**
     * Read from the role extra and passed to the adapter; it also chooses the self-unbind message,
     * where 1 gives the admin wording.
     */
    private int role;
    private List<BoundUserBean> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_user);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        // Starts empty so the adapter has a list before the presenter's data arrives.
        users = new ArrayList<>();
    }

    @Override
    public void showMessage(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showProgress() {
        ToastUtils.showLong(getString(R.string.network_error));
    }


    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.unbound_and_admin), true);
        // Pull and push refresh are both turned off, so the list loads only through the request at
        // the end of this method.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new M105BoundUserAdapter(role);
        recyclerView.setAdapter(adapter);
        adapter.setData(users);
        adapter.setListener(this);
        ((BoundUserPresenter) presenter).getBoundUsers(deviceId);
    }

    @Override
    public BasePresenter getPresenter() {
        return new BoundUserPresenter(this);
    }

    @Override
    public void showEmptyBoundUsers() {
        // Posts event code 17, shows a toast and opens M126Activity with tab set to 2.
        EventBus.getInstance().post(17, null);
        ToastUtils.show(getString(R.string.change_password_success));
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 2);
        ActivityNavigator.startActivity(this, M126Activity.class, bundle, true);
    }

    @Override
    public void hideEmptyBoundUsers() {
        // Posts event code 14, shows a success toast and closes this screen.
        EventBus.getInstance().post(14, null);
        ToastUtils.show(getString(R.string.success));
        finish();
    }

    @Override
    public void showBoundUsers(List<BoundUserBean> data) {
        // Keeps the list the presenter delivered and hands that same list to the adapter.
        this.users = data;
        adapter.setData(data);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onItemClick(View view, int position, final BoundUserBean data) {
        // Only the administrator and un_bound ids set these; action is a field, so the listener
        // below reads the value this click chose.
        String content = null;
        String okText = null;
        switch (view.getId()) {
            case R.id.administrator:
                okText = getString(R.string.administrator);
                content = getString(R.string.sure_admin);
                action = 1;
                break;
            case R.id.un_bound:
                action = 2;
                okText = getString(R.string.unbound);
                content = getString(R.string.sure_unbunding);

                break;
        }
        // Compares the uid stored in preferences, parsed as an int, with the row's uid; parseInt
        // throws if the stored value is empty or not a number.
        if ((Integer.parseInt(PreferenceUtil.getInstance().getString("uid"))) == (data.getUid())) {
            //如果是自己
            String message = role == 1 ? getString(R.string.sure_clean_admin) : getString(R.string.sure_clean);
            // For the user's own row, the clicked button does not matter: the dialog only offers
            // to unbind the user themselves.
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, message, getString(R.string.ok), getString(R.string.cancel));
            confirmDialog.show();

            confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).unbindSelf(deviceId);
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });

        } else {
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, content);
            confirmDialog.show();
            confirmDialog.setConfirmText(okText);//按钮显示的内容

            confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).manageUser(deviceId, data.getUid(), action);
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        }
    }
}

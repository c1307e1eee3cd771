/*
 * Lists the accounts saved on this device and lets the user switch to one or delete one. initView
 * sets up the list and asks LoginPresenter2 for the saved users, and showLocalUsers replaces
 * userList with the result. Tapping an entry logs in as that account unless its uid is the one
 * stored in preferences, and a long press opens a delete dialog. Deleting the current account
 * resets the stored credentials and goes to LoginActivity.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.adapter.LocalLoginUserListAdapter;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.LoginPresenter2;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LocalLoginUserListActivity extends BaseActivity implements LocalUserView,
        LocalLoginUserListAdapter.OnLocalUserClickListener<LocalLoginUserBean> {

    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private LocalLoginUserListAdapter adapter;
    /**
     * Backs both the adapter and the long-press handler, which looks up entries by the touched
     * position; showLocalUsers replaces it with the presenter's list.
     */
    private List<LocalLoginUserBean> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_login_user_list);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public void initData() {
        userList = new ArrayList<>();
        // 点击
        recyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(this,
                recyclerView.getRecyclerView(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only long presses are handled here; taps reach onItemClick2 through the adapter
                // listener.
                showDeleteDialog(userList.get(position));
            }
        }));

    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
        // The progress, hide and message callbacks each resubmit userList, so the adapter keeps
        // showing the current list.
        adapter.setData(userList);
    }

    @Override
    public void hideProgress() {
        adapter.setData(userList);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        adapter.setData(userList);
    }

    @Override
    public void showLocalUsers(List<LocalLoginUserBean> data) {
        userList = data;
        adapter.setData(data);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.account), true);
        // recyclerView
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new LocalLoginUserListAdapter();
        recyclerView.setAdapter(adapter);
        // Shows whatever userList holds now; loadLocalUsers then replaces it through
        // showLocalUsers.
        adapter.setData(userList);
        adapter.setListener(this);
        ((LoginPresenter2) presenter).loadLocalUsers();
    }

    @Override
    public void onItemClick2(View v, int position, final LocalLoginUserBean data) {
        // Compares against the stored "uid", which is an empty string when unset, so tapping the
        // logged-in account does nothing.
        if (!PreferenceUtil.getInstance().getString("uid", "").equals(data.getUid())) {
            ((LoginPresenter2) presenter).login(
                    data.getCountry_code(),
                    data.getAccount(),
                    data.getPassword(),
                    data.getLogin_type()
            );
        }
    }

    /**
     * Reloads the saved users from the presenter rather than emptying the list here.
     */
    @Override
    public void clearLocalUsers() {
        ((LoginPresenter2) presenter).loadLocalUsers();
    }

    private void showDeleteDialog(final LocalLoginUserBean data) {
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, getString(R.string.delete_account));
        confirmDialog.show();
        confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((LoginPresenter2) presenter).deleteLocalUser(data);
                // 当前账号
                if (data.getCurrent() == 1) {
                    PreferenceUtil pref = PreferenceUtil.getInstance();
                    pref.put("account", "");
                    pref.put("password", "");
                    pref.put("login_type", 0);
                    MyApplication.getInstance().cleanUp();
                    ActivityNavigator.startActivity(LocalLoginUserListActivity.this, LoginActivity.class, true);
                }
                // data is the element taken from userList by position, so remove drops that entry
                // before the adapter is refreshed.
                userList.remove(data);
                adapter.setData(userList);
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }
}

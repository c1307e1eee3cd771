/*
 * Lists the user's followed and family members, with a footer entry always appended after the
 * loaded members. A long press on a family member (role 1) with no bound devices offers deletion.
 * Tapping a row's rl view opens MyFamilyDetailActivity for a result, and the footer's add button
 * opens EditUserActivity. The screen listens on EventBus between onCreate and onDestroy, and event
 * 10 reloads the list.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.MyAttentionAdapter;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.AttentionPresenter;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements AttentionView, MyAttentionAdapter.ItemClickListener<MyAttentionBean>, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private MyAttentionAdapter adapter;
    /**
     * After any load, the last element is the footer bean, and the long-press check depends on
     * that.
     */
    private List<MyAttentionBean> attentions;
    /**
     * Matched in onActivityResult to recognise the return from MyFamilyDetailActivity.
     */
    private int requestCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        // Registering here is paired with unregistering in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.my_focus), true);
        attentions = new ArrayList<>();
        ((AttentionPresenter) presenter).loadAttentionList();
    }

    @Override
    public void initView() {


        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();

        adapter = new MyAttentionAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setAddMemberListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank member with role 1 and sex 2 is passed as the starting values. It is
                // started without a result, so onActivityResult does not reload after it.
                Bundle bundle = new Bundle();
                MyAttentionBean bean = new MyAttentionBean();
                bean.setRole(1);
                bean.setSex(2);
                bundle.putSerializable("bean",bean);
                ActivityNavigator.startActivity(activity, EditUserActivity.class, bundle, false);
            }
        });

        adapter.setListener(this);
        adapter.setData(attentions);


        recyclerView.getRecyclerView().addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView.getRecyclerView()
                        , new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        // The empty list and the last position (the footer) are skipped. For
                        // example, with three members plus the footer, size is 4 and position 3 is
                        // ignored.
                        if (attentions.size() > 0 && position != attentions.size() -1 ){
                            if (attentions.get(position).getDevice_count() == 0
                                    && attentions.get(position).getRole() == 1 ){
                                // 只有未绑定设备的家人才可以删除
                                showDeleteConfirm(attentions.get(position));
                            }
                        }
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                    }
                }));
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
        // The list is replaced with only the footer, so the add button still shows when nothing
        // loads.
        MyAttentionBean bean = new MyAttentionBean();
        bean.setFooter(true);
        attentions = new ArrayList<>();
        attentions.add(bean);
        adapter.setData(attentions);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showAttention(MyAttentionBean myAttentionBean) {
        ((AttentionPresenter) presenter).loadAttentionList();
        // After a deletion, the list is reloaded and EventBus listeners are notified with code 54
        // and no payload.
        EventBus.getInstance().post(54, null);
    }

    @Override
    public void showAttentionList(List<MyAttentionBean> attentions) {
        // The footer is appended to the presenter's own list, which is then kept as attentions.
        MyAttentionBean bean = new MyAttentionBean();
        bean.setFooter(true);
        attentions.add(bean);
        this.attentions = attentions;
        adapter.setData(attentions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only on a RESULT_OK return for this screen's request code.
        if (resultCode == RESULT_OK && requestCode == this.requestCode ){
            ((AttentionPresenter) presenter).loadAttentionList();
        }
    }

    @Override
    public void onItemClick3(View view, int position, MyAttentionBean myAttentionBean) {
        // Only taps on the rl view open the detail screen, which receives the bean and type 2.
        if (view.getId() == R.id.rl ){
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",myAttentionBean);
            bundle.putInt("type",2);
            ActivityNavigator.startActivityForResult(this,MyFamilyDetailActivity.class,bundle,requestCode,false);
        }
    }

    /**
     * 删除未绑定设备的管理用户
     */
    private void showDeleteConfirm(final MyAttentionBean bean) {
        // Confirming sends the member's cid to loadAttention, and the outcome arrives in
        // showAttention.
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.delete_family));
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((AttentionPresenter) presenter).loadAttention(bean.getCid());
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return new AttentionPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void onEvent(int requestCode,Object o ) {
        // Event code 10 reloads the list; any other code is ignored.
        if(requestCode == 10){
            ((AttentionPresenter) presenter).loadAttentionList();
        }
    }
}

/*
 * Lets the user pick an SMS mode for a device and returns the chosen mode to the calling screen.
 * initData reads the device id and the currently selected key from the intent extras. initView
 * builds a fixed, non-refreshing list and asks the presenter to load modes for that device id, so
 * initData must run first. The presenter answers through showSmsModes, which flags the row whose
 * key matches and refills the list. Tapping a row returns it and closes the screen.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.NoticeSmsModeAdapter;
import com.dorrevik.bean.NoticeSmsModeBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.SmsModePresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.LinearLayoutManagerPlus;

import java.util.ArrayList;
import java.util.List;

public class NoticeChooseSmsModeActivity extends BaseActivity implements SmsModeView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private int deviceId;
    private List<NoticeSmsModeBean> smsModes;
    private NoticeSmsModeAdapter smsModeAdapter;
    private String selectedKey;

    @Override
    public void initData() {
        // getExtras() returns null when the intent carries no extras, which would throw here. A
        // missing "device_id" reads as 0, and a missing "select" leaves selectedKey null.
        deviceId = getIntent().getExtras().getInt("device_id");
        selectedKey = getIntent().getExtras().getString("select");
        ToolbarHelper.setupToolbar(this,toolbar,getString(R.string.sms_mode),true);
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
        smsModes = new ArrayList<>();
        // Both pull-down and push-up loading are off because the modes are loaded once, in a
        // single call.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL,false));
        smsModeAdapter = new NoticeSmsModeAdapter();
        recyclerView.setAdapter(smsModeAdapter);
        // The adapter starts on the empty list, and showSmsModes later supplies the loaded rows.
        smsModeAdapter.setData(smsModes);
        smsModeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Return the chosen mode to the caller
                Intent intent = new Intent();
                // The cast picks the putExtra overload for the bean's type, and throws
                // ClassCastException if the adapter passes any other type.
                intent.putExtra("data", (NoticeSmsModeBean) data);
                // The caller gets result code 1000, with the bean under the extra "data".
                setResult(1000,intent);
                finish();
            }
        });
        ((SmsModePresenter)presenter).loadSmsModes(deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_sms_mode);
        ButterKnife.bind(this);
    }

    @Override
    public void showSmsModes(List<NoticeSmsModeBean> data) {

        // Exactly the rows whose key equals selectedKey get flagged. For example, with keys "a",
        // "b", "c" and selectedKey "b", only "b" is flagged. With a null selectedKey, equals is
        // always false, so no row is flagged.
        for(int i=0;i<data.size();i++){
            if(data.get(i).getKey().equals(selectedKey)){
                data.get(i).setSelect(true);
            }else {
                data.get(i).setSelect(false);
            }
        }

        // smsModes is refilled with the same elements the adapter now shows.
        smsModes.clear();
        smsModes.addAll(data);
        smsModeAdapter.setData(data);
    }

    @Override
    public BasePresenter getPresenter() {
        return new SmsModePresenter(this);
    }

    @Override
    public boolean isActive() {
        // Availability is judged only by whether the device has a usable network connection.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void hideProgress() {

    }
}

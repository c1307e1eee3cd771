/*
 * Shows a device's three email slots and opens EmailActivity for the slot that is tapped. The
 * device arrives as an intent extra, and its push id drives every EmailPresenter.loadEmails call:
 * on startup, on pull-to-refresh and on event 26 from the EventBus. showEmails clears all three
 * slots, then refills them from the returned beans by row value, storing each bean in its row's
 * tag for OnClickView to pass on. The activity registers for events in initView and unregisters in
 * onDestroy.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.DeviceBean;
import com.dorrevik.bean.EmailBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EmailPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class EmailListActivity extends BaseActivity implements EmailListView, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email1label)
    TextView email1label;
    @Bind(R.id.email2label)
    TextView email2label;
    @Bind(R.id.email3label)
    TextView email3label;
    @Bind(R.id.email1_tv)
    TextView email1Tv;
    @Bind(R.id.email2_tv)
    TextView email2Tv;
    @Bind(R.id.email3_tv)
    TextView email3Tv;
    @Bind(R.id.email1_rl)
    RelativeLayout email1Rl;
    @Bind(R.id.email2_rl)
    RelativeLayout email2Rl;
    @Bind(R.id.email3_rl)
    RelativeLayout email3Rl;
    @Bind(R.id.refreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Must be non-null once initData has run, because every load and click reads its push id.
     */
    private DeviceBean device;

    @Override
    public void initData() {
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.email), true);
        // Each label reads as the email string followed by 1, 2 or 3.
        email1label.setText(getString(R.string.email) + "1");
        email2label.setText(getString(R.string.email) + "2");
        email3label.setText(getString(R.string.email) + "3");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((EmailPresenter) presenter).loadEmails(device.getPush_id());
            }
        });

    }


    @OnClick({R.id.email1_rl, R.id.email2_rl, R.id.email3_rl})
    public void OnClickView(View view) {
        Bundle bundle = new Bundle();
        // A row with no bean has a null tag, so no email extra is sent; EmailActivity then starts
        // in status 0 and submits a new entry for this row number.
        if (view.getTag() != null) {
            bundle.putSerializable("email", (EmailBean) view.getTag());
        }
        bundle.putString("push_id", device.getPush_id()); //设备号
        // These row numbers match the row values that showEmails uses to place beans.
        switch (view.getId()) {
            case R.id.email1_rl: //第一个
                bundle.putString("row", "1");
                break;
            case R.id.email2_rl: //第二个
                bundle.putString("row", "2");
                break;
            case R.id.email3_rl: //第三个
                bundle.putString("row", "3");
                break;
        }
        ActivityNavigator.startActivity(this, EmailActivity.class, bundle, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new EmailPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showEmails(List<EmailBean> Bean) {
        // Each result path stops the refresh spinner first; the isShown check skips this when the
        // layout is not visible.
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing first means a slot missing from the new list shows blank and carries no stale
        // bean in its tag.
        email1Tv.setText("");
        email1Rl.setTag(null);
        email2Tv.setText("");
        email2Rl.setTag(null);
        email3Tv.setText("");
        email3Rl.setTag(null);
        // Each bean needs a non-null row value; values other than 1 to 3 are skipped, and when two
        // beans share a row the later one wins. Example: beans with rows 2 then 2 leave slot 2
        // showing the second one, and slots 1 and 3 blank.
        for (int i = 0; i < Bean.size(); i++) {
            if (Bean.get(i).getRowValue().equals("1")) { //email1
                email1Tv.setText(Bean.get(i).getDisplayStatu());
                email1Rl.setTag(Bean.get(i));
            }
            if (Bean.get(i).getRowValue().equals("2")) { //email2
                email2Tv.setText(Bean.get(i).getDisplayStatu());
                email2Rl.setTag(Bean.get(i));
            }
            if (Bean.get(i).getRowValue().equals("3")) { //email3
                email3Tv.setText(Bean.get(i).getDisplayStatu());
                email3Rl.setTag(Bean.get(i));
            }
        }

    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(message);
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void initView() {
        // Registers before the first load so that event 26 from EmailActivity is received while
        // this screen is alive.
        EventBus.getInstance().register(this);
        ((EmailPresenter) presenter).loadEmails(device.getPush_id());
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty list clears all three slots, the same as a load that returns no emails.
        showEmails(new ArrayList<EmailBean>());
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        // Code 26 is posted by EmailActivity after a change and triggers a reload; other codes are
        // ignored.
        switch (eventCode) {
            case 26:
                ((EmailPresenter) presenter).loadEmails(device.getPush_id());
                break;
        }
    }
}

/*
 * Lets the user edit up to three notification email addresses for a device and save them. initData
 * reads the device id and the existing address list from the extras and fills the three input
 * fields in order. Pressing save gathers the non-empty fields, in order, into an array and sends
 * it with the device id through the presenter. The presenter reports back through showProfile,
 * which shows a success toast, sets result code 1000 and closes the screen, or through
 * showMessage.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.JsonPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;

public class NoticeEditEmailActivity extends BaseActivity implements ProfileView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email1label)
    TextView email1label;
    @Bind(R.id.email2label)
    TextView email2label;
    @Bind(R.id.email3label)
    TextView email3label;
    @Bind(R.id.email1_tv)
    EditText email1Tv;
    @Bind(R.id.email2_tv)
    EditText email2Tv;
    @Bind(R.id.email3_tv)
    EditText email3Tv;

    private int deviceId;
    private ArrayList<String> emailAddresses;

    @Override
    public void initData() {
        deviceId = getIntent().getExtras().getInt("device_id");
        emailAddresses = getIntent().getExtras().getStringArrayList("email");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_email_address), true);
        // The labels read as the mailbox string followed by 1, 2 and 3, matching the three input
        // fields.
        email1label.setText(getString(R.string.mailbox) + "1");
        email2label.setText(getString(R.string.mailbox) + "2");
        email3label.setText(getString(R.string.mailbox) + "3");
        if (emailAddresses != null && emailAddresses.size() > 0) {
            // Fewer than three addresses end the filling early
            try {
                // For a list of two addresses, the first two fields are set and get(2) throws
                // IndexOutOfBoundsException. The empty catch swallows it, so the third field keeps
                // its layout text. Entries beyond the third are never shown.
                email1Tv.setText(emailAddresses.get(0));
                email2Tv.setText(emailAddresses.get(1));
                email3Tv.setText(emailAddresses.get(2));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProfile() {
        ToastUtils.show(R.string.save_email_success);
        // No intent is attached, so the caller receives only the code 1000 and no data.
        setResult(1000);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_email);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {


        // Only the save id is handled. Any other view id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.save:

                ArrayList<String> arrayList = new ArrayList<>();
                // Empty fields are skipped and the remaining entries close up. For example, fields
                // "a", "" and "c" send ["a", "c"], and three empty fields send a zero-length
                // array. Whitespace-only text is not empty to TextUtils.isEmpty, so it is sent
                // unchanged.
                if (!TextUtils.isEmpty(email1Tv.getText().toString())) {
                    arrayList.add(email1Tv.getText().toString());
                }
                if (!TextUtils.isEmpty(email2Tv.getText().toString())) {
                    arrayList.add(email2Tv.getText().toString());
                }
                if (!TextUtils.isEmpty(email3Tv.getText().toString())) {
                    arrayList.add(email3Tv.getText().toString());
                }
                // The array is sized to the list, so toArray fills it in place rather than
                // allocating a new one.
                String[] strings = new String[arrayList.size()];
                arrayList.toArray(strings);
                ((JsonPresenter) presenter).sendJson(deviceId, strings);

                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return new JsonPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}

/*
 * Lets the user add, edit, re-send or remove one email slot for a device, opened from the email
 * list with a push id, a row number and, for an existing slot, its EmailBean. initData derives a
 * status from the bean and uses it to choose which panels and controls show. The listeners set in
 * initView then send work to JsonPresenter2 according to that status. The presenter answers
 * through the permission-style callbacks, which post event 26 so the email list reloads.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.EmailBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.JsonPresenter2;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

public class EmailActivity extends BaseActivity implements PermissionView {
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ll_no_validate)
    LinearLayout llNoValidate;
    @Bind(R.id.ll_validate)
    LinearLayout llValidate;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.btn_un_bound)
    Button btnUnBound;
    @Bind(R.id.btn_change)
    Button btnChange;
    @Bind(R.id.tv_re_edit)
    TextView tvReEdit;

    /**
     * pushId and row come from intent extras; row is only sent when a new entry is submitted.
     */
    private String pushId;
    private EmailBean email;
    private String row;
    /**
     * Stays 0 when no bean arrived, otherwise copies the bean's status; both the layout switch and
     * the Send click switch branch on it.
     */
    private int status;

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.add_email), true);
        pushId = getIntent().getStringExtra("push_id");
        email = (EmailBean) getIntent().getSerializableExtra("email");
        row = getIntent().getStringExtra("row");
        if (email == null) {
            status = 0;
        } else {
            status = email.getStatus();
            etEmail.setText(email.getEmail());
        }
        // Example: status 1 locks the field, greys and disables Send and hides llValidate, leaving
        // llNoValidate visible; status 2 hides Send and llNoValidate, leaving llValidate. A value
        // outside 0 to 3 changes nothing here.
        switch (status) {
            case 2:
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
                btnSend.setVisibility(View.GONE);
                llNoValidate.setVisibility(View.GONE);
                break;
            case 1:
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);
                btnSend.setEnabled(false);
                btnSend.setTextColor(getResources().getColor(R.color.gray_text));
                btnSend.setBackgroundResource(R.drawable.dialog_cancel_9);
                llValidate.setVisibility(View.GONE);
                break;
            case 3:
            case 0:
                llNoValidate.setVisibility(View.GONE);
                llValidate.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void initView() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etEmail.getText().toString())) {
                    // Status 0 means no bean arrived, so a new entry is submitted with its row.
                    // Any nonzero status was copied from a bean, so email is set and its e_id is
                    // used for an update. Any other status value does nothing.
                    switch (status) {
                        case 0:
                            ((JsonPresenter2) presenter).submitJson(etEmail.getText().toString(), pushId, row);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            ((JsonPresenter2) presenter).updateJson(email.getE_id(), etEmail.getText().toString(), pushId);
                            break;
                    }
                } else {
                    ToastUtils.show(getString(R.string.fill_email_hint));
                }
            }
        });
        btnUnBound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 2 reaches the presenter; in every other state the click is ignored.
                switch (status) {
                    case 2:
                        ((JsonPresenter2) presenter).loadJson(email.getE_id(), pushId);
                        break;
                }
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves status unchanged, so a later Send in status 2 goes to updateJson with the
                // edited text.
                llNoValidate.setVisibility(View.GONE);
                llValidate.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
            }
        });
        tvReEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the disabled look that initData gives Send for status 1, then puts the
                // caret at the end of the current text.
                btnSend.setTextColor(getResources().getColor(R.color.white));
                btnSend.setBackgroundResource(R.mipmap.anniuall);
                btnSend.setEnabled(true);
                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
                etEmail.requestFocus();
                etEmail.setSelection(etEmail.getText().toString().length());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        // bind must follow setContentView because the binder looks the views up in the content set
        // there.
        ButterKnife.bind(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showProgress() {
        // Shows the network error toast instead of a spinner.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public BasePresenter getPresenter() {
        return new JsonPresenter2(this);
    }

    @Override
    public boolean isActive() {
        // Reports whether a network is available as the activity's active state.
        return NetworkUtils.isNetworkAvailable(this);
    }


    @Override
    public void onPermissionGranted() {
        // Posts event 26 before finishing so EmailListActivity, which listens for that code,
        // reloads its slots.
        ToastUtils.show(getString(R.string.change_password_success));
        EventBus.getInstance().post(26, null);
        finish();
    }

    private void initPresenter() {
        EventBus.getInstance().post(26, null);
        // Confirm only closes the dialog and leaves this screen open; cancel closes it and
        // finishes the activity. Outside touches are disabled, so the user must pick one of the
        // two.
        final ConfirmDialog2 infoDialog = new ConfirmDialog2(this, getString(R.string.email_has_send));
        infoDialog.show();
        infoDialog.setMessage(getString(R.string.send_code_success));
        infoDialog.setup();
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                infoDialog.dismiss();
            }

            @Override
            public void onCancel() {
                infoDialog.dismiss();
                finish();
            }
        });

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onPermissionDenied() {
        // Shows the sent dialog and keeps the screen open until the user answers it; event 26 is
        // posted inside initPresenter as well as on the next line.
        initPresenter();
        EventBus.getInstance().post(26, null);
    }

    @Override
    public void onPermissionRationale() {
        // Takes the same path as onPermissionDenied.
        initPresenter();
        EventBus.getInstance().post(26, null);

    }


}

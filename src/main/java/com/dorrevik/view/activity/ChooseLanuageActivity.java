/*
 * Language-selection screen that first shows an agreement dialog the user must answer with its
 * buttons. Each language choice writes a numeric code under "language" in preferences, and Svenska
 * also writes "other_language". It then replaces itself with the login screen. The agreement links
 * open HandBookActivity with type 2, the link text stripped of 《》 brackets as title, and index 1
 * or 2. The register-email view opens the same page.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.widget.AgreementDialog;

/**
 * 选择语言Activity
 */
public class ChooseLanuageActivity extends BaseActivity {

    @Bind(R.id.chinese)
    TextView chinese;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    public void initData() {
        // The dialog is shown before its content is set, so setContent fills a dialog that is
        // already visible.
        final AgreementDialog agreementDialog = new AgreementDialog(activity, getString(R.string.ask_pre_take));
        agreementDialog.show();
        agreementDialog.setContent(getString(R.string.service_agreement) + getString(R.string.and_1) + getString(R.string.privacy_policy));
        // Touches outside do not dismiss it, so it closes only through onConfirm or onCancel.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setOnClickListener(new AgreementDialog.AgreementDialogListener() {
            @Override
            public void onConfirm() {
                agreementDialog.dismiss();
                // Confirming does more than close the dialog: it also calls cleanUp on the
                // application instance.
                MyApplication.getInstance().cleanUp();
            }

            @Override
            public void onCancel() {
                agreementDialog.dismiss();
            }

            @Override
            public void onRegisterEmailClicked() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // The brackets are stripped from the view text, so "《Terms》" becomes the title
                // "Terms"; index 1 marks this link.
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                ActivityNavigator.startActivity(ChooseLanuageActivity.this, HandBookActivity.class, bundle, false);
            }

            @Override
            public void onProtocolClicked() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Same page as the email link, but the title comes from tvProtocol and the index
                // is 2.
                bundle.putString("title", tvProtocol.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 2);
                ActivityNavigator.startActivity(ChooseLanuageActivity.this, HandBookActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: this screen only navigates and writes preferences.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lanuage);
        // Binding must follow setContentView, because the binder looks the required views up in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * tv_protocol is not in this list, so on this screen the protocol page opens only from the
     * dialog's callback.
     */
    @OnClick({R.id.chinese, R.id.english, R.id.register_email, R.id.svenska})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chinese:
                // Codes: chinese stores 1 and english stores 2; the true flag differs from the
                // false passed for HandBookActivity.
                PreferenceUtil.getInstance().putInt("language", 1);
                ActivityNavigator.startActivity(this, LoginActivity.class, true);
                break;
            case R.id.english:
                PreferenceUtil.getInstance().putInt("language", 2);
                ActivityNavigator.startActivity(this, LoginActivity.class, true);
                break;
            case R.id.register_email:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            case R.id.svenska:
                // Svenska stores language 2, the same as English, plus other_language 3. Only this
                // branch writes other_language; the other choices leave any stored value as it
                // was.
                PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
                preferenceUtil.putInt("language", 2);
                preferenceUtil.putInt("other_language", 3);
                ActivityNavigator.startActivity(this, LoginActivity.class, true);
                break;
            default:
                break;
        }
    }
}

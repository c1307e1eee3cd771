/*
 * Shows the app's name and version and opens HandBookActivity when either of two text views is
 * tapped. The title of the opened page is taken from the tapped view's text. onCreate inflates the
 * layout before binding views, because the fields can only be found in the inflated layout.
 * initData sets up the toolbar and initView fills in the version line. getPresenter returns null,
 * so this screen has no presenter.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.AppInfo;
import com.dorrevik.util.ToolbarHelper;

public class AboutWeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.nama)
    TextView name;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar,getString(R.string.about_we), true);
    }

    @Override
    public void initView() {
        // Joins the app name and version name with two spaces and a "V", e.g. name "App" and
        // version "1.2" give "App  V1.2".
        name.setText(AppInfo.getAppName()+"  V"+ AppInfo.getVersionName());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        // Must follow setContentView, because the bound ids are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    /**
     * Both views send type 2 and differ only in their title and in index 1 or 2, which tells
     * HandBookActivity which entry to show.
     */
    @OnClick({R.id.register_email, R.id.tv_protocol})
    public void onViewClicked(View view) {
        Bundle extras;
        switch (view.getId()) {
            case R.id.register_email:
                extras = new Bundle();
                extras.putInt("type", 2);
                // Strips the 《 and 》 title brackets so the next screen gets bare text, e.g.
                // "《Terms》" becomes "Terms".
                extras.putString("title", registerEmail.getText().toString().replace("《","").replace("》",""));
                extras.putInt("index",1);

                ActivityNavigator.startActivity(this, HandBookActivity.class, extras, false);
                break;
            case R.id.tv_protocol:
                extras = new Bundle();
                extras.putInt("type",2);
                extras.putString("title",tvProtocol.getText().toString().replace("《","").replace("》",""));
                extras.putInt("index",2);

                ActivityNavigator.startActivity(this, HandBookActivity.class, extras, false);
                break;
        }
    }
}

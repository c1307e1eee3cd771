/*
 * Image screen whose only behaviour is to close itself when the image is tapped; it loads no data
 * and has no presenter.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;

public class ImageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is returned, because this screen makes no data requests.
        return null;
    }



    @OnClick(R.id.image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                finish();
                break;
        }
    }
}

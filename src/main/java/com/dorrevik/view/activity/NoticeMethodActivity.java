/*
 * Lets the user mark any of two notice methods and sends the marked names back to the caller.
 * initData builds one bean per option and marks it when its name occurs in the incoming
 * "push_mode" text. initView lists those beans, flips a bean's mark on each tap, and on save joins
 * the marked names into the result. initView lists what initData built, so initData has to run
 * first.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.NoticeMethodAdapter;
import com.dorrevik.bean.NoticeMethodBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提醒方式（notice_method_1 / notice_method_2，可多选）。进入时按 "push_mode" 预选，
 * 保存后以结果码 10000 返回所选名称（"push_mode"，以 ", " 连接）。
 */
public class NoticeMethodActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private NoticeMethodAdapter adapter;
    private List<NoticeMethodBean> methods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_method);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_setting), true);
        // A missing extra becomes a string so the contains check below never meets null.
        String pushMode = getIntent().getStringExtra("push_mode");
        if (pushMode == null) {
            pushMode = "";
        }
        int[] names = {R.string.notice_method_1, R.string.notice_method_2};
        for (int name : names) {
            NoticeMethodBean bean = new NoticeMethodBean();
            bean.setName(getString(name));
            // Preselection is a substring check on the whole text, so "X, Y" marks both options
            // and the order in the text does not matter.
            bean.setChoose(pushMode.contains(bean.getName()));
            methods.add(bean);
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeMethodAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(methods);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<NoticeMethodBean>() {
            @Override
            public void onItemClick(int position, NoticeMethodBean data) {
                // Flips the mark and redraws the whole list so the row's checked state follows it.
                data.setChoose(!data.isChoose());
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the marked names in list order with ", ", e.g. both marked gives "first,
                // second"; with none marked the builder stays empty.
                StringBuilder pushMode = new StringBuilder();
                for (NoticeMethodBean bean : methods) {
                    if (bean.isChoose()) {
                        if (pushMode.length() > 0) {
                            pushMode.append(", ");
                        }
                        pushMode.append(bean.getName());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("push_mode", pushMode.toString());
                // The result is set before finish so the caller receives it when the screen
                // closes.
                setResult(10000, intent);
                finish();
            }
        });
    }
}

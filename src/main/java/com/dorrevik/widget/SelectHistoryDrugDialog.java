/*
 * Shows the given drugs in a dialog and reports the user's choice to the listener set with
 * setListener. onCreate fills a RecyclerView through a SelectHistoryDrugAdapter. A row tap passes
 * that row's DrugBean and position to onSelect, and the cancel view calls onCancel; both then
 * dismiss the dialog. The listener is read at tap time, so setting it any time before a tap works,
 * and with none set the dialog still closes.
 */
package com.dorrevik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.SelectHistoryDrugAdapter;
import com.dorrevik.bean.DrugBean;

import java.util.List;

/**
 * 选择历史药品：列出用过的药品，点一行即选中它并关闭；取消只关闭。
 */
public class SelectHistoryDrugDialog extends Dialog {
    private Activity activity;
    private List<DrugBean> historyDrugs;
    private HistoryDrugSelectListener listener;

    public SelectHistoryDrugDialog(@NonNull Activity activity, List<DrugBean> historyDrugs) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        // Only the reference is kept here; the list reaches the adapter in onCreate, when the
        // dialog is first shown.
        this.historyDrugs = historyDrugs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_history_drug_dialog);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        SelectHistoryDrugAdapter adapter = new SelectHistoryDrugAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DrugBean>() {
            @Override
            public void onItemClick(int position, DrugBean data) {
                if (listener != null) {
                    listener.onSelect(data, position);
                }
                // Dismiss runs after the callback and whether or not a listener is set, so a tap
                // always closes the dialog.
                dismiss();
            }
        });
        adapter.setData(historyDrugs);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    public void setListener(HistoryDrugSelectListener listener) {
        this.listener = listener;
    }

    public interface HistoryDrugSelectListener {
        void onSelect(DrugBean drug, int position);

        void onCancel();
    }
}

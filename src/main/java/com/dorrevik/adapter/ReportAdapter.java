/*
 * Lists patients from ReportBean, each row showing the patient's name and how many records they
 * have; row clicks come from the base class listener.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.ReportBean;

/**
 * 病历/体检报告列表：每行一位病人和其记录条数。
 */
public class ReportAdapter extends BaseRecyclerAdapter<ReportBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Saved for the string lookup in onBind; holders are created before they are bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ReportBean data) {
        if (holder instanceof ReportHolder) {
            ReportHolder h = (ReportHolder) holder;
            h.name.setText(data.getPatient_name());
            // A null record list counts as zero. The label is the record string, then ": ", then
            // the count, so three records end in ": 3".
            int count = data.getRecords() == null ? 0 : data.getRecords().size();
            h.count.setText(context.getString(R.string.record) + ": " + count);
        }
    }

    class ReportHolder extends Holder {
        TextView name;
        TextView count;

        public ReportHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}

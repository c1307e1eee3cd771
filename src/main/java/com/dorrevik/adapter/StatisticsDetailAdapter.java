/*
 * Binds each StatisticBean row of the statistics detail list: onCreate inflates the item layout
 * and wraps it in a StatisticHolder, and onBind fills in the patient name, a combined
 * date-and-time line and an on-time rate line. onBind reads the context field that onCreate sets,
 * so it relies on onCreate having run first on this adapter.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.StatisticBean;

/**
 * 统计明细：病人、日期和时间、按时服药率（按时次数/超时次数）。
 */
public class StatisticsDetailAdapter extends BaseRecyclerAdapter<StatisticBean> {
    /**
     * Set in onCreate from the parent and read in onBind for the label string; onBind would fail
     * on a null context if it ran before any onCreate.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_detail_item, parent, false);
        return new StatisticHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, StatisticBean data) {
        if (holder instanceof StatisticHolder) {
            StatisticHolder h = (StatisticHolder) holder;
            h.name.setText(data.getPatient_name());
            // Starts from the date or an empty string, so a missing date never shows up as null.
            String time = TextUtils.isEmpty(data.getAlarm_date()) ? "" : data.getAlarm_date();
            if (!TextUtils.isEmpty(data.getAlarm_time())) {
                // A space is added only when a date came first: a date plus a time gives "date
                // time", a time alone is shown bare, and neither leaves the line empty.
                time = time.length() > 0 ? time + " " + data.getAlarm_time() : data.getAlarm_time();
            }
            h.time.setText(time);
            // E.g. accetion 80 with counts 8 and 5 shows "<label>: 80% (8/5)"; the percentage is
            // shown as given, not computed from the two counts.
            h.count.setText(context.getString(R.string.accetion_label) + ": " + data.getAccetion() + "% ("
                    + data.getCount_ontime_int() + "/" + data.getCount_outtime_int() + ")");
        }
    }

    class StatisticHolder extends Holder {
        TextView name;
        TextView time;
        TextView count;

        public StatisticHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}

/*
 * Binds a device's past alarms into rows of time, remark and drug list, one AlarmclockBean per
 * row. Row clicks come from the base class's item click listener, which receives the data index
 * and the bean.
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
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.DateUtil;

/**
 * 历史闹钟：设备以前设过的闹钟（时间、备注、药品），点一行即把它填进上方的闹钟表单。
 */
public class HistoryAlarmAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_alarm_item, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, AlarmclockBean data) {
        if (holder instanceof HistoryHolder) {
            HistoryHolder h = (HistoryHolder) holder;
            // An empty alarm time shows as blank and is never passed to DateUtil.formatTime; an
            // empty remark shows the no_remark string instead.
            h.time.setText(TextUtils.isEmpty(data.getAlarm_time()) ? "" : DateUtil.formatTime(context, data.getAlarm_time()));
            h.remark.setText(TextUtils.isEmpty(data.getRemark()) ? context.getString(R.string.no_remark) : data.getRemark());
            // 药品：名称 x 数量，逗号分隔
            StringBuilder drugs = new StringBuilder();
            if (data.getDrugs() != null) {
                for (DrugBean drug : data.getDrugs()) {
                    // The separator goes before every drug but the first, so drugs named A and B
                    // with amounts 2 and 1 give "A X2, B X1", and no drugs give an empty line.
                    if (drugs.length() > 0) {
                        drugs.append(", ");
                    }
                    drugs.append(drug.getDrug_name()).append(" X").append(drug.getDrug_amount());
                }
            }
            h.drugs.setText(drugs.toString());
        }
    }

    class HistoryHolder extends Holder {
        TextView time;
        TextView remark;
        TextView drugs;

        public HistoryHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            remark = (TextView) itemView.findViewById(R.id.remark);
            drugs = (TextView) itemView.findViewById(R.id.drug_name);
        }
    }
}

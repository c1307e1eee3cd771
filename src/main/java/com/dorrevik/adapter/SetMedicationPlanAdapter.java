/*
 * Binds alarm rows for a medication plan from AlarmclockBean and forwards row clicks and switch
 * toggles to an AlarmListener. Times are shown in the timeFormat given at construction, and the
 * system setting is checked only when that value is 0. The row click set here replaces the one the
 * base class sets before onBind, so a base item click listener never fires for these rows.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.DateUtil;

/**
 * 设置服药计划：每个闹钟一行（名称、时间、备注、药品和开关），点行编辑闹钟，开关改闹钟状态。
 */
public class SetMedicationPlanAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private Context context;
    /**
     * 2 为24小时制，0 跟随系统，其他为12小时制
     */
    private int timeFormat;
    private AlarmListener<AlarmclockBean> listener;

    public SetMedicationPlanAdapter(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setListener(AlarmListener<AlarmclockBean> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_medication_plan_item, parent, false);
        return new PlanHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final AlarmclockBean data) {
        if (holder instanceof PlanHolder) {
            final PlanHolder h = (PlanHolder) holder;
            // Names follow list order starting from one, so data index 0 shows the alarm string
            // followed by 1.
            h.alarmName.setText(context.getString(R.string.alarm) + (position + 1));
            String time = data.getAlarm_time();
            if (TextUtils.isEmpty(time)) {
                h.time.setText("");
            } else if (timeFormat == 2 || (timeFormat == 0 && DateUtil.is24HourFormat(context))) {
                h.time.setText(time);
            } else {
                h.time.setText(DateUtil.to12HourTime(context, time));
            }
            h.remark.setText(TextUtils.isEmpty(data.getRemark()) ? "" : data.getRemark());
            // Joins drugs as name, " X" and amount with ", " between them, so amounts 2 and 1 give
            // "A X2, B X1".
            StringBuilder drugs = new StringBuilder();
            if (data.getDrugs() != null) {
                for (DrugBean drug : data.getDrugs()) {
                    if (drugs.length() > 0) {
                        drugs.append(", ");
                    }
                    drugs.append(drug.getDrug_name()).append(" X").append(drug.getDrug_amount());
                }
            }
            h.drugs.setText(drugs.toString());
            // Captures this bind's data index and bean, and is reattached on every bind because
            // holders are reused.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, data);
                    }
                }
            });
            // The listener is cleared before setChecked, so showing the state does not report a
            // change.
            h.alarmSwitch.setOnCheckedChangeListener(null);
            // Checked only when status is 1; any other status shows the switch off.
            h.alarmSwitch.setChecked(data.getStatus() == 1);
            // The new listener reports the toggle with the current row's position and bean. It
            // leaves the bean's status unchanged, so only the receiver can record the new state.
            h.alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onSwitchChanged(position, data, isChecked);
                    }
                }
            });
        }
    }

    class PlanHolder extends Holder {
        TextView alarmName;
        TextView time;
        TextView remark;
        TextView drugs;
        SwitchCompat alarmSwitch;

        public PlanHolder(View itemView) {
            super(itemView);
            alarmName = (TextView) itemView.findViewById(R.id.alarm_name);
            time = (TextView) itemView.findViewById(R.id.time);
            remark = (TextView) itemView.findViewById(R.id.remark);
            drugs = (TextView) itemView.findViewById(R.id.drug_name);
            alarmSwitch = (SwitchCompat) itemView.findViewById(R.id.open_alarm);
        }
    }

    public interface AlarmListener<T> {
        void onItemClick(View view, int position, T item);

        void onSwitchChanged(int position, T bean, boolean isChecked);
    }
}

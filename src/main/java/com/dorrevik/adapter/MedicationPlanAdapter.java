/*
 * Lists the alarm entries of a medication plan, one row per AlarmclockBean, with a generated alarm
 * name, a time, a remark and up to three drug names with amounts. onCreate inflates
 * medication_plan_item into a PlanHolder and stores the Context that onBind then uses for string
 * lookups. Every field is written on each bind, with empty text where data is missing, so a
 * recycled row never keeps values from an earlier item.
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

/**
 * Description:药盒服药计划
 */

public class MedicationPlanAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    /**
     * Captured in onCreate and read by onBind, so onCreate must have run at least once before the
     * first bind.
     */
    private Context context;

    public MedicationPlanAdapter(int type) {
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medication_plan_item, parent, false);
        RecyclerView.ViewHolder holder = new PlanHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, AlarmclockBean data) {
        if (holder instanceof PlanHolder) {
            ((PlanHolder) holder).alarmName.setText(context.getString(R.string.alarm) + (position + 1));//闹钟名字，不用后台数据
            // TextUtils.isEmpty is true for both null and "", so either value clears the remark
            // instead of leaving old text on a recycled row.
            if (!TextUtils.isEmpty(data.getRemark())) {
                ((PlanHolder) holder).remark.setText(data.getRemark());
            } else {
                ((PlanHolder) holder).remark.setText("");
            }

            // The time follows the same rule: a null or empty alarm_time writes "".
            if (!TextUtils.isEmpty(data.getAlarm_time())) {
                ((PlanHolder) holder).time.setText(data.getAlarm_time());
            } else {
                ((PlanHolder) holder).time.setText("");
            }

            // At most three drugs are shown and any further ones are dropped. Each branch fills
            // slots 1 to n and clears the rest; for example, two drugs clear slot 3. When the list
            // is null, all slots are cleared.
            if (data.getDrugs() != null) {
                // Appending "" to each amount hands setText a String. It is therefore shown as
                // text and never taken as a string resource id.
                if (data.getDrugs().size() >= 3) {
                    ((PlanHolder) holder).drugName1.setText(data.getDrugs().get(0).getDrug_name());
                    ((PlanHolder) holder).quantity1.setText(data.getDrugs().get(0).getDrug_amount() + "");

                    ((PlanHolder) holder).drugName2.setText(data.getDrugs().get(1).getDrug_name());
                    ((PlanHolder) holder).quantity2.setText(data.getDrugs().get(1).getDrug_amount() + "");

                    ((PlanHolder) holder).drugName3.setText(data.getDrugs().get(2).getDrug_name());
                    ((PlanHolder) holder).quantity3.setText(data.getDrugs().get(2).getDrug_amount() + "");
                } else if (data.getDrugs().size() >= 2 && data.getDrugs().size() < 3) {
                    ((PlanHolder) holder).drugName1.setText(data.getDrugs().get(0).getDrug_name());
                    ((PlanHolder) holder).quantity1.setText(data.getDrugs().get(0).getDrug_amount() + "");

                    ((PlanHolder) holder).drugName2.setText(data.getDrugs().get(1).getDrug_name());
                    ((PlanHolder) holder).quantity2.setText(data.getDrugs().get(1).getDrug_amount() + "");

                    // recycled views may still show a previous third drug
                    ((PlanHolder) holder).drugName3.setText("");
                    ((PlanHolder) holder).quantity3.setText("");
                } else if (data.getDrugs().size() >= 1 && data.getDrugs().size() < 2) {
                    ((PlanHolder) holder).drugName1.setText(data.getDrugs().get(0).getDrug_name());
                    ((PlanHolder) holder).quantity1.setText(data.getDrugs().get(0).getDrug_amount() + "");

                    // recycled views may still show previous drugs
                    ((PlanHolder) holder).drugName2.setText("");
                    ((PlanHolder) holder).quantity2.setText("");

                    ((PlanHolder) holder).drugName3.setText("");
                    ((PlanHolder) holder).quantity3.setText("");
                } else {
                    ((PlanHolder) holder).drugName1.setText("");
                    ((PlanHolder) holder).quantity1.setText("");

                    ((PlanHolder) holder).drugName2.setText("");
                    ((PlanHolder) holder).quantity2.setText("");

                    ((PlanHolder) holder).drugName3.setText("");
                    ((PlanHolder) holder).quantity3.setText("");
                }
            } else {
                ((PlanHolder) holder).drugName1.setText("");
                ((PlanHolder) holder).quantity1.setText("");

                ((PlanHolder) holder).drugName2.setText("");
                ((PlanHolder) holder).quantity2.setText("");

                ((PlanHolder) holder).drugName3.setText("");
                ((PlanHolder) holder).quantity3.setText("");
            }
        }
    }

    /**
     * Caches the row's views. There are exactly three drug slots, which is why onBind shows no
     * more than three drugs.
     */
    class PlanHolder extends Holder {
        TextView alarmName;
        TextView time, drugName1, quantity1, drugName2, quantity2, drugName3, quantity3, remark;

        public PlanHolder(View itemView) {
            super(itemView);
            alarmName = (TextView) itemView.findViewById(R.id.alarm_name);
            time = (TextView) itemView.findViewById(R.id.time);
            TextView quantum = (TextView) itemView.findViewById(R.id.quantum);
            drugName1 = (TextView) itemView.findViewById(R.id.drug_name_1);
            quantity1 = (TextView) itemView.findViewById(R.id.quantity_1);
            drugName2 = (TextView) itemView.findViewById(R.id.drug_name_2);
            quantity2 = (TextView) itemView.findViewById(R.id.quantity_2);
            drugName3 = (TextView) itemView.findViewById(R.id.drug_name_3);
            quantity3 = (TextView) itemView.findViewById(R.id.quantity_3);
            remark = (TextView) itemView.findViewById(R.id.remark);
        }

    }
}

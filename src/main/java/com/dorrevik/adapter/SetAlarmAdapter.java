/*
 * Picks one of two row layouts for alarm settings by position. getItemViewType sorts positions
 * into types 0, 1 and 2, and onCreate inflates set_alarm_item_1 for type 1 and set_alarm_item_2
 * for types 0 and 2.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.SetAlarmBean;

public class SetAlarmAdapter extends BaseRecyclerAdapter<SetAlarmBean> {

    public SetAlarmAdapter() {
    }


    /**
     * @return 位置0返回0，奇数位置返回1，其余偶数位置返回2
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            if (1 == position % 2) {
                return 1;
            } else {
                return 2;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        // Types 0 and 2 share a layout. For example, positions 0 and 4 both get set_alarm_item_2,
        // while position 3 gets set_alarm_item_1.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_alarm_item_1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_alarm_item_2, parent, false);
        }
        return new SetAlarmViewHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, SetAlarmBean bean) {

    }


    class SetAlarmViewHolder extends Holder {

        public SetAlarmViewHolder(View itemView) {
            super(itemView);
            TextView mTvTimeQuantum = (TextView) itemView.findViewById(R.id.time_quantum);
            TextView mTvTime = (TextView) itemView.findViewById(R.id.time);
            TextView mTvName = (TextView) itemView.findViewById(R.id.name);
        }

    }
}

/*
 * Shows a device's alarms as rows with a time, a repeat label, a remark, an on/off toggle, a clear
 * action and a horizontal list of the alarm's drugs. onCreate stores the context that onBind and
 * createTouchListener rely on. Toggle changes go to the shared switchListener and clear taps go to
 * clearListener. Taps in the drug list either click a touched image or reach the inherited
 * itemClickListener with the alarm's position and bean. Both listeners are read at bind time, so
 * their setters must run before rows are bound.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.LinearLayoutManagerPlus;

public class M105AlarmListAdapter extends BaseRecyclerAdapter<ClockBean> {
    private Context context;
    /**
     * One listener serves every row and identifies the alarm through the toggle's tag.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;
    private M105AlarmListAdapter.OnClearListener clearListener;

    public void setClearListener(M105AlarmListAdapter.OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_alarm_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final ClockBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.time.setText(bean.getAlarm_time_item(context, 1));
            vh.repeat.setText(bean.getEffect_time_label(context));
            vh.remark.setText(bean.getRemark_label(context, 0));

            // Removing the listener before setChecked stops the state restored onto a recycled
            // toggle from being reported as a user change.
            vh.openAlarm.setOnCheckedChangeListener(null);
            // The bean goes on the tag before setChecked so the switch listener can read which
            // alarm changed.
            vh.openAlarm.setTag(bean);
            vh.openAlarm.setChecked(bean.getStatus() == 1);
            vh.openAlarm.setOnCheckedChangeListener(switchListener);

            vh.recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));

            // A new adapter per bind keeps the drug list of a recycled row from showing the
            // previous alarm's drugs.
            BaseRecyclerAdapter<DrugBean> mAdapter = new ClockDetailAdapter(2);
            vh.recyclerView.setAdapter(mAdapter);
            mAdapter.setData(bean.getDrugs());

            // Each row keeps the listener it added, so the one removed here belongs to this list.
            if (vh.touchListener != null) vh.recyclerView.removeOnItemTouchListener(vh.touchListener);

            vh.touchListener = createTouchListener();
            vh.recyclerView.addOnItemTouchListener(vh.touchListener);
            // The touch callback has no holder reference, so the row's position and bean travel on
            // the nested RecyclerView's tags and are read back there.
            vh.recyclerView.setTag(R.id.tag_alarm_position, position);
            vh.recyclerView.setTag(R.id.tag_alarm_data, bean);


            vh.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearListener.onClear(((ViewHolder) holder).clear, position, bean);
                }
            });
        }
    }

    /**
     * Builds the callback that RecyclerClickListener invokes with the nested RecyclerView, the
     * touched child and the event; it passes raw screen coordinates to ViewUtils.findViewAt to
     * pick the view under the finger.
     */
    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnItemTouchCallback() {
            @Override
            public void onItemTouch(RecyclerView rv, View child, MotionEvent e) {
                // Taps are ignored while the inherited itemClickListener is null.
                if (itemClickListener == null) return;
                // A touched image inside the drug list handles its own click; any other touch selects the alarm
                View v = ViewUtils.findViewAt(child, (int) e.getRawX(), (int) e.getRawY());
                if (child != null && v instanceof ImageView) {
                    v.performClick();
                } else if (rv.getTag(R.id.tag_alarm_position) != null && rv.getTag(R.id.tag_alarm_data) != null) {
                    itemClickListener.onItemClick((Integer) rv.getTag(R.id.tag_alarm_position), (ClockBean) rv.getTag(R.id.tag_alarm_data));
                }
            }
        });
    }

    /**
     * The clear callback receives the clear view, the row position and the alarm.
     */
    public interface OnClearListener<T> {
        void onClear(View view, int position, T bean);
    }


    class ViewHolder extends BaseRecyclerAdapter<ClockBean>.Holder {
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.repeat)
        TextView repeat;
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.open_alarm)
        ToggleButton openAlarm;
        @Bind(R.id.clear)
        TextView clear;
        /**
         * The RecyclerClickListener currently attached to this row's nested list, kept so the next
         * bind can detach it.
         */
        RecyclerClickListener touchListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

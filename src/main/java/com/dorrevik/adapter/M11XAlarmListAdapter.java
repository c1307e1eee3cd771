/*
 * Shows alarm entries, each with its time, repeat text, remark, an on/off toggle, a clear button
 * and a horizontal nested list of the alarm's drugs. onCreate stores the Context that onBind and
 * createTouchListener later use. The switch and clear listeners are set from outside and attached
 * to each bound row. The toggle carries its ClockBean as a tag, and the nested list carries both
 * position and ClockBean, so the callbacks can tell which alarm they belong to. Touches on the
 * nested list become an item click for the whole alarm, unless they land on an ImageView, which
 * gets its own click.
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

/**
 * 闹钟适配器
 */
public class M11XAlarmListAdapter extends BaseRecyclerAdapter<ClockBean>
{

    private Context context;
    /**
     * Shared by every row's toggle; each toggle's tag holds the ClockBean it was bound to.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;
    /**
     * Called from a row's clear click with the clear view, the bind-time position and the item, so
     * it has to be set before rows can be cleared.
     */
    private OnClearListener clearListener;

    public M11XAlarmListAdapter()
    {
    }

    /**
     * 清除闹钟监听
     */
    public void setClearListener(OnClearListener clearListener)
    {
        this.clearListener = clearListener;
    }

    /**
     * 开关闹钟监听
     */
    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener listener)
    {
        this.switchListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m11x_alarm_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final ClockBean item)
    {
        if (holder instanceof ViewHolder)
        {
            ((ViewHolder) holder).time.setText(item.getAlarm_time_item(context, 1));
            ((ViewHolder) holder).repeat.setText(item.getEffect_time_label(context));
            ((ViewHolder) holder).remark.setText(item.getRemark_label(context, 0));

            /**
             * 先解绑监听，设置状态后再重新绑定。
             */
            ((ViewHolder) holder).openAlarm.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).openAlarm.setTag(item);
            ((ViewHolder) holder).openAlarm.setChecked(item.getStatus() == 1);
            ((ViewHolder) holder).openAlarm.setOnCheckedChangeListener(switchListener);

            ((ViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
            // A fresh layout manager and ClockDetailAdapter (argument 2) are created on every
            // bind, then given this alarm's drugs.
            BaseRecyclerAdapter<DrugBean> adapter = new ClockDetailAdapter(2);
            ((ViewHolder) holder).recyclerView.setAdapter(adapter);
            adapter.setData(item.getDrugs());

            // A recycled holder still has the touch listener from its last bind. Removing it first
            // keeps exactly one listener on the nested list; otherwise each rebind would add
            // another, and one tap would fire several item clicks.
            if (((ViewHolder) holder).touchListener != null)
                ((ViewHolder) holder).recyclerView.removeOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).touchListener = createTouchListener();
            ((ViewHolder) holder).recyclerView.addOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_position, position);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_data, item);

            ((ViewHolder) holder).clear.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the position and item captured when this row was bound.
                    clearListener.onClear(((ViewHolder) holder).clear, position, item);
                }
            });
        }
    }

    /**
     * The callback holds no item of its own; it reads the alarm position and data from the tags of
     * the nested RecyclerView it is attached to, so the same code serves any row.
     */
    private RecyclerClickListener createTouchListener()
    {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnItemTouchCallback()
        {
            @Override
            public void onItemTouch(RecyclerView parent, View clickedView, MotionEvent event)
            {
                // Nothing happens unless the base class's item click listener is set.
                if (null != itemClickListener)
                {
                    // Finds the view under the touch's raw screen coordinates inside the touched
                    // child.
                    View imgView = ViewUtils.findViewAt(clickedView, (int) event.getRawX(), (int) event.getRawY());
                    // A touch on anything but an ImageView counts as a click on the whole alarm
                    // row; an ImageView is clicked directly instead.
                    if (clickedView == null || !(imgView instanceof ImageView))
                    {
                        // Both tags are set in onBind, and this check skips a list that has not
                        // been tagged.
                        if (parent.getTag(R.id.tag_alarm_position) != null && parent.getTag(R.id.tag_alarm_data) != null)
                        {
                            int position = (int) parent.getTag(R.id.tag_alarm_position);
                            ClockBean clock = (ClockBean) parent.getTag(R.id.tag_alarm_data);
                            itemClickListener.onItemClick(position, clock);
                        }
                    }
                    else
                    {
                        imgView.performClick();
                    }
                }
            }
        });
    }

    /**
     * Generic callback for the clear button; this adapter uses it raw and passes a ClockBean as
     * the item.
     */
    public interface OnClearListener<T> {
        public void onClear(View view, int position, T item);
    }

    class ViewHolder extends Holder
    {
        @Bind(R.id.time)
        TextView time;      // 时间
        @Bind(R.id.repeat)
        TextView repeat;    // 重复
        @Bind(R.id.recyclerView)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.open_alarm)
        ToggleButton openAlarm;
        @Bind(R.id.clear)
        TextView clear;
        /**
         * Kept so the next bind can remove it before adding a new one.
         */
        RecyclerClickListener touchListener;


        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows clock entries in clock_item_m11x rows: the time in a custom font, the repeat text, the
 * remark and a horizontal nested list of the clock's drugs. onCreate saves the Context that onBind
 * and the touch callbacks use. Each bind tags the nested list with the row's position and
 * ClockBean and replaces its touch listener. A touch anywhere in the drug list then reports an
 * item click for the whole clock, unless it lands on an ImageView, which is clicked directly. A
 * spacer view is shown only below the last row.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.TextViewUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.LinearLayoutManagerPlus;

/**
 * M11X闹钟适配器
 */
public class M11XClockAdapter extends BaseRecyclerAdapter<ClockBean>
{

    private Context context;

    public M11XClockAdapter()
    {
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clock_item_m11x, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ClockBean item)
    {
        // With 4 clocks, for example, only the row at position 3 shows the spacer, because only
        // there does position equal getItemCount() - 1.
        if (holder instanceof ViewHolder)
        {
            // The font is applied on every bind, so recycled rows get it as well.
            TextViewUtils.applyFont(((ViewHolder) holder).time);
            ((ViewHolder) holder).time.setText(item.getAlarm_time_item(context, 2));
            ((ViewHolder) holder).repeat.setText(item.getEffect_time_label(context));
            ((ViewHolder) holder).remark.setText(item.getRemark_label(context, 1));

            ((ViewHolder) holder).viewPadding.setVisibility(position==getItemCount()-1?View.VISIBLE:View.GONE);
            ((ViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
            // A new adapter and layout manager on each bind hand the nested list this clock's
            // drugs.
            BaseRecyclerAdapter<DrugBean> adapter = new ClockDetailAdapter(2);
            ((ViewHolder) holder).recyclerView.setAdapter(adapter);
            adapter.setData(item.getDrugs());
            // Removing the previous bind's listener keeps exactly one touch listener on a recycled
            // nested list.
            if (null != ((ViewHolder) holder).touchListener)
                ((ViewHolder) holder).recyclerView.removeOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).touchListener = createTouchListener();
            ((ViewHolder) holder).recyclerView.addOnItemTouchListener(((ViewHolder) holder).touchListener);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_position, position);
            ((ViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_data, item);
        }
    }

    /**
     * The callback keeps no item; it reads the position and ClockBean from the tags that onBind
     * set on the list that was touched.
     */
    private RecyclerClickListener createTouchListener()
    {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnItemTouchCallback()
        {
            @Override
            public void onItemTouch(RecyclerView parent, View clickedView, MotionEvent event)
            {
                if (null != itemClickListener)
                {
                    // Looks up the view under the touch's raw screen coordinates inside the
                    // touched child.
                    View imgView = ViewUtils.findViewAt(clickedView, (int) event.getRawX(), (int) event.getRawY());
                    // A touch on anything other than an image reports the tagged clock to
                    // itemClickListener; an ImageView gets performClick instead.
                    if (clickedView == null || !(imgView instanceof ImageView))
                    {
                        // Skips a list whose tags have not been set.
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
        @Bind(R.id.view_padding)
        View viewPadding;
        @Bind(R.id.next)
        LinearLayout next;
        /**
         * Remembered so the next bind can detach it.
         */
        RecyclerClickListener touchListener;


        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds pill-box records to m105_record_item rows in the same way as M105RecordAdapter, but
 * chooses the colored square from two fields. onCreate saves the Context and loads the arrow
 * drawable shared by all rows, so binding relies on an earlier onCreate. onBind puts the square
 * left of the time label and shows the drug text, with the arrow only when that text is non-empty.
 * It builds the time label from the date mode set by setDateMode.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.M105RecordStateBean;
import com.dorrevik.util.DateUtil;

/**
 * M11X记录适配器
 */
public class M11XRecordAdapter extends BaseRecyclerAdapter<M105RecordStateBean>
{

    private Context context;
    private Drawable arrowDrawable;
    /**
     * Passed to getMonthDayDate for each row; it is 0 until setDateMode is called, and only rows
     * bound after a change show the new mode.
     */
    private int dateMode;

    public M11XRecordAdapter()
    {
    }

    /**
     * 设置日期模式
     */
    public void setDateMode(int dateMode)
    {
        this.dateMode = dateMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        context = parent.getContext();

        // setBounds is required because setCompoundDrawables uses the drawable's current bounds.
        arrowDrawable = context.getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m105_record_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, M105RecordStateBean item)
    {
        if (holder instanceof RecordViewHolder)
        {
            Drawable drawable = null;
            // With status 1 the ahead value decides: 1 gives green_rect and 2 gives
            // green_stroke_rect. Any other status gives orange_rect whatever ahead holds.
            if (item.getStatus() == 1)
            {
                switch (item.getAhead())
                {
                    case 1:
                        drawable = context.getResources().getDrawable(R.drawable.green_rect);
                        break;
                    case 2:
                        drawable = context.getResources().getDrawable(R.drawable.green_stroke_rect);
                        break;
                }
            }
            else
            {
                    drawable = context.getResources().getDrawable(R.drawable.orange_rect);
            }

            // The bounds size the square for setCompoundDrawables.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            RecordViewHolder viewHolder = (RecordViewHolder) holder;

            viewHolder.timeView.setCompoundDrawables(drawable, null, null, null);
            viewHolder.usageView.setText(item.getDrugs());
            // Clearing the arrow on empty text keeps a recycled row from showing the previous
            // item's arrow.
            if (TextUtils.isEmpty(item.getDrugs()))
                viewHolder.usageView.setCompoundDrawables(null, null, null, null);
            else
                viewHolder.usageView.setCompoundDrawables(null, null, arrowDrawable, null);

            // INVISIBLE keeps the drug name's space, while the sequence label is GONE and removed
            // from the layout.
            viewHolder.drugNameView.setVisibility(View.INVISIBLE);
            TextUtils.isEmpty(item.getAlarm_time());

            // Month/day text for the current dateMode, a space, then the alarm time formatted by
            // DateUtil.
            viewHolder.timeView.setText(item.getMonthDayDate(dateMode) + " " + DateUtil.formatTime(context, item.getAlarm_time()));
            viewHolder.seqView.setVisibility(View.GONE);
        }
    }

    class RecordViewHolder extends Holder
    {
        TextView timeQuantumView;   // 数据时间段
        TextView timeView;          // 当前item属性方块和用药时间标签
        TextView drugNameView;      // 药品名
        TextView seqView;           // 仓位号标签
        TextView usageView;         // 药品使用说明查看按钮

        public RecordViewHolder(View itemView)
        {
            super(itemView);
            timeQuantumView = (TextView) itemView.findViewById(R.id.time_quantum);
            timeView = (TextView) itemView.findViewById(R.id.time);
            drugNameView = (TextView) itemView.findViewById(R.id.drug_name);
            TextView cartridgeBagView = (TextView) itemView.findViewById(R.id.cartridge_bag);
            usageView = (TextView) itemView.findViewById(R.id.usage);
            seqView = (TextView) itemView.findViewById(R.id.seq);
        }
    }
}

/*
 * Shows AlarmclockBean entries as alarm rows, each with a coloured status dot, a formatted alarm
 * time, the drug names with an arrow, and a confirmation mark. onCreate sets up the shared Context
 * and arrow drawable, and onBind reads both, so a holder must be created before any bind. The
 * displayMode passed to the constructor picks one of two layouts. One has a large time. The other
 * is compact, with the drug text right-aligned.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.util.DateUtil;

public class FacilityAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private boolean selected = false;
    private Context context;
    /**
     * Shared by all rows. Its bounds are set in onCreate, because setCompoundDrawables draws a
     * drawable only with bounds it already has.
     */
    private Drawable arrowDrawable;
    private int confirmMode;
    private int displayMode;
    public FacilityAdapter(int display) {
        displayMode = display;
    }
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        arrowDrawable = context.getResources().getDrawable(R.mipmap.xuanzetiaozhuan);
        arrowDrawable.setBounds(0, 0,arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_item, parent, false);
        return new FacilityHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, AlarmclockBean itemData) {
        if (holder instanceof FacilityHolder) {
            Drawable drawable = null;
            // Status maps to a dot: 1 is filled green, 3 is yellow, 4 is orange, and 0, 2 or any
            // other value is the green outline.
            switch (itemData.getStatus()){
                case 0:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_dot);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(R.drawable.green_dot);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.drawable.green_stroke_dot);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(R.drawable.yellow_dot);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(R.drawable.orange_dot);
                    break;
                default:
                    drawable =context.getResources().getDrawable(R.drawable.green_stroke_dot);
            }
            // Bounds come from the drawable's minimum size; setCompoundDrawables needs them set,
            // or the dot is not drawn.
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            final FacilityHolder realHolder = (FacilityHolder)holder;
            realHolder.timeView.setCompoundDrawables(drawable, null, null, null);
            realHolder.usageView.setText(itemData.getDrugsname());
            // Drug names go into usageView. drugNameView is made INVISIBLE on every bind, so it
            // keeps its space in the layout.
            realHolder.drugNameView.setVisibility(View.INVISIBLE);
            // With no drug names the arrow is removed, so a recycled row does not keep the arrow
            // from an earlier item.
            if (TextUtils.isEmpty(itemData.getDrugsname())) {
                realHolder.usageView.setCompoundDrawables(null,null,null,null);
            }else {
                realHolder.usageView.setCompoundDrawables(null,null,arrowDrawable,null);
            }
            // Mode 1 uses a 30sp time. Any other mode uses 14sp and also reshapes usageView.
            if (displayMode == 1) {
                realHolder.timeView.setTextSize(30.0F);
                realHolder.timeView.setText(DateUtil.formatTime(context, itemData.getAlarm_time()));
                realHolder.seqView.setVisibility(View.GONE);
                // The sequence text needs a non-empty alarm time and a nonzero current ceil id.
                // For an id of 5 it is the seq format string filled with 5; otherwise the text is
                // emptied.
                if (!TextUtils.isEmpty(itemData.getAlarm_time()) && itemData.getCurrent_ceil_id() !=0 ) {
                    realHolder.seqView.setText(String.format(context.getString(R.string.seq),itemData.getCurrent_ceil_id()));
                }
                else {
                    realHolder.seqView.setText("");
                }
            } else {
                realHolder.timeView.setTextSize(14.0F);
                realHolder.timeView.setText(DateUtil.formatTime(context,itemData.getAlarm_time()));
                realHolder.seqView.setVisibility(View.GONE);

                // Only the right margin changes, to 10dp converted by DateUtil.dpToPx; the other
                // three margins are read back and kept.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) realHolder.usageView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, DateUtil.dpToPx(10.0F), params.bottomMargin);
                realHolder.usageView.setLayoutParams(params);
                realHolder.usageView.setGravity(Gravity.RIGHT);
            }
            // The confirmation mark is made visible only when confirmMode is 1 and the item's
            // confirm status is 1.
            if (confirmMode == 1 &&itemData.getConfirm_status() == 1) {
                realHolder.confirmView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Finds its row views by id once per holder, so onBind reaches them through fields without
     * searching again.
     */
    class FacilityHolder extends BaseRecyclerAdapter.Holder {
        TextView timeView;
        TextView confirmView;
        TextView drugNameView;
        TextView usageView;
        TextView seqView;
        public FacilityHolder(View itemView) {
            super(itemView);
            TextView timeQuantumView = (TextView)itemView.findViewById(R.id.time_quantum);
            timeView = (TextView)itemView.findViewById(R.id.time);
            confirmView = (TextView)itemView.findViewById(R.id.is_confirm);
            drugNameView = (TextView)itemView.findViewById(R.id.drug_name);
            TextView cartridgeBagView = (TextView)itemView.findViewById(R.id.cartridge_bag);
            usageView = (TextView)itemView.findViewById(R.id.usage);
            seqView = (TextView)itemView.findViewById(R.id.seq);
        }
    }
}

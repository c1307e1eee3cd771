/*
 * Shows alarm cards in a RecyclerView, one SecondViewHolder per AlarmclockBean, and nests a
 * SecondDetailAdapter list of the alarm's drugs inside each card. onCreate stores the parent's
 * context, which onBind and the touch listener then use for strings, fonts and layout managers.
 * onBind fills the remark, time, title and pre-take text from the bean's status, show_mute and
 * is_lead values, and it swaps in a fresh touch listener on the nested list. Taps on the nested
 * list become item clicks through tags that onBind writes on that list. The pre-take text and the
 * call icon get their own click listeners, set through setListener and setCallPhoneListener.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.TextViewUtils;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.LinearLayoutManagerPlus;

public class SecondAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    /**
     * Taken from the parent in onCreate, so it is set before any onBind or touch callback reads
     * it.
     */
    private Context context;
    private int mode = 1;//为1时才可显示pre_take按钮
    /**
     * Called by the pre-take text's click handler, not by taps on the nested drug list, which
     * report to itemClickListener instead.
     */
    private OnItemClickListener<AlarmclockBean> itemListener;
    /**
     * Handed as it is to each card's call icon during onBind, so a later change only reaches cards
     * bound after it.
     */
    private View.OnClickListener callPhoneListener;

    //    点击拨打电话按钮
    public void setCallPhoneListener(View.OnClickListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void setListener(OnItemClickListener<AlarmclockBean> listener) {
        itemListener = listener;
    }

    /**
     * Only read in onBind, so a new mode shows on cards only as they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.second_item, parent, false);
        return new SecondViewHolder(view);
    }

    /**
     * Builds the per-card listener for the nested drug list. A tap that lands on an ImageView
     * inside the touched row is passed to that view as a click. Any other tap reports the card's
     * position and bean, read from the nested list's tags, to itemClickListener. Nothing happens
     * when itemClickListener is null.
     */
    private RecyclerClickListener createTouchListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnItemTouchCallback() {
            @Override
            public void onItemTouch(RecyclerView recyclerView, View position, MotionEvent ev) {
                if (null != itemClickListener) {
                    // The parameter named position is the touched row view, and raw screen
                    // coordinates are used to find which child under it was hit.
                    View child = ViewUtils.findViewAt(position, (int) ev.getRawX(), (int) ev.getRawY());
                    if (null != position && child instanceof ImageView) {
                        child.performClick();
                        return;
                    }
                    // The tags are read at touch time, so they give the card most recently bound
                    // to this holder.
                    if (null != recyclerView.getTag(R.id.tag_alarm_position) && null != recyclerView.getTag(R.id.tag_alarm_data)) {
                        itemClickListener.onItemClick((Integer) recyclerView.getTag(R.id.tag_alarm_position), (AlarmclockBean) recyclerView.getTag(R.id.tag_alarm_data));
                    }
                }
            }
        });
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, final AlarmclockBean bean) {
        if (holder instanceof SecondViewHolder) {
            if (!TextUtils.isEmpty(bean.getRemark())) {
                ((SecondViewHolder) holder).remarkView.setText(bean.getRemark());
            } else {
                ((SecondViewHolder) holder).remarkView.setText(context.getString(R.string.no_remark));
            }
            TextViewUtils.applyFont(((SecondViewHolder) holder).timeView);
            // An empty alarm time clears the text. Statuses 0, 1 and 2 show the formatted time,
            // and any other status shows the placeholder; for example, status 3 with a time set
            // shows " --:--".
            if (!TextUtils.isEmpty(bean.getAlarm_time())) {
                if (bean.getStatus() == 1 || bean.getStatus() == 0 || bean.getStatus() == 2) {
                    ((SecondViewHolder) holder).timeView.setText(DateUtil.formatTime(context, bean.getAlarm_time()));
                }else {
                    ((SecondViewHolder) holder).timeView.setText(" --:--");
                }
            } else {
                ((SecondViewHolder) holder).timeView.setText("");
            }
            ((SecondViewHolder) holder).bottomLayout.setVisibility(View.VISIBLE);
            // Kind 0 shows a message and no list. Kind 1 shows a vertical list that uses
            // alarm_detail_item_1 rows. Kind 2 shows a horizontal SecondDetailAdapter list. Any
            // other value leaves both views as the recycled holder last had them.
            switch (bean.getItemKind()) {
                case 0:
                    ((SecondViewHolder) holder).kindQtyView.setText(context.getString(R.string.drug_no_kind_qty));
                    ((SecondViewHolder) holder).kindQtyView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).recyclerView.setVisibility(View.GONE);
                    break;
                case 1:
                    ((SecondViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));
                    // A new detail adapter is made on each bind, so a recycled holder never shows
                    // the drugs of the card it held before.
                    SecondDetailAdapter adapter1 = new SecondDetailAdapter(1);
                    ((SecondViewHolder) holder).recyclerView.setAdapter(adapter1);
                    adapter1.setData(bean.getDrugs());
                    ((SecondViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).kindQtyView.setText("");
                    ((SecondViewHolder) holder).kindQtyView.setVisibility(View.GONE);
                    break;
                case 2:
                    ((SecondViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));
                    SecondDetailAdapter adapter2 = new SecondDetailAdapter(2);
                    ((SecondViewHolder) holder).recyclerView.setAdapter(adapter2);
                    adapter2.setData(bean.getDrugs());
                    ((SecondViewHolder) holder).recyclerView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).kindQtyView.setText("");
                    ((SecondViewHolder) holder).kindQtyView.setVisibility(View.GONE);
                    break;
            }
            // Each holder keeps the listener it added to its own list. Removing it first stops
            // listeners piling up on this list.
            if (null != ((SecondViewHolder) holder).touchListener) {
                ((SecondViewHolder) holder).recyclerView.removeOnItemTouchListener(((SecondViewHolder) holder).touchListener);
            }
            ((SecondViewHolder) holder).touchListener = createTouchListener();
            ((SecondViewHolder) holder).recyclerView.addOnItemTouchListener(((SecondViewHolder) holder).touchListener);
            ((SecondViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_position, position);
            ((SecondViewHolder) holder).recyclerView.setTag(R.id.tag_alarm_data, bean);
            ((SecondViewHolder) holder).preTakeView.setOnClickListener(new View.OnClickListener() {
                // This handler captures position and bean from this bind and is replaced on each
                // rebind, so a recycled holder does not report an older card.
                @Override
                public void onClick(View v) {
                    if (null != itemListener) {
                        itemListener.onItemClick(position, bean);
                    }
                    // The listener runs first. Only a show_mute of exactly "1" then switches the
                    // label to the muted text; null or any other value leaves the label as it was.
                    if (bean.getShow_mute()!=null && bean.getShow_mute().equals("1")){
                        ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.muted));
                    }
                }
            });
            ((SecondViewHolder) holder).callButton.setOnClickListener(callPhoneListener);
            // The mode and lead check sets the default label, and statuses 0 and 2 below override
            // it and show the view even when mode is not 1. INVISIBLE, unlike GONE, keeps the
            // view's space in the layout. For example, mode 1 with is_lead 1 and status 1 shows
            // the pre-take text, while mode 2 with status 0 still shows the view with a mute
            // label.
            if ((mode == 1) && (bean.getIs_lead() == 1)) {
                ((SecondViewHolder) holder).preTakeView.setVisibility(View.VISIBLE);
                ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.pre_take));
            } else {
                ((SecondViewHolder) holder).preTakeView.setVisibility(View.INVISIBLE);
            }
            // Statuses 0 and 2 differ only in the title. Both show the pre-take view, labelled to
            // silence the alarm when show_mute is "1" and as muted otherwise.
            if (bean.getStatus() == 0) {
                ((SecondViewHolder) holder).titleButton.setText(context.getString(R.string.time_to_take_medicine_2));
                if ("1".equals(bean.getShow_mute())) {
                    ((SecondViewHolder) holder).preTakeView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.silence_alarm));
                } else {
                    ((SecondViewHolder) holder).preTakeView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.muted));
                }
            } else if (bean.getStatus() == 2) {
                ((SecondViewHolder) holder).titleButton.setText(context.getString(R.string.exceed_time_to_take_medicine));
                if ("1".equals(bean.getShow_mute())) {
                    ((SecondViewHolder) holder).preTakeView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.silence_alarm));
                } else {
                    ((SecondViewHolder) holder).preTakeView.setVisibility(View.VISIBLE);
                    ((SecondViewHolder) holder).preTakeView.setText(context.getString(R.string.muted));
                }
            } else {
                ((SecondViewHolder) holder).titleButton.setText(context.getString(R.string.next));
            }
            ((SecondViewHolder) holder).paddingView.setVisibility((position == getItemCount() - 1) ? View.VISIBLE : View.GONE);
        }
    }

    public void setLongListener(View.OnLongClickListener longListener) {

    }


    /**
     * Looks up each card view by id once, when the holder is created. touchListener starts null
     * and is filled in by onBind, which uses it to remove the previous listener from the nested
     * list.
     */
    class SecondViewHolder extends Holder {
        ImageView callButton;
        TextView timeView;
        Button titleButton;
        TextView preTakeView;
        TextView remarkView;
        RecyclerView recyclerView;
        LinearLayout bottomLayout;
        TextView kindQtyView;
        View paddingView;
        RecyclerClickListener touchListener;

        public SecondViewHolder(View itemView) {
            super(itemView);
            titleButton = (Button) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
            preTakeView = (TextView) itemView.findViewById(R.id.pre_take);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            kindQtyView = (TextView) itemView.findViewById(R.id.tv_kind_qty);
            paddingView = itemView.findViewById(R.id.view_padding);
            callButton = (ImageView) itemView.findViewById(R.id.call);
        }
    }
}

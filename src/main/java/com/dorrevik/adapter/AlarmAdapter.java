/*
 * Binds AlarmclockBean entries to alarm_item cards, each with a remark, an alarm time, an on/off
 * toggle, a clear button and a nested list of the alarm's drugs. The item-click, long-click and
 * clear callbacks are read when an event fires, but the toggle listener is attached at bind time,
 * so it must be set before rows are bound. For kinds 1 and 2, each bind gives the nested list a
 * fresh SecondDetailAdapter. Every bind also gives the nested list a RecyclerClickListener, which
 * turns taps on drug rows into the outer item click using the position and bean stored as tags on
 * that list. The toggle's listener is removed before setChecked and reattached afterwards, so
 * restoring a recycled row's state does not report a change.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.LinearLayoutManagerPlus;

public class AlarmAdapter extends BaseRecyclerAdapter<AlarmclockBean> {
    private Context context;
    /**
     * Called without a null check when a clear button is tapped, so it must be set before that can
     * happen.
     */
    private OnClearListener clearListener;
    private CompoundButton.OnCheckedChangeListener switchListener;
    /**
     * When null, both the row click and a tap on the nested list do nothing.
     */
    private BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean> itemClickListener;
    /**
     * When null, long presses are not consumed.
     */
    private View.OnLongClickListener longClickListener;

    public void setClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setListener(BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLongListener(View.OnLongClickListener itemClickListener) {
        this.longClickListener = itemClickListener;
    }

    public void onSelectionChanged(int selectedCount) {

    }

    public void setSwitchAlarmListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Captured for onBind and the touch callback. It is always set before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item, parent, false);
        return new AlarmHolder(view);
    }

    /**
     * Handles each touch the nested drug list reports; itemClickListener is read at touch time,
     * not when this listener is created.
     */
    private RecyclerClickListener createClickListener() {
        return new RecyclerClickListener(context, new RecyclerClickListener.OnItemTouchCallback() {
            @Override
            public void onItemTouch(RecyclerView rv, View childView, MotionEvent e) {
                if (itemClickListener == null) return;
                // Finds which descendant of the touched row lies under the raw screen point; an
                // ImageView there gets its own click, and any other spot counts as a tap on the
                // whole alarm item.
                View child = ViewUtils.findViewAt(childView, (int) e.getRawX(), (int) e.getRawY());
                if (childView != null && child instanceof ImageView) {
                    child.performClick();
                } else if (rv.getTag(R.id.tag_alarm_position) != null && rv.getTag(R.id.tag_alarm_data) != null) {
                    // Both tags are set in onBind right after this listener is attached, and both
                    // must be present before the item click is delivered.
                    itemClickListener.onItemClick((Integer) rv.getTag(R.id.tag_alarm_position), (AlarmclockBean) rv.getTag(R.id.tag_alarm_data));
                }
            }
        });
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final AlarmclockBean alarmclockBean) {
        if (holder instanceof AlarmHolder) {
            // An empty or null remark shows the no_remark string instead.
            if (!TextUtils.isEmpty(alarmclockBean.getRemark()))
                ((AlarmHolder) holder).remarkText.setText(alarmclockBean.getRemark());
            else
                ((AlarmHolder) holder).remarkText.setText(context.getApplicationContext().getString(R.string.no_remark));


            // Three cases: with no alarm time the text is empty; with status 0 it shows the
            // placeholder " -- : -- "; with any other status it shows the time formatted by
            // DateUtil.formatTime.
            if (!TextUtils.isEmpty(alarmclockBean.getAlarm_time())) {
                if (alarmclockBean.getStatus() == 0) {
                    ((AlarmHolder) holder).timeText.setText(" -- : -- ");
                } else {
                    ((AlarmHolder) holder).timeText.setText(DateUtil.formatTime(context, alarmclockBean.getAlarm_time()));
                }
            } else
                ((AlarmHolder) holder).timeText.setText("");


            boolean hasExpand = alarmclockBean.isExpand();
            // Kind 0 hides the drug list and shows the drug_no_kind_qty text. Kinds 1 and 2 clear
            // that text and lay the drugs out vertically or horizontally, passing the same number
            // to SecondDetailAdapter. Any other kind leaves both views as this recycled holder
            // last had them.
            switch (alarmclockBean.getItemKind()) {
                case 0:
                    ((AlarmHolder) holder).kindQtyText.setText(context.getString(R.string.drug_no_kind_qty));
                    (((AlarmHolder) holder)).drugList.setVisibility(View.GONE);
                    break;
                case 1:
                    ((AlarmHolder) holder).kindQtyText.setText("");
                    (((AlarmHolder) holder)).drugList.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));

                    // A new layout manager and adapter are set on every bind, so the nested list
                    // takes its drugs from this row's bean rather than the one the holder showed
                    // before.
                    BaseRecyclerAdapter<DrugBean> vAdapter = new SecondDetailAdapter(1);
                    (((AlarmHolder) holder)).drugList.setAdapter(vAdapter);
                    vAdapter.setData(alarmclockBean.getDrugs());
                    (((AlarmHolder) holder)).drugList.setVisibility(View.VISIBLE);


                    break;

                case 2:
                    ((AlarmHolder) holder).kindQtyText.setText("");
                    (((AlarmHolder) holder)).drugList.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.HORIZONTAL, false));

                    BaseRecyclerAdapter<DrugBean> horizontalAdapter = new SecondDetailAdapter(2);
                    (((AlarmHolder) holder)).drugList.setAdapter(horizontalAdapter);
                    horizontalAdapter.setData(alarmclockBean.getDrugs());
                    (((AlarmHolder) holder)).drugList.setVisibility(View.VISIBLE);


                    break;

            }

            // Each holder keeps the listener it last added, so it is removed from this same list
            // before a new one is added.
            if (((AlarmHolder) holder).touchListener != null) {
                (((AlarmHolder) holder)).drugList.removeOnItemTouchListener(((AlarmHolder) holder).touchListener);
            }
            ((AlarmHolder) holder).touchListener = createClickListener();
            (((AlarmHolder) holder)).drugList.addOnItemTouchListener(((AlarmHolder) holder).touchListener);
            (((AlarmHolder) holder)).drugList.setTag(R.id.tag_alarm_position, position);
            (((AlarmHolder) holder)).drugList.setTag(R.id.tag_alarm_data, alarmclockBean);

            (((AlarmHolder) holder)).itemView.setOnClickListener(new View.OnClickListener() {
                // position and alarmclockBean are the values captured at this bind.
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) return;
                    itemClickListener.onItemClick(position, alarmclockBean);
                }
            });
            ((AlarmHolder) holder).alarmToggle.setOnCheckedChangeListener(null);
            ((AlarmHolder) holder).alarmToggle.setTag(alarmclockBean);
            ((AlarmHolder) holder).alarmToggle.setChecked(alarmclockBean.getStatus() == 1 ? true : false);
            ((AlarmHolder) holder).alarmToggle.setOnCheckedChangeListener(switchListener);

            // The cast requires the card's parent to be a LinearLayout. Only the top margin
            // changes, set to 3 dp converted by DateUtil.dpToPx.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((AlarmHolder) holder).card.getLayoutParams();
            lp.setMargins(lp.leftMargin, DateUtil.dpToPx(3.0F), lp.rightMargin, lp.bottomMargin);
            ((AlarmHolder) holder).card.setLayoutParams(lp);
            ((AlarmHolder) holder).itemView.setOnLongClickListener(createLongClickListener(alarmclockBean));
            (((AlarmHolder) holder)).alarmToggle.setVisibility(View.VISIBLE);
            ((AlarmHolder) holder).clearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearListener.onClear((((AlarmHolder) holder)).clearText, position, alarmclockBean);
                }
            });

        }
    }

    /**
     * The bean is stored in the pressed view's tag before the shared listener runs, since
     * View.OnLongClickListener receives only the view; returning true consumes the press.
     */
    private View.OnLongClickListener createLongClickListener(final AlarmclockBean alarmclockBean) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    v.setTag(alarmclockBean);
                    longClickListener.onLongClick(v);
                    return true;
                } else
                    return false;
            }
        };
    }


    /**
     * Views are looked up with findViewById rather than Butter Knife, so a missing id leaves its
     * field null.
     */
    class AlarmHolder extends BaseRecyclerAdapter.Holder {
        TextView timeText;
        ToggleButton alarmToggle;
        RecyclerView drugList;

        TextView remarkText;

        CardView card;

        View itemView;

        TextView kindQtyText;
        TextView clearText;

        /**
         * The listener currently attached to drugList, kept so the next bind can remove it.
         */
        RecyclerClickListener touchListener;


        public AlarmHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeText = (TextView) itemView.findViewById(R.id.time);

            TextView editText = (TextView) itemView.findViewById(R.id.edit);

            alarmToggle = (ToggleButton) itemView.findViewById(R.id.open_alarm);
            drugList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            remarkText = (TextView) itemView.findViewById(R.id.remark);
            card = (CardView) itemView.findViewById(R.id.card);

            LinearLayout bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            kindQtyText = (TextView) itemView.findViewById(R.id.tv_kind_qty);
            ImageView upImage = (ImageView) itemView.findViewById(R.id.iv_up);
            ImageView downImage = (ImageView) itemView.findViewById(R.id.iv_down);

            clearText = (TextView) itemView.findViewById(R.id.clear);
        }
    }

    /**
     * Receives the clear button view, the row position and the item; the adapter stores it as a
     * raw type, so T is not checked.
     */
    public interface OnClearListener<T> {
        void onClear(View view, int position, T t);
    }
}

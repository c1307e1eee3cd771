/*
 * Shows one row per medication record in a RecyclerView list. onCreate inflates record_item and
 * wraps it in a MedicationHolder. onBind maps the record's status code to a coloured dot and a
 * status string, then fills the time and take-count fields. The Context captured in onCreate is
 * shared with onBind for resource lookups, so a holder must be created before any row is bound.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.RecordsBean;

public class MedicationAdapter extends BaseRecyclerAdapter<RecordsBean> {
    /**
     * Set in onCreate from the parent view and read in onBind. It stays null until the first
     * onCreate call.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false);
        RecyclerView.ViewHolder holder = new MedicationHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, RecordsBean data) {
        if (holder instanceof MedicationHolder) {
            Drawable drawable;
            // Status 1, 3 and 4 each get their own dot and string. Status 0, 2 and any other value
            // all fall back to the white dot with un_medication.
            switch (data.getStatus()) {
                case 0:
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).state.setText(R.string.un_medication);
                    break;
                case 1:
                    drawable = context.getResources().getDrawable(R.drawable.green_dot);
                    ((MedicationHolder) holder).state.setText(R.string.done_medication);
                    break;
                case 2:
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).state.setText(R.string.un_medication);
                    break;
                case 3:
                    drawable = context.getResources().getDrawable(R.drawable.yellow_dot);
                    ((MedicationHolder) holder).state.setText(R.string.delay_medication);
                    break;
                case 4:
                    drawable = context.getResources().getDrawable(R.drawable.orange_dot);
                    ((MedicationHolder) holder).state.setText(R.string.missed_medication);
                    break;
                default:
                    drawable = context.getResources().getDrawable(R.drawable.white_dot);
                    ((MedicationHolder) holder).state.setText(R.string.un_medication);
                    break;
            }
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first. Without this step the dot would keep empty bounds and not
            // show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((MedicationHolder) holder).time.setCompoundDrawables(drawable, null, null, null);
            ((MedicationHolder) holder).time.setText(data.getDate());
            // Only status 0 hides the count. Status 2 keeps the white dot yet still shows it;
            // take_times 3, for example, gives "3" followed by the times string. GONE also frees
            // the view's space in the row.
            if (data.getStatus() != 0) {
                ((MedicationHolder) holder).frequency.setVisibility(View.VISIBLE);
                ((MedicationHolder) holder).frequency.setText(data.getTake_times() + context.getString(R.string.times));
            } else {
                ((MedicationHolder) holder).frequency.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Looks up the three text views once per inflated row, so onBind can reuse them on every bind.
     */
    class MedicationHolder extends Holder {
        TextView time, frequency;
        TextView state;

        public MedicationHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            state = (TextView) itemView.findViewById(R.id.state);
            frequency = (TextView) itemView.findViewById(R.id.frequency);
        }
    }


}

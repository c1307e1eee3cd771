/*
 * Checks how BaseRecyclerAdapter maps adapter positions to data indexes once a header view is
 * added, and that item clicks report the data index and item. A small String subclass supplies the
 * rows. The tests call the adapter's public create and bind methods by hand, as a RecyclerView
 * would, instead of laying out a list.
 */
package com.dorrevik.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** Rows that show their item's text. */
    static class Rows extends BaseRecyclerAdapter<String> {
        /**
         * Each row is a bare TextView, so a test can read a row's bound text straight from
         * itemView.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            return new Holder(new TextView(parent.getContext()));
        }

        /**
         * position here is the data index, not the adapter position: with one header, adapter
         * position 2 binds as "1:b".
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String data) {
            ((TextView) holder.itemView).setText(position + ":" + data);
        }
    }

    /**
     * A plain Activity serves only as the Context for the header and the RecyclerView, and JUnit
     * builds a new one for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A bound row of adapter position p, as the RecyclerView binds it. */
    private static RecyclerView.ViewHolder bound(Rows rows, RecyclerView parent, int p) {
        // Uses the view type the adapter reports for p, so both the header path and the row path
        // run as they would in a real list.
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(parent, rows.getItemViewType(p));
        rows.onBindViewHolder(holder, p);
        return holder;
    }

    @Test
    public void aHeaderTakesPositionZeroAndShiftsTheItems() {
        Rows rows = new Rows();
        rows.setData(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(2, rows.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_NORMAL, rows.getItemViewType(0));
        assertEquals(1, rows.getRealPosition(1));

        View header = new TextView(activity);
        rows.addHeaderView(header);
        assertEquals(3, rows.getItemCount());
        assertEquals(BaseRecyclerAdapter.TYPE_HEADER, rows.getItemViewType(0));
        assertEquals(BaseRecyclerAdapter.TYPE_NORMAL, rows.getItemViewType(1));
        // With one header, adapter position 1 is data index 0: the real position is p - 1.
        assertEquals(0, rows.getRealPosition(1));
        RecyclerView parent = new RecyclerView(activity);
        // Position 0 hands back the header view itself as the row.
        assertEquals(header, bound(rows, parent, 0).itemView);
        assertEquals("1:b", ((TextView) bound(rows, parent, 2).itemView).getText().toString());
    }

    @Test
    public void aClickGivesTheItemsDataIndexAndItem() {
        Rows rows = new Rows();
        final List<String> clicked = new ArrayList<>();
        rows.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                clicked.add(position + ":" + data);
            }
        });
        rows.setData(new ArrayList<>(Arrays.asList("a", "b")));
        rows.addHeaderView(new TextView(activity));
        RecyclerView parent = new RecyclerView(activity);
        // Clicks run at adapter positions 2 and then 1, and the listener sees data indexes 1 and
        // 0, so the header shift applies to clicks too.
        bound(rows, parent, 2).itemView.performClick();
        bound(rows, parent, 1).itemView.performClick();
        assertEquals(Arrays.asList("1:b", "0:a"), clicked);
    }
}

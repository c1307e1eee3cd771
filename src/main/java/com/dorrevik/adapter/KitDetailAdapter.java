/*
 * Lists a kit's RemainBean entries as cards, each showing a numbered label, an alarm time, a
 * pickup remark and a nested list of that entry's drugs. onCreate inflates the card and records
 * the parent's context, which onBind then uses for strings and for the nested list, so onCreate
 * must run before onBind. Each bind builds a fresh KitDetailItemAdapter for the nested
 * RecyclerView.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.RemainBean;
import com.dorrevik.widget.LinearLayoutManagerPlus;

public class KitDetailAdapter extends BaseRecyclerAdapter<RemainBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kit_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, RemainBean bean) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // Labels count from one: position 0 shows the powder string followed by 1.
            vh.serialNumber.setText(context.getString(R.string.powder) + (position + 1));
            vh.time.setText(bean.getAlarm_time());
            // Status 1 shows a fixed literal label, and every other status shows the
            // not_take_medicine string.
            vh.remark.setText(bean.getStatus() == 1 ? "已取药" : context.getString(R.string.not_take_medicine));


            vh.recyclerView.setLayoutManager(new LinearLayoutManagerPlus(context, LinearLayoutManager.VERTICAL, false));
            // A new adapter per bind means a recycled card never shows the drugs of the row it
            // held before.
            BaseRecyclerAdapter<DrugBean> mAdapter = new KitDetailItemAdapter();
            vh.recyclerView.setAdapter(mAdapter);
            mAdapter.setData(bean.getDrugs());
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<RemainBean>.Holder {
        @Bind(R.id.serial_number)
        TextView serialNumber;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.remark)
        TextView remark;
        @Bind(R.id.card)
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

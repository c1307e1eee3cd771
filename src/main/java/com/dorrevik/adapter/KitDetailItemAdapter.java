/*
 * Shows each DrugBean of one kit entry as a row with its drug name and amount, inflating
 * kit_detail_item_item and binding the views through ButterKnife in the holder constructor.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;

public class KitDetailItemAdapter extends BaseRecyclerAdapter<DrugBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kit_detail_item_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder holder, final int position, DrugBean bean) {
        // Holders of any other type are left untouched.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.drugName.setText(bean.getDrug_name());
            // Concatenating with an empty string means setText always receives text; for example,
            // an amount of 2 shows as "2".
            vh.quantity.setText("" + bean.getDrug_amount());
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists DrugBean items in add_drugs_item rows that show the drug name and amount; Butter Knife
 * binds the row views when a ViewHolder is built, and onBind only copies text into them.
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

public class AddDrugsAdapter extends BaseRecyclerAdapter<DrugBean> {


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_drugs_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, DrugBean item) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(item.getDrug_name());
            // Appending "" turns the amount into text, so 2 becomes "2" and the CharSequence
            // overload of setText is used rather than the int overload, which takes a resource id.
            viewHolder.quantity.setText(item.getDrug_amount() + "");

        }
    }

    class ViewHolder extends BaseRecyclerAdapter.Holder {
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

/*
 * Lists DrugBean items for editing, and treats the last position as an add slot rather than a
 * drug. For ordinary rows, the item's candelete flag decides whether the delete icon or the edit
 * icon shows, and each row carries a Medicine label numbered from 1. The last row shows the add
 * icon with a blank name when candelete is false, and is hidden when it is true. onCreate stores
 * the Context that onBind uses for the label string.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;

public class EditDrugsAdapter extends BaseRecyclerAdapter<DrugBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_drugs_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, DrugBean itemData) {
        if (holder instanceof ViewHolder) {
            // items.size() - 1 marks the last slot. With three items, positions 0 and 1 are drug
            // rows and position 2 is the add slot.
            if (position == items.size() - 1) {
                // GONE hides the slot; the other branches set VISIBLE again.
                if (itemData.isCandelete()){
                    ((ViewHolder) holder).itemView.setVisibility(View.GONE);
                }else{
                    ViewHolder realHolder = (ViewHolder) holder;
                    realHolder.itemView.setVisibility(View.VISIBLE);
                    realHolder.addImg.setVisibility(View.VISIBLE);
                    realHolder.edit.setVisibility(View.GONE);
                    realHolder.delete.setVisibility(View.GONE);
                    // A single space replaces any drug text a recycled holder still shows.
                    realHolder.drugName.setText(" ");
                    // Labels count from 1, so position 2 reads as the Medicine string followed by
                    // 3.
                    realHolder.drugLable.setText(context.getString(R.string.Medicine) + (position + 1));
                }
            } else {
                if (itemData.isCandelete()) {
                    ViewHolder realHolder = (ViewHolder) holder;
                    realHolder.addImg.setVisibility(View.GONE);
                    realHolder.edit.setVisibility(View.GONE);
                    realHolder.delete.setVisibility(View.VISIBLE);
                } else {
                    ViewHolder realHolder = (ViewHolder) holder;
                    realHolder.addImg.setVisibility(View.GONE);
                    realHolder.edit.setVisibility(View.VISIBLE);
                    realHolder.delete.setVisibility(View.GONE);
                }

                ViewHolder realHolder = (ViewHolder) holder;
                realHolder.itemView.setVisibility(View.VISIBLE);
                // Name and amount are joined with one space, so a name of Vitamin C and an amount
                // of 2 give Vitamin C 2.
                realHolder.drugName.setText(itemData.getDrug_name() + " " + itemData.getDrug_amount());
                realHolder.drugLable.setText(context.getString(R.string.Medicine) + (position + 1));
            }
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {

        @Bind(R.id.drug_lable)
        TextView drugLable;
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.add_img)
        ImageView addImg;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.edit)
        ImageView edit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists the drugs chosen for an alarm in add_alarm_drugs_item rows, each with a name, an
 * "X"-prefixed amount, a picture and a delete icon. One delete listener is shared by every row.
 * Each delete icon carries its row's DrugBean as its tag, so the listener tells rows apart by
 * reading the clicked view's tag.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AlarmAddDrugAdapter extends BaseRecyclerAdapter<DrugBean> {

    private View.OnClickListener deleteListener;

    public AlarmAddDrugAdapter() {
        new ArrayList<DrugBean>();
    }


    /**
     * Read during onBind, so rows bound before this call keep whatever listener they had.
     */
    public void setOnDeleteClickListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_alarm_drugs_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, DrugBean item) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.drugName.setText(item.getDrug_name());
            // For an amount of 2 the row reads "X2".
            viewHolder.quantity.setText("X" + item.getDrug_amount());
            // The else branch resets a recycled row to the ic_drug placeholder when the drug has
            // no image URL, instead of keeping the picture this holder showed before.
            if (!TextUtils.isEmpty(item.getDrug_imgurl())) {
                ImageLoader.load(viewHolder.drugImg.getContext(), item.getDrug_imgurl(), viewHolder.drugImg);
            } else {
                viewHolder.drugImg.setImageResource(R.mipmap.ic_drug);
            }
            // The tag is refreshed on every bind, so a recycled icon refers to the drug now in its
            // row.
            viewHolder.delete.setTag(item);
            viewHolder.delete.setOnClickListener(deleteListener);


        }
    }


    class ViewHolder extends BaseRecyclerAdapter<DrugBean>.Holder {
        @Bind(R.id.drug_name)
        TextView drugName;
        @Bind(R.id.quantity)
        TextView quantity;
        @Bind(R.id.drug_img)
        CircleImageView drugImg;
        @Bind(R.id.delete)
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

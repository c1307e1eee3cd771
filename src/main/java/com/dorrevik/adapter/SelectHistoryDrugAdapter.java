/*
 * Shows drugs as rows with a name and a picture for the history selection dialog. onCreate
 * inflates the row and keeps the parent's context, which onBind passes to the image loader.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.widget.XCRoundRectImageView;

public class SelectHistoryDrugAdapter extends BaseRecyclerAdapter<DrugBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_history_drug_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, DrugBean bean) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).drugName.setText(bean.getDrug_name());
            // A non-empty image URL loads the picture without padding, while an empty or null one
            // shows the bundled drug icon with padding. Setting the padding in both branches
            // resets whatever a recycled row had.
            if (!TextUtils.isEmpty(bean.getDrug_imgurl())) {
                ((ViewHolder) holder).drugPicture.setHasPadding(false);
                ImageLoader.load(context, bean.getDrug_imgurl(), ((ViewHolder) holder).drugPicture);
            } else {
                ((ViewHolder) holder).drugPicture.setHasPadding(true);
                ((ViewHolder) holder).drugPicture.setImageResource(R.mipmap.ic_drug);
            }
        }
    }

    class ViewHolder extends Holder {

        @Bind(R.id.drug_picture)
        XCRoundRectImageView drugPicture;
        @Bind(R.id.drug_name)
        TextView drugName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills drugPicture and drugName through the generated binder.
            ButterKnife.bind(this, itemView);
        }
    }

}

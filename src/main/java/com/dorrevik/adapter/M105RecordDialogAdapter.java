/*
 * Shows a list of drugs in add_clock_alarm_dialog_item rows, each with an image, a name and an
 * amount. The ViewHolder fields are filled by ButterKnife when the holder is constructed, and
 * onBind then fills them from each DrugBean.
 */
package com.dorrevik.adapter;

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

/**
 * 药盒记录药品dialog适配器
 */
public class M105RecordDialogAdapter extends BaseRecyclerAdapter<DrugBean>
{

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_clock_alarm_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, DrugBean item)
    {
        if (holder instanceof ViewHolder)
        {
            // A non-empty image URL is loaded through ImageLoader into an unpadded view; otherwise
            // the padded built-in ic_drug icon is shown. Both branches set the padding flag, so a
            // recycled row never keeps the previous item's setting.
            if (!TextUtils.isEmpty(item.getDrug_imgurl()))
            {
                ((ViewHolder) holder).drugImg.setHasPadding(false);
                ImageLoader.load(((ViewHolder) holder).drugImg.getContext(), item.getDrug_imgurl(), ((ViewHolder) holder).drugImg);
            }
            else
            {
                ((ViewHolder) holder).drugImg.setHasPadding(true);
                ((ViewHolder) holder).drugImg.setImageResource(R.mipmap.ic_drug);
            }

            ((ViewHolder) holder).drugName.setText(item.getDrug_name());
            ((ViewHolder) holder).quantity.setText("X" + item.getDrug_amount());
        }
    }

    class ViewHolder extends Holder
    {
        @Bind(R.id.drug_img)
        XCRoundRectImageView drugImg;
        @Bind(R.id.drug_name)
        TextView drugName;  // 药品名
        @Bind(R.id.quantity)
        TextView quantity;      // 数量标签


        public ViewHolder(View view)
        {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder, so they can be used as soon
            // as the constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}

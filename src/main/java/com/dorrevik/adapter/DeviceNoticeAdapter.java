/*
 * Shows each DeviceNoticeBean in the add_device_item layout as an image loaded from the item's
 * picture URL, with its type-list name beside it. onCreate keeps the parent Context for the
 * ImageLoader call in onBind. The layout's name view is hidden on every bind, which leaves the
 * type text as the only label.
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
import com.dorrevik.bean.DeviceNoticeBean;
import com.dorrevik.util.ImageLoader;

public class DeviceNoticeAdapter extends BaseRecyclerAdapter<DeviceNoticeBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, DeviceNoticeBean itemData) {
        if (holder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) holder;
            // Single-line mode is turned off so a long type name can run onto more lines instead
            // of being held to one.
            realHolder.tvType.setSingleLine(false);
            realHolder.tvType.setText(itemData.getType_list_name());
            // GONE means the name view takes no space in the row.
            realHolder.tvName.setVisibility(View.GONE);
            ImageLoader.load(context, itemData.getPic(), realHolder.ivPic);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter<DeviceNoticeBean>.Holder {

        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_pic)
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows AddDeviceBean items as rows of the add_device_item layout, each with a type name, a device
 * name and a picture. onCreate inflates the row and keeps the parent's context. onBind fills the
 * holder's Butter Knife bound views and loads the picture through ImageLoader with that context.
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
import com.dorrevik.bean.AddDeviceBean;
import com.dorrevik.util.ImageLoader;

public class AddDeviceAdapter extends BaseRecyclerAdapter<AddDeviceBean> {

    private Context context;


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        // Captured for onBind. RecyclerView creates a holder before it binds one, so the
        // field is set by then.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item, parent, false);
        return new AddDeviceAdapter.ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, AddDeviceBean item) {
        // Holders of any other type are left unbound.
        if (holder instanceof AddDeviceAdapter.ViewHolder) {
            AddDeviceAdapter.ViewHolder viewHolder = (AddDeviceAdapter.ViewHolder) holder;

            viewHolder.tvType.setText(item.getDevice_type_name());
            viewHolder.tvName.setText(item.getName());
            ImageLoader.load(context, item.getDevice_type_pic(), viewHolder.ivPic);


        }
    }

    class ViewHolder extends BaseRecyclerAdapter<AddDeviceBean>.Holder {
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_pic)
        ImageView ivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            // The generated binder fills the three @Bind fields here, before onBind uses
            // them.
            ButterKnife.bind(this, itemView);

        }
    }
}

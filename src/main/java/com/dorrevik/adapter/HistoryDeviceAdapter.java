/*
 * Binds previously used devices into rows of picture, type label and serial label, with a bind
 * button on rows whose is_binding is not 1. The button's tag carries the row's bean, so the single
 * listener from setOnBindClick can tell which device was tapped.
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

import com.dorrevik.R;
import com.dorrevik.bean.HistoryDeviceBean;
import com.dorrevik.util.ImageLoader;

/**
 * 历史设备：设备图标、类型、序列号；未绑定的设备显示“绑定”按钮，按钮的tag是该行的设备。
 */
public class HistoryDeviceAdapter extends BaseRecyclerAdapter<HistoryDeviceBean> {
    private Context context;
    private View.OnClickListener bindClickListener;

    public void setOnBindClick(View.OnClickListener listener) {
        this.bindClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_device_item, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, HistoryDeviceBean data) {
        if (holder instanceof DeviceHolder) {
            DeviceHolder h = (DeviceHolder) holder;
            ImageLoader.load(context, data.getDevice_type_pic(), h.pic);
            // The type name and device type name are joined with a space when both are set, so "A"
            // and "B" give "A B". If only one is set it shows alone, and if neither is set the
            // label is empty.
            String type = TextUtils.isEmpty(data.getType_name()) ? "" : data.getType_name();
            if (!TextUtils.isEmpty(data.getDevice_type_name())) {
                type = type.length() > 0 ? type + " " + data.getDevice_type_name() : data.getDevice_type_name();
            }
            h.type.setText(type);
            h.sn.setText(data.getDevice_sn_lable());
            // 1 是已绑定，不再显示绑定按钮
            h.bind.setVisibility(data.getIs_binding() == 1 ? View.INVISIBLE : View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space in the layout. The tag and
            // listener are set on every row because holders are reused.
            h.bind.setTag(data);
            h.bind.setOnClickListener(bindClickListener);
        }
    }

    class DeviceHolder extends Holder {
        ImageView pic;
        TextView type;
        TextView sn;
        TextView bind;

        public DeviceHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            sn = (TextView) itemView.findViewById(R.id.tv_sn);
            bind = (TextView) itemView.findViewById(R.id.tv_bind);
        }
    }
}

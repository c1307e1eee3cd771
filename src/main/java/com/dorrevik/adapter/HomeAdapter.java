/*
 * Binds the home screen's device rows from HomeDeviceBean: picture, device name with a role icon
 * drawn on its left, patient name, online state and next-time label. Each bind recomputes every
 * field from the bean, so a recycled holder keeps nothing from its previous row and notifying an
 * item refreshes it fully.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.util.ImageLoader;

/**
 * 首页设备列表：设备图标、设备名（前面是角色图标）、病人、在线状态和下次服药时间。
 */
public class HomeAdapter extends BaseRecyclerAdapter<HomeDeviceBean> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Stored for onBind, which needs it for resources, strings and the bean's next-time label;
        // the holder is always created before its first bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, HomeDeviceBean data) {
        if (holder instanceof HomeHolder) {
            HomeHolder h = (HomeHolder) holder;
            ImageLoader.load(context, data.getDevice_type_pic(), h.pic);
            h.deviceName.setText(data.getDevice_name());
            // Role 1 gets the admin icon, any other role the supervise icon.
            Drawable drawable = context.getResources().getDrawable(data.getRole() == 1 ? R.mipmap.icon_admin_black : R.mipmap.icon_supervise_black);
            // Bounds are set to the intrinsic size because setCompoundDrawables uses them as
            // given.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            h.deviceName.setCompoundDrawables(drawable, null, null, null);
            h.patientName.setText(data.getPatient_name());
            // Read on every bind, so a notify after a connection change shows the new state.
            h.state.setText(context.getString(data.getIs_online_use() == 1 ? R.string.on_line : R.string.off_line));
            // The bean builds the label text itself from the context it is given.
            h.nextTime.setText(data.getNext_time_label(context));
        }
    }

    class HomeHolder extends Holder {
        ImageView pic;
        TextView deviceName;
        TextView patientName;
        TextView state;
        TextView nextTime;

        public HomeHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            deviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            patientName = (TextView) itemView.findViewById(R.id.tv_patient_name);
            state = (TextView) itemView.findViewById(R.id.state);
            nextTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

/*
 * Lists devices, one row per DeviceBean, with a name, a role icon and either a state label or a
 * selection checkbox. One editMode flag, set from outside, decides on each bind whether the
 * checkbox or the state text is visible. The Context stored by onCreate is used by onBind for the
 * state text and the icons.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.DeviceBean;

public class MyDeviceAdapter extends BaseRecyclerAdapter<DeviceBean>{
    private Context context;

    private boolean editMode;//是否是编辑模式
    /**
     * Only stores the flag. Rows that are already bound keep their look until they are bound
     * again.
     */
    public void setEditMode(boolean flag){
        this.editMode = flag;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        RecyclerView.ViewHolder holder = new DeviceHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, DeviceBean data) {
        if(holder instanceof DeviceHolder) {
            // Exactly one of checkbox and state is visible at a time. The checked state is still
            // written in both modes, so it is current whenever the checkbox appears.
            if(editMode){
                ((DeviceHolder) holder).checkBox.setVisibility(View.VISIBLE);
                ((DeviceHolder) holder).state.setVisibility(View.GONE);
            }else{
                ((DeviceHolder) holder).checkBox.setVisibility(View.GONE);
                ((DeviceHolder) holder).state.setVisibility(View.VISIBLE);
            }
            ((DeviceHolder) holder).checkBox.setChecked(data.isChoose());
            ((DeviceHolder) holder).deviceName.setText(data.getMy_device_name());
            ((DeviceHolder) holder).state.setText(data.getState(context));

            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_admin_black);
            // Role 1 keeps the admin icon; any other role swaps in the supervise icon.
            if(data.getRole() != 1){
                drawable = context.getResources().getDrawable(R.mipmap.icon_supervise_black);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so the icon is sized
            // to its intrinsic width and height first.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            ((DeviceHolder) holder).deviceName.setCompoundDrawables(drawable,null,null,null);
        }
    }




    class DeviceHolder extends Holder{
		CheckBox checkBox;
        TextView deviceName;
        TextView state;

        public DeviceHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.chk_choose);
            deviceName = (TextView) itemView.findViewById(R.id.device_name);
            state = (TextView) itemView.findViewById(R.id.state);

        }
    }


}

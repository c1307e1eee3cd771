/*
 * Shows each CurrentEquipmentBean as a current_equipment_item row whose name view carries the
 * item's device name. The change view is bound in the holder, but onBind gives it no text or
 * listener, so it keeps whatever the layout defines.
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
import com.dorrevik.bean.CurrentEquipmentBean;

public class CurrentEquipmentAdapter extends BaseRecyclerAdapter<CurrentEquipmentBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_equipment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, CurrentEquipmentBean itemData) {
        if (holder instanceof ViewHolder) {
            final ViewHolder realHolder = (ViewHolder) holder;
            realHolder.name.setText(itemData.getMy_device_name());
        }
    }

    /**
     * Holds the two views that the binder fills by id when ButterKnife.bind runs in the
     * constructor.
     */
    class ViewHolder extends BaseRecyclerAdapter<CurrentEquipmentBean>.Holder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.change)
        TextView change;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows one selectable name entry per MyAttentionBean. onCreate inflates new_equipment_item, and
 * ButterKnife binds its text view. onBind writes the patient name and picks a border drawable from
 * the bean's select flag.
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
import com.dorrevik.bean.MyAttentionBean;

public class NewEquipmentAdapter extends BaseRecyclerAdapter<MyAttentionBean> {


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_equipment_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MyAttentionBean data) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).userName.setText(data.getPatient_name());
            // Both branches set a background, so a recycled row never keeps the selected border of
            // an earlier item.
            if (data.isSelect()) {
                ((ViewHolder) holder).userName.setBackgroundResource(R.drawable.green_border_select);
            } else {
                ((ViewHolder) holder).userName.setBackgroundResource(R.drawable.green_border);
            }
        }
    }


    /**
     * ButterKnife.bind fills userName through the generated binder.
     */
    class ViewHolder extends Holder {

        @Bind(R.id.user_name)
        TextView userName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

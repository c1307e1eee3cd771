/*
 * Shows SMS notice modes, one row per NoticeSmsModeBean, each with a checkbox labelled by the mode
 * key and a text view holding its value. onCreate stores the Context and inflates
 * notice_sms_mode_item. onBind then uses that Context to build the label.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.NoticeSmsModeBean;

public class NoticeSmsModeAdapter extends BaseRecyclerAdapter<NoticeSmsModeBean> {
    private Context context;


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_sms_mode_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, NoticeSmsModeBean data) {
        // The checkbox carries both the select state and the label. The label is a space, then the
        // sms_mode string, then the key, so key 2 gives " " plus that string plus "2".
        if (holder instanceof ViewHolder) {

            ((ViewHolder) holder).serialNumber.setChecked(data.isSelect());
            ((ViewHolder) holder).serialNumber.setText(" " + context.getString(R.string.sms_mode) + data.getKey());
            ((ViewHolder) holder).remark.setText(data.getValue());
        }
    }


    class ViewHolder extends Holder {

        @Bind(R.id.serial_number)
        CheckBox serialNumber;

        @Bind(R.id.remark)
        TextView remark;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

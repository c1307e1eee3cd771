/*
 * Lists network SSIDs in manual_connect_item rows, each with a checkbox, and lets the user pick
 * one of them. Each row's checkbox mirrors its bean's select flag. A click on a row rewrites the
 * flags of all items and then redraws the whole list.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.ManualConnectBean;

/**
 * 手动连接列表适配器
 */
public class ManualConnectAdapter extends BaseRecyclerAdapter<ManualConnectBean>
{

    public interface SelectionListener<T>
    {
    }

    public void setListener(SelectionListener<ManualConnectBean> listener)
    {
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_connect_item, parent, false);
        return new ManualConnectViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, ManualConnectBean item)
    {

        ManualConnectViewHolder m = (ManualConnectViewHolder) holder;

        m.checkBox.setChecked(item.isSelect());
        m.ssidView.setText(item.getSsid());

        // The tag is reset on every bind, so a click on a recycled row acts on the item the row
        // now shows.
        m.itemView.setTag(item);
        m.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing every flag before setting the clicked one leaves a single selected
                // item. For example, picking the third of three rows while the first is checked
                // leaves only the third checked.
                for (ManualConnectBean connect : items)
                {
                    connect.setSelect(false);
                }
                ((ManualConnectBean) view.getTag()).setSelect(true);
                // A full refresh is needed because the row that was checked before changes too.
                notifyDataSetChanged();
            }
        });
    }

    class ManualConnectViewHolder extends Holder
    {
        TextView ssidView;
        CheckBox checkBox;

        public ManualConnectViewHolder(View itemView)
        {
            super(itemView);
            // The SSID is shown in the view with id user_name.
            ssidView = (TextView) itemView.findViewById(R.id.user_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
        }
    }
}

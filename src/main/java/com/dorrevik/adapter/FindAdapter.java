/*
 * Inflates one find_item row per FindBean, after the optional header row, and binds no data into
 * it.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevik.R;
import com.dorrevik.bean.FindBean;

/**
 * 发现页列表。FindBean carries no data, so every row shows the fixed content of find_item.
 */
public class FindAdapter extends BaseRecyclerAdapter<FindBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_item, parent, false);
        return new Holder(view);
    }

    /**
     * Left empty: row clicks still reach the listener, since the base class sets it before calling
     * onBind.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, FindBean data) {
    }
}

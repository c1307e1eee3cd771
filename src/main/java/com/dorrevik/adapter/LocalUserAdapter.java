/*
 * Backs the login screen's saved-account dropdown with an ArrayAdapter, which inflates the given
 * row layout and sets each account's text. Only the delete icon's click is added here.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorrevik.R;
import com.dorrevik.bean.LocalLoginUserBean;

import java.util.List;

/**
 * 登录页账号下拉：每行一个保存过的账号，右侧删除图标通知删除该账号。
 */
public class LocalUserAdapter extends ArrayAdapter<LocalLoginUserBean> {
    private OnUserDeleteListener listener;

    public LocalUserAdapter(Context context, int resource, int textViewResourceId, List<LocalLoginUserBean> users) {
        super(context, resource, textViewResourceId, users);
    }

    public void setOnUserDeleteListener(OnUserDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final LocalLoginUserBean user = getItem(position);
        // Reattached on each call because rows are reused. It captures this position's user, and
        // the listener is read at click time, so it may be set after the adapter is created.
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(user);
                }
            }
        });
        return view;
    }

    public interface OnUserDeleteListener {
        void onDelete(LocalLoginUserBean user);
    }
}

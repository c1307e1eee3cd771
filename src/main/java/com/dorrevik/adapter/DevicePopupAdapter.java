/*
 * Shows the rows of a device switch popup, one row per PopDeviceBean, with its name and a leading
 * role icon; a null list counts as empty. Rows reuse convertView when one is given, so the icon is
 * set on every call and never carried over from an earlier row.
 */
package com.dorrevik.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.PopDeviceBean;

import java.util.List;

/**
 * 设备切换弹窗：每行一个“病人-设备”名称，前面是角色图标（管理员 / 监护人）。
 */
public class DevicePopupAdapter extends BaseAdapter {
    private List<PopDeviceBean> devices;

    public DevicePopupAdapter(List<PopDeviceBean> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_popup_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        PopDeviceBean device = devices.get(position);
        name.setText(device.getName());
        // Role 1 gets the admin icon, any other role the supervise icon.
        Drawable drawable = parent.getContext().getResources().getDrawable(
                device.getRole() == 1 ? R.mipmap.icon_admin_black : R.mipmap.icon_supervise_black);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its intrinsic
        // size first; without this the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        name.setCompoundDrawables(drawable, null, null, null);
        return convertView;
    }
}

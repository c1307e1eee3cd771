/*
 * Record page for M11X devices: it keeps all the behaviour of BluetoothRecordFragment and only
 * swaps the tint colour, the list adapter and the dialog opened for a record.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.R;
import com.dorrevik.adapter.BaseRecyclerAdapter;
import com.dorrevik.adapter.M11XRecordAdapter;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.M105RecordStateBean;
import com.dorrevik.widget.M11XRecordDialog;

/**
 * M11X 记录页：与 M105 记录页相同，只是颜色、列表和详情对话框用 M11X 的
 */
public class M11XBluetoothRecordFragment extends BluetoothRecordFragment {

    @Override
    protected int getColorRes() {
        return R.color.green_m11x;
    }

    @Override
    protected BaseRecyclerAdapter<M105RecordStateBean> createAdapter() {
        return new M11XRecordAdapter();
    }

    @Override
    protected void showRecord(int position, AlarmclockBean alarm) {
        // Opens a new dialog for each tapped record, passing the position and alarm straight
        // through.
        new M11XRecordDialog(activity, position, alarm).show();
    }
}

/*
 * View contract for record screens, receiving day and month record beans plus equipment and
 * home-device lists to display, in addition to BaseView's callbacks.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.view.activity.BaseView;

import java.util.List;

public interface RecordView extends BaseView {

    void showDayRecord(RecordDayBean list);

    void showMonthRecord(RecordMonthBean record);

    void showEquipment(List<EquipmentBean> equipment);

    void showHomeDevices(List<HomeDeviceBean> mData);

}

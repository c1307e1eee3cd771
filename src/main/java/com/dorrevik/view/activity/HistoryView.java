/*
 * Screen callbacks for history: the equipment it belongs to, all history records at once, an empty
 * state, and a separate equipment detail.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HistoryAllBean;

public interface HistoryView extends BaseView {
    /**
     * 显示设备
     * @param equipment 设备信息
     */
    void showHistoryEquipment(EquipmentBean equipment);

    /**
     * 显示历史列表
     * @param historyAll 历史记录
     */
    void showHistoryAll(HistoryAllBean historyAll);

    /**
     * 历史为空时的View接口
     */
    void showHistoryEmpty();


    void showHistoryEquipmentDetail(EquipmentBean historyEquipmentDetail);
}

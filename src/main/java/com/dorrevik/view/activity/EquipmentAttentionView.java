/*
 * Screen callbacks combining one equipment's details, an empty state when there is no equipment,
 * and the attention list, over the BaseView hooks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MyAttentionBean;

import java.util.List;

public interface EquipmentAttentionView extends BaseView {

    /**
     * 显示设备
     * @param equipment 设备信息
     */
    void showEquipment(EquipmentBean equipment);

    /**
     * 设备为空时的View接口
     */
    void showEquipmentEmpty();

    /**
     * 显示关注列表
     * @param attentions 关注列表
     */
    void showAttentionList(List<MyAttentionBean> attentions);
}

package com.dorrevik.view.activity;

import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.GetParamValueBean;

/**
 * Each contact or parameter add and update, and each contact delete, reports the affected bean;
 * parameters have no delete callback.
 */
public interface ContactView extends BaseView {
    /**
     * 当新建联系人成功的时候的View接口
     * @param contact 联系人
     */
    void showContactAdded(ContactBean contact);

    /**
     * 当新建参数成功的时候的View接口
     * @param param 新参数和值
     */
    void showParamAdded(GetParamValueBean param);

    /**
     * 当更新联系人成功的时候的View接口
     * @param contact 联系人
     */
    void showContactUpdated(ContactBean contact);

    /**
     * 当更新参数成功的时候的View接口
     * @param param 参数和参数值
     */
    void showParamUpdated(GetParamValueBean param);

    /**
     * 当删除联系人成功的时候的View接口
     * @param contact 联系人
     */
    void showContactDeleted(ContactBean contact);

    /**
     * 联系人详情View接口
     * @param contactBean 联系人
     */
    void showContactDetail(ContactBean contactBean);


}

/*
 * Screen callbacks for dynamic parameters: show the list, or a separate empty state when there are
 * none.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DynamicParamBean;

import java.util.List;

public interface DynamicParamView extends BaseView {
    /**
     * 当动态Param为空时的View接口
     */
    void showParamEmpty();

    /**
     * 显示动态参数的View接口
     * @param params 动态参数
     */
    void showDynamicParams(List<DynamicParamBean> params);
}

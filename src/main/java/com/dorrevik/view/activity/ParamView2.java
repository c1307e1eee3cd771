package com.dorrevik.view.activity;

import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;

/**
 * Parameter value, load completion and date/time format arrive through three separate calls.
 */
public interface ParamView2 extends BaseView {
    /**
     * 显示系统参数的View接口
     * @param paramValue 系统参数
     */
    void showParamValue(GetParamValueBean paramValue);

    /**
     * 参数加载完成的View接口
     */
    void onParamsLoaded();

    /**
     * 显示日期、时间格式的View接口
     * @param data 日期、时间格式
     */
    void showDateFormat(DateTimeFormatBean data);
}

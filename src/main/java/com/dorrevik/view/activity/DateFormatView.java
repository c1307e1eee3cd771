/*
 * Screen callback that receives one date and time format bean for display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DateTimeFormatBean;

public interface DateFormatView extends BaseView {
    /**
     * 显示日期格式
     * @param dateTimeFormat 时间的格式
     */
    void showDateFormat(DateTimeFormatBean dateTimeFormat);
}

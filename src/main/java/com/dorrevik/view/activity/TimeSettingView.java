/*
 * View callbacks for a time-setting screen: the date-time format, a time adjustment, and the list
 * of time zones to offer.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.TimeAdjustBean;
import com.dorrevik.bean.TimeZoneBean;

import java.util.List;

public interface TimeSettingView extends BaseView {

    void showTimeFormat(DateTimeFormatBean data);

    void showTimeAdjust(TimeAdjustBean data);

    void showTimeZones(List<TimeZoneBean> data);
}

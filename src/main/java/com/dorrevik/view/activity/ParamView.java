/*
 * View callbacks delivering four kinds of parameter data: a generic parameter value, M105
 * parameters, a date-time format and medication settings.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.MedicationBean;

public interface ParamView extends BaseView {

    void showParamValue(GetParamValueBean data);

    void showM105Param(M105ParamBean data);

    void showDateTimeFormat(DateTimeFormatBean data);

    void showMedication(MedicationBean data);

}

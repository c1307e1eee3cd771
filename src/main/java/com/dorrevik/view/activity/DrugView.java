/*
 * View callbacks for a single drug, its file, an alarm clock, and a list of drugs, each receiving
 * the matching bean type.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;

import java.util.List;

public interface DrugView extends BaseView {

    public void showDrug(DrugBean data);

    public void showFile(FileBean data);

    public void showAlarmClock(AlarmclockBean data);

    public void showDrugList(List<DrugBean> data);

}

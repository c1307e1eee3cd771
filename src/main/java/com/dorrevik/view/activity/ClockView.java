/*
 * View callbacks for file and drug details, clock and drug lists, a ClockListBean, and a second
 * message channel, showMessage2, alongside the BaseView callbacks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.FileBean;

import java.util.List;

public interface ClockView extends BaseView {

    void showFileDetail(FileBean data);

    void showDrugDetail(DrugBean data);

    void showMessage2(String message);

    void showClocks(List<ClockBean> data);

    void showDrugs(List<DrugBean> data);

    void showClockList(ClockListBean data);
}

/*
 * View callback receiving the drug schedule as a list of DrugBean.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DrugBean;

import java.util.List;

public interface DrugListView extends BaseView {
    void showDrugSchedule(List<DrugBean> data);

}

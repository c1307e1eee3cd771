/*
 * Extends ReportView with a list refresh callback and a tab switch by index.
 */
package com.dorrevik.view.activity;

public interface HistoryListView extends ReportView {

    void onListRefresh();

    void showListTab(int index);
}

/*
 * View contract for showing one M105RecordBean together with an int switchNext value.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.M105RecordBean;
import com.dorrevik.view.activity.BaseView;

public interface M105RecordView extends BaseView {

    void showM105Record(M105RecordBean record, int switchNext);

}

/*
 * View callbacks for a list of push times, version information, and a notification that an update
 * has finished.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.VersionBean;

import java.util.List;

public interface PushTimeView extends BaseView {

    void showPushTimes(List<PushTimeBean> data);

    void showVersion(VersionBean data);

    void onUpdateFinished();
}

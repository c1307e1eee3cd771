/*
 * Screen contract on top of BaseView for hiding loading, applying an M105ParamBean and refreshing
 * status.
 */
package com.dorrevik.bluetooth;

import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.view.activity.BaseView;

public interface M105View extends BaseView{
    void hideLoading();
    void applyParam(M105ParamBean m105ParamBean);
    void refreshStatus();
}

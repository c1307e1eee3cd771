/*
 * Single view callback, showM105Saved, that receives an M105ParamBean.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.M105ParamBean;

public interface M105ParamView extends BaseView {

    void showM105Saved(M105ParamBean data);

}

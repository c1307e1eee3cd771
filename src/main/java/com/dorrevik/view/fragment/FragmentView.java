/*
 * Adds no methods; implementing it means implementing BaseView alone.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.view.activity.BaseView;

public interface FragmentView extends BaseView {
}

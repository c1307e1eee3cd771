/*
 * Adds no methods of its own and only inherits BaseView's contract.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.view.activity.BaseView;

public interface EmptyView extends BaseView {
}

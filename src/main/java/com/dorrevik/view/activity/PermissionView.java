/*
 * Screen callbacks for the three outcomes of a permission request: granted, denied, or a rationale
 * is needed.
 */
package com.dorrevik.view.activity;

public interface PermissionView extends BaseView {

    /**
     * 权限已经取得
     */
    void onPermissionGranted();

    /**
     * 权限被拒绝
     */
    void onPermissionDenied();

    /**
     * 取得权限需要解释的时候
     */
    void onPermissionRationale();
}

/*
 * Screen callback for a scan result, declared without any arguments.
 */
package com.dorrevik.view.activity;

public interface ScanView extends BaseView {

    /**
     * 扫描结果处理的View接口
     */
    void onScanResult();
}

/*
 * Screen callbacks to show a file list and to react once a file is selected.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.FileBean;

import java.util.List;

public interface FileView extends BaseView {
    /**
     * 显示文件列表的View接口
     */
    void showFileList(List<FileBean> files);

    /**
     * 文件选择后的View接口
     */
    void onFileSelected();
}

/*
 * Screen callbacks for files: show the list, or a separate empty state when there are none.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.FileBean;

import java.util.List;

public interface FileListView extends BaseView {
    /**
     * 当文件为空的时候显示的View接口
     */
    void showFileEmpty();

    /**
     * 显示文件的View接口
     * @param files 文件
     */
    void showFiles(List<FileBean> files);
}

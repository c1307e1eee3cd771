/*
 * View callbacks for a file-settings screen: file info, a settings object of type data, a count,
 * address, status, name and serial strings, plus loading, hint, error and detach hooks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.data;

public interface FileSettingView extends BaseView {

    void showFileInfo(FileBean data);

    void detachView();

    void showSettingData(data data);

    void showCount(int count);

    void showAddress(String address);

    void showStatus(String status);

    void showName(String name);

    void showSerial(String serial);

    void showLoading();

    void showHint(String message);

    void showError(String errorMsg);
}

package com.dorrevik.util;

import android.os.Environment;

/**
 * 常量
 */
public class AppConstants {

    /**
     * 公共存储中的图片目录（API 29 及以下保存剪裁后的图片）
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/medbox/images";
}

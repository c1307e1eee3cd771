/*
 * Returns a crop output folder in app-specific external storage, falling back to a crop folder in
 * the internal cache when getExternalFilesDir returns null because shared storage is unavailable.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtil {

    /**
     * 图片剪裁的输出目录（应用专属的图片目录，不可用时为缓存目录下的 crop），保证已存在
     */
    public static File getOutputDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            dir = new File(context.getCacheDir(), "crop");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }
}

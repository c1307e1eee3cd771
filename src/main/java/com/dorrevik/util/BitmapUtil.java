/*
 * Decodes image files into bitmaps and writes bitmaps to a named file in a folder, creating the
 * folder when needed and throwing IOException when the folder, file or compression fails.
 */
package com.dorrevik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取与保存
 */
public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 以 JPEG（质量 100）保存到 dir/fileName，目录不存在时创建
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        return saveBitmap(bitmap, dir, fileName, 100, Bitmap.CompressFormat.JPEG);
    }

    public static File saveBitmap(Bitmap bitmap, String dir, String fileName, int quality,
                                  Bitmap.CompressFormat format) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs())
            throw new IOException("cannot create " + dir);
        File file = new File(folder, fileName);
        // An existing file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // compress signals failure by returning false rather than throwing, hence the check;
            // lossless formats such as PNG ignore quality.
            if (!bitmap.compress(format, quality, out))
                throw new IOException("cannot compress " + fileName);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}

/*
 * Loads an asset file fully into memory and decodes it in one step; the method is not static, so
 * callers need an AssetReader object.
 */
package com.dorrevik.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本文件（UTF-8），读取失败返回 ""
 */
public class AssetReader {

    public String readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding waits until all bytes are collected, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    // Close errors are ignored so they cannot replace a result already returned.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}

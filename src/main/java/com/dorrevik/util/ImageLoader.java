/*
 * Shows a remote image in an ImageView through Glide, with an optional placeholder resource.
 */
package com.dorrevik.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）。dontAnimate 使 CircleImageView 也能正常显示。
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // An empty address clears the view so it does not keep an earlier image, as in a
            // reused list row.
            imageView.setImageDrawable(null);
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    /**
     * @param placeholder 加载中、失败或地址为空时显示的图片
     */
    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }
}

package com.dorrevik.network;

import android.content.Context;

/**
 * Addresses of the web (H5) pages, on the same server as the API.
 */
public class UrlBuilder {

    /**
     * The article page numbered key.
     */
    public static String buildUrl(Context context, int key) {
        return ApiClient.getBaseUrl(context) + "index.php?s=/Home/Article/get_article&id=" + key;
    }
}

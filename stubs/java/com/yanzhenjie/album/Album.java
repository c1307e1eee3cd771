// Stand-in for Album 1.0.7 (com.yanzhenjie.album.Album), whose 1.0.x API no registry here serves.
// albumRadio picks one image from the device's gallery, camera takes a photo; both start
// AlbumActivity for a result that parseResult reads back as a list of image file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class Album {

    public static final String KEY_INPUT_IMAGE_LIST = "KEY_INPUT_IMAGE_LIST";

    static final String KEY_INPUT_FUNCTION = "KEY_INPUT_FUNCTION";
    static final int FUNCTION_ALBUM = 0;
    static final int FUNCTION_CAMERA = 1;

    private static AlbumConfig sAlbumConfig;

    /** The album configuration; a default one when none was initialized. */
    public static AlbumConfig getAlbumConfig() {
        if (sAlbumConfig == null) {
            sAlbumConfig = new AlbumConfig();
        }
        return sAlbumConfig;
    }

    /** Picks a single image from the album. */
    public static RadioAlbumWrapper albumRadio(Activity activity) {
        return new RadioAlbumWrapper(activity);
    }

    /** Takes a picture with the camera. */
    public static CameraWrapper camera(Activity activity) {
        return new CameraWrapper(activity);
    }

    /** The image paths of an Album result. */
    public static ArrayList<String> parseResult(Intent intent) {
        return intent.getStringArrayListExtra(KEY_INPUT_IMAGE_LIST);
    }
}

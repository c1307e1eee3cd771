// Stand-in for Album 1.0.7 (com.yanzhenjie.album.RadioAlbumWrapper): options of a single-image pick.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorInt;

public class RadioAlbumWrapper {

    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_INPUT_TITLE = "KEY_INPUT_TITLE";
    static final String KEY_INPUT_COLUMN_COUNT = "KEY_INPUT_COLUMN_COUNT";
    static final String KEY_INPUT_ALLOW_CAMERA = "KEY_INPUT_ALLOW_CAMERA";

    private final Activity mActivity;
    private final Intent mIntent;

    RadioAlbumWrapper(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, AlbumActivity.class);
        mIntent.putExtra(Album.KEY_INPUT_FUNCTION, Album.FUNCTION_ALBUM);
    }

    public RadioAlbumWrapper toolBarColor(@ColorInt int color) {
        mIntent.putExtra(KEY_INPUT_TOOLBAR_COLOR, color);
        return this;
    }

    public RadioAlbumWrapper statusBarColor(@ColorInt int color) {
        mIntent.putExtra(KEY_INPUT_STATUS_COLOR, color);
        return this;
    }

    public RadioAlbumWrapper title(String title) {
        mIntent.putExtra(KEY_INPUT_TITLE, title);
        return this;
    }

    public RadioAlbumWrapper columnCount(int count) {
        mIntent.putExtra(KEY_INPUT_COLUMN_COUNT, count);
        return this;
    }

    public RadioAlbumWrapper camera(boolean hasCamera) {
        mIntent.putExtra(KEY_INPUT_ALLOW_CAMERA, hasCamera);
        return this;
    }

    public void start(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}

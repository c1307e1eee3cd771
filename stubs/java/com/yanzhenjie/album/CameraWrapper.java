// Stand-in for Album 1.0.7 (com.yanzhenjie.album.CameraWrapper): takes one photo with the camera.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

public class CameraWrapper {

    private final Activity mActivity;

    CameraWrapper(Activity activity) {
        mActivity = activity;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, AlbumActivity.class);
        intent.putExtra(Album.KEY_INPUT_FUNCTION, Album.FUNCTION_CAMERA);
        mActivity.startActivityForResult(intent, requestCode);
    }
}

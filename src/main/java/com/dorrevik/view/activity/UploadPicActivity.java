/*
 * Lets the user take or pick one picture, crop it, and upload it. Tapping the upload view first
 * checks the camera and storage permissions. On success a dialog offers the camera (request 1001)
 * or a single-choice album (request 1002). onActivityResult sends either result to a square
 * cropper, which returns under request 1003. Each cropped image is then decoded, saved as a JPEG,
 * and passed to the UserInfoPresenter for upload. The view callbacks that the presenter can call
 * are all empty, so an upload's outcome causes no change on this screen.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.data;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.presenter.UserInfoPresenter;
import com.dorrevik.util.AlbumLocaleSetter;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.FileUtil;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.PhotoPickDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadPicActivity extends BaseActivity implements FileSettingView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * All three permissions must be granted before the picker dialog is shown; any denial closes
     * the screen.
     */
    protected String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Passes the app's locale and the field name "mLocale" to AlbumLocaleSetter before showing the
     * dialog. Each choice dismisses the dialog, and its request code decides which branch of
     * onActivityResult handles the result.
     */
    private void initPresenter() {
        AlbumLocaleSetter.setLocale(Album.getAlbumConfig(), "mLocale", LocaleUtil.getLocale());

        final PhotoPickDialog dialog = new PhotoPickDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.show();
        dialog.setListener(new PhotoPickDialog.ActionSheetListener() {
            @Override
            public void onCamera() {
                Album.camera(UploadPicActivity.this)
                        .start(1001);  // Camera request code.
                dialog.dismiss();
            }

            @Override
            public void onAlbum() {
                // Single-choice album with two columns and its camera entry turned off, so a photo
                // can only be taken through onCamera.
                Album.albumRadio(UploadPicActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // The title comes from the "title" intent extra. The right-hand OK button only closes the
        // screen, because uploads start on their own as each crop returns.
        ToolbarHelper.setupToolbar(this, toolbar, getIntent().getStringExtra("title"), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the camera and 1002 the album, and both feed the cropper. 1003 is the cropper's
        // own result. A null intent or a result other than RESULT_OK does nothing.
        switch (requestCode) {
            case 1001: {
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());

                        // The crop writes into FileUtil's output directory with a 1:1 ratio and at
                        // most 500x500, so every uploaded image is square and no more than 500 px
                        // on a side.
                        String dir = FileUtil.getOutputDir(UploadPicActivity.this).getAbsolutePath();
                        Durban.with(UploadPicActivity.this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(dir)
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    }
                }
                break;
            }
            // Same crop set-up as the camera branch. The RESULT_CANCELED branch is empty, so
            // backing out of the album leaves this screen as it is.
            case 1002: {
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        AlbumLocaleSetter.setLocale(Durban.getDurbanConfig(), "mLocale", LocaleUtil.getLocale());

                        String dir = FileUtil.getOutputDir(UploadPicActivity.this).getAbsolutePath();
                        Durban.with(UploadPicActivity.this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(dir)
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else {
                        if (resultCode == RESULT_CANCELED) {

                        }
                    }
                }
                break;
            }
            case 1003: {
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        // The cropper returns a list of output paths, and each path is processed
                        // on its own.
                        ArrayList<String> mResultList = Durban.parseResult(data);
                        for (String path : mResultList
                                ) {
                            Log.i("TAG", path);
                            // The cropped file is decoded to a Bitmap and then saved again under a
                            // new name built from the current time in milliseconds.
                            Bitmap b = BitmapUtil.decodeFile(path);
                            File file;
                            String name = String.valueOf(System.currentTimeMillis());

                            try {
                                // Above API 29 the app-specific external files directory is used,
                                // which needs no storage permission. Older versions write to
                                // AppConstants.IMAGE_DIR.
                                if (Build.VERSION.SDK_INT > 29)
                                    file = BitmapUtil.saveBitmap(b, getExternalFilesDir(null).getPath(), name + ".jpg");
                                else
                                    file = BitmapUtil.saveBitmap(b, AppConstants.IMAGE_DIR, name + ".jpg");

                                // The list holds exactly one file, so uploadFiles is called once
                                // per cropped path, not once for the whole batch. The cast depends
                                // on getPresenter returning a UserInfoPresenter.
                                List<File> list = new ArrayList<>();
                                list.add(file);
                                ((UserInfoPresenter) presenter).uploadFiles(list);
                            } catch (IOException e) {
                                // A failed save is logged and its exception text is shown as a
                                // toast. The loop then moves on to the next path.
                                e.printStackTrace();
                                ToastUtils.show(e.toString());
                            }
                        }
                    } else {
                        if (resultCode == RESULT_CANCELED) {

                        }
                    }
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the binder looks up the toolbar
        // and click views by id in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        ButterKnife.bind(this);
    }


    /**
     * Upload runs the permission check and then shows the picker dialog. Cancel closes the screen
     * straight away.
     */
    @OnClick({R.id.tv_upload, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                checkPermissions(permissions, new ResultListener() {
                    @Override
                    public void onSuccess() {
                        initPresenter();
                    }

                    @Override
                    public void onSuccessList(List<String> list) {
                        // list holds the permissions that were denied
                        for (String s : list
                                ) {
                            // One toast is shown for each denied permission, and then the screen
                            // closes instead of asking again.
                            ToastUtils.show(getString(R.string.permission_denied) + s);
                        }
                        finish();
                    }
                });

                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    /**
     * The presenter gets this activity as its view. The upload step in onActivityResult casts the
     * presenter back to this type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    /**
     * Reports whether a network is available, using NetworkUtils.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * This and the rest of the FileSettingView callbacks below are empty, so progress, errors and
     * the data the presenter returns are ignored here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void showSettingData(data result) {

    }

    @Override
    public void showFileInfo(FileBean urlBean) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showName(String name) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showHint(String hint) {

    }

    @Override
    public void showMessage(String status) {

    }

    @Override
    public void showSerial(String serial) {

    }

    @Override
    public void showStatus(String status) {

    }
}

/*
 * Shows the selected photo paths in a three-column grid and, for role 1, uploads them as a report.
 * Tapping an item of view type 1 opens a photo picker, and other items open
 * PhotoPagerExtendActivity. Both screens hand their new selection back through onActivityResult,
 * which refills the shared selectedPhotos list. The submit button re-saves each selected image as
 * a JPEG on an IO thread and collects the files in imageFiles; once all are saved it passes them
 * to FileReportPresenter's uploadFiles. showFiles then joins the returned image ids and calls
 * submitReport, while showFileEmpty posts event 43, sets RESULT_OK and closes the screen.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.PhotoAdapter;
import com.dorrevik.bean.FileBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.FileReportPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.AppConstants;
import com.dorrevik.util.BitmapUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PictureActivity extends BaseActivity implements FileListView {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String categoryName;
    private int categoryId;

    /**
     * The same list instance is handed to PhotoAdapter, the picker and the pager bundle, so it is
     * refilled in place rather than replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private int reportId;
    private int type;
    private int role;
    /**
     * Time of the last accepted submit tap in milliseconds; it starts at 0, so the first tap
     * always passes the five-second check.
     */
    private long lastClickTime;

    /**
     * Files saved during the current upload; it is cleared when each upload starts and compared
     * against selectedPhotos to decide when every photo is ready.
     */
    private List<File> imageFiles = new ArrayList<>();

    /**
     * Handle of the running save pipeline, unsubscribed in onDestroy; it stays null until the
     * first upload.
     */
    private rx.Subscription uploadSubscription;

    /**
     * Requested in initView; if any are refused, the activity lists the refused ones and finishes.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void initData() {
        // The launching intent must carry an extras bundle. Missing int keys read as 0 and a
        // missing cname reads as null, so a caller that omits role gets no submit button.
        categoryId = getIntent().getExtras().getInt("cid");
        categoryName = getIntent().getExtras().getString("cname");
        reportId = getIntent().getExtras().getInt("report_id");
        type = getIntent().getExtras().getInt("type");
        role = getIntent().getExtras().getInt("role");
        ToolbarHelper.setupToolbar(PictureActivity.this, toolbar, categoryName,
                true);
        if (role == 1) {
            ToolbarHelper.setRightButton(PictureActivity.this, toolbar, getString(R.string.submit), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated taps within 5 seconds
                    if ((System.currentTimeMillis() - lastClickTime) < 5000) return;
                    // For example, a tap at 1000 ms is accepted, one at 4000 ms is dropped (3000 <
                    // 5000) without moving lastClickTime, and one at 6000 ms is accepted again.
                    lastClickTime = System.currentTimeMillis();
                    if (selectedPhotos.size() > 0) {
                        uploadPhotos();
                    } else {
                        ToastUtils.show(getString(R.string.add_picture));
                    }

                }

                // Each path is decoded to a Bitmap and written back as a new JPEG before upload;
                // nothing runs until the subscribe call at the end starts the chain.
                private void uploadPhotos() {
                    imageFiles.clear();
                    uploadSubscription = rx.Observable.from(selectedPhotos)
                            .map(new rx.functions.Func1<String, File>() {
                                private File savedFile = null;

                                @Override
                                public File call(String path) {
                                    // The saved file is named after the current time in
                                    // milliseconds plus .jpg.
                                    final String fileName = String.valueOf(System.currentTimeMillis());
                                    Bitmap bitmap = BitmapUtil.decodeFile(path);
                                    try {
                                        // Above API 29 the copy goes to the app's own external
                                        // files directory; older versions write to
                                        // AppConstants.IMAGE_DIR.
                                        if (Build.VERSION.SDK_INT > 29) {
                                            savedFile = BitmapUtil.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileName + ".jpg");

                                        } else {
                                            savedFile = BitmapUtil.saveBitmap(bitmap, AppConstants.IMAGE_DIR, fileName + ".jpg");

                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // propagate wraps the checked IOException so it reaches
                                        // onError; the stream then stops, later photos are not
                                        // saved and no upload starts.
                                        throw rx.exceptions.Exceptions.propagate(e);
                                    }
                                    return savedFile;
                                }
                            })
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<File>() {
                                @Override
                                public void onError(Throwable e) {
                                    // The exception's toString text is shown as a toast.
                                    showMessage(e.toString());
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(File file) {
                                    // With three selected photos, the third onNext brings
                                    // imageFiles to 3, which matches the selection and triggers
                                    // one uploadFiles call with all three files.
                                    imageFiles.add(file);
                                    // upload once every selected photo has been saved
                                    if (imageFiles.size() == selectedPhotos.size()) {
                                        ((FileReportPresenter) presenter).uploadFiles(imageFiles);
                                    }
                                }
                            });
                }
            });
        }

    }

    @Override
    public boolean isActive() {
        // Reports the device's network availability as this view's activeness.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // Shows the network_error text as a toast; hideProgress below does nothing.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showFiles(List<FileBean> fileBeans) {
        // Each id is followed by a comma, so ids 7 and 9 give "7,9,"; an empty list leaves the
        // string empty, and submitReport is still called with it.
        String fileIds = "";
        if (fileBeans.size() > 0) {
            for (FileBean file : fileBeans) {
                fileIds += file.getImg_id() + ",";
            }
        }
        ((FileReportPresenter) presenter).submitReport(type, categoryId, fileIds, reportId);
    }

    @Override
    public void showFileEmpty() {
        // Posts event code 43 with no payload, then returns RESULT_OK with an empty intent to the
        // caller before closing.
        EventBus.getInstance().post(43, null);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // The casts of presenter to FileReportPresenter in this class succeed only if it holds
        // this type.
        return new FileReportPresenter(this);
    }

    @Override
    public void initView() {
        // The adapter gets the live selectedPhotos list and the role, so later in-place changes
        // appear after notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        photoAdapter.setRole(role);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new com.dorrevik.widget.RecyclerItemClickListener(
                this, recyclerView,
                new com.dorrevik.widget.RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Items of view type 1 open the photo picker; every other item opens the
                        // pager at its position.
                        int itemViewType = photoAdapter.getItemViewType(position);
                        if (itemViewType == 1) {
                            me.iwf.photopicker.PhotoPicker.PhotoPickerBuilder builder = me.iwf.photopicker.PhotoPicker.builder();
                            // The picker allows up to five photos, offers the camera, skips
                            // preview and starts with the current selection ticked; its result
                            // comes back through onActivityResult.
                            builder.setPhotoCount(5);
                            builder.setShowCamera(true);
                            builder.setPreviewEnabled(false);
                            builder.setSelected(selectedPhotos); // 已选中的照片
                            builder.start(PictureActivity.this);
                        } else {
                            // The pager receives the whole list and the tapped index under both
                            // position and current_item. Only role 1 gets the delete option, and
                            // the pager answers with request code 666.
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("photos", selectedPhotos);
                            bundle.putInt("position", position);
                            bundle.putInt("current_item", position);
                            bundle.putBoolean("show_delete", role == 1);
                            bundle.putInt("type", type);
                            bundle.putBoolean("reallyDelete", false);
                            ActivityNavigator.startActivityForResult(PictureActivity.this, PhotoPagerExtendActivity.class, bundle, 666, false);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        // onSuccess needs no work; onSuccessList receives the refused permissions, toasts each one
        // and finishes the activity.
        checkPermissions(permissions, new ResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessList(List<String> rejectPermissions) {
                for (String permission : rejectPermissions) {
                    ToastUtils.show(getString(R.string.permission_denied) + permission);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker (233) and pager (666) results are handled alike, and only on RESULT_OK, so a
        // cancelled screen leaves the selection untouched. If data or its SELECTED_PHOTOS extra is
        // missing, the selection is cleared to empty.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Binding needs the layout that setContentView inflates, or the view lookups fail.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending saves and keeps results from reaching a destroyed activity;
        // the field is null if no upload was started.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Shows one previously used device from a serialized bean passed in the intent: its type, label
 * and picture, plus a QR code image that Glide loads asynchronously. Clicks copy the serial to the
 * clipboard, ask the EquipmentPresenter to bind the device, or save the loaded QR bitmap to the
 * gallery after a permission check. Presenter callbacks branch on the device's binding status,
 * which can rename the device, open NewEquipmentActivity, or confirm a reload. A successful bind
 * or an empty history posts event type 48, which this activity answers by finishing itself; it
 * registers on the bus in initView and unregisters in onDestroy.
 */
package com.dorrevik.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorrevik.R;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HistoryAllBean;
import com.dorrevik.bean.HistoryDeviceBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter;
import com.dorrevik.presenter.ResultListener;
import com.dorrevik.util.ClipboardUtils;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.widget.ConfirmDialog2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HistoryDeviceDetailActivity extends BaseActivity implements HistoryView, EventBus.EventListener {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_bind)
    TextView tvBind;
    /**
     * Read from the intent extra "data" in initData and dereferenced there at once, so the extra
     * is required; every click handler and the saved file name depend on it.
     */
    private HistoryDeviceBean historyDevice;
    /**
     * Stays null until Glide delivers the QR image; the download click checks it and reports
     * failure while it is still null.
     */
    private Bitmap qrBitmap;
    /**
     * Requested before the QR file is written; each permission in the list the callback reports
     * gets its own toast.
     */
    protected String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void initData() {
        historyDevice = (HistoryDeviceBean) getIntent().getSerializableExtra("data");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.history_device), true);
        tvType.setText(historyDevice.getType_name());
        tvSn.setText(historyDevice.getDevice_sn_lable());
        ImageLoader.load(this, historyDevice.getDevice_type_pic(), ivPic);
        // INVISIBLE, not GONE, keeps the bind button's space in the layout when is_binding is 1.
        tvBind.setVisibility(historyDevice.getIs_binding() == 1 ? View.INVISIBLE : View.VISIBLE);

        // Loaded with the application context, so the request follows the app lifecycle rather
        // than this activity's. The bitmap is then applied on the UI thread and cached in qrBitmap
        // for the download action.
        Glide.with(getApplicationContext())
                .load(historyDevice.getQrcode())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrBitmap = resource;
                                ivCode.setImageBitmap(resource);
                            }
                        });
                    }
                });
    }

    @Override
    public void showProgress() {
        // The progress hook shows a network error toast instead of a spinner, and hideProgress
        // below does nothing.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initView() {
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_device_detail);
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }


    @OnClick({R.id.tv_sn, R.id.tv_bind, R.id.tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sn:
                ClipboardUtils.copy(this, historyDevice.getDevice_sn());
                ToastUtils.show(getString(R.string.copy));
                break;
            // Sends the raw device_sn, not the label shown in tvSn, to the presenter with a null
            // second argument.
            case R.id.tv_bind:
                ((EquipmentPresenter) presenter).bindEquipment(historyDevice.getDevice_sn(), null);
                break;
            case R.id.tv_download:
                // qrBitmap is null until the Glide load in initData completes, so an early tap or
                // a failed load ends in the failure toast instead of a save.
                if (qrBitmap != null) {
                    checkPermissions(permissions, new ResultListener() {

                        @Override
                        public void onSuccess() {
                            // The device serial becomes the file name, so saving the same device
                            // twice writes to the same DCIM/Camera/<serial>.png path and replaces
                            // the earlier file.
                            saveQrCodeToGallery(HistoryDeviceDetailActivity.this, qrBitmap, historyDevice.getDevice_sn());
                        }

                        @Override
                        public void onSuccessList(List<String> permissions) {
                            for (String permission : permissions) {
                                ToastUtils.show(getString(R.string.permission_denied) + permission);
                            }
                        }
                    });

                } else {
                    ToastUtils.show(getString(R.string.down_code_failure));
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Supplies the EquipmentPresenter that the casts on presenter in this class expect.
        return new EquipmentPresenter(this);
    }

    @Override
    public boolean isActive() {
        // isActive reports network availability, not lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showHistoryAll(HistoryAllBean result) {

    }

    @Override
    public void showHistoryEquipment(EquipmentBean result) {
        // Posts type 48, which onEvent below handles by finishing this activity.
        EventBus.getInstance().post(48, null);
    }

    /**
     * 保存图片到图库
     *
     * @param imgNo   编号
     */
    private void saveQrCodeToGallery(Context context, Bitmap bmp, String imgNo) {
        // Writes bmp as a PNG under external storage DCIM/Camera, named after imgNo; for example,
        // serial ABC gives .../DCIM/Camera/ABC.png. It then inserts the bitmap into MediaStore and
        // broadcasts a media scan for the file.
        String fileName = null;
        File file = null;
        FileOutputStream fos = null;
        try {
            // 首先保存图片
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File avaterFile = new File(dirPath, imgNo + ".png");
            file = avaterFile;
            fileName = avaterFile.toString();
            // Creates the directory chain first, because opening the FileOutputStream fails when
            // the parent folder is missing.
            new File(dirPath).mkdirs();
            fos = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtils.show(getString(R.string.down_code_failure) + ":" + e.getMessage());
            // Any failure during the write shows the message and returns before the MediaStore
            // insert and the scan; the finally block still closes the stream.
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs only after the file was written and the stream closed; fileName is passed as the
        // MediaStore title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast uses the File kept from the write step, so the scanner indexes that
        // exact path.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtils.show(getString(R.string.down_code_success));
    }

    @Override
    public void showHistoryEquipmentDetail(final EquipmentBean result) {
        int bundle_status = result.getBundle_status();//绑定状态(1=未绑定,2=本人绑定,3=其他人绑定)
        // Status values other than 1, 2 and 3 match no case, and nothing happens.
        switch (bundle_status) {
            case 1:
                // An unbound device with is_m105 set to 1 is renamed rather than opened in
                // NewEquipmentActivity. The new name is the box string plus the serial's last four
                // characters, so serial 0012345678 gives box text + 5678. A serial shorter than
                // four characters makes substring throw.
                if (result.getIs_m105() == 1) {
                    //更新设备
                    String name = getString(R.string.box) + result.getDevice_sn().substring(result.getDevice_sn().length() - 4);
                    ((EquipmentPresenter) presenter).updateEquipment(null, result.getProduct_sn(), name);


                } else {
                    // Other unbound devices go to NewEquipmentActivity with the whole bean under
                    // the extra "result"; no result is awaited here.
                    Intent intent = new Intent(this, NewEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", result);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case 2:
                ToastUtils.show(getString(R.string.binding_equipment));
                break;
            case 3:
                // A device bound by someone else gets only a toast when is_m105 is 1. Otherwise
                // the user may confirm, which reloads the device by serial through loadEquipment.
                if (result.getIs_m105() == 1) {
                    ToastUtils.show(getString(R.string.binding_equipment));
                } else {
                    //被其他人绑定
                    final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // The dialog is dismissed before the reload is requested; cancel only
                            // dismisses it.
                            dialog.dismiss();
                            ((EquipmentPresenter) presenter).loadEquipment(result.getDevice_sn(), null);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void showHistoryEmpty() {
        // An empty history result also closes the screen through event type 48.
        EventBus.getInstance().post(48, null);
    }

    @Override
    public void onEvent(int type, Object value) {
        // Other event types are ignored. Because this activity posts 48 itself, each such post
        // from here ends in its own finish.
        if (type == 48) {
            HistoryDeviceDetailActivity.this.finish();
        }
    }

    @Override
    public void hideProgress() {

    }
}

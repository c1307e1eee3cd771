/*
 * Offers camera and album choices plus cancel, each forwarded to the ActionSheetListener, with the
 * two choice labels given by the caller. The window's gravity and width are changed in onCreate,
 * after setContentView.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 底部选择框：拍照 / 相册 / 取消。The caller dismisses the dialog in the listener.
 */
public class PhotoPickDialog extends Dialog {
    private String cameraText;
    private String albumText;
    private ActionSheetListener listener;

    /**
     * The two labels are read only in onCreate, so they are fixed once the dialog is shown.
     */
    public PhotoPickDialog(@NonNull Context context, String cameraText, String albumText) {
        super(context, R.style.MyDialogStyle);
        this.cameraText = cameraText;
        this.albumText = albumText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_pick_dialog);
        TextView camera = (TextView) findViewById(R.id.camera);
        TextView album = (TextView) findViewById(R.id.album);
        camera.setText(cameraText);
        album.setText(albumText);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCamera();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbum();
                }
            }
        });
        // Cancel is looked up by id only here, as it needs no label.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Sits at the bottom of the screen, full width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The attributes are read, changed and passed back, because setAttributes is what applies
        // the new width to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public interface ActionSheetListener {
        void onCancel();

        void onAlbum();

        void onCamera();
    }
}

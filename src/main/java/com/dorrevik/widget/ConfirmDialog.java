/*
 * Shows a message and a single button whose tap is forwarded to the DialogClickListener.
 * setMessage may come before or after show: the text is kept in a field and applied in onCreate,
 * or set straight on the view once it exists.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 提示对话框：一段说明和一个按钮。Without setMessage the layout's own help text shows.
 */
public class ConfirmDialog extends Dialog {
    private TextView content;
    private TextView sure;
    private String message;
    private DialogClickListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        content = (TextView) findViewById(R.id.content);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick();
                }
            }
        });
        // A null message leaves whatever text the layout gives the content view.
        if (message != null) {
            content.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is null, so only the stored value is kept.
        if (content != null) {
            content.setText(message);
        }
    }

    public void setOnClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public interface DialogClickListener {
        void onDialogClick();
    }
}

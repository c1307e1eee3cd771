/*
 * Shows a title, a message and two buttons, with every setting stored in fields and applied in one
 * place, setup. Each setter stores its value and calls setup, and onCreate calls it once the views
 * are found. Both buttons only forward to the ConfirmListener.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 确认对话框：标题、内容、确认和取消按钮。
 * Callers mostly call show() before the setters, so each setter stores its value and setup()
 * puts the stored values on the views once they exist. The listener is read at click time; the
 * caller dismisses the dialog in it.
 */
public class ConfirmDialog2 extends Dialog {
    private TextView title;
    private TextView content;
    private TextView sure;
    private TextView cancel;

    /**
     * The field is a CharSequence, so a styled message set through setMessage keeps its spans; the
     * constructors take plain Strings.
     */
    private CharSequence message;
    private CharSequence titleText;
    /**
     * Tells an untouched title apart from one set to null or empty, so the layout's title stays
     * until setTitleText is called.
     */
    private boolean titleSet = false;
    private String confirmText;
    private String cancelText;
    private Drawable confirmBackground;
    private boolean singleButton = false;
    private ConfirmListener listener;

    public ConfirmDialog2(@NonNull Context context, String message) {
        super(context, R.style.MyDialogStyle);
        this.message = message;
    }

    /**
     * A null confirm or cancel text keeps that button's layout text, since setup skips nulls.
     */
    public ConfirmDialog2(@NonNull Context context, String message, String confirmText, String cancelText) {
        super(context, R.style.MyDialogStyle);
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog2);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        setup();
    }

    /**
     * Puts the stored texts, background and button mode on the views; does nothing before the
     * dialog is created.
     */
    public void setup() {
        // content is assigned in onCreate together with the other views, so checking it alone
        // guards every view used below.
        if (content == null) {
            return;
        }
        content.setText(message);
        // The layout holds the default title; null or "" hides it.
        if (titleSet) {
            if (TextUtils.isEmpty(titleText)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(titleText);
                title.setVisibility(View.VISIBLE);
            }
        }
        // Null texts and a null background leave the layout's values in place.
        if (confirmText != null) {
            sure.setText(confirmText);
        }
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (confirmBackground != null) {
            sure.setBackground(confirmBackground);
        }
        // singleButton is never cleared, so after showSingleButton every later setup keeps cancel
        // hidden.
        cancel.setVisibility(singleButton ? View.GONE : View.VISIBLE);
    }

    public void setOnClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        this.titleSet = true;
        setup();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        setup();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        setup();
    }

    public void setConfirmBackground(Drawable drawable) {
        this.confirmBackground = drawable;
        setup();
    }

    /**
     * 只显示确认按钮
     */
    public void showSingleButton() {
        this.singleButton = true;
        setup();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}

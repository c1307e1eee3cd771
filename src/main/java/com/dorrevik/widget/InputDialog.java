/*
 * Shows a title and one input field, and hands the typed text to the InputListener on confirm or
 * calls onCancel. The title comes from the constructor and is set when the dialog is created. The
 * listener can be set before or after show, since each click reads it.
 */
package com.dorrevik.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 输入对话框：标题、一行输入、确认和取消。The caller dismisses the dialog in the listener.
 */
public class InputDialog extends Dialog {
    private String titleText;
    private EditText input;
    private InputListener listener;

    public InputDialog(@NonNull Context context, String title) {
        super(context, R.style.MyDialogStyle);
        this.titleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        input = (EditText) findViewById(R.id.et_input);
        title.setText(titleText);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is passed exactly as typed, so it may be empty or carry surrounding
                    // spaces; checking it is up to the listener.
                    listener.onConfirm(input.getText().toString());
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onConfirm(String text);

        void onCancel();
    }
}

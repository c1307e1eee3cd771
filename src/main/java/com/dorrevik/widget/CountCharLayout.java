/*
 * Builds its two children in code: a top-aligned EditText of at least three lines that fills the
 * width, and a count label right-aligned below it. A TextWatcher refreshes the label after every
 * edit, including text set through setText. getText and setText pass through to the inner
 * EditText.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的输入框：多行输入，下方右侧显示已输入的字数。
 */
public class CountCharLayout extends LinearLayout {
    private EditText editText;
    private TextView countView;

    public CountCharLayout(Context context) {
        super(context);
        initView(context);
    }

    public CountCharLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.gravity = Gravity.END;
        addView(countView, countParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        // Shows 0 before any text is typed, since the watcher fires only on changes.
        showCount();
    }

    private void showCount() {
        // length() counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such
        // as many emoji, counts as two.
        countView.setText(String.valueOf(editText.length()));
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}

/*
 * Puts an icon on the right of an EditText and turns a finger lift over that icon into an
 * onOpenCamera callback, while touches elsewhere edit the text as usual. The icon is set once in
 * the constructors and read back at touch time.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrevik.R;

/**
 * 带扫描图标的输入框：点击右侧图标时通知打开相机扫码。The icon is the layout's right drawable,
 * or the scan icon when the layout gives none.
 */
public class CameraEditText extends EditText {
    private CameraOpenListener listener;

    public CameraEditText(Context context) {
        super(context);
        init();
    }

    public CameraEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable in the left, top, right, bottom order.
        if (drawables[2] == null) {
            Drawable icon = ContextCompat.getDrawable(getContext(), R.mipmap.sao);
            if (icon != null) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
            }
        }
    }

    public void setIOpenCamera(CameraOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // The hit area is the icon's width inside the right padding: a width of 600, padding of 20
        // and a 48px icon accept x from 532. The lift is consumed even when no listener is set.
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            if (listener != null) {
                listener.onOpenCamera();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CameraOpenListener {
        void onOpenCamera();
    }
}

/*
 * Vertical letter index. onDraw splits the view's height into equal cells, one per letter, and
 * centres each letter in its cell, with the chosen one blue and bold. onTouchEvent maps the
 * touch's y to a cell the same way. When the touch moves into a new valid cell, it stores that
 * cell in choose, notifies the listener and shows the letter in the optional TextView. Lifting or
 * cancelling clears choose and hides that TextView. Both methods read the letters field once into
 * a local, so a list swapped in by setIndexText cannot change under them.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：竖排显示索引字母，手指按下或滑过某个字母时通知监听，并在提示框中显示该字母。
 */
public class SideBar extends View {
    private List<String> letters = new ArrayList<>();
    /**
     * Index of the highlighted letter, or -1 for none; only onTouchEvent changes it.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置索引字母；可在子线程中调用
     */
    public void setIndexText(List<String> letters) {
        // The copy keeps later changes to the caller's list from reaching the drawing; the field
        // is replaced whole and never changed in place.
        this.letters = new ArrayList<>(letters);
        postInvalidate();
    }

    /**
     * 触摸时显示当前字母的提示框
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> shown = letters;
        if (shown.isEmpty()) {
            return;
        }
        float cellHeight = (float) getHeight() / shown.size();
        for (int i = 0; i < shown.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            paint.setFakeBoldText(i == choose);
            // Baseline that centres the text in its cell: ascent is negative, so subtracting half
            // of descent plus ascent moves the baseline below the cell's middle. E.g. cell height
            // 20, i = 1, ascent -11, descent 3: 20 + 10 + 4 = 34.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(shown.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<String> shown = letters;
        // Index is y / height * count, truncated: 26 letters on a 520 px bar and y = 130 give 6.5,
        // so 6. A y just above the top truncates to 0; further up the index is negative, and below
        // the bottom it is count or more, which the range check below drops.
        int index = shown.isEmpty() ? -1 : (int) (event.getY() / getHeight() * shown.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of cell notifies, so sliding within one letter fires the listener
                // once.
                if (index != choose && index >= 0 && index < shown.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(shown.get(index));
                    }
                    if (textDialog != null) {
                        textDialog.setText(shown.get(index));
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

/*
 * Draws total ring segments, colouring cell cur orange, cells cur+1 through end (wrapped into
 * 1..total) green, and the rest grey. Each setter stores its value and invalidates, so the setters
 * can be called in any order. Nothing is drawn while total is zero or less.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 药盒格子盘：一圈total个格子（编号从1起）。当前格cur高亮，cur之后到end的格子（剩余有药的格子，
 * 超过total时从1接着数）以另一种颜色显示，其余为空格。
 */
public class BoxBoard extends View {
    private int total;
    private int cur;
    private int end;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public BoxBoard(Context context) {
        super(context);
    }

    public BoxBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 格子总数
     */
    public void setTotal(int total) {
        this.total = total;
        invalidate();
    }

    /**
     * 当前格子编号
     */
    public void setCur(int cur) {
        this.cur = cur;
        invalidate();
    }

    /**
     * 剩余有药格子的结束编号（剩余格数 + 当前编号）
     */
    public void setRange(int end) {
        this.end = end;
        invalidate();
    }

    /**
     * Whether cell (1..total) lies after the current cell, up to the range end.
     */
    private boolean inRange(int cell) {
        // Walks every number after cur up to end and wraps it into 1..total. For example, total 8,
        // cur 7 and end 10 yield cells 8, 1 and 2. When end is not above cur, no cell is in range.
        for (int i = cur + 1; i <= end; i++) {
            if ((i - 1) % total + 1 == cell) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the modulo in inRange from running with a zero total.
        if (total <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float ring = 16 * density;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + ring / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + ring / 2;
        // The stroke straddles the oval's edge, so insetting the oval by half the ring keeps the
        // 16dp band inside the square.
        oval.set(left, top, left + size - ring, top + size - ring);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float sweep = 360f / total;
        // Each cell gives up a small angle so that neighbours stay apart. Total 8 gives sweep 45
        // and gap 2, so cell 1 runs from -89 to -46 degrees; a lone cell is drawn as a full ring.
        float gap = total > 1 ? Math.min(2f, sweep / 4) : 0;
        for (int cell = 1; cell <= total; cell++) {
            if (cell == cur) {
                paint.setColor(Color.parseColor("#FF9800"));
            } else if (inRange(cell)) {
                paint.setColor(Color.parseColor("#4CAF50"));
            } else {
                paint.setColor(Color.parseColor("#DDDDDD"));
            }
            // Cell 1 starts at the top, cells go clockwise.
            canvas.drawArc(oval, -90 + (cell - 1) * sweep + gap / 2, sweep - gap, false, paint);
        }
    }
}

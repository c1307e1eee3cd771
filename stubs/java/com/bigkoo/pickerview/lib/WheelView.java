// Stand-in for Android-PickerView 3.2.5 (com.bigkoo.pickerview.lib.WheelView), which no registry here
// serves. A vertical wheel of items: the centre row between two divider lines is the current item;
// dragging turns the wheel, and when it settles the OnItemSelectedListener gets the new index.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's WheelView, this one has no fling or inertia and no curved, cylinder-like
 * drawing. Dragging moves the rows flat under the finger. On release the wheel snaps to the centre
 * row at once rather than scrolling there smoothly.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 7;

    private List<?> items = new ArrayList<>();
    private int currentItem;
    private boolean cyclic;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = Color.rgb(0xd5, 0xd5, 0xd5);
    private int textColorCenter = Color.rgb(0x2a, 0x2a, 0x2a);
    private int textColorOut = Color.rgb(0xa8, 0xa8, 0xa8);
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** The items shown; IPickerViewData items show their getPickerViewText(). */
    public final void setItems(List<?> items) {
        // Items come in as a plain list through setItems, and getItems hands that list back. The
        // library's WheelView takes a WheelAdapter through setAdapter instead, and neither of
        // these two methods exists there.
        this.items = items == null ? new ArrayList<>() : items;
        if (currentItem >= this.items.size()) {
            currentItem = Math.max(0, this.items.size() - 1);
        }
        invalidate();
    }

    public final List<?> getItems() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, Math.max(0, items.size() - 1)));
        dragOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = getContext().getResources().getDisplayMetrics().scaledDensity * size;
            requestLayout();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            // kept between 1.2 and 2.0, as the library does
            this.lineSpacingMultiplier = Math.max(1.2f, Math.min(2.0f, lineSpacingMultiplier));
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(Boolean isCenterLabel) {
        centerLabel = isCenterLabel == null || isCenterLabel;
    }

    /** The text an item shows. */
    public String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        int count = items.size();
        if (count > 0) {
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (cyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float y = centerY + i * h + dragOffset;
                String text = getContentText(items.get(index));
                if (i == 0 && label != null && label.length() > 0 && !centerLabel) {
                    text = text + label;
                }
                paint.setColor(i == 0 ? textColorCenter : textColorOut);
                canvas.drawText(text, centerX, y + textSize / 3f, paint);
            }
        }
        if (label != null && label.length() > 0 && centerLabel) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + paint.measureText("0000") / 2f + 4, centerY + textSize / 3f, paint);
        }
        paint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count > 0) {
            float textWidth = paint.measureText(getContentText(items.get(currentItem)));
            left = centerX - textWidth / 2f - 12;
            right = centerX + textWidth / 2f + 12;
        }
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, paint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // whole rows dragged past the centre turn the wheel
                while (dragOffset > h / 2f && (cyclic || currentItem > 0)) {
                    currentItem = step(-1);
                    dragOffset -= h;
                }
                while (dragOffset < -h / 2f && (cyclic || currentItem < items.size() - 1)) {
                    currentItem = step(1);
                    dragOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap jumps the current item by whole rows in one step. The library's wheel
                // smooth-scrolls to the tapped row instead.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dragOffset) < 1f) {
                    // a tap above or below the centre row turns to the tapped row
                    int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                    for (int i = 0; i < Math.abs(rows); i++) {
                        if (rows > 0 && (cyclic || currentItem < items.size() - 1)) {
                            currentItem = step(1);
                        } else if (rows < 0 && (cyclic || currentItem > 0)) {
                            currentItem = step(-1);
                        }
                    }
                }
                dragOffset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The listener is called right away on every release, whether or not the index
                // changed. The library calls onItemSelected only after its scroll animation has
                // settled.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int step(int delta) {
        int count = items.size();
        return (((currentItem + delta) % count) + count) % count;
    }
}

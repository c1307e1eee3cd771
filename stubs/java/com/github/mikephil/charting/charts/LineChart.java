// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.charts.LineChart), which no
// registry here serves. A plain line chart: keeps its LineData and draws it — y labels from the left
// axis formatter, x labels from the data's x values, each data set as a (cubic) line with optional
// filled area, circles and formatted values, the description and the legend. At most
// setVisibleXRangeMaximum x values show at once; dragging (when enabled) or moveViewToX scrolls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Everything is drawn in onDraw from the current state. The content rectangle is recomputed on
 * each pass from the y label widths, the legend height and the x label height. The only scroll
 * state is mLowestVisibleX, the x index at the left edge, and clampLowestVisibleX clamps it
 * whenever the data, the visible range or the position changes.
 */
public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 6;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private String mDescription = "Description";
    private int mDescriptionColor = Color.BLACK;
    private float mDescriptionTextSize = 9f;
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY = Float.NaN;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders = false;
    private boolean mTouchEnabled = true;
    /**
     * mScaleEnabled and mPinchZoom are stored but never read, so no gesture zooms; the library
     * zooms on pinch and double tap when scaling is enabled.
     */
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom = false;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mLowestVisibleX = 0f;
    private float mLastTouchX;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        if (data != null) {
            mXAxis.setValues(data.getXVals());
        }
        mLowestVisibleX = 0f;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Re-reads the data after it changed and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXAxis.setValues(mData.getXVals());
        }
        clampLowestVisibleX();
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    /** Description text size in dp. */
    public void setDescriptionTextSize(float size) {
        // Any size is kept as given, unlike the library, which clamps the description size to
        // between 6 and 16 dp.
        mDescriptionTextSize = size;
    }

    /** Position of the description's right end and baseline, in pixels. */
    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** At most this many x values are visible at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        clampLowestVisibleX();
        invalidate();
    }

    /** Scrolls so that the given x index is the left edge of the visible range. */
    public void moveViewToX(float xIndex) {
        mLowestVisibleX = xIndex;
        clampLowestVisibleX();
        invalidate();
    }

    public float getLowestVisibleXIndex() {
        return mLowestVisibleX;
    }

    private float visibleRange() {
        int count = mData == null ? 0 : mData.getXValCount();
        float full = Math.max(count - 1, 1);
        if (Float.isNaN(mVisibleXRangeMaximum)) {
            return full;
        }
        return Math.min(full, mVisibleXRangeMaximum);
    }

    private void clampLowestVisibleX() {
        int count = mData == null ? 0 : mData.getXValCount();
        float max = Math.max(0f, (count - 1) - visibleRange());
        mLowestVisibleX = Math.max(0f, Math.min(mLowestVisibleX, max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // A tap never highlights a value as it does in the library; touches only drag the
            // visible range.
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = mViewPortHandler.getContentRect().width();
                if (width > 0) {
                    float dx = event.getX() - mLastTouchX;
                    mLowestVisibleX -= dx / width * visibleRange();
                    clampLowestVisibleX();
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXValCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(12 * mDensity);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        float pad = 10 * mDensity;
        float yLabelWidth = 0f;
        // Every data set is scaled against this one range taken from all sets, whatever its axis
        // dependency; the library gives the right axis its own range for the sets bound to it.
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (yMin > 0f) {
            yMin = 0f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        mPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
        if (mAxisLeft.isEnabled()) {
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float v = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
                yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getFormattedLabel(v)));
            }
        }
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * mDensity * 2 : 0f;
        float xLabelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() * mDensity * 2 : 0f;
        RectF content = mViewPortHandler.getContentRect();
        content.set(pad + yLabelWidth + (yLabelWidth > 0 ? pad / 2 : 0), pad + legendHeight,
                getWidth() - pad, getHeight() - pad - xLabelHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
        }

        float range = visibleRange();
        float low = mLowestVisibleX;

        // y axis labels and grid
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float v = yMin + (yMax - yMin) * i / (Y_LABEL_COUNT - 1);
            float y = toPixelY(v, yMin, yMax, content);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), content.left - pad / 2, y + mPaint.getTextSize() / 3, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisRight.getTextColor());
                mPaint.setTextSize(mAxisRight.getTextSize() * mDensity);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                // The right axis repeats the left axis values and draws them just inside the
                // content's right edge, where the library reserves a margin outside the content
                // for them.
                canvas.drawText(mAxisRight.getFormattedLabel(v), content.right, y - 2, mPaint);
            }
        }

        // x axis labels and grid
        List<String> xValues = mXAxis.getValues();
        if (mXAxis.isEnabled() && xValues != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(mXAxis.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float charWidth = mPaint.measureText("W");
            float step = content.width() / Math.max(range, 1f);
            int skip = 1;
            float longest = 0f;
            for (String value : xValues) {
                longest = Math.max(longest, mPaint.measureText(value == null ? "" : value));
            }
            while (step * skip < longest + charWidth * Math.min(mXAxis.getSpaceBetweenLabels(), 2)) {
                skip++;
            }
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - pad / 2 : content.bottom + mPaint.getTextSize() * 1.3f;
            for (int i = 0; i < xValues.size(); i += skip) {
                if (i < low - 0.5f || i > low + range + 0.5f) {
                    continue;
                }
                float x = toPixelX(i, low, range, content);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, content.top, x, content.bottom, mPaint);
                }
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(xValues.get(i) == null ? "" : xValues.get(i), x, labelY, mPaint);
            }
        }

        // the data sets
        canvas.save();
        canvas.clipRect(content.left - 6 * mDensity, content.top - 20 * mDensity, content.right + 6 * mDensity,
                content.bottom + 1);
        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            mPath.reset();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = toPixelX(e.getXIndex(), low, range, content);
                float y = toPixelY(e.getVal(), yMin, yMax, content);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    float midX = (prevX + x) / 2f;
                    mPath.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(mPath);
                fill.lineTo(prevX, content.bottom);
                fill.lineTo(toPixelX(entries.get(0).getXIndex(), low, range, content), content.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            // The data set's line width is not read, so every line is one dp wide, while the
            // library draws each set with its own line width.
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0f);
            ValueFormatter formatter = set.getValueFormatter();
            DecimalFormat defaultFormat = new DecimalFormat("###,###,###,##0.0");
            for (Entry e : entries) {
                float x = toPixelX(e.getXIndex(), low, range, content);
                float y = toPixelY(e.getVal(), yMin, yMax, content);
                mPaint.setColor(set.getCircleColor());
                // Circles are drawn for every entry at a fixed 4 dp radius; the library lets a
                // data set turn circles off and set their size.
                canvas.drawCircle(x, y, 4 * mDensity, mPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getVal(), e, s, mViewPortHandler)
                            : defaultFormat.format(e.getVal());
                    mPaint.setColor(set.getColor());
                    mPaint.setTextSize(set.getValueTextSize() * mDensity);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, x, y - 8 * mDensity, mPaint);
                }
            }
        }
        canvas.restore();

        // legend
        if (mLegend.isEnabled()) {
            float x = pad;
            float y = pad + mLegend.getTextSize() * mDensity;
            mPaint.setTextSize(mLegend.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float form = mLegend.getFormSize() * mDensity;
            for (LineDataSet set : sets) {
                mPaint.setColor(set.getColor());
                if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    mPaint.setStrokeWidth(3 * mDensity);
                    canvas.drawLine(x, y - form / 2, x + form, y - form / 2, mPaint);
                    mPaint.setStrokeWidth(0f);
                } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, y - form / 2, form / 2, mPaint);
                } else {
                    canvas.drawRect(x, y - form, x + form, y, mPaint);
                }
                x += form + 4 * mDensity;
                String label = set.getLabel() == null ? "" : set.getLabel();
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(label, x, y, mPaint);
                x += mPaint.measureText(label) + mLegend.getXEntrySpace() * mDensity;
            }
        }

        // description
        if (mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescriptionColor);
            mPaint.setTextSize(mDescriptionTextSize * mDensity);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            float x = Float.isNaN(mDescriptionX) ? getWidth() - pad : mDescriptionX;
            float y = Float.isNaN(mDescriptionY) ? getHeight() - pad : mDescriptionY;
            canvas.drawText(mDescription, x, y, mPaint);
        }
    }

    private static float toPixelX(float xIndex, float low, float range, RectF content) {
        return content.left + (xIndex - low) / Math.max(range, 1f) * content.width();
    }

    private static float toPixelY(float value, float yMin, float yMax, RectF content) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }
}

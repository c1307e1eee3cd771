/*
 * ImageView whose drawing is clipped to a rectangle with 6 dp corners covering the whole view,
 * padding included. setHasPadding switches between an 8 dp inset with FIT_CENTER and no inset with
 * CENTER_CROP.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片。With padding it shows the small default drug icon inside the frame; without
 * padding a loaded picture fills the frame.
 */
public class XCRoundRectImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;
    private int iconPadding;

    public XCRoundRectImageView(Context context) {
        super(context);
        init(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels: at density 2 the radius is 12 px and the padding 16 px,
        // the padding truncated to an int for setPadding.
        radius = 6 * density;
        iconPadding = (int) (8 * density);
    }

    /**
     * true：默认图标，留内边距；false：网络图片，铺满
     */
    public void setHasPadding(boolean hasPadding) {
        if (hasPadding) {
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setPadding(0, 0, 0, 0);
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw because the size may change between draws; save and
        // restore keep the clip to the image drawn by super.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

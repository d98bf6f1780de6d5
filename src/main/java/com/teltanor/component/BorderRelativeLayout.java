/*
 * A RelativeLayout that strokes a rectangle around its edge, with a width and color that code or
 * two layout attributes can set. initBorder creates the paint and reserves padding before any
 * attribute is read, since both setters use that paint; onDraw then strokes the rectangle on each
 * draw.
 */
package com.teltanor.component;

import app.list.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BorderRelativeLayout extends RelativeLayout {
    public Paint borderPaint;
    public int borderSize = 1;

    public BorderRelativeLayout(Context context) {
        super(context);
        initBorder();
    }

    public final void initBorder() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth((float) borderSize);
        borderPaint.setColor(Color.parseColor("#303030"));
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Keep room for the border where no padding is set
        setPadding(paddingLeft == 0 ? borderSize : paddingLeft
                , paddingTop == 0 ? borderSize : paddingTop
                , paddingRight == 0 ? borderSize : paddingRight
                , paddingBottom == 0 ? borderSize : paddingBottom);
        // A ViewGroup skips onDraw by default; turning that off lets the border be drawn.
        setWillNotDraw(false);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke width because a stroke is centred on its path,
        // so the whole border stays inside the view: size 4 on a 100 by 50 view gives (2, 2) to
        // (98, 48).
        int padding = borderSize;
        double startX = (double) padding;
        Double.isNaN(startX);
        float floatStartX = (float) (startX / 2.0D);
        double startY = (double) padding;
        Double.isNaN(startY);
        float floatStartY = (float) (startY / 2.0D);
        double endX = (double) getWidth();
        double strokeWeightX = (double) borderSize;
        Double.isNaN(strokeWeightX);
        Double.isNaN(endX);
        float floatEndX = (float) (endX - strokeWeightX / 2.0D);
        double endY = (double) getHeight();
        double strokeWeightY = (double) borderSize;
        Double.isNaN(strokeWeightY);
        Double.isNaN(endY);
        canvas.drawRect(floatStartX, floatStartY, floatEndX, (float) (endY - strokeWeightY / 2.0D), borderPaint);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets all four paddings to the border size, replacing any larger padding that initBorder
     * kept.
     */
    public void setBorderSize(int size) {
        borderSize = size;
        borderPaint.setStrokeWidth((float) size);
        size = borderSize;
        setPadding(size, size, size, size);
        invalidate();
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorder();
        // Attribute index 1 is the border size in pixels, default 1, and index 0 the color; any
        // other index is ignored.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrIds.attrsPair);
        int indexCount = array.getIndexCount();

        for (int i = 0; i < indexCount; ++i) {
            int index;
            if ((index = array.getIndex(i)) == 1) {
                setBorderSize(array.getDimensionPixelSize(index, 1));
            } else if (index == 0) {
                setBorderColor(array.getColor(index, Color.parseColor("#303030")));
            }
        }
        array.recycle();

    }
}

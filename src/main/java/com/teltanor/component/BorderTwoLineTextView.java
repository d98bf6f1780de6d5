/*
 * A DualTextView subclass that strokes a rectangle around its edge after its normal drawing, with
 * a width and color that code or two layout attributes can set. initBorder builds the stroke paint
 * and reserves padding, and the setters change the paint, padding and redraw.
 */
package com.teltanor.component;

import app.list.AttrIds;
import app.list.DualTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BorderTwoLineTextView extends DualTextView {
    public Paint borderPaint;
    public int borderSize = 1;

    public BorderTwoLineTextView(Context context) {
        super(context);
        initBorder();
    }

    /**
     * Starts at the default width of 1 px and a fixed default color; zero padding sides are
     * widened so the content stays clear of the border.
     */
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

    public BorderTwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initBorder must run first, because both setters called for the attributes use
        // borderPaint.
        initBorder();
        // Attribute index 1 is the border size in pixels, default 1, and index 0 the color; any
        // other index is ignored.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrIds.attrsPair);

        int indexCount;
        for (int i = 0; i < (indexCount = array.getIndexCount()); ++i) {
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

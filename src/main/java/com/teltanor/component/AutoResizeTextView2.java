/*
 * A TextView that shrinks its text in two passes, first until its widest line fits the content
 * width, then until its estimated total line height fits the content height, never below a floor
 * read from a layout attribute. Layout and text changes call resizeText, which applies the result
 * through the superclass setter so maxTextSize keeps the size each pass starts from.
 */
package com.teltanor.component;

import app.list.TextViewResizeListener;
import app.list.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView2 extends TextView {
    public float maxTextSize = 0.0f;
    public float minTextSize = 0.0f;

    public AutoResizeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        // A zero or absent attribute at index 0 leaves the floor equal to the ceiling, so no
        // shrinking happens.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrIds.attrsSingle);
        float dimension;
        if ((dimension = array.getDimension(0, 0.0F)) != 0.0F) {
            minTextSize = dimension;
        }

        array.recycle();
    }

    /**
     * Estimates height as one font-metric line per newline-separated line, truncated to int: with
     * top -30, bottom 10 and leading 2 each line takes 42, so three lines give 126; trailing
     * newlines add nothing, since split drops trailing empty strings.
     */
    public static int measureTextHeight(CharSequence text, TextPaint paint, float textSize) {
        TextPaint measurePaint = new TextPaint(paint);
        measurePaint.setTextSize(textSize);
        Paint.FontMetrics metrics = measurePaint.getFontMetrics();

        int lines = text.toString().split("\n").length;
        return (int) ((metrics.bottom - metrics.top + metrics.leading) * lines);
    }

    /**
     * Rounds each line up to whole pixels on a paint copy and returns the widest, e.g. 10.2 and
     * 30.7 give 31.
     */
    public static int measureMaxLineWidth(CharSequence text, TextPaint paint, float textSize) {
        TextPaint measurePaint = new TextPaint(paint);
        measurePaint.setTextSize(textSize);
        String[] lines = text.toString().split("\n");
        int maxWidth = 0;

        for (String line : lines) {
            int measuredWidth = (int) Math.ceil((double) measurePaint.measureText(line));
            maxWidth = Math.max(maxWidth, measuredWidth);
        }

        return maxWidth;
    }

    // Shrinks the text from its maximum size until it fits the width, then the height
    public final void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text != null && text.length() != 0 && height > 0 && width > 0) {
            TextPaint paint = getPaint();
            float estimatedTextSize = maxTextSize;

            for (int realMaxLineWidth = measureMaxLineWidth(text, paint, estimatedTextSize);
                 realMaxLineWidth > width && estimatedTextSize > minTextSize;
                 realMaxLineWidth = measureMaxLineWidth(text, paint, estimatedTextSize)) {
                estimatedTextSize = Math.max(estimatedTextSize - 1.0F, minTextSize);
            }

            // The height pass starts from the width result, so it can only lower the size further
            // and never undoes the width fit.
            int realHeight = measureTextHeight(text, paint, estimatedTextSize);
            while (realHeight > height && estimatedTextSize > minTextSize) {
                // Same 1 px step clamped at the floor as the width pass; reaching the floor ends
                // the loop even if the text is still too tall.
                estimatedTextSize = Math.max(estimatedTextSize - 1.0F, minTextSize);
                realHeight = measureTextHeight(text, paint, estimatedTextSize);
            }

            // Pixel units match getTextSize, and calling super keeps maxTextSize unchanged.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, estimatedTextSize);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int paddingBottom = getHeight() - getPaddingBottom();
        int paddingTop = paddingBottom - getPaddingTop();
        resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), paddingTop);
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop());
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public void setOnResizeListener(TextViewResizeListener listener) {
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        maxTextSize = getTextSize();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }
}

/*
 * An EditText that shrinks its text one pixel at a time until the whole text, measured as a single
 * run, fits the content width, bounded below by a floor from a layout attribute. Layout and text
 * changes both call resizeText, which sets the result through the superclass setter so maxTextSize
 * stays the starting point.
 */
package com.teltanor.component;

import app.list.EditTextResizeListener;
import app.list.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

public class AutoResizeEditText2 extends EditText {
    public float maxTextSize = 0.0f;
    public float minTextSize = 0.0f;

    public AutoResizeEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        // A zero or absent attribute leaves the floor at the ceiling, which turns shrinking off.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AttrIds.attrsSingle);
        float dimension;
        if ((dimension = array.getDimension(0, 0.0F)) != 0.0F) {
            minTextSize = dimension;
        }
        array.recycle();
    }


    // Shrinks the text from its maximum size until it fits the width
    public final void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text != null && text.length() != 0 && height > 0 && width > 0) {
            TextPaint paint = getPaint();
            float estimatedTextSize = maxTextSize;
            TextPaint finalPaint = new TextPaint(paint);
            finalPaint.setTextSize(estimatedTextSize);

            // The whole string is measured in one measureText call, without splitting on newlines,
            // and rounded up to whole pixels.
            for (; (int) Math.ceil((double) finalPaint.measureText(text.toString())) > width &&
                         estimatedTextSize > minTextSize;
                 finalPaint.setTextSize(estimatedTextSize)) {
                // Each pass lowers the size by 1 px, clamped at the floor, and the update step
                // applies it to a fresh copy of the view's paint before the next measurement.
                estimatedTextSize = Math.max(estimatedTextSize - 1.0F, minTextSize);
                finalPaint = new TextPaint(paint);
            }

            // Pixel units and the superclass setter keep maxTextSize from being overwritten by the
            // shrunken size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, estimatedTextSize);

        }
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

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        // paddingTop ends up as the view height minus both vertical paddings.
        int paddingBottom = getHeight() - getPaddingBottom();
        int paddingTop = paddingBottom - getPaddingTop();
        resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), paddingTop);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public void setOnResizeListener(EditTextResizeListener listener) {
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

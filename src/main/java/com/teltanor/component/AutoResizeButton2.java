/*
 * A Button that shrinks its text one pixel at a time until its widest line fits the content width,
 * from a ceiling set by the text size down to a floor taken from a layout attribute. Layout and
 * text changes both trigger resizeText, which applies the size through the superclass setter.
 */
package com.teltanor.component;

import app.list.TextResizeListener;
import app.list.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class AutoResizeButton2 extends Button {
    public float maxTextSize = 0.0f;
    public float minTextSize = 0.0f;

    public AutoResizeButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize;
        // Attribute index 0 gives the floor; when it is absent or zero the floor equals the
        // ceiling, so resizeText never shrinks the text.
        TypedArray size = getContext().obtainStyledAttributes(attrs, AttrIds.attrsSingle);

        float dimension;
        if ((dimension = size.getDimension(0, 0.0F)) != 0.0F) {
            minTextSize = dimension;
        }
        size.recycle();
    }

    /**
     * Measures on a copy of the paint so the view's paint keeps its size; each line is rounded up
     * to whole pixels and the widest is returned, e.g. widths 10.2 and 30.7 give 31.
     */
    public static int measureMaxLineWidth(CharSequence text, TextPaint paint, float textSize) {
        TextPaint measurePaint = new TextPaint(paint);
        measurePaint.setTextSize(textSize);
        String[] lines = text.toString().split("\n");
        int maxWidth = 0;

        for (String line : lines) {
            int lineWidth = (int) Math.ceil((double) measurePaint.measureText(line));
            maxWidth = Math.max(maxWidth, lineWidth);
        }

        return maxWidth;
    }


    // Shrinks the text from its maximum size until every line fits the width
    public final void resizeText(int width, int height) {
        CharSequence text = getText();
        // Empty text or a non-positive width or height leaves the size as it is.
        if (text != null && text.length() != 0 && height > 0 && width > 0) {
            TextPaint paint = getPaint();
            float textSize = maxTextSize;

            for (int lineWidth = measureMaxLineWidth(text, paint, textSize);
                 lineWidth > width && textSize > minTextSize;
                 lineWidth = measureMaxLineWidth(text, paint, textSize)) {
                // Steps down 1 px and clamps at the floor, e.g. max 20 and min 18.5 tries 19 and
                // then 18.5, where the loop stops even if the text still does not fit.
                textSize = Math.max(textSize - 1.0F, minTextSize);
            }

            // Calls super with pixel units so the overrides below do not replace maxTextSize with
            // the shrunken size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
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
        int paddingBottom = getHeight() - getPaddingBottom();
        int paddingTop = paddingBottom - getPaddingTop();
        resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), paddingTop);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public void setOnResizeListener(TextResizeListener listener) {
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

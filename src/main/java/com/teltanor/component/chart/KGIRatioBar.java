/*
 * Draws a horizontal ratio bar with a background band, a left bar growing from the left edge and a
 * right bar growing from the right edge. Each bar's width is its value's share of a total, and
 * each bar can carry formatted text. setValues stores the three numbers, and reset returns them to
 * negative infinity, which onDraw reads as absent: with no total only the background is drawn, and
 * an absent side skips that bar. Text appears only after setTextFormat supplies a formatter, and
 * it is centered vertically using the offset that setTextSizeInDip computes.
 */
package com.teltanor.component.chart;

import app.chart.render.PriceFormatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class KGIRatioBar extends View {
    /**
     * Half of ascent plus descent, set by setTextSizeInDip. onDraw subtracts it from the band's
     * middle to center the text vertically.
     */
    public float textBaseline;
    public int leftStartColor = 0xFFFF0000;
    public int leftEndColor = 0xFFFF0000;
    public int rightStartColor = 0xFF00FF00;

    public int rightEndColor = 0xFF00FF00;
    public int backgroundStartColor = 0xFFFFFFFF;
    public int backgroundEndColor = 0xFFFFFFFF;
    public PriceFormatter textFormatter = null;
    /**
     * Negative infinity marks a value as not set; reset and onDraw both rely on this.
     */
    public double total = Double.NEGATIVE_INFINITY;
    public double leftValue = Double.NEGATIVE_INFINITY;
    public double rightValue = Double.NEGATIVE_INFINITY;
    public final Paint barPaint = this.getPaint();
    public final Paint textPaint = this.getPaintText();

    public KGIRatioBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the text size and, with it, textBaseline. The text paint already exists because its
        // field initializer runs before this body.
        this.setTextSizeInDip(12);
    }

    /**
     * Sums the per-character widths and rounds up, so 10.2 plus 10.3 gives 21. An empty string
     * gives 0.
     */
    public static float measureTextWidth(String text, Paint paint) {
        float width = 0.0f;
        float[] widths = new float[text.length()];
        int widthCount = paint.getTextWidths(text, widths);
        for (int i = 0; i < widthCount; i++) {
            width += widths[i];
        }
        return (float) Math.ceil(width);
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getPaintText() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(-1);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public final void reset() {
        this.total = Double.NEGATIVE_INFINITY;
        this.leftValue = Double.NEGATIVE_INFINITY;
        this.rightValue = Double.NEGATIVE_INFINITY;
        this.invalidate();
    }

    public final void setColors(int leftStartColor, int leftEndColor, int rightStartColor, int rightEndColor) {
        this.leftStartColor = leftStartColor;
        this.leftEndColor = leftEndColor;
        this.rightStartColor = rightStartColor;
        this.rightEndColor = rightEndColor;
        // Also switches the background gradient to fixed colors, replacing the initial ones.
        this.backgroundStartColor = -9868951;
        this.backgroundEndColor = -6118750;
        this.invalidate();
    }

    public final void setValues(double total, double leftValue, double rightValue) {
        this.total = total;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        Paint paint = this.barPaint;
        Paint textPaint = this.textPaint;
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float)h, this.backgroundStartColor, this.backgroundEndColor, Shader.TileMode.MIRROR));
        // Bars and background cover the full width but only the padded vertical span. Each
        // gradient still runs over the whole height.
        canvas.drawRect(0.0f, (float)this.getPaddingTop(), (float)w, (float)(h - this.getPaddingBottom()), paint);
        if (this.total == Double.NEGATIVE_INFINITY) {
            return;
        }
        boolean leftBounded = this.leftValue != Double.NEGATIVE_INFINITY;
        boolean rightBounded = this.rightValue != Double.NEGATIVE_INFINITY;
        float leftWidth = 0.0f;
        float rightWidth = 0.0f;
        String leftText = null;
        String rightText = null;
        float leftTextX = 0.0f;
        float rightTextX = 0.0f;
        if (leftBounded) {
            // The bar's share of the width. With total 200 and left value 50 on a 400 px view, the
            // bar is 100 px wide starting at x 0. If the left and right values add up to more than
            // the total, the two bars overlap.
            leftWidth = (float) (this.leftValue / this.total * (double) w);
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) h, this.leftStartColor, this.leftEndColor, Shader.TileMode.MIRROR));
            canvas.drawRect(0.0f, (float) this.getPaddingTop(), leftWidth, (float) (h - this.getPaddingBottom()), paint);
            if (this.textFormatter != null) {
                leftText = this.textFormatter.formatPrice(true, this.leftValue);
                // The text is centered in the bar, but if the bar is narrower than the text it
                // moves right to stay inside the view. For example, a 20 px bar with 60 px text
                // centers the text at 30.
                leftTextX = Math.max(leftWidth / 2.0f, measureTextWidth(leftText, textPaint) / 2.0f);
            }
        }
        if (rightBounded) {
            rightWidth = (float) (this.rightValue / this.total * (double) w);
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) h, this.rightStartColor, this.rightEndColor, Shader.TileMode.MIRROR));
            canvas.drawRect((float) w - rightWidth, (float) this.getPaddingTop(), (float) w, (float) (h - this.getPaddingBottom()), paint);
            if (this.textFormatter != null) {
                rightText = this.textFormatter.formatPrice(false, this.rightValue);
                // Mirrors the left-side rule, so the text never runs past the right edge.
                rightTextX = Math.min((float) w - rightWidth / 2.0f, (float) w - measureTextWidth(rightText, textPaint) / 2.0f);
            }
        }
        // Both texts are drawn after both bars, so neither bar covers the other side's label.
        if (leftText != null) {
            // The padded middle is computed in int arithmetic, so an odd span truncates; top 0 and
            // bottom 41 give 20.
            canvas.drawText(leftText, leftTextX, (this.getPaddingTop() + h - this.getPaddingBottom()) / 2 - this.textBaseline, textPaint);
        }
        if (rightText != null) {
            canvas.drawText(rightText, rightTextX, (this.getPaddingTop() + h - this.getPaddingBottom()) / 2 - this.textBaseline, textPaint);
        }
    }

    public void setTextFormat(PriceFormatter formatter) {
        this.textFormatter = formatter;
        this.invalidate();
    }

    public void setTextSizeInDip(int size) {
        // Unit 1 is DIP; the pixel size is truncated to an int.
        int sizePx = (int) TypedValue.applyDimension(1, size, this.getContext().getResources().getDisplayMetrics());
        this.textPaint.setTextSize(sizePx);
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.bottom - fm.top);
        // Offset that centers the text vertically around the baseline
        this.textBaseline = (fm.ascent + fm.descent) / 2.0f;
        this.invalidate();
    }
}

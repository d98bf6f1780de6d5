/*
 * Draws a fixed legend of two stacked-bar pairs, centred horizontally at one quarter and three
 * quarters of the view's height. Each pair is two bars of different colours meeting at that line,
 * with a resource string centred half a text line above the top bar. Both paints are set up once
 * in the constructor; only the bar colour changes between rectangles.
 */
package com.teltanor.etrade.tw.component;

import app.chart.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FutPerformanceChartHint extends View {

    /**
     * White, anti-aliased, 10dp and centre-aligned, so drawText's x is the middle of the label.
     */
    public final Paint textPaint;
    /**
     * The colour is reset before each rectangle in onDraw.
     */
    public final Paint barPaint;

    public FutPerformanceChartHint(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStrokeWidth(0.0F);
        this.textPaint.setTextSize((float) AppUtils.dpToPx(this.getContext(), 10));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.barPaint = new Paint();
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setStrokeWidth(0.0F);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float x = (float) ((double) this.getWidth() / 2.0D);
        float y1 = (float) ((double) this.getHeight() / 4.0D);
        float y2 = (float) ((double) (this.getHeight() * 3) / 4.0D);
        // Each bar is half the view's width and centred on x.
        float size = (float) ((double) this.getWidth() / 2.0D);
        // The integer division happens before the float conversion, so a height of 125 gives 10,
        // not 10.4. With height 120, y1 is 30 and the first pair spans 20–30 and 30–40.
        float h = (float) (this.getHeight() / 12);
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        // Full line height from top to bottom; half of it (again truncated to int) lifts the label
        // clear of the top bar.
        int capH = (int) Math.ceil((double) (metrics.bottom - metrics.top));
        // The midpoint of ascent and descent relative to the baseline; subtracting it makes the
        // text's vertical centre land on the target y rather than its baseline.
        float descent = (metrics.descent + metrics.ascent) / 2.0F;
        this.barPaint.setColor(-3141873);
        float startX = x - size / 2.0F;
        float endX = x + size / 2.0F;
        canvas.drawRect(startX, y1 - h, endX, y1, this.barPaint);
        this.barPaint.setColor(-16753920);
        canvas.drawRect(startX, y1, endX, y1 + h, this.barPaint);
        String upText = this.getContext().getString(2131692704);
        // Target centre is half a line above the top edge of the upper bar.
        canvas.drawText(upText, x, y1 - h - (float) (capH / 2) - descent, this.textPaint);
        this.barPaint.setColor(-1417374);
        canvas.drawRect(startX, y2 - h, endX, y2, this.barPaint);
        this.barPaint.setColor(-11488432);
        canvas.drawRect(startX, y2, endX, y2 + h, this.barPaint);
        String downText = this.getContext().getString(2131692705);
        // Same placement as the first label, measured from the second pair's top bar.
        canvas.drawText(downText, x, y2 - h - (float) (capH / 2) - descent, this.textPaint);
    }
}

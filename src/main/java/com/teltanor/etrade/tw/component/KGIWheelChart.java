/*
 * Draws a quarter-ring gauge whose angles from startAngle to endAngle are split at midAngle into a
 * green left half and a red right half. toAngle maps a ratio in the range ±maxRatio onto that
 * span, and onDraw uses it for an optional shaded band (rangeLow to valueB), a marker dot (valueA)
 * and the needle (changeRatio). Negative infinity marks an absent value; toAngle passes it through
 * so that each drawing step can test for it and skip. The wheel, band, centre cut-out and outline
 * are drawn into an offscreen layer. The marker, needle, change text and maxRatio label box are
 * then drawn directly on the canvas. A single Paint and two RectFs are shared by all these steps,
 * so each step sets shader, colour and style before drawing.
 */
package com.teltanor.etrade.tw.component;

import text.StringUtils;

import app.chart.util.AppUtils;
import app.chart.util.AppConfig;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class KGIWheelChart extends View {

    /**
     * Ratio at which the marker dot sits on the outer edge of the wheel; negative infinity means
     * no marker.
     */
    public final double valueA;
    public final double valueB;
    /**
     * Start of the shaded band whose end is valueB; the band is drawn only when both are set.
     */
    public final double rangeLow;
    /**
     * Ratio the needle points to, also printed times 100 with a '%' suffix in the top-left corner.
     */
    public final double changeRatio;
    /**
     * Ratio that lands on endAngle, while its negative lands on startAngle; it is also printed
     * times 100 in the label box.
     */
    public final double maxRatio;
    /**
     * Angles are in Canvas degrees, clockwise from the positive x axis with y pointing down, so
     * 190 is just above the left of centre and 280 is just right of straight up.
     */
    public final float startAngle;
    public final float endAngle;
    public final float midAngle;
    public final Paint paint;
    public final RectF outerRect;
    public final RectF innerRect;

    public KGIWheelChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueA = Double.NEGATIVE_INFINITY;
        valueB = Double.NEGATIVE_INFINITY;
        rangeLow = Double.NEGATIVE_INFINITY;
        changeRatio = Double.NEGATIVE_INFINITY;
        maxRatio = 0.1;
        startAngle = 190f;
        endAngle = 280f;
        // Evaluates to 235, the boundary between the green and red halves and the angle for a
        // ratio of zero.
        midAngle = (startAngle + endAngle) / 2f;
        paint = getPaint();
        // Both rectangles are refilled on every onDraw; innerRect is first the bounds of the inner
        // arc and later the label box.
        outerRect = new RectF();
        innerRect = new RectF();
    }

    private Paint getPaint() {
        Paint fill = new Paint();
        fill.setStyle(Paint.Style.FILL);
        // A stroke width of 0 makes Android draw hairline strokes one pixel wide.
        fill.setStrokeWidth(0f);
        fill.setAntiAlias(true);
        return fill;
    }

    /**
     * Scales the ratio so that ±maxRatio covers half the span from the midpoint. For example, 0.05
     * with maxRatio 0.1 gives r 0.5, so 235 + 45 × 0.5 = 257.5; 0.1 gives 280 and -0.1 gives 190.
     * Ratios beyond ±maxRatio give angles past the ends of the wheel.
     */
    public final float toAngle(double value) {
        if (value == Double.NEGATIVE_INFINITY) return Float.NEGATIVE_INFINITY;
        float r = (float) (value / maxRatio);
        return midAngle + (endAngle - startAngle) / 2f * r;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        final Paint p = paint;
        float stroke = AppUtils.dpToPx(getContext(), 3);
        // The radius is the full smaller side minus a margin, and the circle centre sits at
        // (stroke + r, stroke + r). Only the upper-left part of the circle is ever painted, so the
        // wheel fits inside min(w, h).
        final float r = Math.min(w, h) - stroke * 2f;
        final RectF space = outerRect;
        space.set(stroke, stroke, stroke + r * 2f, stroke + r * 2f);
        final float angleA = toAngle(valueA);
        final float angleB = toAngle(valueB);
        final float angleLow = toAngle(rangeLow);
        final float angleChange = toAngle(changeRatio);
        // without a change value the needle points to the middle of the wheel
        final float needleAngle = angleChange == Float.NEGATIVE_INFINITY ? (startAngle + endAngle) / 2f : angleChange;

        // The layer isolates the wheel, so the DST_OUT circle below erases only wheel pixels and
        // not whatever lies under the view.
        int save = canvas.saveLayer(0f, 0f, w, h, null, Canvas.ALL_SAVE_FLAG);
        RadialGradient gradientLeft = new RadialGradient(
                space.centerX(), space.centerY(), r * 0.9f,
                0xFF42DC18, 0xFF409427, Shader.TileMode.MIRROR);
        p.setShader(gradientLeft);
        p.setStyle(Paint.Style.FILL);
        // The sweep is negative (190 − 235 = −45), so this pie slice runs back from the midpoint
        // to startAngle.
        canvas.drawArc(space, midAngle, startAngle - midAngle, true, p);
        RadialGradient gradientRight = new RadialGradient(
                space.centerX(), space.centerY(), r * 0.9f,
                0xFFEA0E0E, 0xFF911119, Shader.TileMode.MIRROR);
        p.setShader(gradientRight);
        p.setStyle(Paint.Style.FILL);
        canvas.drawArc(space, midAngle, endAngle - midAngle, true, p);

        // The band's sweep is angleB − angleLow; if valueB is below rangeLow the sweep is negative
        // and the slice is drawn in the other direction.
        if (angleB != Float.NEGATIVE_INFINITY && angleLow != Float.NEGATIVE_INFINITY) {
            p.setShader(null);
            p.setColor(0x20FFFFFF);
            p.setStyle(Paint.Style.FILL);
            canvas.drawArc(space, angleLow, angleB - angleLow, true, p);
        }

        p.setShader(null);
        p.setColor(0xFFFFFFFF);
        p.setStyle(Paint.Style.FILL);
        // masking center circle
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The inner radius is r / 2.8, so r = 280 px leaves a 100 px hole.
        float rCircleMask = r / 2.8f;
        canvas.drawCircle(space.centerX(), space.centerY(), rCircleMask, p);
        p.setXfermode(null);
        // outline of the wheel
        p.setShader(null);
        p.setColor(0xFF767676);
        p.setStyle(Paint.Style.STROKE);
        // Outline traced clockwise: out along the startAngle edge, along the outer arc, in along
        // the endAngle edge, then back along the inner arc.
        Path arcMask = new Path();
        arcMask.moveTo(
                space.centerX() + (float) Math.cos(Math.toRadians(startAngle)) * rCircleMask,
                space.centerY() + (float) Math.sin(Math.toRadians(startAngle)) * rCircleMask
        );
        arcMask.lineTo(
                space.centerX() + (float) Math.cos(Math.toRadians(startAngle)) * r,
                space.centerY() + (float) Math.sin(Math.toRadians(startAngle)) * r
        );
        arcMask.arcTo(space, startAngle, endAngle - startAngle);
        arcMask.lineTo(
                space.centerX() + (float) Math.cos(Math.toRadians(endAngle)) * rCircleMask,
                space.centerY() + (float) Math.sin(Math.toRadians(endAngle)) * rCircleMask
        );
        RectF dst = innerRect;
        dst.set(
                space.centerX() - rCircleMask,
                space.centerY() - rCircleMask,
                space.centerX() + rCircleMask,
                space.centerY() + rCircleMask
        );
        // A negative sweep runs the inner arc from endAngle back to startAngle, so the path closes
        // onto its first point.
        arcMask.arcTo(dst, endAngle, -(endAngle - startAngle));
        arcMask.close();
        canvas.drawPath(arcMask, p);

        // Composites the layer onto the canvas; everything after this draws on top of the finished
        // wheel.
        canvas.restoreToCount(save);

        if (angleA != Float.NEGATIVE_INFINITY) {
            // The marker centre lies on the outer edge at angleA; it gets a gradient fill and then
            // a grey outline of the same radius.
            float cx = space.centerX() + (float) Math.cos(Math.toRadians(angleA)) * r;
            float cy = space.centerY() + (float) Math.sin(Math.toRadians(angleA)) * r;
            float rr = AppUtils.dpToPx(getContext(), 3);
            RadialGradient gradientPoint = new RadialGradient(
                    cx, cy, rr,
                    0xFFFFDE02, 0xFFFFA200, Shader.TileMode.MIRROR);
            p.setShader(gradientPoint);
            p.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, rr, p);
            p.setShader(null);
            p.setColor(0xFF5D5D5D);
            p.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, rr, p);
        }

        p.setShader(null);
        p.setColor(0xFF1B1B1B);
        p.setStyle(Paint.Style.FILL);
        float rsmall = AppUtils.dpToPx(getContext(), 3);
        canvas.drawCircle(space.centerX(), space.centerY(), rsmall, p);
        Path dot = new Path();
        dot.moveTo(
                space.centerX() + (float) Math.cos(Math.toRadians(needleAngle)) * r,
                space.centerY() + (float) Math.sin(Math.toRadians(needleAngle)) * r
        );
        // The needle is a triangle: its tip is on the outer edge and its base is two points 0.7 ×
        // rsmall from the centre, at ±90° to the needle.
        dot.lineTo(
                space.centerX() + (float) Math.cos(Math.toRadians(needleAngle + 90f)) * (rsmall * 0.7f),
                space.centerY() + (float) Math.sin(Math.toRadians(needleAngle + 90f)) * (rsmall * 0.7f)
        );
        dot.lineTo(
                space.centerX() + (float) Math.cos(Math.toRadians(needleAngle - 90f)) * (rsmall * 0.7f),
                space.centerY() + (float) Math.sin(Math.toRadians(needleAngle - 90f)) * (rsmall * 0.7f)
        );
        dot.close();
        canvas.drawPath(dot, p);

        if (changeRatio != Double.NEGATIVE_INFINITY) {
            p.setShader(null);
            p.setStyle(Paint.Style.FILL);
            String changeRatioFormatted = StringUtils.formatWithSuffix(AppConfig.percentFormat, changeRatio * 100, new StringBuilder(), "%");
            // An exact zero ratio uses the flat colour; otherwise the sign picks the up or down
            // colour.
            if (changeRatio == 0) p.setColor(AppConfig.flatTextColor);
            else if (changeRatio > 0.0) p.setColor(AppConfig.upTextColor);
            else p.setColor(AppConfig.downTextColor);
            p.setTextSize(AppUtils.spToPx(getContext(), 12));
            p.setTextAlign(Paint.Align.LEFT);
            // The y value is the text baseline, 10 dp below the top of the view.
            canvas.drawText(changeRatioFormatted, 0, AppUtils.dpToPx(getContext(), 10), p);
        }

        p.setShader(null);
        p.setColor(0xFFE9E9E9);
        p.setStyle(Paint.Style.FILL);
        // The label box reuses innerRect. It spans from the wheel's centre x to 2 px short of the
        // right edge, and vertically from 5 dp below the top of the hole to 5 dp above the centre.
        dst.set(
                space.centerX(),
                space.centerY() - rCircleMask + AppUtils.dpToPx(getContext(), 5),
                w - 2,
                space.centerY() - AppUtils.dpToPx(getContext(), 5)
        );
        float roundRadius = AppUtils.dpToPx(getContext(), 3);
        canvas.drawRoundRect(dst, roundRadius, roundRadius, p);
        p.setColor(0xFFAD1111);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(dst, roundRadius, roundRadius, p);
        p.setColor(0xFFE9E9E9);
        p.setStyle(Paint.Style.FILL);
        // The peg's tip is the inner end of the endAngle edge, moved 1 dp down, and its base is a
        // 3 dp segment on the box top starting 3 dp in from the left.
        float vt1x = space.centerX() + (float) Math.cos(Math.toRadians(endAngle)) * rCircleMask;
        float vt1y = space.centerY() + (float) Math.sin(Math.toRadians(endAngle)) * rCircleMask + AppUtils.dpToPx(getContext(), 1);
        Path pegDown = new Path();
        pegDown.moveTo(vt1x, vt1y);
        float vt2x = dst.left + AppUtils.dpToPx(getContext(), 3);
        float vt2y = dst.top;
        pegDown.lineTo(vt2x, vt2y);
        float vt3x = vt2x + AppUtils.dpToPx(getContext(), 3);
        float vt3y = dst.top;
        pegDown.lineTo(vt3x, vt3y);
        pegDown.close();
        canvas.drawPath(pegDown, p);
        p.setColor(0xFFAD1111);
        // Only the two slanted edges of the peg are outlined in red.
        canvas.drawLine(vt1x, vt1y, vt2x, vt2y, paint);
        canvas.drawLine(vt1x, vt1y, vt3x, vt3y, paint);
        p.setColor(0xFFE9E9E9);
        // Redrawing the base in the fill colour covers the box's red border where the peg joins
        // it.
        canvas.drawLine(vt2x, vt2y, vt3x, vt3y, paint);
        p.setTextSize(AppUtils.spToPx(getContext(), 8));
        p.setColor(AppConfig.upTextColor);
        p.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean from the box centre
        // places the baseline where the glyphs sit vertically centred.
        float ty = (fontMetrics.ascent + fontMetrics.descent) / 2f;
        canvas.drawText(StringUtils.formatWithSuffix(AppConfig.labelPercentFormat, maxRatio * 100, new StringBuilder(), "%"), dst.centerX(), dst.centerY() - ty, p);
    }
}

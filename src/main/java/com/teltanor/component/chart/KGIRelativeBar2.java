/*
 * Draws a two-band bar that compares a reference value and an observed value against a maximum on
 * a piecewise horizontal scale. valueToWidth converts a ratio of maxValue to pixels by walking an
 * ordered segment list in which each segment takes a fixed share of the width. onDraw paints, in
 * order: the background, the reference ratio in the top band, the observed ratio in the lower
 * band, a dashed frame up to ratio 1, and the observed percentage. It adds a right-aligned 100%
 * label when both ratios are below 1. observedValue, referenceValue and maxValue are plain fields
 * read at draw time, so assigning them does not by itself trigger a redraw.
 */
package com.teltanor.component.chart;

import text.StringUtils;

import app.list.FormatSymbols;

import app.chart.render.RangeSegment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class KGIRelativeBar2 extends View {
    public final int observeStartColor = -14527605;
    public final int observeEndColor = -12815444;
    public final int backgroundStartColor = -9868951;
    public final int backgroundEndColor = -6118750;
    public final int textColor = -1;
    public final int maxTextColor = -16777216;
    /**
     * Fraction of the height taken by the top (reference) band; the observed band gets the rest.
     */
    public final float barHeightRatio = 0.25f;
    public final RectF barBounds = new RectF();
    public final boolean useGradient = true;
    /**
     * Two decimals, rounded half-up once the constructor sets the mode, so 45.678 becomes 45.68.
     */
    public final DecimalFormat percentFormat = new DecimalFormat("0.00", FormatSymbols.usSymbols);
    public final Paint dividePaint;
    public final Paint backgroundPaint;
    public final Paint observeValuePaint;
    public final Paint observeBorderPaint;
    public final Paint refValuePaint;
    public final Paint textPaint;
    public final ArrayList segments;
    public final float dashLength;
    public double observedValue;
    public double referenceValue;
    public double maxValue;
    public float textBaseline;

    public KGIRelativeBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.percentFormat.setRoundingMode(RoundingMode.HALF_UP);
        this.segments = new ArrayList();
        // Segments must stay in ascending order of start, because valueToWidth stops at the first
        // segment whose start is not below the value. The last segment is open-ended (end
        // Float.MAX_VALUE) and stretches to fit the current data.
        this.segments.add(new RangeSegment(0.125f, 0.0f, 0.3f));
        this.segments.add(new RangeSegment(0.375f, 0.3f, 0.7f));
        this.segments.add(new RangeSegment(0.5f, 0.7f, Float.MAX_VALUE));
        // Assigned before getRefValuePaint runs, because that method reads it for the dash
        // intervals.
        this.dashLength = (float)this.dipToPx(2);
        this.backgroundPaint = this.getBackgroundPaint();
        this.observeValuePaint = this.getObserveValuePaint();
        this.observeBorderPaint = this.getObserveBorderPaint();
        this.refValuePaint = this.getRefValuePaint();
        this.textPaint = this.getPaintText();
        this.dividePaint = this.getDividePaint();
        // Runs last because it needs textPaint to exist.
        this.setTextSizeInDip(12);
    }

    public static float measureTextWidth(String text, Paint paint) {
        float width = 0.0f;
        float[] widths = new float[text.length()];
        int widthCount = paint.getTextWidths(text, widths);

        for(int i = 0; i < widthCount; ++i) {
            width += widths[i];
        }

        return (float)Math.ceil((double)width);
    }

    private Paint getBackgroundPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(-9868951);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getDividePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.0f);
        paint.setColor(-16777216);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getObserveBorderPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)this.dipToPx(1));
        paint.setColor(-10329502);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getObserveValuePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setColor(-14527605);
        paint.setAntiAlias(true);
        return paint;
    }

    private Paint getPaintText() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private Paint getRefValuePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-7829368);
        paint.setStrokeWidth((float)this.dipToPx(2));
        float dashLength = this.dashLength;
        float[] value = new float[]{dashLength, dashLength, dashLength, dashLength};
        // Equal dash and gap lengths of 2 dip each, with phase 1.
        paint.setPathEffect(new DashPathEffect(value, 1.0f));
        return paint;
    }

    public final int dipToPx(int dip) {
        return (int)TypedValue.applyDimension(1, (float)dip, this.getContext().getResources().getDisplayMetrics());
    }

    // Maps a ratio onto the piecewise scale: each segment covers its share of the view width
    public final float valueToWidth(float rawValue) {
        float width = 0.0f;
        int totalWidth = this.getWidth();
        Iterator iterator = this.segments.iterator();

        while(iterator.hasNext()) {
            RangeSegment segment = (RangeSegment) iterator.next();
            // Every segment whose start lies below the value contributes. A ratio of 0 or less
            // adds nothing and gives width 0.
            if(rawValue > segment.start) {
                float segmentEnd = segment.end;
                // For the open-ended segment, the end becomes the larger of the two ratios, but at
                // least 1 (and exactly 1 when maxValue is 0). For example, with start 0.7, share
                // 0.5, larger ratio 1.4 and a 400 px view, ratio 1.4 fills the full 200 px and
                // ratio 1.0 adds 0.3 / 0.7 × 200 ≈ 85.7 px.
                float realSegmentEnd = segmentEnd == Float.MAX_VALUE ? Math.max(this.maxValue == 0.0 ? 0.0f : (float)(Math.max(this.observedValue, this.referenceValue) / this.maxValue), 1.0f) : segmentEnd;
                float widthSeg = (float)totalWidth * segment.share;
                // Adds the covered fraction of the segment times its pixel share. With start 0.3,
                // end 0.7 and share 0.375 on a 400 px view, ratio 0.5 adds (0.5 − 0.3) / 0.4 × 150
                // = 75 px, while ratio 0.9 adds the full 150 px.
                width += (Math.min(rawValue, segmentEnd) - segment.start) / (realSegmentEnd - segment.start) * widthSeg;
                continue;
            }

            break;
        }

        return width;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean useGradient = this.useGradient;
        int w = this.getWidth();
        int h = this.getHeight();
        if(useGradient) {
            Paint background = this.backgroundPaint;
            background.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float)h, -9868951, -6118750, Shader.TileMode.MIRROR));
            canvas.drawRect(0.0f, 0.0f, (float)w, (float)h, this.backgroundPaint);
        } else {
            canvas.drawColor(-9868951);
        }

        // Ratios of maxValue; a zero maximum gives 0 for both instead of dividing by zero.
        float trueRatio = this.maxValue == 0.0 ? 0.0f : (float)(this.observedValue / this.maxValue);
        float ratio1 = this.maxValue == 0.0 ? 0.0f : (float)(this.referenceValue / this.maxValue);
        RectF bounds = this.barBounds;
        float refBarWidth = this.valueToWidth(ratio1);
        // Boundary between the bands, at a quarter of the height; for example, 10 px on a 40 px
        // view.
        float y1 = this.barHeightRatio * (float)h;
        bounds.set(0.0f, 0.0f, refBarWidth, y1);
        if(useGradient) {
            this.observeValuePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float)h, -14527605, -12815444, Shader.TileMode.MIRROR));
        }

        canvas.drawRect(bounds, this.observeValuePaint);
        // Draws the border over the fill with the 1 dip stroke.
        canvas.drawRect(bounds, this.observeBorderPaint);
        bounds.set(0.0f, y1, this.valueToWidth(trueRatio), (float)h);
        if(useGradient) {
            this.observeValuePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float)h, -14527605, -12815444, Shader.TileMode.MIRROR));
        }

        canvas.drawRect(bounds, this.observeValuePaint);
        canvas.drawRect(bounds, this.observeBorderPaint);
        // Dashed frame from the left edge to where ratio 1 falls, across both bands, marking the
        // 100% position.
        bounds.set(0.0f, 0.0f, this.valueToWidth(1.0f), (float)h);
        canvas.drawRect(bounds, this.refValuePaint);
        StringBuilder builder = new StringBuilder();
        String percent = StringUtils.format(this.percentFormat, 100.0f * trueRatio, builder, "%");
        // Centered in the observed bar, then moved right if the bar is narrower than the text so
        // the label's left half stays visible.
        float textX = this.valueToWidth(trueRatio) / 2.0f;
        // The middle of the lower band: h 40 and y1 10 give 25, before the baseline offset is
        // applied.
        float y = (h + y1) / 2.0f - this.textBaseline;
        if(textX < measureTextWidth(percent, this.textPaint) / 2.0f) {
            textX = measureTextWidth(percent, this.textPaint) / 2.0f;
        }

        // The color is set before each label, because the two labels use different colors from one
        // paint.
        this.textPaint.setColor(-1);
        canvas.drawText(percent, textX, y, this.textPaint);
        // When either ratio is 1 or more, this label is omitted; otherwise it sits flush with the
        // right edge.
        if(trueRatio < 1.0f && ratio1 < 1.0f) {
            textX = (float)w - measureTextWidth("100%", this.textPaint) / 2.0f;
            y = (h + y1) / 2.0f - this.textBaseline;
            this.textPaint.setColor(-16777216);
            canvas.drawText("100%", textX, y, this.textPaint);
        }

        // Drawn last so the divider stays visible over both bars.
        canvas.drawLine(0.0f, y1, (float)w, y1, this.dividePaint);
    }

    public void setTextSizeInDip(int size) {
        this.textPaint.setTextSize((float)this.dipToPx(size));
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        int textHeight = (int)Math.ceil(fm.bottom - fm.top);
        // Offset that centers the text vertically around the baseline
        this.textBaseline = (fm.ascent + fm.descent) / 2.0f;
        this.invalidate();
    }
}

/*
 * Draws one data point as two half-width bars side by side, each spanning from zero to a value:
 * values[0] fills the left half of the slot and values[1] the right half. Each value goes through
 * the series transform, then its axis, to reach pixels, and each bar takes its own positive or
 * negative color.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

public final class BarRenderer2 implements SeriesRenderer {

    public final Paint paint;

    public int positiveColor = 0xFFFF0000;
    public int negativeColor = 0xFF00FF00;
    public int secondPositiveColor = 0xFF0000FF;
    public int secondNegativeColor = 0xFFFFFF00;

    public float barWidthRatio = 0.8f;

    /**
     * The effective defaults come from here and replace the field initializers: bars fill half the
     * slot, and the four colors below apply.
     */
    public BarRenderer2() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        positiveColor = 0xFFD00F0F;
        negativeColor = 0xFF005B00;
        secondPositiveColor = 0xFFEA5F62;
        secondNegativeColor = 0xFF50B350;
        barWidthRatio = 0.5f;
    }

    @Override
    public void reset() {
    }

    @Override
    public void draw(KGIChart chart, Canvas canvas, DataEntry dataEntry, ChartSeries series, int i, float x, float barWidth, Rect rect) {
        // Expects at least two values per point; a null array skips the point.
        DataPoint dataPoint = (DataPoint) series.points.get(i);
        double[] values = dataPoint.values;
        if (values == null) return;

        // Example: a 20 px slot gives a 10 px pair, so the left bar runs from x - 5 to x and the
        // right bar from x to x + 5.
        float actualBarWidth = barWidth * barWidthRatio;
        // Clamping against 0 makes the bar always reach the zero line, whether the value lies
        // above or below it.
        double min = Math.min(0, values[0]);
        double max = Math.max(0, dataPoint.values[0]);
        float startY = series.axis.valueToPixel(series.applyTransform(min));
        float endY = series.axis.valueToPixel(series.applyTransform(max));
        // ChartAxis.valueToPixel returns negative infinity while its pixel or value range is unset
        // or empty; nothing is drawn then, and the second bar is skipped as well.
        if (startY == Float.NEGATIVE_INFINITY || endY == Float.NEGATIVE_INFINITY) return;

        Paint p = paint;
        // Zero counts as positive.
        if (dataPoint.values[0] < 0) {
            p.setShader(null);
            p.setColor(negativeColor);
        } else {
            p.setColor(positiveColor);
            p.setShader(null);
            p.setColor(positiveColor);
        }
        // A bar 1 px wide or less collapses to a vertical line at x; a bar under 1 px tall becomes
        // a horizontal line at the value, so a zero still leaves a mark.
        if (actualBarWidth > 1) {
            if (Math.abs(endY - startY) > 1) {
                canvas.drawRect(x - actualBarWidth / 2f, endY, x, startY, p);
            } else {
                canvas.drawLine(x - actualBarWidth / 2f, endY, x, endY, p);
            }
        } else {
            canvas.drawLine(x, endY, x, startY, p);
        }

        min = Math.min(0, dataPoint.values[1]);
        max = Math.max(0, dataPoint.values[1]);
        startY = series.axis.valueToPixel(series.applyTransform(min));
        endY = series.axis.valueToPixel(series.applyTransform(max));
        if (startY == Float.NEGATIVE_INFINITY || endY == Float.NEGATIVE_INFINITY) return;

        if (dataPoint.values[1] < 0) {
            p.setShader(null);
            p.setColor(secondNegativeColor);
        } else {
            p.setColor(secondPositiveColor);
            p.setShader(null);
            p.setColor(secondPositiveColor);
        }
        if (actualBarWidth > 1) {
            if (Math.abs(endY - startY) > 1) {
                canvas.drawRect(x, endY, x + actualBarWidth / 2f, startY, p);
            } else {
                canvas.drawLine(x, endY, x + actualBarWidth / 2f, endY, p);
            }
        } else {
            canvas.drawLine(x, endY, x, startY, p);
        }

    }

    @Override
    public void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
    }
}

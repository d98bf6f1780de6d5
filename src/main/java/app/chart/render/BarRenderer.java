/*
 * Draws each point as a vertical bar spanning its first two values. The bar is coloured by whether
 * its high end reached the previous point's high end. The caller supplies the x centre and the
 * slot width, and the series' transform and axis turn values into pixel rows. Both fill paints are
 * built once and draw only picks one, so reset and finish have nothing to do.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

public final class BarRenderer implements SeriesRenderer {
    public float barWidthRatio;
    public final int downColor;
    public final Paint downPaint;
    public final Paint upPaint;

    public BarRenderer(int upColor, int downColor) {
        barWidthRatio = 0.8f;
        this.downColor = downColor;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(upColor);
        paint.setStrokeWidth(0.0f);
        this.upPaint = paint;
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(this.downColor);
        paint2.setStrokeWidth(0.0f);
        this.downPaint = paint2;
    }

    /**
     * The third argument only selects this constructor, and any value gives bars that fill the
     * whole slot instead of 80% of it.
     */
    public BarRenderer(int upColor, int downColor, int variant) {
        this(upColor, downColor);
        this.barWidthRatio = 1.0f;
    }

    @Override
    public final void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int pointIndex, float xpos, float width, Rect highArea) {
        Paint paint;
        DataPoint point = (DataPoint) series.points.get(pointIndex);
        if (point.values != null) {
            width *= this.barWidthRatio;
            double max = Math.max(point.values[0], point.values[1]);
            // Values may come in either order, because the lower one maps to bottom and the higher
            // one to top.
            float bottom = series.axis.valueToPixel(
                series.applyTransform(
                    Math.min(point.values[0], point.values[1])));
            float top = series.axis.valueToPixel(
                series.applyTransform(max));
            // Negative infinity is the axis's marker for a pixel range that cannot be used, so
            // such points are skipped.
            if (bottom != Float.NEGATIVE_INFINITY && top != Float.NEGATIVE_INFINITY) {
                // The first point, and a point after one with no values, counts as rising and gets
                // the up colour; an equal high end also counts as rising.
                if (pointIndex == 0) {
                    paint = this.upPaint;
                } else {
                    DataPoint previous = (DataPoint) series.points.get(pointIndex - 1);
                    if (previous.values != null) {
                        if (max >= Math.max(previous.values[0], previous.values[1])) {
                            paint = this.upPaint;
                        } else {
                            paint = this.downPaint;
                        }
                    } else {
                        paint = this.upPaint;
                    }
                }

                // Slots narrower than a pixel get a hairline instead; with width 10 and ratio 0.8
                // the bar is 8 wide, drawn 4 on each side of xpos.
                if (width > 1.0F) {
                    width /= 2.0F;
                    canvas.drawRect(xpos - width, top, xpos + width, bottom, paint);
                } else {
                    canvas.drawLine(xpos, top, xpos, bottom, paint);
                }
            }
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
    }
}

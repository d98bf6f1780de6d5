/*
 * Each point is drawn on its own: both values pass through the series transform and its axis to
 * pixels, and one stroke joins them at xpos. The Paint set up in the constructor is the only
 * state, and finish and reset do nothing.
 */
package chartlayer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.SeriesRenderer;
import app.chart.util.AppConfig;

import com.teltanor.component.chart.KGIChart;

/**
 * Draws each point as a one-pixel vertical line between values[0] and values[1] in the volume
 * colour: the mini chart's volume series, whose points are {volume, 0}.
 */
public final class LineRenderer implements SeriesRenderer {
    /**
     * Set up once in the constructor and shared by every draw call; the colour is copied from
     * AppConfig at that point.
     */
    public final Paint paint = new Paint();

    public LineRenderer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setColor(AppConfig.colorVolume);
    }

    @Override
    public final void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float width, Rect area) {
        DataPoint point = (DataPoint) series.points.get(index);
        // A point without values leaves a gap in the chart.
        if (point.values == null) {
            return;
        }
        // The larger value gives the top pixel, so a point {1200, 0} runs from 1200 down to 0.
        float top = series.axis.valueToPixel(series.applyTransform(Math.max(point.values[0], point.values[1])));
        float bottom = series.axis.valueToPixel(series.applyTransform(Math.min(point.values[0], point.values[1])));
        // If either end maps to negative infinity, the whole bar is skipped.
        if (top != Float.NEGATIVE_INFINITY && bottom != Float.NEGATIVE_INFINITY) {
            canvas.drawLine(xpos, top, xpos, bottom, paint);
        }
    }

    /**
     * There is nothing to flush, since each point is drawn as soon as draw is called.
     */
    @Override
    public final void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
    }

    @Override
    public final void reset() {
    }
}

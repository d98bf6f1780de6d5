package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

/**
 * Draws a series as a line through values[drawMode] of its points (drawMode 3 is the close of an
 * open/high/low/close point). A point without that value breaks the line. With the series'
 * fillArea set, the area under the line is filled with the line colour at a quarter opacity.
 */
public final class LineStyle implements SeriesRenderer {
    public int drawMode = 0;
    public final Paint paint;
    public final Paint fillPaint;
    public final Path path = new Path();
    public final Path fillPath = new Path();
    public boolean started;
    public float lastX;
    public float fillStartX;
    public float bottom;
    /** The line colour (a compare row's colour, FundComparePanel's crosshair masks). */
    public final int color;

    public LineStyle(int color) {
        this.color = color;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(0.0f);
        paint.setAntiAlias(true);
        this.paint = paint;
        Paint fill = new Paint();
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(color);
        fill.setAlpha(Math.round(((color >>> 24) & 0xFF) / 4f));
        this.fillPaint = fill;
    }

    public final void setLineWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /** The compare chart's row highlight (CheckableItemClickListener): the line drawn this wide, 0 back to the hairline. */
    public final void setHighlightWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void reset() {
        path.reset();
        fillPath.reset();
        started = false;
    }

    @Override
    public void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float width, Rect area) {
        bottom = area.bottom;
        double[] values = ((DataPoint) series.points.get(index)).values;
        float y = Float.NEGATIVE_INFINITY;
        if (values != null && values.length > drawMode && values[drawMode] != Double.NEGATIVE_INFINITY) {
            y = series.axis.valueToPixel(series.applyTransform(values[drawMode]));
        }
        if (y == Float.NEGATIVE_INFINITY) {
            closeFill();
            return;
        }
        if (started) {
            path.lineTo(xpos, y);
            fillPath.lineTo(xpos, y);
        } else {
            path.moveTo(xpos, y);
            fillPath.moveTo(xpos, bottom);
            fillPath.lineTo(xpos, y);
            fillStartX = xpos;
            started = true;
        }
        lastX = xpos;
    }

    /** Ends the current run of the fill path at the bottom of the plot. */
    private void closeFill() {
        if (started) {
            fillPath.lineTo(lastX, bottom);
            fillPath.lineTo(fillStartX, bottom);
            fillPath.close();
            started = false;
        }
    }

    @Override
    public void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
        closeFill();
        if (series.fillArea) {
            canvas.drawPath(fillPath, fillPaint);
        }
        canvas.drawPath(path, paint);
    }
}

package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

/**
 * Draws open/high/low/close points as candles: a wick from high to low and a body from open to
 * close. Mode 1 colours a candle by its close against its own open; mode 0 (the intraday minute
 * candles) by its close against the previous point's close, the first point against its open.
 * Up, down and unchanged take upColor, downColor and flatColor.
 */
public final class CandleStyle implements SeriesRenderer {
    public final int upColor;
    public final int downColor;
    public final int flatColor;
    public final int mode;
    public float barWidthRatio = 0.7f;
    public final Paint paint;

    public CandleStyle(int upColor, int downColor, int flatColor, int mode) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.flatColor = flatColor;
        this.mode = mode;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        this.paint = paint;
    }

    /** The colour of point index, by the rule of the mode. */
    public final int colorOf(ChartSeries series, int index) {
        double[] v = ((DataPoint) series.points.get(index)).values;
        double base = v[0];
        if (mode == 0 && index > 0) {
            double[] previous = ((DataPoint) series.points.get(index - 1)).values;
            if (previous != null) {
                base = previous[3];
            }
        }
        return v[3] > base ? upColor : v[3] < base ? downColor : flatColor;
    }

    /**
     * The pixel rows of point index's open, high, low and close (values[0..3]) on the series' axis,
     * or null when the point has fewer values or one of them falls off the axis.
     */
    public static float[] ohlcPixels(ChartSeries series, int index) {
        double[] v = ((DataPoint) series.points.get(index)).values;
        if (v == null || v.length < 4) {
            return null;
        }
        float[] y = new float[4];
        for (int i = 0; i < 4; i++) {
            y[i] = series.axis.valueToPixel(series.applyTransform(v[i]));
            if (y[i] == Float.NEGATIVE_INFINITY) {
                return null;
            }
        }
        return y;
    }

    @Override
    public void reset() {
    }

    @Override
    public void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float width, Rect area) {
        float[] y = CandleStyle.ohlcPixels(series, index);
        if (y == null) {
            return;
        }
        float open = y[0], high = y[1], low = y[2], close = y[3];
        paint.setColor(colorOf(series, index));
        canvas.drawLine(xpos, high, xpos, low, paint);
        float half = width * barWidthRatio / 2.0f;
        float top = Math.min(open, close);
        float bottom = Math.max(open, close);
        if (half >= 1.0f) {
            // A flat body still shows as a one-pixel line.
            canvas.drawRect(xpos - half, top, xpos + half, Math.max(bottom, top + 1.0f), paint);
        }
    }

    @Override
    public void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
    }
}

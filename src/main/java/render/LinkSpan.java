package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.autocomplete.DiffChartScreen;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.SeriesRenderer;

import com.teltanor.component.chart.KGIChart;

/**
 * The compare chart's "dX" layer: the minutes that have a price difference carry an empty value
 * array. After the pass it links the two stocks' lines (layers c1 and c2 of the compare chart) at
 * the last such minute with a bracket width pixels wide, so the current spread shows between them.
 */
public final class LinkSpan implements SeriesRenderer {
    public final int width;
    public final DiffChartScreen source;
    public final Paint paint = new Paint();
    public int lastIndex = -1;
    public float lastX;

    public LinkSpan(int width, DiffChartScreen source) {
        this.width = width;
        this.source = source;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-9803158);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
    }

    @Override
    public void reset() {
        lastIndex = -1;
    }

    @Override
    public void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float w, Rect area) {
        if (((DataPoint) series.points.get(index)).values != null) {
            lastIndex = index;
            lastX = xpos;
        }
    }

    @Override
    public void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
        if (lastIndex < 0) {
            return;
        }
        KGIChart compare = source.minTick.chart;
        float y1 = pixelAt(compare.getLayerByKey("c1"), lastIndex);
        float y2 = pixelAt(compare.getLayerByKey("c2"), lastIndex);
        if (y1 == Float.NEGATIVE_INFINITY || y2 == Float.NEGATIVE_INFINITY) {
            return;
        }
        float half = width / 2f;
        canvas.drawLine(lastX, y1, lastX, y2, paint);
        canvas.drawLine(lastX - half, y1, lastX + half, y1, paint);
        canvas.drawLine(lastX - half, y2, lastX + half, y2, paint);
    }

    /** The pixel row of the layer's first value at index, or -infinity when it has none. */
    private static float pixelAt(ChartSeries layer, int index) {
        if (layer == null || index >= layer.points.size()) {
            return Float.NEGATIVE_INFINITY;
        }
        double[] values = ((DataPoint) layer.points.get(index)).values;
        if (values == null || values.length == 0) {
            return Float.NEGATIVE_INFINITY;
        }
        return layer.axis.valueToPixel(layer.applyTransform(values[0]));
    }
}

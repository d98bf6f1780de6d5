package style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.render.CandleStyle;
import app.chart.render.ChartSeries;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.SeriesRenderer;
import app.chart.util.AppConfig;

import com.teltanor.component.chart.KGIChart;

/**
 * The K-line price style "3" (Function_5000_Helper_Index_Price): each open/high/low/close point
 * as an OHLC bar, a line from high to low with the open ticked to the left and the close to the
 * right, in the candle colours by close against open. kind is the variant the chart asks for.
 */
public final class ThreadUtil implements SeriesRenderer {
    public final int kind;
    public float tickWidthRatio = 0.35f;
    public final Paint paint = new Paint();

    public ThreadUtil(int kind) {
        this.kind = kind;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.0f);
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
        double[] v = ((DataPoint) series.points.get(index)).values;
        paint.setColor(v[3] > v[0] ? AppConfig.colorGoldLight : v[3] < v[0] ? AppConfig.colorTealGreen : AppConfig.colorNeutral);
        float tick = width * tickWidthRatio;
        canvas.drawLine(xpos, high, xpos, low, paint);
        canvas.drawLine(xpos - tick, open, xpos, open, paint);
        canvas.drawLine(xpos, close, xpos + tick, close, paint);
    }

    @Override
    public void finish(KGIChart chart, Canvas canvas, ChartSeries series) {
    }
}

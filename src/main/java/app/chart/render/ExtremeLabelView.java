/*
 * Draws one series through its own renderer across the chart's visible window. When the series is
 * highlighted, it also labels the lowest and highest visible values at the points where they
 * occur. The render state gives the window start and length, and each point's entry gives its x
 * centre and slot width. The renderer is reset before the pass and finished after it. The label
 * paint and its metrics are built once, on the first labelled draw.
 */
package app.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.teltanor.component.chart.KGIChart;

public final class ExtremeLabelView extends View {
    public final KGIChart chart;
    public final ChartSeries series;
    public Paint labelPaint = null;
    public int labelHeight = 0;
    public float labelBaseline = 0.0f;

    public ExtremeLabelView(Context context, KGIChart chart, ChartSeries series) {
        super(context);
        this.chart = chart;
        this.series = series;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (!this.series.visible) {
            return;
        }
        KGIChart chart = this.chart;
        ChartRenderState state = chart.getChartContent();
        int startIdx = state.startIndex;
        // endIndex is used here as the number of points to walk from startIndex; points past the
        // series' last item are skipped.
        int visibleCount = state.endIndex;
        int itemCount = this.series.points.size();
        float minx = -1.0f;
        float maxx = -1.0f;
        SeriesRenderer renderer = this.series.renderer;
        renderer.reset();
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i2 = 0; i2 < visibleCount; i2++) {
            int point = startIdx + i2;
            if (point < itemCount) {
                ChartSeries series = this.series;
                DataPoint dataPoint = (DataPoint) series.points.get(point);
                DataEntry entry = (DataEntry) state.valueMap.get(dataPoint.entryIndex);
                float posX = (entry.xPos + entry.yPos) / 2.0f;
                ChartSeries series2 = this.series;
                // Slot width is the entry's yPos minus its xPos, the same two fields whose
                // midpoint gives the x centre.
                series2.renderer.draw(this.chart, canvas, entry, series2, point, posX, entry.yPos - entry.xPos, this.chart.getLayerAxis().getInnerArea());
                if (this.series.highlighted) {
                    ChartSeries series3 = this.series;
                    DataPoint dataPoint2 = (DataPoint) series3.points.get(point);
                    double[] values = dataPoint2.values;
                    for (double value : values) {
                        // Strict comparisons keep the first point of a tie, so each label goes to
                        // the leftmost occurrence of the extreme.
                        if (value < min) {
                            min = value;
                            minx = posX;
                        }
                        if (value > max) {
                            max = value;
                            maxx = posX;
                        }
                    }
                }
            }
        }
        this.series.renderer.finish(this.chart, canvas, this.series);
        // Labels are drawn only for a highlighted series with at least one visible value.
        if (!this.series.highlighted || visibleCount <= 0 || min > max) {
            return;
        }
        if (this.labelPaint == null) {
            Paint paint = new Paint();
            this.labelPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            this.labelPaint.setColor(-256);
            this.labelPaint.setStrokeWidth(0.0f);
            this.labelPaint.setTextSize((int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics()));
            this.labelPaint.setAntiAlias(true);
            this.labelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = this.labelPaint.getFontMetrics();
            // Label height spans the font's full top-to-bottom box, rounded up to whole pixels.
            this.labelHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
            // Half of ascent plus descent is the offset from the baseline to the text's centre.
            // With ascent -8 and descent 2 it is -3, so text drawn at y+3 is centred on y.
            this.labelBaseline = (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
        }
        float ypos = this.series.axis.valueToPixel(this.series.applyTransform(min));
        float ypos2 = this.series.axis.valueToPixel(this.series.applyTransform(max));
        // The minimum label sits half a label height below its point and the maximum half a height
        // above, so neither covers the bar ends; labelHeight / 2 is integer division.
        canvas.drawText(this.series.axis.formatLabel(min), minx, ypos + this.labelHeight / 2 - this.labelBaseline, this.labelPaint);
        canvas.drawText(this.series.axis.formatLabel(max), maxx, ypos2 - this.labelHeight / 2 - this.labelBaseline, this.labelPaint);
    }
}

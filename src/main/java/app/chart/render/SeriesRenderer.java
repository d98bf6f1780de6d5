/*
 * Contract for a series renderer: reset before a pass, draw once per visible point, then finish,
 * in the order the extreme-label view calls them.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

public interface SeriesRenderer {
    void draw(KGIChart chart, Canvas canvas, DataEntry entry, ChartSeries series, int index, float xpos, float width, Rect area);

    void finish(KGIChart chart, Canvas canvas, ChartSeries series);

    void reset();
}

package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.teltanor.component.chart.KGIChart;

/** Draws one item of a chart. */
public interface ChartItemDrawer {
  /**
   * Receives the shared render state together with the item index and the target canvas.
   */
  void drawItem(KGIChart chart, ChartRenderState state, int index,
                float itemWidth, Canvas g, Rect bounds);
}

package app.chart.render;

import com.teltanor.component.chart.KGIChart;

/** Updates one item of a chart. */
public interface ChartItemUpdater {
  /**
   * Receives no canvas, unlike ChartItemDrawer; it only updates the item at index.
   */
  void updateItem(KGIChart chart, ChartRenderState state, int index);
}

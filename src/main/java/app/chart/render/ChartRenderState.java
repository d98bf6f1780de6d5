package app.chart.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Shared rendering state for the chart layers. */
public final class ChartRenderState {
  public int count;
  public int endIndex;
  public int startIndex;
  /**
   * labels and valueMap are raw types; their element types are not checked at compile time.
   */
  public List labels;
  public HashMap valueMap;
  public ArrayList<ChartSeries> bars;
  public ArrayList<LegendItem> lines;
}

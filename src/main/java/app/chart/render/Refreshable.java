package app.chart.render;

/** Minimal redraw callback. */
public interface Refreshable {
  /**
   * Takes no arguments; callers pass no information about what changed.
   */
  void refresh();
}

package app.chart.render;

/** Formats a chart value as a label. */
public interface ValueFormatter {
  /**
   * Returns the label text for v; the interface sets no rounding or unit rule.
   */
  String format(double v);
}

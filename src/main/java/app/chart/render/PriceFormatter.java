package app.chart.render;

/** Formats a price as text. */
public interface PriceFormatter {
  /**
   * The signed flag is passed through to implementations unchanged.
   */
  String formatPrice(boolean signed, double x);
}

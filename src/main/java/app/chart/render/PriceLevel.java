package app.chart.render;

/** A price and the volume at it. */
public final class PriceLevel {
  public final double price;
  public final int volume;

  /**
   * Both fields are final, so an instance never changes after construction.
   */
  public PriceLevel(double price, int volume) {
    this.price = price;
    this.volume = volume;
  }
}

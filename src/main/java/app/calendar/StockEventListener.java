package app.calendar;

/**
 * Marks a handler of stock events; the events themselves arrive through the stock click
 * interfaces it is paired with.
 */
public interface StockEventListener {
}

package app.codec.Models;

/**
 * One row of the quote card's comparison reply (ChartUpdateTask kind 6 parses it, kind 5 shows
 * codes "01" and "02"): six values in hundredths.
 */
public final class PriceDetailRecord {
    public String code;
    public int open, high, low, close, volume, amount;
}

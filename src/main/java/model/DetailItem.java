package model;

/**
 * One currency total of the fund portfolio page (HoldingsAdapter, page 1): the amounts in
 * millionths (cost, value, fee, profit and the day's profit) and the two profit rates in
 * hundredths of a percent, as QuoteLoadTask.parseSecuritiesLists reads them.
 */
public final class DetailItem {
    public String currency = "";
    public long cost;
    public long value;
    public long fee;
    public long pnl;
    public long dayPnl;
    public int pnlRate;
    public int dayRate;
}

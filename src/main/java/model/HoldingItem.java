package model;

/**
 * One fund holding of the fund portfolio page (HoldingsAdapter, page 0): the fund, its currency
 * and the amounts in millionths (cost, market value, fee, profit and the day's profit) with the two
 * profit rates in hundredths of a percent, as QuoteLoadTask.parseSecuritiesLists reads them; type "00" rows
 * are the ones the page lists.
 */
public final class HoldingItem {
    public String code = "";
    public String name = "";
    public String currency = "";
    public String type = "";
    public long cost;
    public long marketValue;
    public long fee;
    public long pnl;
    public long dayPnl;
    public int pnlRate;
    public int dayRate;
}

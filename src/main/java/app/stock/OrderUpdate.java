package app.stock;

/**
 * What an order screen opens with: the product (a fund, a note) and, from a deep link, the trade
 * category ('B' buy) and the sub code ("01" lump sum, "02" regular savings).
 */
public final class OrderUpdate {
    public final StockInfo stock;
    public char tradeCategory;
    public String subCode;
    /** The side to preselect ("01" buy, "02" sell) and the account to select, when the opener sets them. */
    public String side;
    public app.records.ClientRequestItem account;

    public OrderUpdate(StockInfo stock) {
        this.stock = stock;
    }
}

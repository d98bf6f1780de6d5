package app.stock;

/**
 * What an order screen opens with: the product (a fund, a note) and, from a deep link, the trade
 * category ('B' buy) and the sub code ("01" lump sum, "02" regular savings).
 */
public final class OrderUpdate {
    public final StockInfo stock;
    /** stock under the name the forex order screen's pending record step (UiTaskRunnable 23) reads. */
    public final StockInfo stockInfo;
    public char tradeCategory;
    public String subCode;
    /** The account to select, when the opener sets it. */
    public app.records.ClientRequestItem account;

    /** The product as the quote key the fund order screen loads (LinkTarget.handleQuote via UiUpdateTask 6). */
    public final com.teltanor.etrade.tw.screen.function.OrderKey quote;

    public OrderUpdate(StockInfo stock) {
        this.stock = stock;
        this.stockInfo = stock;
        this.quote = null;
    }

    public OrderUpdate(com.teltanor.etrade.tw.screen.function.OrderKey stock) {
        this.stock = stock;
        this.stockInfo = stock;
        this.quote = stock;
    }
}

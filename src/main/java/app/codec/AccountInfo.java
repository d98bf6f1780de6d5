package app.codec;

import app.records.TypeSRecord;

/**
 * One position row of the batch-order screen (BatchOrderScreen, CalculatorDetailPage): the account
 * it belongs to, the stock, the order and its valuation. BackgroundTask kind 13 builds the rows.
 * Strings start null, numbers zero.
 */
public final class AccountInfo {
    public TypeSRecord market;
    public String stockCode;
    public String stockName;
    public String orderNo;
    public String tradeAction;
    public int price;
    public int quantity;
    public long cost;
    public long marketValue;
    /** marketValue - cost. */
    public long profitLoss;
    public String currencyCode;
    public String currencyName;
    public char flag;
}

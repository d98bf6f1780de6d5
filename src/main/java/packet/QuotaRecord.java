package packet;

import app.records.TypeSRecord;

/**
 * One quota row of the quota screen (BackgroundTask 17 builds them, 20 sends the detail request for
 * the one HorizontalListHolder shows): the account, the stock and its category, the base and
 * maximum quantity limits with their amounts, the approved, used and remaining amounts, and the
 * currency.
 */
public final class QuotaRecord {
    public TypeSRecord market;
    public String stockCode;
    public String stockName;
    public char category;
    public int baseQuantity;
    public int baseLimit;
    public long baseAmount;
    public long usedAmount;
    public int maxLimit;
    public long maxAmount;
    public long approvedAmount;
    public long remainingAmount;
    public String currencyCode;
    /** The currency code again, under the name the quota detail cells read. */
    public String currency;
    public String currencyName;
    /** The position's profit and cost in hundredths (the fund trade reply's ratio, RecordTask 23). */
    public long profit, cost;
}

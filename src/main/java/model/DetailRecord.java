package model;

import app.records.TypeTRecord;
import app.values.DateValue;

/**
 * One bond holding as the holding detail page and its list show it. Money and quantity fields
 * are in millionths (1234500000 is 1234.5), rate in thousandths of a percent, ratio, profitPct
 * and dailyRate in hundredths of a percent. currencyA is the trade currency (code table 14) and
 * currencyB the settlement currency (table 15); the date fields are empty when the server leaves
 * them blank.
 */
public final class DetailRecord {
    public TypeTRecord code;
    public String name;
    /** Start, end and maturity dates of the holding. */
    public DateValue price;
    public DateValue quantity;
    public DateValue amount;
    /** Issuer. */
    public String orderCode;
    public String currencyA;
    public String currencyB;
    /** Bond type: "03" is a perpetual bond, which has no maturity. */
    public String statusCode;
    /** Maturity shown in place of a perpetual bond's label. */
    public DateValue fee;
    public long rate;
    public long amount2;
    public long balance;
    /** Decimal places of balance. */
    public int decimalDigits;
    public long cost;
    public long fee2;
    public long tax;
    public long netBalance;
    public long marketValue;
    public long ratio;
    public long marketPrice;
    public long lastPrice;
    public long openPrice;
    /** Two profit amounts in the settlement currency, each with its rate. */
    public long profit;
    public long profitPct;
    public long dailyProfit;
    public long dailyRate;
    /** Reference value, shown only with its date (memo). */
    public long totalValue;
    public DateValue memo;
    public String account;
    /** Product id. */
    public String date;
}

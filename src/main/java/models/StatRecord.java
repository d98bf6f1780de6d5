package models;

import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One row of the list EditDialogOwner's query returns (DeferredAction -> CallbackContext 3 ->
 * ResponseDispatcher 5, a fixed 338 bytes each), as ResponseDispatcher reads it: the account record,
 * the product, its dates and amounts. Amounts are in the reply's fixed-point units.
 */
public final class StatRecord {
    public TypeTRecord id;
    public String symbol;
    public String name;
    public String accountNo;
    public CalendarDate tradeDate;
    public CalendarDate settleDate;
    public CalendarDate startDate;
    public CalendarDate endDate;
    public String branchName;
    public String currency;
    public String exchange;
    public int quantity;
    public long price;
    public long cost;
    public long marketValue;
    public long profit;
    public long fee;
    public long tax;
    public long netAmount;
    public int units;
    public long averagePrice;
    public long lastPrice;
    public long income;
    public long dividend;
    public int days;
    public long yield;
    public int periods;
    public long totalAmount;
    public CalendarDate nextDate;
    public int rank;
    public String status;
}

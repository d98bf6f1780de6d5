package app.codec;

import app.values.DateValue;
import app.records.TypeSRecord;

/** コードヘッダ＋主項目群＋数値パラメータ。 */
public final class TradeHistoryRow {
    /**
     * Plain holder; header, date and strings start null, and kind, grade and flag start as the
     * zero char.
     */
    public TypeSRecord header;
    public DateValue startDate;
    /** Boxed, as the record list cell prints it with toString (CellViewFactory row 20). */
    public Character kind = '\0';
    public char grade;
    public int sizeA, sizeB;
    public long timeA, timeB, timeC, timeD, timeE;
    public int levelA, levelB, levelC, levelD, count, size;
    public String name, code, region, label;
    public long valueA, valueB;
    public char flag;
    public String title, subtitle;

    // Fields the screens read under these names (TradeRecordPanel, its pager adapter and cells).
    public char side, category, status, state;
    public String type, reference, symbol, currency, account, note, market, orderNo, unit, owner;
    public long quantity, price, amount, netAmount, balance, fee, tax, dueAmount, cashAmount, stockAmount;
    public long costA, costB, costC, costD, costE;
    public long lastPrice, change, avgPrice, dayHigh, dayLow, bid, ask, open;
    public long netValue, marketValue, cost, pnl, dayPnl, totalPnl, tagValue;
    public long rateA, rateB, rateC, rateD, qty, extra, profit, value, margin, interest;

    public TradeHistoryRow() {
    }

    /**
     * A trade as RecordTask's trade-history reply (app.codec.TradeRecord, 267-byte rows) gives it, under
     * the names the trade record page reads: the account, side, credit type ('0' cash, '3' margin, '4'
     * short) as category and its name as type, shares, price, amount, net amount, fee and tax
     * (hundredths), the realized profit as balance and the order number; the record list (CellViewFactory 4)
     * reads the same values, column by column as the detail, under its own names (reference, symbol, lastPrice...).
     */
    public TradeHistoryRow(TradeRecord r) {
        header = r.key;
        account = String.valueOf(r.key);
        side = r.side;
        category = r.orderType;
        type = reference = r.categoryName;
        name = symbol = r.name;
        code = r.code;
        market = owner = r.marketCode;
        quantity = qty = lastPrice = r.quantity;
        price = change = r.price;
        amount = avgPrice = r.amount;
        netAmount = dueAmount = dayHigh = open = r.netAmount;
        fee = bid = (long) r.fee;
        tax = ask = r.tax;
        balance = profit = pnl = dayLow = r.profit;
        cost = (long) r.cost;
        currency = r.currency;
        unit = r.currencyName;
        status = state = r.status;
        orderNo = r.orderNo;
        startDate = r.tradeDate;
    }
}

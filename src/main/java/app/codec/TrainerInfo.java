package app.codec;

import app.values.DateValue;
import app.records.TypeSRecord;

/** コードヘッダ＋主項目群＋数値パラメータ。 */
public final class TrainerInfo {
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

    public TrainerInfo() {
    }

    /**
     * A trade as RecordTask's trade-history reply (app.codec.TradeRecord, 267-byte rows) gives it, under
     * the names the trade record page reads: the account, side, credit type ('0' cash, '3' margin, '4'
     * short) as category and its name as type, shares, price, amount, net amount, fee and tax
     * (hundredths), the realized profit as balance and the order number.
     */
    public TrainerInfo(TradeRecord r) {
        header = r.key;
        account = String.valueOf(r.key);
        side = r.side;
        category = r.orderType;
        type = r.categoryName;
        name = r.name;
        code = symbol = r.code;
        market = r.marketCode;
        quantity = qty = r.quantity;
        price = r.price;
        amount = r.amount;
        netAmount = dueAmount = r.netAmount;
        fee = (long) r.fee;
        tax = r.tax;
        balance = profit = pnl = r.profit;
        cost = (long) r.cost;
        currency = r.currency;
        unit = r.currencyName;
        status = r.status;
        orderNo = r.note;
        startDate = r.tradeDate;
    }
}

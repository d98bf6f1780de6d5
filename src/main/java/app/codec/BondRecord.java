package app.codec;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * A bond holding or dividend row as the bond screens fill and show it. NoteOrder, the row RecordCodec2.parseEntries
 * reads for DetailPanel's bond list (ListHolder2.items, GridAdapter's bond cells), extends it; that parser
 * fills NoteOrder's own names only.
 */
public class BondRecord {
    public String account;
    public String altFlagCode;
    public String amount;
    public String bondType;
    public app.values.DateValue callDate;
    public long cost;
    public long couponRate;
    public String currency;
    public int decimals;
    public CalendarDate endDate;
    public long exchangeRate;
    public String flagCode;
    public String id;
    public String issuer;
    public long localProfit;
    public app.values.DateValue maturity;
    public String name;
    public long price;
    public String priceType;
    public String productCode;
    public String productId;
    public long profit;
    public long quantity;
    public String rating;
    public String remark;
    public long returnRate;
    public String settleCurrency;
    public char side;
    public String signCode;
    public CalendarDate startDate;
    public long units;

    // Names the bond dividend detail reads.
    public String agent = "", code = "", exchange = "", dateLabel = "", dateText = "", issueKind = "", issueQuota = "",
            letter = "", shareType = "";
    public long bookPrice, convertPrice, dividendAmount, floatRate, marketPrice, parAmount, totalAmount;
    public app.values.DateValue convertDate = new app.values.DateValue(0, 0, 0);

    // The dividend row's names (GridAdapter kind 9, BondDividendScreen's list: its ResultHolder
    // rows carry these BondRecords): pay date, rate (ten-thousandths of a percent), note, the
    // principal, interest, tax and payout (millionths, in currency / settleCurrency) and the
    // reference value with its date; TradeRecord.toDividend fills them from the dividend reply
    // (ResponseDispatcher 3).
    public app.values.DateValue payDate = new app.values.DateValue(0, 0, 0);
    public app.values.DateValue valueDate = new app.values.DateValue(0, 0, 0);
    public long rate, principal, interest, tax, payout, value;
    public String note = "";
}

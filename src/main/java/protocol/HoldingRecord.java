package protocol;

import app.codec.DateRange;
import app.values.DateValue;

/**
 * One fund holding row of the holdings list (ItemBuilder's viewType 4 cells): the fund, its
 * status code (code table "7003"), the trade and plan details, the amounts in millionths and the
 * price dates. Texts start empty and dates empty, so an unfilled row shows its fallbacks.
 */
public class HoldingRecord {
    public String name = "", code = "", statusCode = "", statusNote = "";
    public String tradeType = "", orderType = "", accountName = "";
    public byte marketType;
    public DateValue tradeDate = new DateValue(), navDate = new DateValue(), marketDate = new DateValue();
    public DateValue closeDate = new DateValue(), lastDate = new DateValue();
    public final DateRange period = new DateRange(0);
    public String currency = "", settlementCurrency = "", convertedCurrency = "", referenceCurrency = "";
    public int riskLevel;
    public byte ratingLevel;
    public String agentName = "", ratingName = "";
    public long units, amount, cost, fee, convertedAmount, profit;
    public long referenceUnits, referenceAmount, dividendAmount, nav, marketPrice, closePrice, highPrice, lowPrice;
    public char dividendFlag, typeMark, planMark, feeMark;
    public String note = "", remark = "", source = "";
    public String paymentType = "", virtualAccount = "", paymentAccount = "", paymentBank = "";
    public String receiptType = "", receiptAccount = "", receiptBank = "";

    public HoldingRecord() {
        period.start = new DateValue();
        period.end = new DateValue();
    }
}

package codec;

import app.codec.SummaryRecord;
import app.records.ClientRequestItem;
import app.records.RecordBase;
import app.values.DateValue;

/**
 * The fund trade order FundTradeQueryClickListener (case 4) sends; BinaryCodec.writeSummary
 * writes it in SummaryRecord's wire order (see toSummary). Not the stock order snapshot
 * F/OrderFormData, whose simple name the listener's first-commit import shares.
 */
public final class OrderFormData {
    public ClientRequestItem account;
    /** The account's setting (AccountProfile.serial). */
    public int side;
    public String session = "";
    public String validity = "";
    public String stockCode = "";
    /** The units sent: the full quantity, or the amount entered. */
    public int priceType;
    public int quantity;
    public String rate = "";
    public String startPrice = "";
    public String expectedPrice = "";
    public String discount = "";
    public int minQuantity;
    public int priceAdjust;
    public DateValue settleDate;
    public String passwordHash = "";

    /** The same fields under writeSummary's names, in the order they are assigned. */
    public SummaryRecord toSummary() {
        SummaryRecord record = new SummaryRecord();
        record.kind = (RecordBase) account;
        record.level = side;
        record.typeA = session;
        record.typeB = validity;
        record.label = stockCode;
        record.period = priceType;
        record.count = quantity;
        record.title = rate;
        record.subtype = startPrice;
        record.group = expectedPrice;
        record.unit = discount;
        record.min = minQuantity;
        record.max = priceAdjust;
        record.status = settleDate;
        record.memo = passwordHash;
        return record;
    }
}

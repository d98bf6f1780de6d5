package data;

import app.codec.SummaryRecord;
import app.records.ClientRequestItem;
import app.records.RecordBase;
import app.values.BuildDate;

/**
 * The condition order OrderActionClickListener2 sends (ConditionView); BinaryCodec.writeSummary
 * writes it in SummaryRecord's wire order (see toSummary).
 */
public final class OrderRequest {
    public ClientRequestItem item;
    public int settingValue;
    public String type = "";
    public String subType = "";
    public String branch = "";
    /** Scaled by 10^decimals. */
    public long amount;
    public int decimals;
    public String typeValue = "";
    public String symbol = "";
    public String marketCode = "";
    public String priceType = "";
    public int quoteSymbol;
    public int cashType;
    public BuildDate date;
    public String noteHash = "";

    /** The same fields under writeSummary's names, in the order they are assigned. */
    public SummaryRecord toSummary() {
        SummaryRecord record = new SummaryRecord();
        record.kind = (RecordBase) item;
        record.level = settingValue;
        record.typeA = type;
        record.typeB = subType;
        record.label = branch;
        record.period = amount;
        record.count = decimals;
        record.title = typeValue;
        record.subtype = symbol;
        record.group = marketCode;
        record.unit = priceType;
        record.min = quoteSymbol;
        record.max = cashType;
        record.status = date;
        record.memo = noteHash;
        return record;
    }
}

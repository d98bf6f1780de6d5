package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/** 形式 B のレコード: ヘッダレコード＋主項目＋パラメータ。 */
public final class CreatureInfo {
    /**
     * Filled by readRecordsB in stream order. description joins two 40-byte blocks, and the byte
     * fields read -1 when the stream ends early.
     */
    public TypeTRecord header;
    public String label;
    public DateValue startDate;
    public String code;
    public String description;
    public short rank;
    public long amount;
    public int count;
    public long timeA, timeB, timeC, timeD;
    public int sizeA, sizeB;
    public long priceA, priceB;
    public long valueA, valueB, valueC;
    public String suffix, currency, region;
    public String titleText;
    public String codeA, codeB, codeC;
    public String memo, notes;
    public String tagA;
    public long extraA, extraB, extraC;
    public byte flag, kind, status, mode;
    public DateValue endDate;
}

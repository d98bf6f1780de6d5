/*
 * Public fields, no methods: a TypeTRecord key, open and close dates, strings, a byte flag and
 * four long values, each null or zero until the codec assigns it.
 */
package app.codec;

import app.records.TypeTRecord;
import app.values.DateValue;

/** Filled by the codec. */
public final class RecordTypeOne {
    public TypeTRecord key;
    public DateValue openDate;
    public DateValue closeDate;
    public String code;
    public String title;
    public String info;
    public String note;
    public byte flag;
    public String tag;
    public String kindA;
    public String kindB;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public String label;
    public String detail;
}

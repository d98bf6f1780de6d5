/*
 * Holds one decoded record as public fields with no methods: a TypeTRecord key, code and kind
 * strings, three DateValue dates and ten long values, each null or zero until the codec assigns
 * it.
 */
package app.codec;

import app.records.TypeTRecord;
import app.values.DateValue;

/** Filled by the codec. */
public final class RecordTypeFive {
    public TypeTRecord key;
    public String codeA;
    public String title;
    public DateValue dateA;
    public DateValue dateB;
    public String codeB;
    public String codeC;
    public String codeD;
    public String codeE;
    public String kindA;
    public String kindB;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public long valueE;
    public long valueF;
    public long valueG;
    public long valueH;
    public long valueI;
    public long valueJ;
    public DateValue dateC;
    public String codeF;
    public String text;
}

/*
 * Public fields, no methods: a TypeTRecord key, six DateValue dates, name, code, tag and kind
 * strings, two int counts, nine long values and a char flag.
 */
package app.codec;

import app.records.TypeTRecord;
import app.values.DateValue;

/** Filled by the codec. */
public final class RecordTypeTwo {
    /**
     * Like every reference field here, key starts null, while the numbers start at zero and flag
     * at the zero char until the codec assigns them.
     */
    public TypeTRecord key;
    public String code;
    public DateValue openDate;
    public DateValue closeDate;
    public String nameA;
    public String nameB;
    public String tag;
    public String title;
    public String note;
    public String kindA;
    public String kindB;
    public int countA;
    public int countB;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public long valueE;
    public long valueF;
    public DateValue dateA;
    public DateValue dateB;
    public long valueG;
    public DateValue dateC;
    public long valueH;
    public long valueI;
    public DateValue dateD;
    public char flag;
    public String code2;
}

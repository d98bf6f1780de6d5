/*
 * Public fields, no methods: a TypeTRecord key, four DateValue dates, strings, five long values,
 * two int counts and a char flag, each null, zero or the zero char until the codec assigns it.
 */
package app.codec;

import app.records.TypeTRecord;
import app.values.DateValue;

/** Filled by the codec. */
public final class RecordTypeThree {
    public TypeTRecord key;
    public DateValue openDate;
    public DateValue closeDate;
    public String codeA;
    public String codeB;
    public String title;
    public String text;
    public String kind;
    public long valueA;
    public long valueB;
    public long valueC;
    public int countA;
    public DateValue dateA;
    public long valueD;
    public long valueE;
    public int countB;
    public String codeC;
    public DateValue dateB;
    public char flag;
}

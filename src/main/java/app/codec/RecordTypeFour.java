/*
 * Holds one decoded record as public fields with no methods: a TypeTRecord key, strings, four
 * DateValue dates, three int counts, seven long values and a char flag. Every field starts null,
 * zero or the zero char until the codec assigns it.
 */
package app.codec;

import app.records.TypeTRecord;
import app.values.DateValue;

/** Filled by the codec. */
public final class RecordTypeFour {
    public TypeTRecord key;
    public String codeA;
    public String title;
    public String codeB;
    public DateValue dateA;
    public DateValue dateB;
    public String kind;
    public String textA;
    public char flag;
    public String textB;
    public String kindA;
    public String kindB;
    public DateValue dateC;
    public int countA;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public int countB;
    public long valueE;
    public long valueF;
    public long valueG;
    public DateValue dateD;
    public String codeC;
    public String codeD;
    public String textC;
    public String textD;
    public int countC;
    public String textE;
}

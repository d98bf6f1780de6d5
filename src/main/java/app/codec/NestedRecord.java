/*
 * A plain holder of public fields, with no methods: a TypeFRecord header, text, dates, numbers and
 * flags.
 */
package app.codec;

import app.values.DateValue;
import app.records.TypeFRecord;

/** 親レコードを参照できる子エンティティ。 */
public final class NestedRecord {
    public TypeFRecord header;
    public String code;
    public String name;
    public String label;
    public String memo;
    public String title;
    public int sizeA, sizeB;
    public DateValue startDate, endDate;
    public long valueA, valueB, timeA, timeB, timeC, timeD;
    public char flag, grade, mark;
    public byte kind, mode;
    public int rank, count, level;
    /**
     * Starts null, and a non-null value links this record to another NestedRecord.
     */
    public NestedRecord parent = null;
}

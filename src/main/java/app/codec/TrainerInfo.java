package app.codec;

import app.values.DateValue;
import app.records.TypeSRecord;

/** コードヘッダ＋主項目群＋数値パラメータ。 */
public final class TrainerInfo {
    /**
     * Plain holder; header, date and strings start null, and kind, grade and flag start as the
     * zero char.
     */
    public TypeSRecord header;
    public DateValue startDate;
    public char kind, grade;
    public int sizeA, sizeB;
    public long timeA, timeB, timeC, timeD, timeE;
    public int levelA, levelB, levelC, levelD, count, size;
    public String name, code, region, label;
    public long valueA, valueB;
    public char flag;
    public String title, subtitle;
}

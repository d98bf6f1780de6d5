package app.codec;

import app.values.DateValue;

/** 名前＋コード＋量＋日付＋備考。 */
public final class ItemRecord2 {
    /**
     * Plain holder; the strings and date start null and amount at 0.
     */
    public String name;
    public String code;
    public long amount;
    public DateValue date;
    public String note;

   // Fields filled under these names by the parsing in ResponseTask6's reply rows.
   public String type;
   public long price;

    // Names the search result cells read.
    public String description = "", key = "", kind = "";
    public long value;
}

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

    /**
     * The search result row under the names the plain list (ScreenAdapter 7) reads: the 6-char
     * code is the type code (its first digit picks the in/out column), the 3-char type the
     * currency, price the amount and note the remark; set by fillNames(), with the grid's
     * (CellViewFactory's default kind) date, type code, amount and remark.
     */
    public String typeCode, currency, remark;

    public void fillNames() {
        typeCode = key = code;
        currency = type;
        amount = value = price;
        remark = description = note;
        kind = String.valueOf(date);
    }
}

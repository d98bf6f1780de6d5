package app.codec;

import app.values.DateValue;

/** 名前＋コード＋種別＋ID＋日付。 */
public final class SettlementAmount {
    /**
     * Plain holder; id starts at 0, kind as the zero char, and the strings and date as null.
     */
    public String name;
    public String code;
    public char kind;
    public long id;
    public DateValue date;

   // Fields the screens read and write under these names.
   public long amount;
   public char flag;
   public String group;
}

package app.codec;

import app.values.DateValue;

/** 文字列・数値・日付フィールドを持つレコード。 */
public final class CreatureRecord {
    /**
     * Plain holder with no logic; strings and dates start null and numbers at zero, so a date that
     * is never set stays null.
     */
    public String name;
    public long timeA;
    public String label;
    public long timeB;
    public String region;
    public long timeC;
    public String subtitle;
    public long timeD;
    public String code;
    public long valueA;
    public String title;
    public long valueB;
    public long valueC;
    public int count;
    public long valueD;
    public long amount;
    public int level;
    public byte status;
    public DateValue startDate;
    public DateValue endDate;
    public DateValue issueDate;
    public DateValue updatedDate;
    public String memo;

   // Fields the codec reads and writes under these names.
   public String code1;
   public String code2;
   public String code3;
   public DateValue dateC;
   public DateValue dateD;
   public String description;
   public int flags;
   public String note;
   public long priceA;
   public long priceB;
   public long priceC;
   public long priceD;
   public String tag;
   public long valueE;
}

package app.codec;

/** Filled by the codec. */
public final class RecordEntry {
    public String typeCode;
    public String code;
    public String name;
    public byte flag;
    public int minAmount;
    public int maxAmount;
    public int unit;
    public int precision;
    public int startTime;
    public int endTime;

   // Fields the screens read and write under these names.
   public int ask;
   public int bid;
   public char buy;
   public int close;
   public int high;
   public int low;
   public String market;
   public String note;
   public char sell;
   public String type;
}

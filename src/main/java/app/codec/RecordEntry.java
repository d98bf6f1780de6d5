package app.codec;

/** Filled by the codec. */
public final class RecordEntry extends CurrencyInfo {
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

   /**
    * The currency row of the bond's settlement currencies (ConfirmScreen.parseRecordSet, the 0x20150011 reply) under
    * the names the bond order form reads it by as a CurrencyInfo: the currency code, its name as the amounts' unit and
    * its decimal places. Called once a row is read.
    */
   public void fillNames() {
      super.code = currency = code;
      super.name = super.unit = name;
      digits = (short) precision;
   }

   /** The currency spinner's text. */
   @Override
   public String toString() {
      return name;
   }
}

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
      super.code = currency = currencyCode = key = code;
      super.name = super.unit = name;
      digits = decimals = (short) precision; // the bond form's estimate reads digits, its summary decimals
      type = typeCode;
      date = minAmount;
      step = unit;
   }

   /**
    * The same row as the fund subscription form reads it (LinkTarget's currency spinner, ItemSelectionListener2's
    * minimum hint, app.chart.util.ActionTask 14): the side ("01" single, "02" regular) as type, the currency as key and
    * currencyCode, the minimum amount as date, the regular purchase's step (hundredths) as step.
    */
   public String currencyCode;
   public long date;
   public double step;

   /** The currency spinner's text. */
   @Override
   public String toString() {
      return name;
   }
}

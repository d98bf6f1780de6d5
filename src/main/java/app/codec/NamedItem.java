package app.codec;

public final class NamedItem {
   public String key;
   public String label;
   public int rank;
   public int start;
   public int end;
   public int length;

   /**
    * Returns label unchanged, so an unset label gives null.
    */
   @Override
   public final String toString() {
      return this.label;
   }

   // Fields the codec reads and writes under these names.
   /** The row's shown name (the forex increment message); the row's only text is its code. */
   public String name;
   public String code;
   public long time;
   public int value;
   /** The currency's minimum amount (the long) and its step (the int), as the forex order checks read them. */
   public long minAmount;
   public int increment;
   /** A currency's order terms (PacketCodec.parseSummaryList, ForexOrderScreen.pendingOrder): the price band ratio, the minimum amount and step as the labels read them, the price. */
   public int ratio, price;
   /** The price band in 1/10000 (parseSummaryList's ratio), under the name the order checks (F/ActionTask 10/11) read. */
   public int priceBand;
   public long buyVolume, sellVolume;
   /** The same two amounts (in 1/100) under the names the structured-note form reads (ResponseTask2). */
   public long firstAmount, secondAmount;
}

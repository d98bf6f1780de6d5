package app.codec;

/**
 * Plain holder; byte fields hold -128 to 127 and nothing here checks ranges.
 */
public final class QuoteTick
{
  public byte kind;
  public String name;
  public int count;
  public byte priority;
  public byte lane;
  public byte flag;
  public int first;
  public int second;
  public int third;
  public int fourth;
  public long stamp;
  
  
  public String code;

   // Fields the codec reads and writes under these names.
   public byte flagA;
   public byte flagB;
   public byte flagC;
   public int size;
   public int sizeA;
   public int sizeB;
   public int sizeC;
   public int sizeD;
   public byte status;
   public long value;

   // A tick as the quote screens read it: the stock, its sequence number (-1 restarts the
   // session), the time, the price in the quote's units, the traded volume and the day's limits.
   public byte market;
   public String symbol = "";
   public int sequence;
   public int seq;
   public int hour;
   public int minute;
   public int price;
   public int high;
   public int low;
   public int averagePrice;
   public long volume;
   public int limitUp;
   public int limitDown;
   public int upperLimit;
   public int lowerLimit;
   public byte tickType;

   /**
    * Copies the slots RecordCodec.parseStatus fills into the tick names: kind is the market, code
    * the symbol, size the sequence, flagA-C the time, sizeA the price, sizeB the average price,
    * sizeC and sizeD the high and low (on a reset, sequence -1: the limit-up and limit-down
    * prices), value the volume and status the tick type. The int order is StatusRecord's.
    */
   // The names UiTaskRunnable.processTick reads the same tick by.
   public byte type;
   public int position;
   public int amountValue;
   public int priceValue;
   public int volumeValue;
   public int labelMain;
   public int labelSecondary;
   public int timeFrame;
   public long extra;
   /** The long parseStatus reads after value (the point's range). */
   public long item2;
   // The names the tick lists (UiTask) read: the bid and ask of the tick (on a reset the limit-up and
   // limit-down prices, as high/low) and its side (the tick type).
   public int bid;
   public int ask;
   public byte side;

   public void fillNames() {
      market = kind;
      symbol = code;
      sequence = seq = size;
      hour = flagA;
      minute = flagB;
      second = flagC;
      price = sizeA;
      averagePrice = sizeB;
      high = limitUp = upperLimit = sizeC;
      low = limitDown = lowerLimit = sizeD;
      volume = value;
      tickType = status;
      bid = sizeC;
      ask = sizeD;
      side = status;
      type = market;
      position = sequence;
      amountValue = price;
      priceValue = upperLimit;
      volumeValue = lowerLimit;
      labelMain = hour;
      labelSecondary = minute;
      timeFrame = second;
      extra = volume;
   }
}

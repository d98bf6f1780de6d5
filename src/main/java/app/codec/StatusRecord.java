package app.codec;

/**
 * A quote status push, filled by BinaryRecordCodec.readStats. A mode of -1 marks a session reset:
 * the first int is then the reference price and the third and fourth the upper and lower limits;
 * otherwise they are the last price, high and low. The screens read the slots under their own
 * names, which {@link #fillNames()} sets once the codec has read the body.
 */
public final class StatusRecord {
    public byte kind;
    public String label;
    public int sizeA;
    public int sizeB;
    public int sizeC;
    public int sizeD;
    public int sizeE;
    public long timeA;
    public long timeB;
    public int countA;
    public int countB;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public byte mode;
    public int indexA;
    public int indexB;
    public int indexC;
    public byte flagA;
    public byte flagB;
    public byte flagC;

   // The same slots under the names the screens read them by.
   /** kind: the market byte. */
   public byte market;
   public byte type;
   /** label: the stock code. */
   public String code;
   public String symbol;
   /** sizeA: the last price, or the reference price on a reset. */
   public int price;
   public int referencePrice;
   public int amountValue;
   public int value;
   /** sizeB: the last trade's volume. */
   public int open;
   public int lastVolume;
   public int extra;
   public int lastQuantity;
   /** sizeC: the high, or the upper limit on a reset. */
   public int high;
   public int bid;
   public int limitUp;
   public int upperPrice;
   public int highLimit;
   public int priceValue;
   public int upLimit;
   /** sizeD: the low, or the lower limit on a reset. */
   public int low;
   public int ask;
   public int limitDown;
   public int lowerPrice;
   public int lowLimit;
   public int volumeValue;
   public int buyVolume;
   public int downLimit;
   /** sizeE. */
   public int close;
   public int sellVolume;
   /** timeA: the total volume. */
   public long volume;
   public long totalVolume;
   /** timeB: the total amount. */
   public long amount;
   public long totalAmount;
   public long totalValue;
   /** countA, countB. */
   public int refPrice;
   public int prevPrice;
   /** valueA: a value whose top bit carries the side. */
   public long signedValue;
   /** valueB (total as the screens' int). */
   public int total;
   public long lastTime;
   public long item2;
   /** valueC, valueD: the buy and sell totals. */
   public long buyAmount;
   public long sellAmount;
   /** mode: -1 on a session reset, else the status. */
   public byte status;
   public byte state;
   public byte flag;
   public byte statusFlag;
   public byte tradeFlag;
   public int flags;
   public int sequence;
   public int time;
   public int position;
   /** indexA..indexC: buy, sell and trade counts. */
   public int buyQty;
   public int buyCount;
   public int sellQty;
   public int sellCount;
   public int tickQty;
   public int tradeCount;
   public int dealCount;
   /** flagA..flagC: the time as hour, minute and second. */
   public int keyFirst;
   public int keySecond;
   public int keyThird;
   public int labelMain;
   public int labelSecondary;
   public int timeFrame;
   public int hour;
   public int minute;
   public int second;

   /** Copies the slots the codec read into the screens' names. */
   public void fillNames() {
      market = type = kind;
      code = symbol = label;
      price = referencePrice = amountValue = value = sizeA;
      open = lastVolume = extra = lastQuantity = sizeB;
      high = bid = limitUp = upperPrice = highLimit = priceValue = upLimit = sizeC;
      low = ask = limitDown = lowerPrice = lowLimit = volumeValue = buyVolume = downLimit = sizeD;
      close = sellVolume = sizeE;
      volume = totalVolume = timeA;
      amount = totalAmount = totalValue = timeB;
      refPrice = countA;
      prevPrice = countB;
      signedValue = valueA;
      lastTime = item2 = valueB;
      total = (int) valueB;
      buyAmount = valueC;
      sellAmount = valueD;
      status = state = flag = statusFlag = tradeFlag = mode;
      flags = sequence = time = position = mode;
      buyQty = buyCount = indexA;
      sellQty = sellCount = indexB;
      tickQty = tradeCount = dealCount = indexC;
      keyFirst = labelMain = hour = flagA;
      keySecond = labelSecondary = minute = flagB;
      keyThird = timeFrame = second = flagC;
   }
}

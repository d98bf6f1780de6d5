package app.codec;

/**
 * Strings start null, numbers zero; no field is checked or derived here.
 */
public final class AccountInfo2 {
   public String name;
   public String memo;
   public byte kind;
   public short flag;
   public int first;
   public int second;
   public int third;
   public int fourth;
   public int fifth;
   public int sixth;
   public int seventh;
   public long time;
   public long date;

   // Fields the codec reads and writes under these names.
   public int amountA;
   public int amountB;
   public int amountC;
   public long amountD;
   public long amountE;
   public String code;
   public int count;
   public String detail;
   public int price1;
   public int price2;
   public int price3;
   public short ratio;

   // Fields the screens read and write under these names.
   public long amount;
   public long buyAmount;
   public int lastPrice;
   public long price;
   public long sellAmount;
   public long volume;

   // The quote of one product as the sensor lists keep it: the market byte, the reference and the
   // two limits (price1..price3 and the scale ratio at the parse; a session reset writes them
   // again), and the open, high and low of the live updates (ScreenTask2).
   public byte market;
   public int reference, upperLimit, lowerLimit;
   public int open, high, low;
   public short decimals;
   // The same values as the condition-result list draws them (app.list.MultiTypeListAdapter):
   // fillNames() copies them before a row is drawn.
   public int referencePrice, upperPrice, lowerPrice, openPrice, currentPrice, limitUp, limitDown;

   public void fillNames() {
      referencePrice = reference;
      upperPrice = high;
      lowerPrice = low;
      openPrice = open;
      currentPrice = (int) price;
      limitUp = upperLimit;
      limitDown = lowerLimit;
   }
}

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
}

/*
 * Holds one bar's id, type, count and open, high, low, close and volume as longs, plus five
 * doubles and ids the screens set; no logic links them.
 */
package app.codec;

public final class Quote2 {
    public int  id;
    public byte type;
    public int  count;
    public long open;
    public long high;
    public long low;
    public long close;
    public long volume;

   // Fields the screens read and write under these names.
   public double fifthValue;
   public double firstValue;
   public double fourthValue;
   public int holdingId;
   public int itemId;
   public double secondValue;
   public byte status;
   public double thirdValue;
}

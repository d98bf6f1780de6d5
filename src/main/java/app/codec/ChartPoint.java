package app.codec;

import app.values.ChartKey;

/** Filled by the codec. */
public final class ChartPoint {
    public ChartKey time;
    public int open;
    public int high;
    public int low;
    public int price;
    public long volume;
    public int turnover;
    public int average;
    public long totalVolume;

   // Fields the screens read and write under these names.
   public long amount;
   public int close;
   public long cumulative;
   public byte flag;
   public String format;
   public ChartKey key;
   public String marker;
   public int openInterest;
   public int position;
   public long range;
   public long seq;
   public long sequence;
}

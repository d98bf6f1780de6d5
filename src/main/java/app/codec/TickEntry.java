package app.codec;

import app.values.ChartKey;

/**
 * Plain holder; key starts null and every number at zero.
 */
public final class TickEntry
{
  public int id;
  public ChartKey key;
  public int amount;
  public int count;
  public int level;
  public long value;
  public byte kind;

   // Fields the codec reads and writes under these names.
   public int cost1;
   public int cost2;
   public int cost3;
   public byte side;
   public long total;
   // One tick as the tick list reads it; fillNames() copies the slots parseServiceList reads:
   // the sequence number, the time, bid, ask and deal price, the volume and the side.
   public int index;
   public ChartKey time;
   public int bidPrice, askPrice, price;
   public long volume;
   public byte tickType;

   public void fillNames() {
      index = id;
      time = key;
      bidPrice = cost1;
      askPrice = cost2;
      price = cost3;
      volume = total;
      tickType = side;
   }
}

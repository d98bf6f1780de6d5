package app.codec;

import app.values.ChartKey;

/**
 * Plain holder; key starts null and every number at zero.
 */
public final class Cost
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
}

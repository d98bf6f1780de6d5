package app.codec;

import app.values.ChartKey;

/**
 * Nothing here checks that start precedes end; key starts null.
 */
public final class MinuteVolume
{
  public ChartKey key;
  public long start;
  public long end;
  public long amount;

   // Fields the screens read and write under these names.
   public long buyVolume;
   public long neutralVolume;
   public long sellVolume;
   public ChartKey time;
}

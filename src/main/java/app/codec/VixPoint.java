package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

/**
 * Plain holder; key and date stay null until assigned, index starts zero.
 */
public final class VixPoint
{
  public ChartKey key;
  public DateValue date;
  public int index;

   // Fields the codec reads and writes under these names.
   public int count;

   // The chart screen's names: the point's time and its value (scaled by 100).
   public ChartKey time;
   public int value;
}

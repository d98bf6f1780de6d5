package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

/**
 * Plain holder; key and date stay null until assigned, index starts zero.
 */
public final class Link
{
  public ChartKey key;
  public DateValue date;
  public int index;

   // Fields the codec reads and writes under these names.
   public int count;
}

package app.codec;

import app.values.DateValue;

/**
 * Plain holder; date stays null until assigned, count starts at zero.
 */
public final class Transfer
{
  public int count;
  public DateValue date;

   // Fields the codec reads and writes under these names.
   public int id;
}

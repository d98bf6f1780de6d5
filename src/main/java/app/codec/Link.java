package app.codec;

import app.core.ChartKey;
import app.core.DateValue;

/**
 * Plain holder; key and date stay null until assigned, index starts zero.
 */
public final class Link
{
  public ChartKey key;
  public DateValue date;
  public int index;
}

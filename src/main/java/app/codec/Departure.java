package app.codec;

import app.core.DateValue;

/**
 * Hour, minute and timestamp are independent; nothing here keeps them consistent with date.
 */
public final class Departure
{
  public DateValue date;
  public int hour;
  public int minute;
  public long timestamp;
}

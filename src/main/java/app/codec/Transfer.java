package app.codec;

import app.core.DateValue;

/**
 * Plain holder; date stays null until assigned, count starts at zero.
 */
public final class Transfer
{
  public int count;
  public DateValue date;
}

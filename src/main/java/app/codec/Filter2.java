package app.codec;

import app.values.DateValue;

/**
 * Plain holder; char fields start '\0', strings and date null.
 */
public final class Filter2
{
  public String name;
  public char kind;
  public char mode;
  public int count;
  public short level;
  public int limit;
  public char flag;
  public char style;
  public String text;
  public String value;
  public DateValue date;
}

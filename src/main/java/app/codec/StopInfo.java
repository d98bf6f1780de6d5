package app.codec;

import app.values.DateValue;

/**
 * Plain holder; all three fields stay null until a caller assigns them.
 */
public final class StopInfo
{
  public DateValue date;
  public String name;
  public String code;

   // Fields the screens read and write under these names.
   public String content;
}

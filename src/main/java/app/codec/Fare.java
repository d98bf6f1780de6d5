package app.codec;

import app.values.DateValue;

/**
 * Nothing here checks that start precedes end; dates start null.
 */
public final class Fare
{
  public String name;
  public String code;
  public char kind;
  public String label;
  public DateValue start;
  public DateValue end;
  public String note;

   // Fields the codec reads and writes under these names.
   public String currency;
   public String level;
   public String tag;
   public String tokenAccount;
}

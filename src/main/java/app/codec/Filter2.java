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

   // Fields the screens read and write under these names.
   public String branch;
   public int dayType;
   public long decimals;
   public String expiry;
   public String memo;
   public int orderType;
   public String price;
   public int priceType;
   public String quantity;
   public String remark;
   public char side;
}

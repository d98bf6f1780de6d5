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
   public char dayType;
   public long decimals;
   public DateValue expiry;
   public String memo;
   public char orderType;
   public int price;
   public char priceType;
   public int quantity;
   public String remark;
   public char side;
   // The request encoder's (DispatchRunnable kind 21) names for the order block.
   public String prefix;
   public char firstFlag, secondFlag, thirdFlag, fourthFlag;
   public int firstValue, secondValue;
   public short shortValue;
   public String unitText, codeText;
   public DateValue tailBlock;
}

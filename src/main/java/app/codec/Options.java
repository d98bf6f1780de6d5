package app.codec;

/**
 * Plain holder; char fields start '\0' and strings null until assigned.
 */
public final class Options
{
  public String name;
  public char kind;
  public char mode;
  public int width;
  public int height;
  public char style;
  public String font;
  public String color;
  public byte level;
  public String label;
  public char flag;

   // Fields the screens read and write under these names.
   public String account;
   public char buySell;
   public String memo;
   public String note;
   public String prefix;
   public int price;
   public char priceFlag;
   public int quantity;
   public int quantityMode;
   public char suffix;
   public char tradeCode;
   // The request encoder's (DispatchRunnable kind 21) names for the option order block.
   public String startText, endText, dateText;
   public char firstFlag, secondFlag, thirdFlag, fourthFlag, lastFlag;
   public int firstValue, secondValue;
}

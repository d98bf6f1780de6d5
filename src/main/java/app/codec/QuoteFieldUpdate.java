package app.codec;

/**
 * Plain holder; kind and order are bytes, so each holds -128 to 127.
 */
public final class QuoteFieldUpdate
{
  public byte kind;
  public String name;
  public byte order;
  public int count;

   // Fields filled under these names by the parsing in MarketDataTask's push update.
   public byte market;
   public String code;
   public byte type;
   public int value;
}

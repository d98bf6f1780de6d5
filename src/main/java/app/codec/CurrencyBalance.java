package app.codec;

/**
 * Plain holder; name starts null and id at zero.
 */
public final class CurrencyBalance
{
  public String name;
  public long id;

   // Fields the codec reads and writes under these names.
   public String code;
   public long value;
   // The code and value under the names the order checks read (available funds in millionths,
   // and the currency code they are matched by); fillNames() copies them after the parse.
   public String key;
   public long amount;
   public long balance;

   public void fillNames() {
      key = code;
      amount = balance = value;
   }
}

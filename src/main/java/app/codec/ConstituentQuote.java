package app.codec;

/**
 * Nothing here checks that start precedes end or relates count to them.
 */
public final class ConstituentQuote
{
  public String name;
  public String code;
  public int start;
  public int end;
  public int count;
  public short kind;
  public int first;
  public int second;
  public int third;

   // Fields the screens read and write under these names.
   public int fifthValue;
   public int firstValue;
   public int fourthValue;
   public int index;
   public short scale;
   public int secondValue;
   public int thirdValue;
   // One quote row as the sector list reads it (app.list.MultiTypeListAdapter); fillNames()
   // copies the five values LoadTask reads, in their order, and the scale as the decimals.
   public int price, referencePrice, limitUp, limitDown, change;
   public short decimals;

   public void fillNames() {
      price = firstValue;
      referencePrice = secondValue;
      limitUp = thirdValue;
      limitDown = fourthValue;
      change = fifthValue;
      decimals = scale;
   }
}

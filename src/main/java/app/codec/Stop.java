package app.codec;

/**
 * Plain holder; name starts null, numeric fields at zero.
 */
public final class Stop
{
  public byte kind;
  public String name;
  public long id;
  public int order;
  public int zone;

   // Fields the codec reads and writes under these names.
   public long amount;
   public String code;
   public int firstCount;
   public int secondCount;
   public byte type;
}

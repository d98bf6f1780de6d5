package app.codec;

/**
 * Plain holder; name starts null and id at zero.
 */
public final class Direction
{
  public String name;
  public long id;

   // Fields the codec reads and writes under these names.
   public String code;
   public long value;
}

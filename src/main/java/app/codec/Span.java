package app.codec;

/**
 * Plain holder; kind and level are bytes, length a long, all zero.
 */
public final class Span
{
  public byte kind;
  public byte level;
  public long length;

   // Fields the screens read and write under these names.
   public int subType;
   public int type;
   public long value;
}

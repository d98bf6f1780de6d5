package app.codec;

/**
 * Nothing here checks that start comes before end or bounds the offsets.
 */
public final class Interval2
{
  public long start;
  public int startOffset;
  public long end;
  public int endOffset;

   // Fields the screens read and write under these names.
   public long first;
   public int fourth;
   public int second;
   public long third;
}

package app.codec;

public final class Operator
{
  public int id;
  public String name;
  public long since;
  public int rank;
  public long until;
  
  /**
   * Returns name as is, so an unnamed operator prints as null.
   */
  @Override
  public final String toString()
  {
    return name;
  }

   // Fields the codec reads and writes under these names.
   public long amount;
   public int count;
   public long total;

  // Names the bond order screens read.
  public int code;
  public long fee, feeRate, minimum;
}

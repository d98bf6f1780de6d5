package app.codec;

/**
 * Plain holder; byte fields hold -128 to 127 and nothing here checks ranges.
 */
public final class Arrival
{
  public byte kind;
  public String name;
  public int count;
  public byte priority;
  public byte lane;
  public byte flag;
  public int first;
  public int second;
  public int third;
  public int fourth;
  public long stamp;
  
  
  public String code;

   // Fields the codec reads and writes under these names.
   public byte flagA;
   public byte flagB;
   public byte flagC;
   public int size;
   public int sizeA;
   public int sizeB;
   public int sizeC;
   public int sizeD;
   public byte status;
   public long value;
}

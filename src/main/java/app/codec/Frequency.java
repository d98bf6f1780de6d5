package app.codec;

/**
 * Plain holder; nothing here checks that start precedes end or bounds interval.
 */
public final class Frequency
{
  public byte kind;
  public String name;
  public short interval;
  public byte days;
  public byte start;
  public byte end;
  public int first;
  public int second;
  public int third;
  public int fourth;
  public int count;

   // Fields the codec reads and writes under these names.
   public short checksum;
   public byte flagA;
   public byte flagB;
   public byte flagC;
   public String signature;
   public int sizeA;
   public int sizeB;
   public int sizeC;
   public int sizeD;
   public int sizeE;
   public byte version;
}

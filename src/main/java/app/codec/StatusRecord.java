package app.codec;

/** Filled by the codec. */
public final class StatusRecord {
    public byte kind;
    public String label;
    public int sizeA;
    public int sizeB;
    public int sizeC;
    public int sizeD;
    public int sizeE;
    public long timeA;
    public long timeB;
    public int countA;
    public int countB;
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public byte mode;
    public int indexA;
    public int indexB;
    public int indexC;
    public byte flagA;
    public byte flagB;
    public byte flagC;

   // Fields the screens read and write under these names.
   public String ask;
   public String bid;
   public long price;
   public int sequence;
   public int time;
   public long volume;
}

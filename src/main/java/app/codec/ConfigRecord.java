package app.codec;

/** Filled by the codec. */
public final class ConfigRecord {
    public byte kind;
    public String code;
    public short count;
    public byte flagA;
    public byte flagB;
    public int sizeA;
    public int sizeB;
    public int sizeC;
    public int sizeD;
    public long value;
}

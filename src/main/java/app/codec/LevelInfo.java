package app.codec;

/** 名前＋種別＋数値フィールド。 */
public final class LevelInfo {
    /**
     * Plain holder; name starts null and the numbers at zero.
     */
    public String name;
    public byte kind;
    public short rank;
    public int count;
    public long timeA;
}

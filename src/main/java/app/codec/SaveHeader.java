package app.codec;

/** 種別・文字列・数値フィールドと 2 つのサブブロック。 */
public final class SaveHeader {
    public byte kind;
    public String label;
    public String title;
    public String code;
    public String name;
    public String subtitle;
    public byte mode;
    /**
     * Both sub-blocks are final and created with the header, so they are never null.
     */
    public final CharFlagRecord charFlags = new CharFlagRecord();
    public final ObjectPool pool = new ObjectPool();
    public int versionA, versionB, versionC;
    public short flags;
    public short sizeA, sizeB;
    public int countA, countB, countC, countD, countE;
}

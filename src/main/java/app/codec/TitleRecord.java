package app.codec;

/** タイトル＋コード＋名前＋種別。 */
public final class TitleRecord {
    /**
     * Plain holder; kind starts at 0 and the strings at null.
     */
    public String title;
    public String code;
    public String name;
    public byte kind;

   // Fields the screens read and write under these names.
   public byte market;
   public String unit;
}

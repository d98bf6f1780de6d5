package app.codec;

/** 名前＋コード＋種別の三つ組。 */
public final class NameRecord {
    /**
     * Plain holder; kind starts at 0 and both strings at null.
     */
    public String name;
    public String code;
    public byte kind;

    /** A notice under the names ResponseDispatcher shows it by: title = name, content = code (HTML). */
    public String title;
    public String content;
}

package app.codec;

/** 3 つの文字列と種別。 */
public final class SimpleRecord {
    /**
     * Plain holder; the strings start null and kind starts as the zero char.
     */
    public String code;
    public String name;
    public String label;
    public char kind;

   // Fields the screens read and write under these names.
   public char flag;
   public String value;

   // The securities detail screen's names: the row's group ("01" top) and its extra mark.
   public String groupCode;
   public char extra;
}

package app.codec;

/**
 * Plain holder of a type, text and id; text starts null.
 */
public final class Rule {
    public byte type;
    public String    text;
    public int    id;

   // Fields the screens read and write under these names.
   public byte kind;
   public String value;
   /** The item's text as a news list shows it (NewsDetailScreen's title). */
   public String title;
}

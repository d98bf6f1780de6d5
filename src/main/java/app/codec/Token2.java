package app.codec;

/**
 * Plain holder. kind starts as the null character until assigned.
 */
public final class Token2 {
    public String value;
    public char kind;

   // Fields the screens read and write under these names.
   public char flag;
   public String name;
}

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
   /** The fund code the flag belongs to (the 20-byte name slot of the S-reply's token rows). */
   public String code;
}

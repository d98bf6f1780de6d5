package app.codec;

/**
 * label starts null, value and kind zero; nothing here checks them.
 */
public final class TypedLong {
   public String label;
   public long value;
   public byte kind;

   // Fields the codec reads and writes under these names.
   public String name;
   // The footer's kind byte and name under the names the quote steps read (readFooter sets them).
   public byte market;
   public String code;
   public String symbol;
}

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
}

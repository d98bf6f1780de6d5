package app.codec;

/**
 * kind starts at zero and name at null; nothing else is set.
 */
public final class ByteNameRecord {
   public byte kind;
   public String name;

   public ByteNameRecord() {
   }

   // Fields the codec reads and writes under these names.
   public String code;
   public byte market;
}

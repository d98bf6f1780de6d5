package app.codec;

/**
 * flag and value start at zero; nothing here bounds or links them.
 */
public final class IntByteRecord {
   public byte flag;
   public int value;

   // Fields the screens read and write under these names.
   public String key;
}

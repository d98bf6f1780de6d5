package app.codec;

/**
 * flag and value start at zero; nothing here bounds or links them.
 */
public final class IntByteRecord {
   public byte flag;
   public int value;

   // The order the status push is for (QuoteRecord.code, OrderFunctionScreen.itemMap's key).
   public int key;
}

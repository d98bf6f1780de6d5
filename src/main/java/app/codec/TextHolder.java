package app.codec;

/**
 * text starts null; nothing here fills or checks it.
 */
public final class TextHolder {
   public String text;

   // Fields the codec reads and writes under these names.
   public String value;
   /** The 4-char code RecordCodec2.parseVersion reads ("0000" = ok), under the name the screens read. */
   public String returnCode;
   /** The text of an error reply (ConfirmScreen.parseTextBlock, RecordCodec2.parseSimpleRecord): empty = no error. */
   public String message;

   /** The messages the confirm dialog lists (ForexOrderScreen's pre-order check); empty = none. */
   public final java.util.ArrayList items = new java.util.ArrayList();
}

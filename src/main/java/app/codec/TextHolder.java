package app.codec;

/**
 * text starts null; nothing here fills or checks it.
 */
public final class TextHolder {
   public String text;

   // Fields the codec reads and writes under these names.
   public String value;
}

package app.codec;

/**
 * Holder of one string, which stays null until assigned.
 */
public final class Label {
	public String text;

   // Fields the screens read and write under these names.
   public String code;
}

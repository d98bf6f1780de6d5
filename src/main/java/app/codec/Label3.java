package app.codec;

/**
 * Plain holder; text stays null until a caller assigns it.
 */
public final class Label3
{
  public String text;

   // Fields the screens read and write under these names.
   public String code;
}

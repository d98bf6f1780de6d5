package app.codec;

/**
 * Plain holder; name stays null until a caller assigns it.
 */
public final class ItemResultCode
{
  public String name;

   // Fields the screens read and write under these names.
   public String code;
}

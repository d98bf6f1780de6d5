package app.codec;

/**
 * Mutable holder for a single name, which stays null until assigned.
 */
public final class FundNameRef {
  public String name;

   // Fields the screens read and write under these names.
   public String code;
}

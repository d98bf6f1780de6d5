package app.codec;

/**
 * Mutable holder for a single name, which stays null until assigned.
 */
public final class FundNameRef {
  public String name;
}

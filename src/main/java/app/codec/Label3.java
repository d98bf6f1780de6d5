package app.codec;

/**
 * Plain holder; text stays null until a caller assigns it.
 */
public final class Label3
{
  public String text;
}

package app.codec;

/**
 * Plain holder; kind and order are bytes, so each holds -128 to 127.
 */
public final class Shape
{
  public byte kind;
  public String name;
  public byte order;
  public int count;
}

package app.codec;

/**
 * Plain holder; kind and level are bytes, length a long, all zero.
 */
public final class Span
{
  public byte kind;
  public byte level;
  public long length;
}

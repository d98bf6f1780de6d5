package app.codec;

/**
 * Plain holder; id, name and url stay null until a caller assigns them.
 */
public final class Agency
{
  public String id;
  public String name;
  public String url;
}

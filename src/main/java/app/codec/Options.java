package app.codec;

/**
 * Plain holder; char fields start '\0' and strings null until assigned.
 */
public final class Options
{
  public String name;
  public char kind;
  public char mode;
  public int width;
  public int height;
  public char style;
  public String font;
  public String color;
  public byte level;
  public String label;
  public char flag;
}

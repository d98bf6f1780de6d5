/*
 * Immutable holder for a single string that is set once at construction.
 */
package app.list;

public final class TextHolder
{
  public final String text;

  public TextHolder(String paramString)
  {
    this.text = paramString;
  }
}

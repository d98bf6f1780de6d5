package app.codec;

/**
 * Plain holder; id starts at zero, name and code at null.
 */
public final class FilterCriterion
{
  public int id;
  public String name;
  public String code;

   // Fields the screens read and write under these names.
   public String group;
   public String suffix;
   public String text;
}

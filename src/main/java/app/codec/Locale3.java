package app.codec;

/**
 * Both constructors leave language and country null; the boolean argument is ignored.
 */
public final class Locale3
{
  public String language;
  public String country;
  
  public Locale3(boolean unused)
  {
  }
  
  public Locale3()
  {
    country = null;
  }

   // Fields the codec reads and writes under these names.
   public String account;
   public String code;
   public String message;
}

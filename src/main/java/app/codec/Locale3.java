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

   // Fields the screens read and write under these names.
   public String result;
   public String resultCode;
   public String side;
   public String text;
}

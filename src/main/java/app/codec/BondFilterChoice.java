package app.codec;

public final class BondFilterChoice
{
  public int id;
  public String text;
  public String author;
  public String date;
  public String source;
  public String label;
  public char kind;
  
  /**
   * Returns label as is, so an unlabelled note prints as null.
   */
  @Override
  public final String toString()
  {
    return label;
  }

   // Fields the screens read and write under these names.
   public String code;
   public char flag;
   public String market;
   public String name;
   public String symbol;
   public String title;
}

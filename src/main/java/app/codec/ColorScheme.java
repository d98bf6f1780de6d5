package app.codec;

import java.util.ArrayList;

public final class ColorScheme
{
  public char primary = '\0';
  /**
   * Starts as an empty string, so label is non-null until a caller assigns null.
   */
  public String label = "";
  public char accent = '\0';
  public char text = '\0';
  public char border = '\0';
  public final ArrayList colors = new ArrayList();
  public final ArrayList palette = new ArrayList();

   // Fields the screens read and write under these names.
   public int allowed;
   public char code;
   public char dayTrade;
   public String filter;
   public char flagC;
   public char flagD;
   public char flagE;
   public char marginFlag;
   public char orderType;
   public char type;
   public char typeCode;
}

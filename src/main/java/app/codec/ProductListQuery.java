package app.codec;

import java.util.ArrayList;

public final class ProductListQuery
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
   public final ArrayList routes = new ArrayList();
   public final ArrayList headsigns = new ArrayList();

   /**
    * The request BinaryCodec.writeBundle encodes (kind, title, three flag bytes, headsigns, stocks). The
    * screens fill this record under several names: the product kind as type/typeCode/code/orderType,
    * the text filter as filter (or label), the flags as primary/flagC/allowed, accent/flagD and
    * text/flagE, the stock keys as routes (or palette), the headsigns as headsigns (or colors).
    */
   public OrderForm2 toForm() {
      OrderForm2 form = new OrderForm2();
      form.kind = (byte) first(first(type, typeCode), first(code, orderType));
      form.title = filter != null ? filter : (label != null ? label : "");
      form.level = (byte) first(first(primary, flagC), (char) allowed);
      form.mode = (byte) first(accent, flagD);
      form.flags = (byte) first(text, flagE);
      form.headsigns = new ArrayList(headsigns.isEmpty() ? colors : headsigns);
      for (Object o : form.headsigns) {
         FilterCriterion h = (FilterCriterion) o;
         if (h.code == null) h.code = h.text != null ? h.text : "";
         if (h.name == null) h.name = h.suffix != null ? h.suffix : "";
         if (h.id == 0 && h.group != null && h.group.matches("\\d+")) h.id = Integer.parseInt(h.group);
      }
      form.stocks = new ArrayList(routes.isEmpty() ? palette : routes);
      return form;
   }

   private static char first(char a, char b) {
      return a != '\0' ? a : b;
   }
}

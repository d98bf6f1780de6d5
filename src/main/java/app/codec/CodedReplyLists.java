package app.codec;

import java.util.ArrayList;

public final class CodedReplyLists
{
  public final ArrayList routes;
  public final ArrayList stops;
  /**
   * Name is not set by the constructor and stays null until assigned.
   */
  public String name;
  
  //every variant creates the same empty lists
  public CodedReplyLists(int variant)
  {
    routes = new ArrayList();
    stops = new ArrayList();
  }

   // Fields the screens read and write under these names.
   public String code;
   public final ArrayList entries = new ArrayList();
   public final ArrayList list = new ArrayList();
   /** The exchange/fee options (OrderOption: id, name, rate) of the order's level reply (ConfirmScreen.parse). */
   public final ArrayList items = new ArrayList();
}

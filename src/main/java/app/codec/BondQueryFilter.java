package app.codec;

import java.util.ArrayList;

public final class BondQueryFilter
{
  public int id;
  public String name;
  public String code;
  public String shortName;
  public final ArrayList items = new ArrayList();
  public BondFilterChoice note = null;
  
  /**
   * Returns name as is, so an unnamed entry prints as null.
   */
  @Override
  public final String toString()
  {
    return name;
  }

   // Fields the screens read and write under these names.
   public BondFilterChoice marked;
   public final ArrayList notes = new ArrayList();
   public String type;

   // The filter screens' names: the entry's selection mode and kind ("1" one, "2" several),
   // its label prefix and group, and the note that stands for all options checked.
   public String mode, kind, prefix, group;
   public BondFilterChoice fallbackBondFilterChoice;
}

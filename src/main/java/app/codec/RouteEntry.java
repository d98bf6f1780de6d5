package app.codec;

import java.util.ArrayList;

public final class RouteEntry
{
  public int id;
  public String name;
  public String code;
  public String shortName;
  public final ArrayList items = new ArrayList();
  public Note note = null;
  
  /**
   * Returns name as is, so an unnamed entry prints as null.
   */
  @Override
  public final String toString()
  {
    return name;
  }

   // Fields the screens read and write under these names.
   public Note marked;
   public final ArrayList notes = new ArrayList();
   public String type;

   // The filter screens' names: the entry's selection mode and kind ("1" one, "2" several),
   // its label prefix and group, and the note that stands for all options checked.
   public String mode, kind, prefix, group;
   public Note fallbackNote;
}

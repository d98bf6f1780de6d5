package app.codec;

import java.util.ArrayList;

/**
 * Plain mutable filter; ALL is recognised only by identity, never by field values.
 */
public final class WatchlistGroup
{
  public byte mode;
  public byte level;
  public String label;
  public int index;
  public ArrayList items = new ArrayList();
  
  /**
   * Shallow copy: the new items list is separate, but its elements and label are shared with this
   * filter.
   */
  @Override
  public final WatchlistGroup clone()
  {
    WatchlistGroup result = new WatchlistGroup();
    result.mode = mode;
    result.level = level;
    result.label = label;
    result.index = index;
    result.kind = kind;
    result.code = code;
    result.name = name;
    result.title = title;
    result.sequence = sequence;
    result.total = total;
    result.type = type;
    result.items.addAll(items);
    return result;
  }
  
  /**
   * Shared mutable instance; a clone of ALL is a different object, so it prints its label instead
   * of "All".
   */
  public static final WatchlistGroup ALL = new WatchlistGroup();
  
  //same as clone(), but without the items
  public final WatchlistGroup copy()
  {
    WatchlistGroup result = new WatchlistGroup();
    result.mode = mode;
    result.level = level;
    result.label = label;
    result.index = index;
    result.kind = kind;
    result.code = code;
    result.name = name;
    result.title = title;
    result.sequence = sequence;
    result.total = total;
    result.type = type;
    return result;
  }
  
  @Override
  public final String toString()
  {
    if (this == ALL) return "All";
    return label;
  }

   // Fields the codec reads and writes under these names.
   public byte code;
   public byte kind;
   public String name;
   /** The group name as the list headers show it (ScreenAdapter, ItemClickHandler); parseSegmentMap sets it with name. */
   public String title;
   /** The same list as items (RecordCodec2.encodeGroups writes a group's stocks from it). */
   public final java.util.ArrayList stocks = items;
   public int total;

   // Fields the screens read and write under these names.
   /** The same list as items (UiTask adds and removes a group's stocks through it). */
   public ArrayList entries = items;

   /** Replaces the group's stocks with from's in place (the stock-edit saves, UiTask 17/19/21), so items and its other names stay one list. */
   public final void setEntries(ArrayList from) {
      if (from != items) {
         items.clear();
         items.addAll(from);
      }
      entries = items;
   }
   /** The same list as items (the stock editors read a group's stocks and add the edited ones through it). */
   public final ArrayList keys = items;
   /** The group's 1-based place in the user's list order (PageGroupList sets it before the group sync). */
   public int position;
   /** The group's order as the group-sync reply step kept it. */
   public int sequence;
   /** The list's id as the pickers test it (1 = the editable favourites list, as AppUtils.buildWatchlistMenu
    *  tests code): parseSegmentMap sets it with code. */
   public byte type;
}

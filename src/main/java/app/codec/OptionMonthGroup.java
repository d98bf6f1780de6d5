package app.codec;

import java.util.ArrayList;

public final class OptionMonthGroup
{
  public String name;
  public int start;
  public int end;
  public byte kind;
  public String code;
  /**
   * Final and created empty per instance; callers add to it in place.
   */
  public final ArrayList items;
  
  public OptionMonthGroup()
  {
    items = new ArrayList();
    rows = entries = stops = stocks = items;
  }

  /** The same list as items, under the names the screens read (RowHolder.buildGroups: the StrikePair pairs). */
  public final ArrayList rows, entries, stops, stocks;
  /** The series count RowHolder.buildGroups stores in end, under the screens' name. */
  public int count;
  /** The group's year and month (start), as ResponseRunnable matches it against a period's type. */
  public int type;
}

package app.codec;

import java.util.ArrayList;

public final class ReplyList
{
  /**
   * Final reference, so callers fill this list in place rather than replace it.
   */
  public final ArrayList groups;
  /** The same list, under the names the codec and screens read it by. */
  public final ArrayList entries, items, stops, a, records;
  /** groups under the name the sector list adapter (MultiTypeListAdapter 3) counts and reads rows by. */
  public final ArrayList stocks;
  
  //every variant creates the same empty list
  public ReplyList(int variant)
  {
    groups = new ArrayList();
    entries = items = stops = a = records = stocks = groups;
  }
}

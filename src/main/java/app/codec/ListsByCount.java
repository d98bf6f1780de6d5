package app.codec;

import java.util.ArrayList;
import app.values.DateValue;

public final class ListsByCount
{
  /**
   * Final reference, so callers fill this list in place rather than replace it.
   */
  public final ArrayList items;
  /** The same list, under the names the screens read it by. */
  public final ArrayList records, entries, list, a, legs;
  
  //every variant creates the same empty list
  public ListsByCount(int variant)
  {
    items = new ArrayList();
    records = entries = list = a = legs = sections = items;
  }

   /** The groups RecordCodec.parseEntryTable reads (a fund's lots, FundPortfolioDetailScreen), the same list. */
   public final java.util.ArrayList sections;
}

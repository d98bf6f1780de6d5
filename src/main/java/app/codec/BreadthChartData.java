package app.codec;

import java.util.ArrayList;

/**
 * Both lists are final and start empty; nothing here ties them to start and end.
 */
public final class BreadthChartData
{
  public short start;
  
  public short end;
  
  public final ArrayList stops = new ArrayList();
  
  public final ArrayList segments = new ArrayList();

  /**
   * The session times LoadTask reads from the reply (HHMM): first the open, then the close. The chart
   * (RecentFundPanel.drawChart) steps from the open forward to the close, across midnight for a night
   * session.
   */
  public short firstCode;
  public short secondCode;
  /** The same lists under the names the readers use: counters/quotes/entries = stops, ranges = segments. */
  public final ArrayList counters = stops, quotes = stops, entries = stops;
  public final ArrayList ranges = segments;
}

package app.codec;

/**
 * Nothing here keeps totals consistent with counts; all start at zero.
 */
public final class Counters
{
  public int count;
  public long total;
  public int hits;
  public long hitTotal;
  public int misses;
  public long missTotal;
  public int errors;
}

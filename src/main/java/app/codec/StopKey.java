package app.codec;

import app.stock.StockInfo;

public final class StopKey
{
  public int id;
  public StockInfo start;
  public StockInfo end;
  
  //equal when the ids match
  @Override
  public final boolean equals(Object ob)
  {
    if (ob == null) return false;
    return ((StopKey) ob).id == id;
  }
  
  /**
   * Every key hashes to 0, which stays consistent with equals on id.
   */
  @Override
  public final int hashCode() { return 0; }
}

package app.codec;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class StopKey
{
  public int id;
  public OrderKey start;
  public OrderKey end;
  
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

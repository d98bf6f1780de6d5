package app.codec;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class StrikePair
{
  public int id;
  public OrderKey start;
  public OrderKey end;

  // The same slots under the names the screens read them by (set by fillNames()).
  /** id: the strike price. */
  public int price;
  /** start: the call. */
  public OrderKey firstStock, buyKey, leftKey, keyA;
  /** end: the put. */
  public OrderKey secondStock, sellKey, rightKey, keyB;

  /** Copies the strike and the two sides into the screens' names. */
  public final void fillNames()
  {
    price = id;
    firstStock = buyKey = leftKey = keyA = start;
    secondStock = sellKey = rightKey = keyB = end;
  }
  
  //equal when the ids match
  @Override
  public final boolean equals(Object ob)
  {
    if (ob == null) return false;
    return ((StrikePair) ob).id == id;
  }
  
  /**
   * Every key hashes to 0, which stays consistent with equals on id.
   */
  @Override
  public final int hashCode() { return 0; }
}

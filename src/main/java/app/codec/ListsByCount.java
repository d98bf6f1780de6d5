package app.codec;

import java.util.ArrayList;

public final class ListsByCount
{
  /**
   * Final reference, so callers fill this list in place rather than replace it.
   */
  public final ArrayList items;
  
  //every variant creates the same empty list
  public ListsByCount(int variant)
  {
    items = new ArrayList();
  }
}

package app.codec;

import java.util.ArrayList;

public final class RouteLists
{
  /**
   * Final references, so callers fill these lists in place rather than replace them.
   */
  public final ArrayList routes;
  public final ArrayList stops;
  
  //every variant creates the same empty lists
  public RouteLists(int variant)
  {
    routes = new ArrayList();
    stops = new ArrayList();
  }
}

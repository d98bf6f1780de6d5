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

   // Fields the codec reads and writes under these names.
   public final java.util.ArrayList details = new java.util.ArrayList();
   public final java.util.ArrayList regular = new java.util.ArrayList();
   public final java.util.ArrayList special = new java.util.ArrayList();
   public final java.util.ArrayList summaries = new java.util.ArrayList();

   // Fields the screens read and write under these names.
   public final ArrayList counts = new ArrayList();
   public final ArrayList entries = new ArrayList();
   public final ArrayList groups = new ArrayList();
   public final ArrayList items = new ArrayList();
   public final ArrayList quotaRecords = new ArrayList();
   public final ArrayList tokens = new ArrayList();
}

package app.codec;

import java.util.ArrayList;

public final class Route
{
  public byte kind;
  public String name;
  public int id;
  public int order;
  public int zone;
  public short level;
  public long start;
  public long end;
  public long length;
  public int count;
  /**
   * Final and created empty per instance; callers add stops in place.
   */
  public final ArrayList stops;
  
  public Route()
  {
    stops = new ArrayList();
  }
}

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

   // Fields the codec reads and writes under these names.
   public long amount;
   public String code;
   public final java.util.ArrayList costs = new java.util.ArrayList();
   public int highPrice;
   public short lot;
   public int lowPrice;
   public int openPrice;
   public long turnover;
   public long volume;

   // Fields the screens read and write under these names.
   public final ArrayList ticks = new ArrayList();
}

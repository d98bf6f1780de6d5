package app.codec;

import java.util.ArrayList;

public final class FundPriceSeries
{
  public byte kind;
  public String name;
  public short order;
  public int count;
  
  /**
   * Final and created empty per instance; callers add to it in place.
   */
  public final ArrayList items;
  
  public FundPriceSeries()
  {
    items = new ArrayList();
  }

   // Fields the screens read and write under these names.
   public String code;
   public short decimals;
   public int index;
   public byte market;
   public final ArrayList prices = new ArrayList();
}

/*
 * Public-field record pairing a from/to ChartKey range with identifying fields and a count; items
 * starts empty in the constructor and calendars at field initialization, and both lists are final.
 */
package app.codec;

import app.values.ChartKey;
import java.util.ArrayList;

public final class IndexConstituents
{
  public ChartKey from;
  public ChartKey to;
  public byte kind;
  public String name;
  
  public String code;
  public short order;
  
  public int count;
  
  public final ArrayList items;
  
  public IndexConstituents()
  {
    items = new ArrayList();
  }

   // Fields the screens read and write under these names.
   public long amount;
   public final ArrayList calendars = new ArrayList();
   public short port;
   public byte status;
}

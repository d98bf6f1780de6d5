/*
 * Plain public-field record; its final items list starts empty in the constructor and is never
 * replaced.
 */
package app.codec;

import app.records.RecordBase;
import java.util.ArrayList;

public final class Boarding
{
  public char kind;
  public RecordBase base;        
  public int count;
  public char flag;
  
  public final ArrayList items;
  
  public Boarding()
  {
    items = new ArrayList();
  }
}

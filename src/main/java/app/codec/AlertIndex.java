package app.codec;

import app.records.ClientRequestItem;
import app.records.RecordBase;
import java.util.ArrayList;
import java.util.HashMap;

public final class AlertIndex
{
  public final ArrayList list;
  public final HashMap byKey;
  
  //every variant creates the same empty containers
  public AlertIndex(int variant)
  {
    list = new ArrayList();
    byKey = new HashMap();
  }
  
  /**
   * Null strings become "null", so record "R", "a", null gives "R-a-null"; a null record throws.
   */
  public static String key(RecordBase record, 
    String first, String second)
  {
    return record.toString() + "-" + first + "-" + second;
  }
  
  /**
   * Returns null when nothing is stored under that key.
   */
  public Alert find(RecordBase record, 
    String first, String second)
  {
    return (Alert) byKey.get(key(record, first, second));
  }

  /** The same key for the account the order forms picked (a ClientRequestItem; RecordBase is one). */
  public static String key(ClientRequestItem record, String first, String second)
  {
    return record.toString() + "-" + first + "-" + second;
  }

  public Alert find(ClientRequestItem record, String first, String second)
  {
    return (Alert) byKey.get(key(record, first, second));
  }

   // Fields the screens read and write under these names.
   public final ArrayList alerts = new ArrayList();
   public final HashMap byType = new HashMap();
   public final ArrayList records = new ArrayList();
}

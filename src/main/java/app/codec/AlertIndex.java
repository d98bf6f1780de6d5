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
    // As the per-account store (AppState.settingsStore, filled by the preload: records in arrival
    // order, byKey by the account text) the screens read the list and the map under these names.
    alerts = records = items = new KeyedList(byKey);
    entries = recordMap = map = pcBoxRecords = profiles = boxes = accountRecords = pcBoxes = byKey;
  }

  /**
   * The records in arrival order that also answer get(String) from the store's keyed map, so
   * `records.get(i)` walks the list and `records.get(account.toString())` looks an account up.
   */
  public static final class KeyedList extends ArrayList
  {
    private final HashMap byKey;

    KeyedList(HashMap byKey)
    {
      this.byKey = byKey;
    }

    /** Null when no record is stored under that key. */
    public Object get(String key)
    {
      return byKey.get(key);
    }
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
   public final ArrayList alerts;
   public final HashMap byType = new HashMap();
   public final KeyedList records, items;
   public final HashMap entries, recordMap, map, pcBoxRecords, profiles, boxes, accountRecords, pcBoxes;

  /** The order screens' name for find: the alert stored for the account and the two codes. */
  public Alert findAlert(RecordBase record, String first, String second)
  {
    return find(record, first, second);
  }

  public Alert findAlert(ClientRequestItem record, String first, String second)
  {
    return find(record, first, second);
  }
}

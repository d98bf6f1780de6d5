package app.codec;

import app.chart.util.AppConfig;
import app.values.DateValue;
import app.records.RecordBase;
import java.util.ArrayList;

public final class Query
{
  /**
   * Each new instance starts with "26"; the field is not final.
   */
  public String version = "26";
    
  public byte kind;
  public String name;
  public short id;
  public DateValue date;  
  public short count;
  
  /**
   * Created per instance along with filter; final, so only its fields change.
   */
  public final Options options;
  
  public final Filter2 filter;
  
  public RecordBase base;
  public byte level;
  
  public final ArrayList items;
  
  public String text;
  public byte flag;
  
  public Query()
  {
    boolean debugEnabled = AppConfig.debugEnabled;
    options = new Options();
    filter = new Filter2();
    items = new ArrayList();
  }
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder of many independent fields. Nothing here sets, checks or relates them: start and
 * end dates, durations and totals are not kept consistent, and object fields stay null until a
 * caller assigns them.
 */
public final class Journey
{
  public char category;
  public char priority;
  public char status;
  public String title;
  public String subtitle;
  
  public String origin;
  public String destination;
  public String routeName;
  public String routeCode;
  public String stopName;
  public String stopCode;
  
  public String lineName;
  public String lineCode;
  public char mode;
  
  public long distance;
  
  public String summary;
  public String description;
  
  public long duration;
  
  public long elapsed;
  
  public DateValue startDate;
  
  public String label;
  
  public byte weight;
  
  public String tag;
  public String note;
  
  public long started;
  public long ended;
  
  public TypeTRecord type;
  public String extra;
  public String name;
  
  public String code;
  public String branch;
  public char grade;
  public String reference;
  public DateValue endDate;
  
  public BuildDate buildDate;
  
  public String url;
  public String host;
  
  public long amount;
  public DateValue dueDate;
  public byte level;
  public long count;
  public long total; 
  
  public long pending;
  public long queued;
  public String info;
  public byte flag;
  
  public long elapsedtotal;
  
  public DateValue validdate;
  
  public long cost;
  
  public String alias;
  
  public long begin;
  public long finish;
  public DateValue expiry;
}

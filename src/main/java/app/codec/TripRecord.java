package app.codec;

import app.core.DateValue;

public final class TripRecord
{
  public String from;
  public String to;
  public String code;
  public String name;
  public String shortName;  
  public char kind;
  public char status;
  public String headsign;
  public String stopId;    
  public String zone;
  public String note;
  public char mark;
  public byte level;
  public char flag;
  public long timestamp;
  public DateValue date;
  public String source;
  public String tag;
  
  /**
   * Null from or to prints as "null", so from "A" and to null gives "A null".
   */
  @Override
  public final String toString()
  {
    return from + " " + to;
  }
}

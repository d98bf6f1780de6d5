package app.codec;

import codec.ByteCodec;

public final class TimeOfDay
{
  public short start;
  public short end;
  
  //values are stored as hhmm, formatted as hh:mm
  public final String formatStart()
  {
    // Splits hhmm: 930 gives hour 9, minute 30; values past 2359 are not wrapped.
    int hour = start / 100;
    int min = start % 100;
    return (ByteCodec.pad(Integer.toString(hour), 2) + 
        ":" + ByteCodec.pad(Integer.toString(min), 2));
  }
  
  public final String formatEnd()
  {    
    int hour = end / 100;
    int min = end % 100;
    return (ByteCodec.pad(Integer.toString(hour), 2) + 
        ":" + ByteCodec.pad(Integer.toString(min), 2));    
  }
  /** The hhmm bounds under the names the charts compare (the same values as start/end). */
  public final String getStartText()
  {
    return formatStart();
  }
  public final String getEndText()
  {
    return formatEnd();
  }
}

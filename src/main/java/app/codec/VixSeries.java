package app.codec;

import java.util.ArrayList;

public final class VixSeries
{
  public short start;
  public short end;
  /**
   * Final and starts empty; nothing here ties it to start and end.
   */
  public final ArrayList items = new ArrayList();

   // Fields the codec reads and writes under these names.
   public short endId;
   public final java.util.ArrayList links = items;
   public short startId;

   // Fields the screens read and write under these names.
   public final ArrayList points = items;
   /** Session start and end as HHMM (the codec reads them as startId and endId). */
   public short startTime, endTime;
}

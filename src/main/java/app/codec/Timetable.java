package app.codec;

import java.util.ArrayList;

public final class Timetable
{
  public short start;
  public short end;
  /**
   * Final and starts empty; nothing here ties it to start and end.
   */
  public final ArrayList items = new ArrayList();

   // Fields the codec reads and writes under these names.
   public short endId;
   public final java.util.ArrayList links = new java.util.ArrayList();
   public short startId;

   // Fields the screens read and write under these names.
   public final ArrayList points = new ArrayList();
}

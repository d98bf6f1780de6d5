package app.codec;

import java.util.ArrayList;

/**
 * Both lists are final and start empty; nothing here ties them to start and end.
 */
public final class StopTimeGroup
{
  public short start;
  
  public short end;
  
  public final ArrayList stops = new ArrayList();
  
  public final ArrayList segments = new ArrayList();
}

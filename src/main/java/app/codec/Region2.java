package app.codec;

import java.util.ArrayList;

public final class Region2
{
  public String name;
  public int start;
  public int end;
  public byte kind;
  public String code;
  /**
   * Final and created empty per instance; callers add to it in place.
   */
  public final ArrayList items;
  
  public Region2()
  {
    items = new ArrayList();
  }
}

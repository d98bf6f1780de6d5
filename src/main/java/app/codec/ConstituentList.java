package app.codec;

import java.util.ArrayList;

public final class ConstituentList
{
  /**
   * Final reference, so callers fill this list in place rather than replace it.
   */
  public final ArrayList items;
  
  public ConstituentList()
  {
    items = new ArrayList();
  }

   // Fields the screens read and write under these names.
   public final ArrayList entries = new ArrayList();
}

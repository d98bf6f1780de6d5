package app.codec;

import java.util.ArrayList;

public final class SubmitResult
{
  public String name;
  public String code;
  /**
   * Final reference; name and code are not set by the constructor.
   */
  public final ArrayList items;
  
  //every variant creates the same empty list
  public SubmitResult(int variant)
  {
    items = new ArrayList();
  }

   // Fields the codec reads and writes under these names.
   public final java.util.ArrayList entries = new java.util.ArrayList();
   public String label;
   public String message;

   // Fields the screens read and write under these names.
   public final ArrayList lines = new ArrayList();
   /** The 4-character reply code ("0000" = done), set with code by readIndex / parseTableRecord. */
   public String returnCode;
}

package app.codec;

/**
 * Nothing here checks that start precedes end; label may stay null.
 */
public final class Window2
{
  public int start;
  public int end;
  public String label;

   // Fields the codec reads and writes under these names.
   public String code;
   public int id;
   public int value;
}

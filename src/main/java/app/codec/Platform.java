package app.codec;

public final class Platform
{
  public int id;
  public String name;
  public int number;
  
  /**
   * Returns name as is, so an unnamed platform prints as null.
   */
  @Override
  public final String toString()
  {
    return name;
  }

   // Fields the codec reads and writes under these names.
   public int groupId;
}

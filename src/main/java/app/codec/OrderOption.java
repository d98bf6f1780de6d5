package app.codec;

public final class OrderOption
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

   // Fields the screens read under these names.
   /** The fee rate in hundredths of a percent (LinkTarget.computeAmounts divides it by 100). */
   public int rate;
   /** The option's text on the order summary; fillNames() sets it to name. */
   public String label;

   public void fillNames() {
      label = name;
   }
}

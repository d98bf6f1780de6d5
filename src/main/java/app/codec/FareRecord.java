package app.codec;

import java.util.ArrayList;

/**
 * The items list is final and starts empty; other fields start unset.
 */
public final class FareRecord
{
  public byte kind;
  public String code;
  public String name;
  public short zone;
  public byte level;
  public final ArrayList items = new ArrayList();

   // Fields the codec reads and writes under these names.
   public short decimals;
   public final java.util.ArrayList entries = new java.util.ArrayList();
   public byte flag;
   public byte market;
}

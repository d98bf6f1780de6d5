package app.codec;

import app.values.ChartKey;
import java.util.ArrayList;

/**
 * The items list is final and starts empty; from and to start null.
 */
public final class ConstituentUpdate
{
  public byte kind;
  public String name;
  public ChartKey from;
  public ChartKey to;
  public int count;
  public byte flag;
  public final ArrayList items = new ArrayList();

   // Fields the screens read and write under these names.
   public String code;
   public byte group;
   public final ArrayList schedules = new ArrayList();
   public byte type;
   public int value;
}

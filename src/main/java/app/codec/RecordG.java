/*
 * Plain record of a kind, four ints, two flags, a time, a name and a size.
 */
package app.codec;

public final class RecordG {
   public byte kind;
   public int first;
   public int second;
   public int third;
   public byte flagA;
   public byte flagB;
   public long time;
   public String name;
   public int fourth;
   public short size;
}

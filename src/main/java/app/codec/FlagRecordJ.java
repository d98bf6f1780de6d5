/*
 * Plain record of a kind, a code, a time, a size and lettered counts and flags; nothing is derived
 * here.
 */
package app.codec;

public final class FlagRecordJ {
   public byte kind;
   public String code;
   public int countB;
   public int countD;
   public long time;
   public byte flagB;
   public byte flagE;
   public int countA;
   public byte flagC;
   public short size;
   public int countC;
   public byte flagD;
   public byte flagA;
}

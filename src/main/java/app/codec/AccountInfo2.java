package app.codec;

/**
 * Strings start null, numbers zero; no field is checked or derived here.
 */
public final class AccountInfo2 {
   public String name;
   public String memo;
   public byte kind;
   public short flag;
   public int first;
   public int second;
   public int third;
   public int fourth;
   public int fifth;
   public int sixth;
   public int seventh;
   public long time;
   public long date;
}

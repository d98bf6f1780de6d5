package app.codec;

import app.records.TypeSRecord;

/**
 * Strings and record start null, numbers zero; nothing checks that start precedes end.
 */
public final class SessionInfo {
   public String code;
   public byte kind;
   public char mark;
   public long time;
   public int flag;
   public String memo;
   public short size;
   public int count;
   public long start;
   public long end;
   public String name;
   public int rank;
   public int level;
   public TypeSRecord record;
   public String note;
}

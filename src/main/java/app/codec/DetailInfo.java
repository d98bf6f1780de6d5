package app.codec;

import app.records.TypeFRecord;

/**
 * Strings and record start null, numbers zero; nothing checks that start precedes end.
 */
public final class DetailInfo {
   public String code;
   public String name;
   public String text;
   public char kind;
   public short tag;
   public int rank;
   public String memo;
   public short flag;
   public String title;
   public String body;
   public TypeFRecord record;
   public char mark;
   public long time;
   public char level;
   public int start;
   public int end;
}

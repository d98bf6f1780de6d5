package app.codec;

import app.values.DateValue;

/**
 * Reference fields start null and numbers zero; nothing here checks or links them.
 */
public final class PositionInfo {
   public DateValue date;
   public String code;
   public char kind;
   public short size;
   public char tag;
   public int low;
   public int high;
   public short level;
   public long time;
   public String name;
   public String symbol;
   public int qty;
   public char mark;
   public String label;
   public char side;
}

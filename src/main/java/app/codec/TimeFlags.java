package app.codec;

/**
 * All fields start at zero; nothing here validates or links them.
 */
public final class TimeFlags {
   public byte kind;
   public char mark;
   public byte flag;
   public long time;
}

package app.codec;

/**
 * All fields start at zero; nothing here validates or links them.
 */
public final class TimeFlags {
   public byte kind;
   public char mark;
   public byte flag;
   public long time;

   // Fields the codec reads and writes under these names.
   public byte branch;
   public char code;
   public long value;
}

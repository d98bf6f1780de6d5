package app.codec;

/**
 * code starts null and the rest zero; nothing here validates them.
 */
public final class FlagRecord {
   public String code;
   public byte kind;
   public char mark;
   public byte flag;
}

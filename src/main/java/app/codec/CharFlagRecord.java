package app.codec;

/**
 * Primitive-only holder; every field starts at zero and nothing bounds the values.
 */
public final class CharFlagRecord {
   public char codeA;
   public char codeB;
   public byte kindA;
   public byte kindB;
   public char codeC;
   public char codeD;
   public char codeE;
   public byte flag;

   public CharFlagRecord() {
   }
}

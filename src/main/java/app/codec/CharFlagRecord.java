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
   // The stock's margin/short terms as the order screen shows them (UiTask): the margin
   // and short types ('0'-'2', '9' none) with their percentages, the extra flags, the
   // auto-trading mark and the margin and cash flags. No parser in the tree fills this record yet.
   public char primaryType, secondaryType;
   public int primaryPercent, secondaryPercent;
   public int extraFlags;
   public char autoFlag, marginFlag, cashFlag;
}

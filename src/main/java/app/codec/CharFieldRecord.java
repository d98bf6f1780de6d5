package app.codec;

import app.records.TypeFRecord;

/**
 * References start null and chars zero; no field is checked or derived here.
 */
public final class CharFieldRecord {
   public TypeFRecord record;
   public String code;
   public String name;
   public String value;
   public char kindA;
   public char kindB;
   public char flag;

   public CharFieldRecord() {
   }
}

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

   // Fields the screens read and write under these names.
   public String groupCode;
   public String itemCode;
   public String itemFlag;
   public String market;
   public String noteCode;
   public String noteFlag;
   public String recordType;
}

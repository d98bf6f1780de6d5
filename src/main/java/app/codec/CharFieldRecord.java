package app.codec;

import app.records.TypeFRecord;

/**
 * One row of the batch update request (BackgroundTask 26), in its wire order: the account,
 * the record type byte, the 6-byte group code, the 20-byte item code, the item flag, the 20-byte
 * note code and the note flag. References start null and chars zero; no field is checked or
 * derived here.
 */
public final class CharFieldRecord {
   public TypeFRecord market;
   public String groupCode;
   public String itemCode;
   public String noteCode;
   public char recordType;
   public char itemFlag;
   public char noteFlag;

   public CharFieldRecord() {
   }
}

/*
 * Plain record of public fields with no logic. The codec-side slots (code, kind, mark, flag) and
 * the screen-side names below are separate fields, and nothing here copies one set into the other.
 */
package app.codec;

public final class FlagRecord {
   public String code;
   public byte kind;
   public char mark;
   public byte flag;

   // Fields the screens read and write under these names.
   public String categoryId;
   public String groupId;
   public String id;
   public byte market;
   public String name;
   public String note;
   public long price;
   public long quantity;
   public String status;
   public String subCode;
   public String text;
   public byte type;
   public String value;
}

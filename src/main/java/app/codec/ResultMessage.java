package app.codec;

/**
 * Plain holder; id, name and url stay null until a caller assigns them.
 */
public final class ResultMessage
{
  public String id;
  public String name;
  public String url;

   // Fields the codec reads and writes under these names.
   public String address;
   public String code;
   public String data;
   public String message;
   /** The 20-byte field after the account record (the order number), set by readSettings / parseHeader. */
   public String detail;
   public String owner;
   public String remark;
   public String title;

   // Fields the screens read and write under these names.
   public String note;
   public String reference;
   public String text;
   public String value;

   // The screens' names: the footer row's label and suffix, and the web reply's content.
   public String label, headerSuffix, content;

   public ResultMessage() {
   }

   /** The merged records' variant constructor (ResponseTask5): every variant builds the same empty record. */
   public ResultMessage(boolean variant) {
   }
}

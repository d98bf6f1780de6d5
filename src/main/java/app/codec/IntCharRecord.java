package app.codec;

/**
 * Primitive-only holder; every field starts at zero and nothing bounds them.
 */
public final class IntCharRecord {
   public int count;
   public char code;
   public int index;

   // Fields the screens read and write under these names.
   public int first;
   public char flag;
   public int second;

   // The same slots under the names the option-month lists read them by (set by fillNames()):
   // first is the year-month number (202403), flag the week code, label the detail's description.
   public int period;
   public int number;
   public char weekCode;
   public String label;
   /** The two numbers a drill-down request sends for this row (ListItemClickListener5): first and second. */
   public int typeCode, recordId;

   public void fillNames(String label) {
      period = number = first;
      typeCode = first;
      recordId = second;
      weekCode = flag;
      this.label = label;
   }
}

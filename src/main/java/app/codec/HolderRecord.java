package app.codec;

import app.values.DateValue;

/**
 * All four fields start null; nothing here fills or checks them.
 */
public final class HolderRecord {
   public DateValue date;
   public String name;
   public String memo;
   public String code;

   // Fields the screens read and write under these names.
   public String description;

   /** The notice row's names (ScreenAdapter 10): title = name (200), content = description (510), status = code (20); set by fillNames(). */
   public String title, content, status;

   public void fillNames() {
      title = name;
      content = description;
      status = code;
   }
}

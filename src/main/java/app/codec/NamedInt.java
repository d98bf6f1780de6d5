package app.codec;

/**
 * name starts null and value zero; nothing here pairs or checks them.
 */
public final class NamedInt {
   public String name;
   public int value;

   public NamedInt() {
   }

   // Fields the codec reads and writes under these names.
   public String title;
}

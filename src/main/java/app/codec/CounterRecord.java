package app.codec;

/**
 * Nothing here keeps total and count consistent with each other.
 */
public final class CounterRecord {
    public String name;
    public long total;
    public int count;

   // Fields the screens read and write under these names.
   public String a;
   public long b;
   public int c;
}

package app.codec;

import java.util.ArrayList;

public final class ChartList {
    public final ArrayList items;
    public int              size;

    /**
     * Both branches create an empty list, so marker has no effect. size is not tied to items.
     */
    public ChartList(int marker) {
        switch (marker) {
            case 1:
                items = new ArrayList();
                return;
            default:
                items = new ArrayList();
                return;
        }
    }

   // Fields the codec reads and writes under these names.
   public int total;
   /** The first int of the group table reply (UiUpdateTask 19 keeps it as the retry count). */
   public int position;

   // Fields the screens read and write under these names.
   public final ArrayList entries = new ArrayList();
   public int version;
   /**
    * The regular-investment days the modify dialog (MultiBinder 9) offers: bit d offers day d + 1
    * (as TaskChain.dayMask for kind 10). No reply parser in the tree fills it yet.
    */
   public int dayMask;
}

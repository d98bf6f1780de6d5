package app.codec;

import java.util.ArrayList;

/** An item index with three lists and lookups by key. */
public final class ItemIndex {
    public final ArrayList first;
    public final ArrayList second;
    public final ArrayList third;
    /** second (the sorted dates) under the names CellViewFactory kind 5 reads. */
    public final ArrayList items;
    public final ArrayList entries;

    /**
     * Every type value, including unknown ones, creates the same three empty lists, so none is
     * ever null.
     */
    public ItemIndex(int type) {
        switch (type) {
            case 1:
                first = new ArrayList<>();
                second = new ArrayList<>();
                third = new ArrayList<>();
                break;
            case 2:
                first = new ArrayList<>();
                second = new ArrayList<>();
                third = new ArrayList<>();
                break;
            case 3:
                first = new ArrayList<>();
                second = new ArrayList<>();
                third = new ArrayList<>();
                break;
            case 4:
                first = new ArrayList<>();
                second = new ArrayList<>();
                third = new ArrayList<>();
                break;
            default:
                first = new ArrayList<>();
                second = new ArrayList<>();
                third = new ArrayList<>();
                break;
        }
        items = second;
        entries = second;
        allRecords = first;
        type01Records = second;
        type02Records = third;
        a = first;
        b = second;
        c = third;
    }

    /**
     * Returns the first element of the first list with code "02" and the given key, or null.
     * Elements must be KeyedItem with non-null code and key, or the loop throws. A null key never
     * matches.
     */
    public KeyedItem findFirstByKey(String key) {
        for (Object item : first) {
            KeyedItem f = (KeyedItem) item;
            if (f.code.equals("02") && f.key.equals(key)) {
                return f;
            }
        }
        return null;
    }

    // Also searches the first list.
    public CurrencyInfo findSecondByKey(String key) {
        // Returns the first match with code "02" and the given key, or null when none matches.
        for (Object item : first) {
            CurrencyInfo f = (CurrencyInfo) item;
            if (f.code.equals("02") && f.key.equals(key)) {
                return f;
            }
        }
        return null;
    }

   // Fields the codec reads and writes under these names.
   // (all rows = first, type "01" = second, type "02" = third: the lists the readers take)
   public final java.util.ArrayList allRecords;
   public final java.util.ArrayList type01Records;
   public final java.util.ArrayList type02Records;

   // The three lists under the names the parsers fill (QuoteLoadTask 11 and 15).
   public final ArrayList a;
   public final ArrayList b;
   public final ArrayList c;
}

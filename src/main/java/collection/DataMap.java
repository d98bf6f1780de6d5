package collection;

import androidx.collection.ArrayMap;


/** The string fields of a push message (androidx ArrayMap); entrySet is an EntrySet. */
public final class DataMap extends ArrayMap<String, String> {
    @Override
    public EntrySet entrySet() {
        return new EntrySet(super.entrySet());
    }
}

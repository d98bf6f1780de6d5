package collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** The entries (Map.Entry) of a DataMap, read through to the map. */
public final class EntrySet extends AbstractSet {
    public final Set entries;

    public EntrySet(Set entries) {
        this.entries = entries;
    }

    @Override
    public Iterator iterator() {
        return entries.iterator();
    }

    @Override
    public int size() {
        return entries.size();
    }
}

/*
 * Filters a StringListAdapter's strings by a typed prefix, ignoring case, and writes the result
 * back into the adapter. On the first pass it copies items into originalItems under the adapter's
 * lock. Every pass filters from that copy, so both shortening and lengthening the prefix work
 * against the full list. Only mode 0 filters, and the constructor always sets mode 0.
 */
package app.autocomplete;

import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionFilter extends Filter {

    public final int mode;

    public final BaseAdapter source;

    public SuggestionFilter(final StringListAdapter source) {
        this.mode = 0;
        this.source = source;
    }

    @Override
    public final Filter.FilterResults performFiltering(final CharSequence constraint) {
        if (mode == 0) {
            final Filter.FilterResults results = new Filter.FilterResults();

            // The snapshot is taken only once. Later results that replace items do not shrink the
            // base list.
            if (((StringListAdapter) source).originalItems == null) {
                synchronized (((StringListAdapter) source).lock) {
                    ((StringListAdapter) source).originalItems = new ArrayList<String>(((StringListAdapter) source).items);
                }
            }

            // A null or empty constraint returns a copy of the whole original list.
            if (constraint == null || constraint.length() == 0) {
                final ArrayList<String> list;
                synchronized (((StringListAdapter) source).lock) {
                    list = new ArrayList<String>(((StringListAdapter) source).originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Both the prefix and each value are lowercased with the default locale before
                // comparing.
                final String prefixString = constraint.toString().toLowerCase();

                final ArrayList<String> values;
                synchronized (((StringListAdapter) source).lock) {
                    values = new ArrayList<String>(((StringListAdapter) source).originalItems);
                }

                final int count = values.size();
                final ArrayList<Object> newValues = new ArrayList<Object>();

                for (int i = 0; i < count; i++) {
                    final Object value = values.get(i);
                    final String valueText = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // A value that does not match as a whole is split on single spaces, and
                        // each word is tested after removing U+3000 ideographic spaces. The break
                        // stops a value from being added twice. Example: "ba" matches "Foo Bar"
                        // through its second word.
                        final String[] words = valueText.split(" ");
                        for (String string : words) {
                            if (string.replaceAll("\u3000", "").startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }
        // Mode 1 (the SearchView cursor filter) is library code: see SuggestionFilterLibraryParts.
        return new Filter.FilterResults();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        // Replaces the adapter's items with the filtered list. A nonzero count notifies a data
        // change, and a zero count invalidates the data set.
        if (mode == 0) {
            ((StringListAdapter) source).items = (List<String>) results.values;
            if (results.count > 0) {
                ((StringListAdapter) source).notifyDataSetChanged();
            } else {
                ((StringListAdapter) source).notifyDataSetInvalidated();
            }
        }
    }
}

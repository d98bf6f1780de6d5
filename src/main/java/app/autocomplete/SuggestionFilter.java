package app.autocomplete;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter serving two adapter kinds. Mode 0 filters a StringListAdapter's strings, and mode 1
 * runs a cursor query through the other adapter.
 */
public final class SuggestionFilter extends Filter {

    public final int mode;

    public final BaseAdapter source;

    public SuggestionFilter(final z.b_2 source) {
        this.mode = 1;
        this.source = source;
    }

    public SuggestionFilter(final StringListAdapter source) {
        this.mode = 0;
        this.source = source;
    }

    /**
     * Runs on the Filter worker thread. All list copies are therefore made under the adapter's
     * lock.
     */
    @Override
    public final Filter.FilterResults performFiltering(final CharSequence constraint) {
        if (mode == 0) {
            final Filter.FilterResults results = new Filter.FilterResults();

            // The unfiltered list is snapshotted once, on the first filtering. Later filters
            // always start from that snapshot, not from the currently shown items.
            if (((StringListAdapter) source).originalItems == null) {
                synchronized (((StringListAdapter) source).lock) {
                    ((StringListAdapter) source).originalItems = new ArrayList<String>(((StringListAdapter) source).items);
                }
            }

            if (constraint == null || constraint.length() == 0) {
                final ArrayList<String> list;
                synchronized (((StringListAdapter) source).lock) {
                    list = new ArrayList<String>(((StringListAdapter) source).originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive, using the default locale.
                final String prefixString = constraint.toString().toLowerCase();

                final ArrayList<String> values;
                synchronized (((StringListAdapter) source).lock) {
                    values = new ArrayList<String>(((StringListAdapter) source).originalItems);
                }

                final int count = values.size();
                final ArrayList<String> newValues = new ArrayList<String>();

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    final String valueText = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Falls back to word prefixes. For example, "in" matches "Apple Inc"
                        // through its second word. Each value is added at most once.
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
        } else {
            final h.d0_2 adapter = (h.d0_2) source;
            final String query = constraint == null ? "" : constraint.toString();

            Cursor cursor = null;

            // The query runs only while the bound view and its window are both visible. Otherwise
            // the result is empty.
            if (adapter.l.getVisibility() == View.VISIBLE && adapter.l.getWindowVisibility() == View.VISIBLE) {
                try {
                    cursor = adapter.g(adapter.m_3, query);
                    if (cursor != null) {
                        // Ensure the cursor window is filled
                        cursor.getCount();
                    }
                } catch (RuntimeException e) {
                    // A failing query is logged and treated as no results rather than crashing the
                    // worker.
                    Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                    cursor = null;
                }
            }

            Filter.FilterResults results = new Filter.FilterResults();
            if (cursor != null) {
                results.count = cursor.getCount();
                results.values = cursor;
            } else {
                results.count = 0;
                results.values = null;
            }
            return results;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        // Runs on the UI thread. The filtered list replaces items directly.
        if (mode == 0) {
            ((StringListAdapter) source).items = (List<String>) results.values;
            // An empty result invalidates the list instead of reporting a change.
            if (results.count > 0) {
                ((StringListAdapter) source).notifyDataSetChanged();
            } else {
                ((StringListAdapter) source).notifyDataSetInvalidated();
            }
        } else {
            // Swap in the new cursor only when it differs from the adapter's current one
            Cursor oldCursor = ((z.b_2) source).d;
            // A null result also keeps the current cursor.
            if (results.values != null && results.values != oldCursor) {
                ((h.d0_2) source).b((Cursor) results.values);
            }
        }
    }

    @Override
    public CharSequence convertResultToString(final Object resultValue) {
        // In mode 1 the text comes from the adapter's cursor conversion.
        if (mode == 1) {
            return ((h.d0_2) source).c((Cursor) resultValue);
        } else {
            return super.convertResultToString(resultValue);
        }
    }
}

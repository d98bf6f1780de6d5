package app.autocomplete;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

/**
 * Library code that R8 merged into SuggestionFilter as its mode 1, moved here unchanged: the
 * appcompat SearchView suggestions adapter's cursor filter (z.b_2 / h.d0_2 are that adapter under
 * R8 names). The app builds SuggestionFilter only in mode 0 (StringListAdapter); the linked
 * appcompat runs its own copy. This file stays out of the build: it names obfuscated library types.
 */
final class SuggestionFilterLibraryParts extends Filter {

    public final int mode;

    public final BaseAdapter source;

    SuggestionFilterLibraryParts(final z.b_2 source) {
        this.mode = 1;
        this.source = source;
    }

    @Override
    public final Filter.FilterResults performFiltering(final CharSequence constraint) {
        {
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

    @Override
    public final void publishResults(final CharSequence constraint, final Filter.FilterResults results) {
        {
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

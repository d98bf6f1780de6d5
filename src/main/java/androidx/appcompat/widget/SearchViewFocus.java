package androidx.appcompat.widget;

import android.view.View;

/**
 * Reads SearchView's package-private query-text focus listener (set by
 * setOnQueryTextFocusChangeListener) for app.list.FocusChangeHandler, which passes the query
 * field's focus changes on to it.
 */
public final class SearchViewFocus {
    public static View.OnFocusChangeListener queryTextFocusListener(SearchView searchView) {
        return searchView.mOnQueryTextFocusChangeListener;
    }
}

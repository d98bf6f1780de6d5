package app.autocomplete;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import androidx.appcompat.widget.SearchView;

/**
 * Library code that R8 merged into DispatchingTextWatcher as its kinds 24 and up, moved here
 * unchanged: appcompat SearchView's own query watcher (W, q, t, V, O, v, x_2, p, s are SearchView's
 * private members under R8 names). The app builds DispatchingTextWatcher only with kinds 0 to 23;
 * the linked appcompat runs its own copy. This file stays out of the build: it reads private
 * library members under obfuscated names.
 */
final class DispatchingTextWatcherLibraryParts implements TextWatcher {
    public final int kind;
    public final Object target;

    DispatchingTextWatcherLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            default:
                // Any kind outside 0 to 23 needs a SearchView target, or this cast throws
                // ClassCastException.
                SearchView searchView = (SearchView) this.target;
                // Emptiness is judged from the text read from the view, not from s.
                boolean isEmpty = TextUtils.isEmpty(searchView.W = searchView.q.getText());
                searchView.t(true ^ isEmpty);
                // The second button shows only when enabled, expanded and the query is empty; the first is then hidden
                int i = 8;
                if (searchView.V && !searchView.O && isEmpty) {
                    searchView.v.setVisibility(8);
                    i = 0;
                }
                searchView.x_2.setVisibility(i);
                searchView.p();
                searchView.s();
                s.toString();
                return;
        }
    }
}

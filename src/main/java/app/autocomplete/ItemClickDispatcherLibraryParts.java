package app.autocomplete;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

/**
 * Library code that R8 merged into ItemClickDispatcher as its kinds 29 and up, moved here
 * unchanged: appcompat SearchView's suggestion-list click listener (l(int) is its private
 * onItemClicked under an R8 name). The app builds ItemClickDispatcher only with kinds 0 to 28; the
 * linked appcompat runs its own copy. This file stays out of the build: it calls a private library
 * member under an obfuscated name.
 */
final class ItemClickDispatcherLibraryParts implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    ItemClickDispatcherLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            // Any kind without a case lands here, so target must be a SearchView. The position is
            // passed on unchanged.
            default: {
                ((SearchView)this.target).l(position);
                return ;
            }
        }
    }
}

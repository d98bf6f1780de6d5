package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.widget.ListViewWrapper;
import app.widget.PopupController;

/**
 * Library code that R8 merged into SpinnerSelectionDispatcher, moved here unchanged: AppCompat's
 * ListPopupWindow drop-down selection listener (type 11: unhide the list selection) and
 * SearchView's suggestion selection listener (types above 11). The app builds no dispatcher of
 * these types; AppCompat runs its own copies. This file stays out of the build: its helper types
 * are in no served artifact.
 */
final class SpinnerSelectionDispatcherLibraryParts implements AdapterView.OnItemSelectedListener {

    public final int type;
    public final Object target;

    SpinnerSelectionDispatcherLibraryParts(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, final int pos, long id) {
        switch (this.type) {
            case 11: {
                // A position of -1 is ignored, and the list selection is unhidden only when a
                // wrapper exists.
                if (pos != -1) {
                    ListViewWrapper listWrapper = ((PopupController) this.target).listWrapper;
                    if (listWrapper != null) {
                        listWrapper.setListSelectionHidden(false);
                    }
                }

                return;
            }
            // Any type above 11 treats target as a SearchView.
            default: {
                ((SearchView) this.target).m(pos);
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import com.teltanor.component.KGIListView;

/**
 * View holder caching a list view and its title; the fields are set by the code that inflates the
 * row.
 */
public final class ListViewHolder5 {
    public KGIListView listView;
    /** The same list, under the name the pull-to-refresh runnables post through (ReloadRunnable). */
    public KGIListView handler;
    public TextView titleView;
}

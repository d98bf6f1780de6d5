package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.teltanor.component.KGIListView;

import app.screen.ActionCode;
import model.CopyItem;
import app.list.ListListener;

/**
 * Shared base for list screens. The kind passed to the constructor decides how the wrapped screen
 * is set up.
 */
public abstract class BaseListScreen {
    public final int kind;
    public Object screen;
    /** The wrapped screen under the name the subclasses read (= screen). */
    public Object parent;
    /** The wrapped screen under the name the list pages' click listeners read (= screen). */
    public Object parentScreen;
    /** The same screen under the name the reply tasks read (((BaseScreen) list.host).host). */
    public Object host;
    /** The wrapped screen under the name the picker pages release it by (= screen). */
    public Object owner;
    /** Set by setListener: where the list reports to. */
    public ListListener listener;

    /**
     * Leaves screen null. It must be set to a BaseScreen before getActivity or getOwnerActivity is
     * called.
     */
    public BaseListScreen() {
        kind = 2;
    }

    public BaseListScreen(BaseScreen screen, int kind) {
        this.kind = kind;
        this.parent = screen;
        this.parentScreen = screen;
        this.host = screen;
        this.owner = screen;
        switch (kind) {
            case 1:
                this.screen = screen;
                return;
            // Any kind other than 1 needs the screen's view already built, with both the list and
            // the grid present. It shows the list and hides the grid.
            default: {
                this.screen = screen;
                View view = screen.getView();
                final KGIListView listView = (KGIListView) view.findViewById(2131296932);
                final PullToRefreshGridView gridView = (PullToRefreshGridView) view.findViewById(2131296934);
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                return;
            }
        }
    }

    public void saveTemplate(Bundle bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplate());
    }

    public void onPause() {}
    public void onResume() {}
    public void onStop() {}

    /** Hooks a list screen overrides where it has something to do; by default an action is not handled. */
    public boolean handleAction(ActionCode event, Object data) { return false; }
    public void handleEvent(CopyItem item) {}
    /** handleEvent under the name the watchlist's stock search (DispatchHolder 11) hands the picked stock's list by. */
    public final void sendRequest(CopyItem item) {
        handleEvent(item);
    }
    public void setListener(ListListener listener) { this.listener = listener; }
    /** No template unless the subclass names one (saveTemplate then stores none). */
    public String getTemplate() { return null; }
    public void load() {}
    /** Stops what the list has under way (its requests, its selection state). */
    public void refresh() {}
    public void reset() {}
    public void clear() {}
    /** Back pressed while the list shows: true when the list consumed it (= handleBack()). */
    public boolean isEnabled() { return handleBack(); }
    public boolean handleBack() { return onBackPressed(); }
    /** The ranking page's name for the same back handling. */
    public boolean onBackPressed() { return false; }

    /** Closes an open request (PeriodTabHolder): stops it as refresh() does. */
    public void dismiss() {
        refresh();
    }

    /**
     * Both branches return the same activity, so kind does not change the result. Here and in
     * getOwnerActivity, screen must be a BaseScreen.
     */
    /** getActivity under the name DispatchHolder 11 builds the picked stock's paged source with. */
    public final Activity getScreenId() {
        return getActivity();
    }

    public Activity getActivity() {
        switch (kind) {
            case 0:
                return ((BaseScreen) screen).host.activity;
            default:
                return ((BaseScreen) screen).host.activity;
        }
    }

    /** The host activity under the names the list subclasses and their adapters call (= getActivity()). */
    public Activity getContext() {
        return getActivity();
    }

    public Activity getHostContext() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Activity getParentContext() {
        return getActivity();
    }

    public Activity getRequestContext() {
        return getActivity();
    }

    public Activity getOwnerActivity() {
        switch (kind) {
            case 0:
                return ((BaseScreen) screen).host.activity;
            default:
                return ((BaseScreen) screen).host.activity;
        }
    }
}

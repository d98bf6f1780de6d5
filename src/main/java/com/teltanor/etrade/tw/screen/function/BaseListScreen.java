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

    /**
     * Leaves screen null. It must be set to a BaseScreen before getActivity or getOwnerActivity is
     * called.
     */
    public BaseListScreen() {
        kind = 2;
    }

    public BaseListScreen(BaseScreen screen, int kind) {
        this.kind = kind;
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

    public abstract boolean handleAction(ActionCode event, Object data);
    public abstract void handleEvent(CopyItem item);
    public abstract void setListener(ListListener listener);
    public abstract String getTemplate();
    public abstract void load();
    public abstract void refresh();
    public abstract void reset();
    public abstract void clear();
    public abstract boolean isEnabled();

    /**
     * Both branches return the same activity, so kind does not change the result. Here and in
     * getOwnerActivity, screen must be a BaseScreen.
     */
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

    public Activity getOwnerActivity() {
        switch (kind) {
            case 0:
                return ((BaseScreen) screen).host.activity;
            default:
                return ((BaseScreen) screen).host.activity;
        }
    }
}

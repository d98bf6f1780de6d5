package app.model;

import app.chart.util.EventRelay;

/**
 * What a stock search or list dialog is opened with:
 * new FunctionScreenHelper(page, params, useButtons).showSearchDialog() shows it for the page
 * pageId (mode is the caller's dialog mode, 1 or 2). callback gets the picked stocks
 * (EventRelay kinds 8-10/15, the screens' dispatchers); listener closes the dialog once they are
 * picked: FunctionScreenHelper sets it to its EventRelay kind 1 (dismissDialogs). category is the
 * search category SearchPanelScreen opens on.
 */
public class RequestParams {
    public final int pageId;
    public final int mode;
    public SelectionCallback callback;
    public EventRelay listener;
    public int category;
    /** Whether several rows can be picked (callers turn it off for single picks). */
    public boolean multiSelect = true;
    /** Whether the rows show their checkbox. */
    public boolean editable = true;
    /**
     * The callers' other names for the same flag, which they turn off for a one-stock pick from an
     * order form; sync() keeps all the names equal.
     */
    public boolean enabled = true, showDialog = true, showAll = true, cancelable = true;

    public RequestParams(int pageId, int mode) {
        this.pageId = pageId;
        this.mode = mode;
    }

    /** Any name turned off turns the flag off under every name (run before the dialog reads it). */
    public RequestParams sync() {
        boolean on = multiSelect && editable && enabled && showDialog && showAll && cancelable;
        multiSelect = editable = enabled = showDialog = showAll = cancelable = on;
        return this;
    }
}

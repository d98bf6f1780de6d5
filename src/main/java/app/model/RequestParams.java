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
    public boolean enabled = true, showDialog = true, showAll = true, cancelable = true,
            showCheckBoxes = true, checkable = true, selectable = true, singleSelect = true,
            multiple = true;
    /** The list adapter's name for mode (2 leaves the select icon as the row had it). */
    public final int displayMode;
    /** And under the name the filter list adapter (CheckableItemAdapter3) reads it by. */
    public final int viewType;
    /** The list dialogs' other names for mode (2 drills into the picked row). */
    public final int style, type, depth;
    /** mode under the name the item picker reads (ItemClickDispatcher 19: 2 drills into the row). */
    public final int listType;
    /** pageId under the names the list loaders copy into their session's screenId. */
    public final int screenId, source;

    public RequestParams(int pageId, int mode) {
        this.pageId = pageId;
        this.mode = mode;
        this.displayMode = mode;
        this.viewType = mode;
        this.style = this.type = this.depth = mode;
        this.listType = mode;
        this.screenId = this.source = pageId;
    }

    /** Any name turned off turns the flag off under every name (run before the dialog reads it). */
    public RequestParams sync() {
        boolean on = multiSelect && editable && enabled && showDialog && showAll && cancelable
                && showCheckBoxes && checkable && selectable && singleSelect && multiple;
        multiSelect = editable = enabled = showDialog = showAll = cancelable = showCheckBoxes = on;
        checkable = selectable = singleSelect = multiple = on;
        return this;
    }
}

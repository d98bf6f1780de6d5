package app.request;

import java.util.ArrayList;

/**
 * What the price picker of an entrust order (app.list.ActionClickListener kind 3) is opened with:
 * the product's quote header (a SaveHeader: last/reference price, limits, decimals) and the tasks
 * running while its dialog is open; the dialog's DismissRemover takes its task out of that list
 * (under the name list) when it closes.
 */
public final class RequestParams {
    public Object header;
    public final ArrayList pendingTasks = new ArrayList();
    /** pendingTasks under the name DismissRemover reads. */
    public final ArrayList list = pendingTasks;
}

package app.request;

import java.util.ArrayList;

/**
 * The tasks kept while the entrust modify dialog's price picker is open (app.list.ActionClickListener
 * kind 3 adds its task; the dialog's DismissRemover takes it out of the list when it closes). The
 * order detail request the picker is opened with (request.OrderRequest) is one: its callbacks
 * are this list.
 */
public class RequestParams {
    public final ArrayList pendingTasks = new ArrayList();
    /** pendingTasks under the name DismissRemover reads. */
    public final ArrayList list = pendingTasks;
}

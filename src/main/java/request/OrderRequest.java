package request;

import app.codec.ProductOrderInfo;

import java.util.ArrayList;

/**
 * One order's detail lookup on the order list (EntrustScreen.fetchDetail): the order row and the
 * dialog mode it was asked for, then the product record its reply brings (ScreenUpdateTask 8) and
 * the steps to run once the record's paging is known (ScreenUpdateTask 6).
 */
public final class OrderRequest extends app.request.RequestParams {
    /** The order row (app.codec.OrderItem). */
    public Object order;
    /** Which modify option the dialog opens with (ActionClickListener7 passes 2 or 1). */
    public int mode;
    public ProductOrderInfo draft;
    /** The steps to run once the record's paging is known; also the price picker's pending tasks (RequestParams). */
    public final ArrayList callbacks = pendingTasks;
}

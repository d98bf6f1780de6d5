/*
 * One object stands in for many listener and callback interfaces: kind picks which behaviour a
 * method runs, and val holds the object each method casts to and acts on. Stock picks notify their
 * dialog and then close it. Calendar and scroll events update the view in val. Network replies
 * become tasks run on the UI thread. Action codes are broadcast through one page's screens or
 * across every panel of the activity. Apart from val and payload, the only mutable state is a
 * main-thread Handler, made on the first post() and emptied by clearPending() or flush().
 */
package app.io;

import android.os.Handler;
import android.os.Looper;

import app.codec.ProductItem;
import app.codec.ResponseListener;

import app.pages.ConfigurablePanel;
import app.pages.SaveStockHeaderPage;
import app.pages.MultiPanelPageSix;
import app.pages.SaveStockListPage;
import app.pages.MultiPanelPageOne;
import app.pages.MultiPanelPageThree;
import app.pages.BasePage;

import app.calendar.StockEventListener;

import app.list.ListListener;
import app.list.HorizontalScrollListener;
import app.list.CancelListener;
import app.list.MonthCalendarView;

import app.chart.render.InnerRectListener;

import R.BoundProvider;

import app.autocomplete.StockClickListener;
import app.autocomplete.StockClickCallback;
import app.autocomplete.OrderResultListener;
import app.autocomplete.StockListClickListener;
import app.autocomplete.ClickCallback;
import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder;
import app.autocomplete.DialogBuilder2;
import app.autocomplete.ChartUpdateTask;
import app.autocomplete.ResultTask;

import app.chart.util.ValueCallback;
import app.chart.util.AppUtils;
import app.chart.util.PagedDataSource;

import app.ui.UiRunnable;

import app.dispatch.FunctionScreenHelper;

import app.screen.ActivityResultBridge;
import app.screen.DialogTask;
import app.screen.ActionCode;
import app.screen.FlowTask;

import app.net.message.Packet;

import thread.UiThread;


import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import e1.a_2;

import gms.certificates.Clock;

import com.teltanor.component.MyHorizontalScrollView;
import com.teltanor.component.PageIndicator2;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.WatchlistPage;
import com.teltanor.etrade.tw.screen.function.BaseListScreen;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.OrderFormClickListener2;
import com.teltanor.etrade.tw.screen.function.ActionListener;
import com.teltanor.etrade.tw.screen.function.BondOrderView;

import android.content.Context;
import android.util.SparseIntArray;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class DispatchHolder implements StockEventListener, ListListener, HorizontalScrollListener,
        InnerRectListener, CancelListener, ResponseListener, StockClickListener,
        StockClickCallback, OrderResultListener, StockListClickListener, ValueCallback,
        CalendarPickerView.OnDateSelectedListener {

    /**
     * The target each method casts to the type its kind needs; a holder whose val does not match
     * the method's expected type fails with a ClassCastException.
     */
    public Object val;
    /** The value this holder was made for (val), under the name the tasks read and set it by. */
    public Object payload;
    /** Work posted with post() on the main thread; clearPending/flush drop what has not run yet. */
    private Handler pending;

    // selects which of the callback behaviours this instance provides
    public final int kind;

    /**
     * Holders built here keep body in both val and payload, so the two start out as the same
     * object.
     */
    public DispatchHolder(int kind, Object body) {
        super();
        this.kind = kind;
        this.val = body;
        this.payload = body;
    }

    // counts the spans of itemsPerSpan items that size items complete
    public static int countSpans(int size, int itemsPerSpan) {
        // When itemsPerSpan is positive, only whole spans are counted: filled resets to 0 at each
        // full span, so 5 items with 2 per span give 2 and the leftover item is dropped, and the
        // final check never fires. With itemsPerSpan of zero or less, every item takes the else-if
        // branch and the final check adds one more, so 3 items give 4.
        int span = 0;
        int filled = 0;
        for(int i = 0; i < size; i++) {
            filled++;
            if (filled == itemsPerSpan) {
                span++;
                filled = 0;
            } else if (filled > itemsPerSpan) {
                span++;
                filled = 1;
            }
        }

        if (filled + 1 > itemsPerSpan)
            span++;

        return span;
    }

    /**
     * useMin is not read, and val and payload stay null.
     */
    public DispatchHolder(int kind, boolean useMin) {
        this.kind = kind;
    }

    public DispatchHolder(int kind) {
        this.kind = kind;
        // Kind 18 gets a HashMap and every other kind a SparseIntArray; clearCache casts val to
        // SparseIntArray, so on a kind 18 holder it throws ClassCastException.
        switch (kind) {
            case 18:
                this.val = new HashMap();
                break;
            default:
                this.val = new SparseIntArray();
        }
    }

    public void clearCache() {
        ((SparseIntArray) val).clear();
    }

    private final void onBindStart() {}

    private final void onBindEnd() {}

    private final void onRecycleHook() {}

    @Override
    public void onStockClick(OrderKey stock) {
        // Kind 11 acts through a FunctionScreenHelper, kind 12 a Dialog2, kind 13 a
        // DialogBuilder2, and any other kind a DialogBuilder.
        switch (kind) {
            case 11: {
                FunctionScreenHelper helper = (FunctionScreenHelper) val;
                // Without a store no request is sent, yet the dialogs are still dismissed below.
                if (helper.store != null) {
                    BaseListScreen view = ((com.teltanor.etrade.tw.screen.function.StockListClickListener) ((CallbackDispatcher2) helper.store).target).screen;
                    PagedDataSource source = new PagedDataSource(view.getScreenId(),
                            ((BaseScreen) view.screen).page.pageId, (byte) 2, stock.stockId, 262144);
                    // Passes the stock to the list screen's request path as a CopyItem carrying
                    // the data source built above.
                    view.sendRequest(new CopyItem(stock.stockId, source, (byte) 2));
                }
                helper.dismissDialogs();
                return;
            }
            case 12: {
                // In kinds 12, 13 and the default, the callback is optional, and the dialog is
                // dismissed whether or not one was told.
                Dialog2 dialog = (Dialog2) val;
                if (dialog.callback != null)
                    dialog.callback.onStockSelected(stock);
                dialog.dismiss();
                return;
            }
            case 13: {
                DialogBuilder2 builder = (DialogBuilder2) val;
                if (builder.listener != null)
                    builder.listener.onStockSelected(stock);
                builder.dismiss();
                return;
            }
            default: {
                DialogBuilder builder = (DialogBuilder) val;
                if (builder.listener != null)
                    builder.listener.onStockSelected(stock);
                builder.dismiss();
            }
        }
    }

    // Kind 3: the month calendar's picker; the chosen day is kept and handed to its listener.
    @Override
    public void onDateSelected(Date date) {
        MonthCalendarView view = (MonthCalendarView) val;
        view.selectedDate = date;
        if (view.dateSelectedListener != null)
            view.dateSelectedListener.onDateSelected(date);
    }

    @Override
    public void onDateUnselected(Date date) {
        MonthCalendarView view = (MonthCalendarView) val;
        // Clears the kept day only when it is the one being unselected, so unselecting another day
        // leaves the selection; date must not be null, since equals is called on it.
        if (date.equals(view.selectedDate))
            view.selectedDate = null;
    }

    /**
     * Of the scroll callbacks only onScrollStart reacts; change, reset and stop do nothing.
     */
    @Override
    public void onScrollChanged(MyHorizontalScrollView view) {

    }

    @Override
    public void onScrollReset() {

    }

    @Override
    public void onScrollStart(MyHorizontalScrollView view) {
        PageIndicator2 indicator = (PageIndicator2) val;
        // Removing the runnable before posting it keeps at most one scroll check queued, however
        // many scroll starts arrive.
        UiRunnable r = indicator.scrollCheckRunnable;
        indicator.removeCallbacks(r);
        indicator.post(r);
    }

    @Override
    public void onScrollStop(MyHorizontalScrollView view) {

    }

    @Override
    public void onCancel() {
        // Shows the error dialog on the activity of the host that owns the DialogTask in val.
        MainActivity.showErrorDialog(((DialogTask) val).host.activity);
    }

    /**
     * Sends the code to every panel in the activity's stack, in stack order, and then to the top
     * bar if one is set. The null source and single=false mean each panel hands the code to all
     * its screens and never falls back to postResult.
     */
    public void dispatch(ActionCode code, Object data) {
        ActivityResultBridge controller = (ActivityResultBridge) ((BasePage) val).
                controller;
        for (int i = 0; i < controller.activity.panelStack.size(); i++)
            ((BasePage) controller.activity.panelStack.get(i)).handler.
                    dispatch(null, code,
                            data, false);

        BasePage topBar = controller.activity.topBarPanel;
        if (topBar != null)
            topBar.handler.dispatch(null, code,
                    data, false);
    }

    @Override
    public void onReply(Packet packet) {
        Runnable task;
        // Kinds 9 and 10 build a ChartUpdateTask and every other kind a ResultTask, each given
        // this holder and the packet. The task runs on the UI thread, not on the thread that
        // delivered the reply.
        switch (kind) {
            case 9:
                task = new ChartUpdateTask(this, packet, 6);
                break;
            case 10:
                task = new ChartUpdateTask(this, packet, 18);
                break;
            default:
                task = new ResultTask(this, packet, 16);
        }

        UiThread.runOnUiThread(task);
    }

    /**
     * Errors are ignored, so only onReply schedules any work.
     */
    @Override
    public void onError() {
    }

    public boolean handleBack() {
        BasePage panel = (BasePage) val;
        List<BaseScreen> items = panel.getItems();
        // Returns true at the first busy screen, which ends the scan; an empty list gives false.
        for (int i = 0; i < items.size(); i++) {
            BaseScreen screen = items.get(i);
            if (screen.isBusy())
                return true;
        }

        return false;
    }

    public void dispatch(BaseScreen src, ActionCode code, Object data, boolean single) {
        BasePage panel = (BasePage) val;

        // The page's own onEvent gets the event first; returning true stops it before any screen
        // sees it.
        if (panel.onEvent(code, data))
            return;

        List<BaseScreen> items = panel.getItems();

        // A page without screens can only pass the event up through postResult, and only when
        // single is set.
        if (items == null) {
            if (single) {
                ((ActivityResultBridge) panel.controller).postResult(panel, code, data);
            }
            return;
        }

        // With no source, every screen receives the event and their answers are ignored, so
        // postResult is never used on this path.
        if (src == null) {
            for (int i = 0; i < items.size(); i++) {
                BaseScreen screen = items.get(i);
                screen.dispatchToOthers(src, code, data);
            }
        } else {
            // A source with an entry in dependencies reaches only those screens instead of the
            // whole list.
            List<BaseScreen> replacement = panel.dependencies.get(src);
            if (replacement != null)
                items = replacement;

            boolean accepted = false;
            for (int i = 0; i < items.size(); i++) {
                BaseScreen screen = items.get(i);
                if (src != screen) {
                    // The source never receives its own event. dispatchToOthers comes before the
                    // || so every screen still gets the event after one has accepted it; with the
                    // operands swapped, the short-circuit would skip the rest.
                    accepted = screen.dispatchToOthers(src, code, data) || accepted;
                }
            }

            // The event goes to the controller's postResult only when no screen accepted it and
            // single is set.
            if (!accepted && single) {
                ((ActivityResultBridge) panel.controller).postResult(panel, code, data);
            }
        }
    }

    /**
     * Same as dispatch with the same arguments.
     */
    public void open(BaseScreen src, ActionCode code, Object data, boolean single) {
        dispatch(src, code, data, single);
    }

    /** Broadcasts an event to every panel (dispatch) under the names CompareView and ClickHandler call. */
    public void sendEvent(ActionCode code, Object data) {
        dispatch(code, data);
    }

    /**
     * Another name for the broadcast dispatch(code, data).
     */
    public void handleAction(ActionCode code, Object data) {
        dispatch(code, data);
    }

    /** Runs the task on the page's activity UI thread. */
    public void runOnUiThread(Runnable task) {
        ((ActivityResultBridge) ((BasePage) val).controller).activity.runOnUiThread(task);
    }

    /** Queues the task on the main thread, after the work already there. */
    public void post(Runnable task) {
        // The Handler is created on the first post, so calling clearPending before any post does
        // nothing.
        if (pending == null) {
            pending = new Handler(Looper.getMainLooper());
        }
        pending.post(task);
    }

    /** Drops the tasks posted with post() that have not run yet. */
    public void clearPending() {
        if (pending != null) {
            // A null token removes every callback and message on this holder's own Handler, which
            // only post() fills.
            pending.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same as clearPending.
     */
    public void flush() {
        clearPending();
    }

    /**
     * Same as setBusy.
     */
    public void setActive(boolean show) {
        setBusy(show);
    }

    public void setBusy(boolean show) {
        BasePage panel = (BasePage) val;
        ActivityResultBridge controller = (ActivityResultBridge) panel.controller;
        // The FlowTask gets the controller, the page and the flag, and runs on the activity's UI
        // thread, so callers need not be on that thread.
        FlowTask r = new FlowTask(controller, panel, show, 0);
        controller.activity.runOnUiThread(r);
    }

    /** A cancelled dialog leaves its page as a refusal does (= setBusy(false)). */
    public void dismiss() {
        setBusy(false);
    }

    /** Closes the page (the menu's close button), as BaseScreen.close() does. */
    public void handle() {
        ((BasePage) val).postRefresh();
    }

    /** The menu tab's name for handle(): tapping it while the menu page is up closes the page. */
    public void dispatch() {
        handle();
    }

    public void cancelAll() {
        // Shows the same error dialog as onCancel, but finds the activity through the page in val.
        MainActivity.showErrorDialog(((ActivityResultBridge)
                ((BasePage)val).controller).activity);
    }

    @Override
    public void accept(Object stock) {
        // The kinds differ only in the page type that holds owner; the argument must be a
        // OrderKey.
        switch (kind) {
            // Kinds 23 to 27 name the page type, and any other kind is treated as a
            // SaveStockHeaderPage; each records the stock with that page's activity.
            case 23:
                AppUtils.saveRecentWatchRecord(((SaveStockListPage) val).activity, (OrderKey) stock);
                break;
            case 24:
                AppUtils.saveRecentWatchRecord(((MultiPanelPageOne) val).activity, (OrderKey) stock);
                break;
            case 25:
                AppUtils.saveRecentWatchRecord(((MultiPanelPageThree) val).activity, (OrderKey) stock);
                break;
            case 26:
                AppUtils.saveRecentWatchRecord(((MultiPanelPageSix) val).activity, (OrderKey) stock);
                break;
            case 27:
                AppUtils.saveRecentWatchRecord(((ConfigurablePanel) val).activity, (OrderKey) stock);
                break;
            default:
                AppUtils.saveRecentWatchRecord(((SaveStockHeaderPage) val).activity, (OrderKey) stock);
        }
    }

    @Override
    public void onStockListClick(ProductItem record) {
        FunctionScreenHelper helper = (FunctionScreenHelper) val;
        // With no store nothing is reported, but the dialogs are dismissed in both cases.
        if (helper.store != null) {
            // The pending stock and quote are cleared before the record, wrapped in a new
            // OrderKey built from its code and name, is reported with a null second argument.
            BondOrderView view = ((OrderFormClickListener2)
                    ((ActionListener) helper.store).owner).owner;
            view.pendingStock = null;
            view.lastStock = null;
            OrderKey stock = new OrderKey((byte) -1, record.code, record.name);
            stock.record = record;
            view.onMoneyRequestResult(stock, null);
        }
        helper.dismissDialogs();
    }
}

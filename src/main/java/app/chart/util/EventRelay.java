/*
 * One class stands in for many small callbacks: the kind given at construction picks which branch
 * of each interface method runs, and target holds the object that branch works on. Kind 3 holds
 * the AppState singleton, and kind 4 holds a Vector used as a blocking queue through put, take and
 * clear. Other one-argument kinds hold a SparseArray of dialog lists, and the two-argument
 * constructor wraps a screen, listener or another EventRelay. Each branch casts target to the type
 * it expects, so a relay of the wrong kind fails with a ClassCastException.
 */
package app.chart.util;

import app.autocomplete.ClickCallback;
import app.codec.ResponseListener;
import app.dispatch.FunctionScreenHelper;
import app.list.SizeChangeListener;
import app.model.SelectionCallback;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.pages.BasePage;
import app.ui.UiThread;
import gms.certificates.Clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.SparseArray;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ButtonPanel;
import com.teltanor.etrade.tw.screen.function.ActionClickListener3;
import com.teltanor.etrade.tw.screen.function.EditStockClickListener;
import com.teltanor.etrade.tw.screen.function.EditStockPanel;
import com.teltanor.etrade.tw.screen.function.EventRequest;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.FilterScreen;
import com.teltanor.etrade.tw.screen.function.FilterSpinnerPage;
import com.teltanor.etrade.tw.screen.function.IndexedFlag;
import com.teltanor.etrade.tw.screen.function.IndexedFlag2;
import com.teltanor.etrade.tw.screen.function.ItemSelectionListener2;
import com.teltanor.etrade.tw.screen.function.ItemState;
import com.teltanor.etrade.tw.screen.function.OrderConfirmTask;
import com.teltanor.etrade.tw.screen.function.DataTask;
import com.teltanor.etrade.tw.screen.function.OrderFormClickListener;
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.OrderSubmitAction;
import com.teltanor.etrade.tw.screen.function.OwnerActionListener;
import com.teltanor.etrade.tw.screen.function.PeriodTabHolder;
import com.teltanor.etrade.tw.screen.function.ReorderableFunctionScreen;
import com.teltanor.etrade.tw.screen.function.ResponseRunnable;
import com.teltanor.etrade.tw.screen.function.ScreenActionClickListener;
import com.teltanor.etrade.tw.screen.function.ScreenSpinnerListener;
import com.teltanor.etrade.tw.screen.function.ScreenTask;
import com.teltanor.etrade.tw.screen.function.SearchPanelScreen;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;
import com.teltanor.etrade.tw.screen.function.SpinnerRequestListener;
import com.teltanor.etrade.tw.screen.function.SpinnerSelectionListener3;
import com.teltanor.etrade.tw.screen.function.StockEditPanel;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;
import com.teltanor.etrade.tw.screen.function.StockPagerFragment;
import com.teltanor.etrade.tw.screen.function.UiUpdateTask;
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class EventRelay implements ValueCallback, SizeChangeListener, SelectionCallback, ClickCallback, ResponseListener {
    /**
     * The object every method works on for this kind. It is final, so the pairing of kind and type
     * set in the constructor holds for the relay's whole life.
     */
    public final Object target;
    /**
     * Chooses the branch in each switch. A value a switch does not name falls to that switch's
     * default branch, so target must then have the default branch's type.
     */
    public final int kind;
    /** The dialog lists by kind that registerDialog (track) keeps: target, under the name AppState.lock's readers use. */
    public final Object entries;
    /** target under the name ResponseRunnable 5/6 reads (kind 29: the ScreenTask that sent the amount lookup). */
    public final Object task;

    /**
     * Kind 3 takes AppState's singleton and kind 4 a new Vector for put and take. Any other kind
     * gets an empty SparseArray, the map that registerDialog and DialogDismissRemover expect.
     */
    public EventRelay(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                new Clock(18, false);
                target = AppState.getInstance();
                break;
            case 4:
                target = new Vector();
                break;
            default:
                target = new SparseArray();
        }
        // The aliases are assigned after the switch so they point at whichever target the switch
        // picked.
        entries = target;
        task = target;
    }

    /**
     * Used by the kinds whose branches cast target to a screen, a listener or a wrapping relay.
     * The caller must pass an object of that kind's type.
     */
    public EventRelay(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.entries = target;
        this.task = target;
    }

    private void onReleaseO() {
    }

    private void onReleaseP() {
    }

    private void onReleaseQ() {
    }

    private void onReleaseS() {
    }

    private void onReleaseU() {
    }

    /**
     * Needs target to be an OrderFormClickListener. The pick is saved as a search record and
     * becomes AppState's priceCache before any refresh runs, so the refreshed panels can read the
     * new stock. Then the nearest SpinnerPanel and FilterSpinnerPage ancestors are each refreshed
     * if present, and both run when both exist.
     */
    @Override
    public void onStockSelected(OrderKey stockInfo) {
        BaseScreen screen = ((OrderFormClickListener) this.target).form;
        AppUtils.saveSingleSearchRecord(screen.host.activity, stockInfo, screen.isFlagSet());
        AppState.getInstance().priceCache = stockInfo;
        SpinnerPanel spinnerPanel = (SpinnerPanel) screen.findAncestor(SpinnerPanel.class);
        if (spinnerPanel != null) {
            spinnerPanel.refresh(true);
        }
        FilterSpinnerPage filterSpinnerPage = (FilterSpinnerPage) screen.findAncestor(FilterSpinnerPage.class);
        if (filterSpinnerPage != null) {
            filterSpinnerPage.applyCurrentInfo(true);
        }
    }

    /**
     * Blocking FIFO read for kind 4: it waits on this relay's monitor until the Vector has an
     * element, then removes and returns the oldest. The while loop checks again after each
     * wake-up, because another taker woken by the same notifyAll may already have emptied the
     * Vector.
     */
    public synchronized Object take() throws InterruptedException {
        while (((Vector) this.target).size() == 0) {
            this.wait();
        }

        Object item = ((Vector) this.target).firstElement();
        ((Vector) this.target).removeElementAt(0);
        return item;
    }

    /**
     * Called with a loaded list. Kinds 8, 9 and 10 add its items to an edit panel, while 15 and
     * the default hand the current item on through a new relay that wraps this one.
     */
    @Override
    public void onListLoaded(PagedList pagedList) {
        switch (this.kind) {

            // The kind-14 relay's accept reads this relay's target as an OrderFormClickListener,
            // so a kind-15 relay must be built around one.
            case 15:
                pagedList.emitCurrent(new EventRelay(14, this));
                break;
            case 8:
                // Adds stocks in order and stops at the first one the panel refuses. For items [A,
                // B, C] where B is refused, A is added and C is never tried.
                List selectedStocks = pagedList.items;

                for (Object stockObj : selectedStocks) {
                    OrderKey stockInfo = (OrderKey) stockObj;
                    OwnerActionListener listener = (OwnerActionListener) this.target;
                    StockEditPanel editPanel = listener.owner;
                    if (!StockEditPanel.addStock(editPanel, stockInfo)) {
                        break;
                    }
                }
                break;
            // The same stop-at-first-refusal loop as kind 8, here for an EditStockPanel.
            case 9:
                Iterator stockAddIterator = pagedList.items.iterator();

                while (stockAddIterator.hasNext()) {
                    OrderKey stock = (OrderKey) stockAddIterator.next();
                    EditStockClickListener stockEditor = (EditStockClickListener) this.target;
                    EditStockPanel editStockPanel = stockEditor.owner;
                    if (!EditStockPanel.addItem(editStockPanel, stock)) {
                        break;
                    }
                }
                break;
            // The same loop again, for a StockEditScreen.
            case 10:
                List checkedStocks = pagedList.items;

                for (Object stockObj : checkedStocks) {
                    OrderKey stockInfo = (OrderKey) stockObj;
                    ActionClickListener3 listener3 = (ActionClickListener3) this.target;
                    StockEditScreen stockEditScreen = listener3.owner;
                    if (!StockEditScreen.addStock(stockEditScreen, stockInfo)) {
                        break;
                    }
                }
                break;
            // The kind-16 relay falls to accept's default branch, which reads this relay's target
            // as a ScreenActionClickListener.
            default:
                pagedList.emitCurrent(new EventRelay(16, this));
        }
    }

    private void onReleaseT() {
    }
@Override
    public void onSizeChanged(int i1, int i2) {
        // Moves one row from index i1 to i2 in the kind's list and redraws it. i2 applies to the
        // list after the removal: in [A, B, C], moving 0 to 2 removes A to give [B, C], then
        // inserts at 2 to give [B, C, A]. Both indexes must be valid for those sizes, or the list
        // throws.
        switch (this.kind) {
            case 6:
                ReorderableFunctionScreen fScreen = (ReorderableFunctionScreen)this.target;
                EventRequest item = (EventRequest) fScreen.items.remove(i1);
                fScreen.items.add(i2, item);
                fScreen.adapter.notifyDataSetChanged();
                fScreen.pendingSave = true;
                break;
            case 7:
                PageGroupList editPage = (PageGroupList)this.target;
                ItemState state = (ItemState) editPage.rows.remove(i1);
                editPage.rows.add(i2, state);
                editPage.listAdapter.notifyDataSetChanged();
                // Only kinds 6 and 7 record that a move happened; kind 11 and the default only
                // redraw.
                editPage.hasChanges = true;
                editPage.needsRefresh = true;
                break;
            case 11:
                WatchlistColumnsFunction columnsFunc = (WatchlistColumnsFunction)this.target;
                IndexedFlag flag = (IndexedFlag) columnsFunc.columnItems.remove(i1);
                columnsFunc.columnItems.add(i2, flag);
                columnsFunc.columnAdapter.notifyDataSetChanged();
                break;
            default:
                // Every kind other than 6, 7 and 11 lands here, so target must be a
                // WatchlistSettingsPage.
                WatchlistSettingsPage settingsPage = (WatchlistSettingsPage)this.target;
                IndexedFlag2 flag2 = (IndexedFlag2) settingsPage.columns.remove(i1);
                settingsPage.columns.add(i2, flag2);
                settingsPage.columnAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Drops every queued element under the monitor. Threads blocked in take keep waiting, since
     * nothing notifies them.
     */
    public synchronized void clear() {
        ((Vector) this.target).size();
        if (!((Vector) this.target).isEmpty()) {
            ((Vector) this.target).removeAllElements();
        }
    }

    /**
     * Appends to the tail and wakes every thread waiting in take. Only one of them gets the item,
     * and the rest find the Vector empty again and go back to waiting. With two takers blocked,
     * one put releases exactly one.
     */
    public synchronized void put(Object item) {
        ((Vector) this.target).addElement(item);
        this.notifyAll();
    }

    private void onReleaseH() {
    }

    private void onReleaseI() {
    }

    private void onReleaseJ() {
    }

    private void onReleaseL() {
    }

    private void onReleaseM() {
    }

/** dismissDialogs under the names the list dialogs call once their pick is handed on. */
public void dismiss() { dismissDialogs(); }
public void close() { dismissDialogs(); }
public void finish() { dismissDialogs(); }
public void complete() { dismissDialogs(); }
public void onDone() { dismissDialogs(); }
public void onClose() { dismissDialogs(); }
public void refresh() { dismissDialogs(); }

/**
 * Closes the dialog a helper holds and refreshes the panels around it. The dialog is dismissed
 * only while it is showing, but the reference is cleared either way, so a second call finds null
 * and goes straight to the refreshes.
 */
public void dismissDialogs() {
        switch (this.kind) {
            case 1:
                FunctionScreenHelper functionScreenHelper = (FunctionScreenHelper)this.target;
                Dialog dialog = (ContentDialog) functionScreenHelper.task;

                if (dialog != null && dialog.isShowing()) {
                    ((ContentDialog) functionScreenHelper.task).dismiss();
                }

                functionScreenHelper.task = null;

                // Host and store may each be null, and each is refreshed only when set.
                SearchPanelScreen searchPanel = (SearchPanelScreen) functionScreenHelper.host;

                if (searchPanel != null) {
                    searchPanel.refresh();
                }

                ButtonPanel buttonPanel = (ButtonPanel) functionScreenHelper.store;

                if (buttonPanel != null) {
                    buttonPanel.refresh();
                }

                break;
            // Any other kind does the same with a UiThread's dialog and refreshes its
            // PeriodTabHolder instead.
            default:
                UiThread uiThread = (UiThread)this.target;
                Dialog dialog2 = (ContentDialog) uiThread.dialog;

                if (dialog2 != null && dialog2.isShowing()) {
                    ((ContentDialog) uiThread.dialog).dismiss();
                }

                uiThread.dialog = null;

                PeriodTabHolder periodTabHolder = (PeriodTabHolder) uiThread.tabHolder;
                if (periodTabHolder != null) {
                    periodTabHolder.refresh();
                }
        }
    }

    /**
     * Receives the item a list hands on, for example from PageResultHandler.onPageLoaded or
     * PagedList.emitCurrent.
     */
    @Override
    public void accept(Object arg) {
        switch (this.kind) {
            // Kind 5 stores the pick in the alert and price caches. It also stores it in the chart
            // cache unless target is a StockPagerFragment.
            case 5:
                OrderKey stockInfo = (OrderKey) arg;
                AppState.getInstance().alertCache = stockInfo;
                AppState.getInstance().priceCache = stockInfo;
                if (!(((BaseScreen) this.target) instanceof  StockPagerFragment)) {
                    AppState.getInstance().chartCache = stockInfo;
                }
                break;
            // Kind 14 wraps a kind-15 relay. priceCache is set before the refreshes, and the
            // SpinnerPanel and FilterSpinnerPage are each refreshed when found, so both can run.
            case 14:
                OrderKey stockInfo1 = (OrderKey) arg;
                AppState.getInstance().priceCache = stockInfo1;
                EventRelay er = (EventRelay)this.target;
                OrderFormClickListener listener = (OrderFormClickListener)er.target;
                SpinnerPanel spinnerPanel = (SpinnerPanel) listener.form.findAncestor(SpinnerPanel.class);
                if (spinnerPanel != null) {
                    spinnerPanel.refresh(true);
                }

                FilterSpinnerPage filterSpinnerPage = (FilterSpinnerPage) ((OrderFormClickListener)er.target).form.findAncestor(FilterSpinnerPage.class);
                if (filterSpinnerPage != null) {
                    filterSpinnerPage.applyCurrentInfo(true);
                }

                break;
            // The default (kind 16, built in onListLoaded) runs only the first action that
            // applies. It refreshes a SpinnerPanel ancestor if there is one; otherwise it applies
            // a FilterScreen ancestor's criteria; if neither exists, it clears the owner's pending
            // and last quotes and binds the summary directly from the pick.
            default:
                OrderKey stockInfo2 = (OrderKey) arg;
                AppState.getInstance().priceCache = stockInfo2;

                EventRelay er2 = (EventRelay)this.target;

                ScreenActionClickListener screenActionClickListener = (ScreenActionClickListener)er2.target;

                SpinnerPanel spinnerPanel1 = (SpinnerPanel)screenActionClickListener.owner.findAncestor(SpinnerPanel.class);
                if (spinnerPanel1 != null) {
                    spinnerPanel1.refresh(true);
                } else {

                    ScreenActionClickListener screenActionClickListener1 = (ScreenActionClickListener)((EventRelay)this.target).target;
                    FilterScreen filterScreen = (FilterScreen) screenActionClickListener1.owner.findAncestor(FilterScreen.class);

                    if (filterScreen != null) {
                        filterScreen.applyCriteria();
                    } else {

                        LinkTarget orderScreen2 = screenActionClickListener1.owner;
                        orderScreen2.pendingQuote = null;
                        orderScreen2.lastQuote = null;
                        orderScreen2.bindSummary(stockInfo2);
                    }
                }

        }
    }

    /**
     * track and trackDialog are other names for registerDialog.
     */
    public void track(AlertDialog alertDialog, int key) {
        registerDialog(alertDialog, key);
    }

    public void trackDialog(AlertDialog alertDialog, int key) {
        registerDialog(alertDialog, key);
    }

    /**
     * Records an open dialog under key in the SparseArray target and creates the list on first
     * use. A dialog already in the list is not added twice, so calling again for the same dialog
     * leaves one entry.
     */
    public void registerDialog(AlertDialog alertDialog, int key) {
        SparseArray dialogMap = (SparseArray)this.target;
        List dialogList = (List)dialogMap.get(key);
        if (dialogList == null) {
            dialogList = new ArrayList();
            dialogMap.put(key, dialogList);
        }
        if (!dialogList.contains(alertDialog)) {
            dialogList.add(alertDialog);
        }
        // The listener removes the entry again when the dialog closes. It replaces any dismiss
        // listener already set on the dialog.
        alertDialog.setOnDismissListener(new DialogDismissRemover(this, key));
    }

    /**
     * Moves reply handling onto the UI thread. Kinds 18 to 22 wrap this relay and the packet in a
     * UiUpdateTask, kinds 23 to 28 in a DataTask, and other kinds in a ResponseRunnable; each kind
     * passes its own code, then posts the task. The cast of target differs by kind, so target must
     * match that kind's listener type.
     */
    @Override
    public void onReply(Packet packet) {
        switch (this.kind) {
            case 18:
                BasePage basePage = ((SpinnerRequestListener)this.target).owner.host;
                UiUpdateTask task = new UiUpdateTask(this, packet, 10);
                basePage.getClass();
                UiThread.post(task);
                return;
            case 19:
                BasePage basePage2 = ((SpinnerRequestListener)this.target).owner.host;
                UiUpdateTask task2 = new UiUpdateTask(this, packet, 12);
                basePage2.getClass();
                UiThread.post(task2);
                return;
            case 20:
                BasePage basePage3 = ((ItemSelectionListener2)this.target).owner.host;
                UiUpdateTask task3 = new UiUpdateTask(this, packet, 20);
                basePage3.getClass();
                UiThread.post(task3);
                return;
            case 21:
                BasePage basePage4 = ((ItemSelectionListener2)this.target).owner.host;
                UiUpdateTask task4 = new UiUpdateTask(this, packet, 22);
                basePage4.getClass();
                UiThread.post(task4);
                return;
            case 22:
                BasePage basePage5 = ((OrderConfirmTask)this.target).panel.host;
                UiUpdateTask task5 = new UiUpdateTask(this, packet, 26);
                basePage5.getClass();
                UiThread.post(task5);
                return;
            case 23:
                BasePage basePage6 = ((SpinnerSelectionListener3)this.target).panel.host;
                DataTask task6 = new DataTask(this, packet, 4);
                basePage6.getClass();
                UiThread.post(task6);
                return;
            case 24:
                BasePage basePage7 = ((SpinnerSelectionListener3)this.target).panel.host;
                DataTask task7 = new DataTask(this, packet, 6);
                basePage7.getClass();
                UiThread.post(task7);
                return;
            case 25:
                BasePage basePage8 = ((ScreenSpinnerListener)this.target).presenter.host;
                DataTask task8 = new DataTask(this, packet, 8);
                basePage8.getClass();
                UiThread.post(task8);
                return;
            case 26:
                BasePage basePage9 = ((ScreenSpinnerListener)this.target).presenter.host;
                DataTask task9 = new DataTask(this, packet, 10);
                basePage9.getClass();
                UiThread.post(task9);
                return;
            case 27:
                BasePage basePage10 = ((OrderSubmitAction)this.target).screen.host;
                DataTask task10 = new DataTask(this, packet, 14);
                basePage10.getClass();
                UiThread.post(task10);
                return;
            case 28:
                BasePage basePage11 = ((OrderSubmitAction)this.target).screen.host;
                DataTask task11 = new DataTask(this, packet, 16);
                basePage11.getClass();
                UiThread.post(task11);
                return;
            // Any other kind, such as 29, needs a ScreenTask target.
            default:
                BasePage basePage12 = ((ScreenTask)this.target).screen.host;
                ResponseRunnable runnable = new ResponseRunnable(this, packet, 6);
                basePage12.getClass();
                UiThread.post(runnable);
        }
    }

    /**
     * Kinds 18 to 28 do nothing when a request fails. Any other kind needs a ScreenTask target and
     * runs an ActionTask with this relay on the activity's UI thread.
     */
    @Override
    public void onError() {
        switch (this.kind) {
            case 18:
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 22:
                break;
            case 23:
                break;
            case 24:
                break;
            case 25:
                break;
            case 26:
                break;
            case 27:
                break;
            case 28:
                break;
            default:
                Activity activity = ((ScreenTask)this.target).screen.host.activity;
                ActionTask task = new ActionTask(20, this);
                activity.runOnUiThread(task);

        }
    }
}

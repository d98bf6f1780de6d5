/*
 * Carries one posted UI step: the constructor stores a kind and a target object, and run casts the
 * target to the type that kind expects, then acts on it once. Kinds 7 to 16 adjust list, tab, text
 * and chart views. Kinds 17 to 21 open the soft keyboard for a dialog or screen input, and kinds
 * 22 to 24 act on shared AppState or AppConfig data. Kinds 25 to 28 and every other value pass a
 * stored page-load request to a pager or loader. A target whose runtime type does not match its
 * kind fails with ClassCastException inside run.
 */
package app.ui;


import app.dispatch.FunctionScreenHelper;

import app.io.DispatchHolder;


import app.list.ListItemHolder;
import app.list.MaskedAutoResizeTextView;
import app.list.MaskedTextView;
import app.list.RowViewHolder;

import app.chart.render.AxisChartView;
import app.chart.render.ChartControlPopup;
import app.chart.render.InnerRectListener;
import app.chart.render.PopupAnimationListener;

import app.screen.ActionCode;
import app.screen.ActionTarget;
import app.screen.ActivityResultBridge;
import app.screen.PageController;

import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder;
import app.autocomplete.DialogBuilder2;
import app.autocomplete.InputHolderE;
import app.autocomplete.ResultTask;

import app.codec.LogoutTask;
import app.codec.ScreenSession;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.FontLoadCallback;
import app.chart.util.ItemPager;
import app.chart.util.LocalPager;
import app.chart.util.PageLoadCallback;
import app.chart.util.PagedDataSource;
import app.chart.util.PagedList;


import app.pages.ActionClickListener;
import app.pages.BasePage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;


import com.teltanor.component.KGIListView;
import com.teltanor.component.KGIListViewH;
import com.teltanor.component.KGITabHost;
import com.teltanor.component.PageIndicator2;
import com.teltanor.component.chart.KGIChartShowIndicator;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PagedListLoader;
import com.teltanor.etrade.tw.screen.function.RecommendPage;

import java.util.ArrayList;


/** Runs one of several posted UI actions on its target, chosen by kind. */
public final class UiRunnable
implements Runnable {
    /**
     * Chooses the branch of run; any value below 7 or above 28 takes the default branch.
     */
    public final int arity;
    /**
     * Object the chosen branch acts on; its runtime type must be the one that kind casts to.
     */
    public final Object target;

    public UiRunnable(int n, Object object) {
        this.arity = n;
        this.target = object;
    }

    @Override
    public final void run() {
        int leftGravity = 3;
        // Row counter for the loops in kinds 7 and 8; it starts at 0 on each run, and only one
        // branch runs per call.
        int childIndex = 0;
        Object target = this.target;
        switch (this.arity) {
            case 7:
                {
                    KGIListView list = (KGIListView) target;
                    View[] headerViews = list.headerViews;
                    // Header cells are optional; a null array skips straight to the rows.
                    if (headerViews != null) {
                        list.applyColumnWidths(headerViews);
                    }
                    // Resizes only the rows currently attached as children of the inner list; a
                    // row whose tag is null has no holder and is skipped.
                    for (; childIndex < list.listView.getChildCount(); childIndex++) {
                        RowViewHolder tag = (RowViewHolder) list.listView.getChildAt(childIndex).getTag();
                        if (tag != null) {
                            list.applyColumnWidths(tag.cells);
                        }
                    }
                    return;
                }
            case 8:
                {
                    KGIListViewH list = (KGIListViewH) target;
                    View[] headerViews = list.headerViews;
                    if (headerViews != null) {
                        // Passes false for the header cells and true for each row's cells to the
                        // same layout method.
                        list.layoutHeaderCells(headerViews, false);
                    }
                    for (; childIndex < list.listView.getChildCount(); childIndex++) {
                        ListItemHolder tag = (ListItemHolder) list.listView.getChildAt(childIndex).getTag();
                        if (tag != null) {
                            list.layoutHeaderCells(tag.cells, true);
                        }
                    }
                    return;
                }
            case 9:
                {
                    KGITabHost host = (KGITabHost) target;
                    // Clicks the tab at the stored selection again, which runs that tab's own
                    // click handling; a selection outside the child range makes getChildAt return
                    // null.
                    host.getChildAt(host.selection).performClick();
                    return;
                }
            // Kinds 10 and 11 both switch the mask off, on two different text view types.
            case 10:
                ((MaskedAutoResizeTextView) target).setMask(false);
                return;
            case 11:
                ((MaskedTextView) target).setMask(false);
                return;
            case 12:
                {
                    // Dim the arrows when the strip cannot scroll further that way
                    PageIndicator2 indicator = (PageIndicator2) target;
                    // A scroll position of 0 means the strip sits at its left edge, so the
                    // previous arrow drops to alpha 128; otherwise it is fully opaque at 255. Each
                    // setter is skipped when the alpha already matches.
                    if (indicator.scrollView.getScrollX() != 0) {
                        if (indicator.prevArrow.getImageAlpha() != 255) {
                            indicator.prevArrow.setImageAlpha(255);
                        }
                    } else if (indicator.prevArrow.getImageAlpha() != 128) {
                        indicator.prevArrow.setImageAlpha(128);
                    }
                    int scrollX = indicator.scrollView.getScrollX();
                    // Content extends past the visible right edge while width plus scroll is below
                    // the child's right. With width 300, scroll 100 and right 500, 400 < 500 keeps
                    // the next arrow at 255. Scroll 200 gives 500, which is not below 500, so the
                    // arrow dims.
                    if (indicator.scrollView.getWidth() + scrollX < indicator.scrollView.getChildAt(0).getRight()) {
                        if (indicator.nextArrow.getImageAlpha() != 255) {
                            indicator.nextArrow.setImageAlpha(255);
                        }
                    } else if (indicator.nextArrow.getImageAlpha() != 128) {
                        indicator.nextArrow.setImageAlpha(128);
                    }
                    return;
                }
            case 13:
                {
                    ChartControlPopup popup = ((PopupAnimationListener) target).panel;
                    WindowManager.LayoutParams layoutParams = popup.layoutParams;
                    // Shrinks the popup window to 0 by 0. The window manager is told only while
                    // the frame has a parent, because updateViewLayout needs a view already added
                    // to the window.
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    if (popup.frame.getParent() != null) {
                        popup.windowManager.updateViewLayout(popup.frame, popup.layoutParams);
                    }
                    // Performs the placement that kind 15 deferred while the popup was animating.
                    if (popup.needsPosition) {
                        popup.positionPanel();
                    }
                    return;
                }
            case 14:
                {
                    KGIChartShowIndicator indicator = (KGIChartShowIndicator) target;
                    // Clearing the flag alone changes nothing on screen; invalidate schedules the
                    // redraw that drops the text.
                    indicator.showText = false;
                    indicator.invalidate();
                    return;
                }
            case 15:
                {
                    AxisChartView chartView = (AxisChartView) target;
                    InnerRectListener listener = chartView.innerRectListener;
                    // With no listener set, this kind does nothing.
                    if (listener != null) {
                        Rect rect = chartView.innerArea;
                        // The listener's held value is the popup. It is placed at once when
                        // animationState is 0; otherwise it is only flagged, and kind 13 places it
                        // later.
                        ChartControlPopup popup = (ChartControlPopup) ((DispatchHolder) listener).val;
                        if (popup.animationState == 0) {
                            popup.positionPanel();
                        } else {
                            popup.needsPosition = true;
                        }
                    }
                    return;
                }
            case 16:
                ((TextView) target).setSingleLine(false);
                return;
            case 17:
                {
                    // Kinds 17 to 21 all reach the activity through the owner's host chain and ask
                    // the input method service to show the keyboard for that owner's input view;
                    // only the owner type and the access path differ.
                    FunctionScreenHelper helper = (FunctionScreenHelper) ((InputHolderE) target).owner;
                    ((InputMethodManager) ((BaseScreen) helper.host).host.activity
                            .getSystemService("input_method"))
                            .showSoftInput((SFuturesBelongAutoCompleteTextView) helper.task, 1);
                    return;
                }
            case 18:
                {
                    Dialog2 dialog = (Dialog2) ((InputHolderE) target).owner;
                    ((InputMethodManager) dialog.host.host.activity
                            .getSystemService("input_method")).showSoftInput(dialog.inputView, 1);
                    return;
                }
            case 19:
                {
                    DialogBuilder2 builder = (DialogBuilder2) ((InputHolderE) target).owner;
                    ((InputMethodManager) builder.screen.host.activity.getSystemService("input_method"))
                            .showSoftInput(builder.inputView, 1);
                    return;
                }
            case 20:
                {
                    DialogBuilder builder = (DialogBuilder) ((InputHolderE) target).owner;
                    ((InputMethodManager) builder.screen.host.activity.getSystemService("input_method"))
                            .showSoftInput(builder.inputView, 1);
                    return;
                }
            case 21:
                {
                    FunctionScreenHelper helper = (FunctionScreenHelper) ((InputHolderE) target).owner;
                    ((InputMethodManager) ((BaseScreen) helper.host).host.activity
                            .getSystemService("input_method")).showSoftInput((WMStockListAutoCompleteTextView) helper.task, 1);
                    return;
                }
            case 22:
                // Show the dialog only once
                if (!AppState.getInstance().paused) {
                    // The paused flag is set before the dialog is built and is not cleared here,
                    // so later runs of this kind return without showing anything while it stays
                    // true.
                    AppState.getInstance().paused = true;
                    // Builds a titled dialog from a string of the session's context, attaches a
                    // LogoutTask, and sets the gravity of its message view.
                    Context context = ((ScreenSession) target).context;
                    ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131691710),
                            new LogoutTask(0)).messageView).setGravity(17);
                }
                return;
            case 23:
                {
                    // Builds the item list from the current activity and wraps it in a PagedList.
                    // It then posts the list under ActionCode.Open2700 to the page's controller,
                    // which must also be an ActivityResultBridge.
                    ArrayList list = RecommendPage.buildItems(AppState.getInstance().activity, 2700);
                    PagedList pagedList = new PagedList(list, 0);
                    BasePage page = ((ActionClickListener) target).target;
                    PageController controller = page.controller;
                    ActionCode code = ActionCode.Open2700;
                    ((ActivityResultBridge) controller).postResult(page, code, pagedList);
                    return;
                }
            case 24:
                {
                    // Clearing first means that, once this kind returns, allQuotes holds just the
                    // new entry for the target action code.
                    AppConfig.allQuotes.clear();
                    AppConfig.allQuotes.add(new ActionTarget((ActionCode) target, null));
                    return;
                }
            case 25:
                {
                    // Kinds 25 to 28 and the default all unwrap the FontLoadCallback held as the
                    // task's owner. Its target is the pager or loader, its textViewRef is the
                    // PageLoadCallback, and its weight and style pass through unchanged.
                    FontLoadCallback callback = (FontLoadCallback) ((ResultTask) target).owner;
                    LocalPager pager = (LocalPager) callback.target;
                    PageLoadCallback loadCallback = (PageLoadCallback) callback.textViewRef;
                    // Here LocalPager paginates items, while kind 27 calls paginateRows on the
                    // same type.
                    pager.paginateItems(callback.weight, callback.style, loadCallback);
                    return;
                }
            case 26:
                {
                    FontLoadCallback callback = (FontLoadCallback) ((ResultTask) target).owner;
                    ItemPager pager = (ItemPager) callback.target;
                    PageLoadCallback loadCallback = (PageLoadCallback) callback.textViewRef;
                    pager.paginateItems(callback.weight, callback.style, loadCallback);
                    return;
                }
            case 27:
                {
                    FontLoadCallback callback = (FontLoadCallback) ((ResultTask) target).owner;
                    LocalPager pager = (LocalPager) callback.target;
                    PageLoadCallback loadCallback = (PageLoadCallback) callback.textViewRef;
                    pager.paginateRows(callback.weight, callback.style, loadCallback);
                    return;
                }
            case 28:
                {
                    FontLoadCallback callback = (FontLoadCallback) ((ResultTask) target).owner;
                    PagedDataSource source = (PagedDataSource) callback.target;
                    PageLoadCallback loadCallback = (PageLoadCallback) callback.textViewRef;
                    source.loadLocal(callback.weight, callback.style, loadCallback);
                    return;
                }
            default:
                {
                    // Any kind without its own case, including 0 to 6 and anything above 28, lands
                    // here and sends the request to a PagedListLoader.
                    FontLoadCallback callback = (FontLoadCallback) ((ResultTask) target).owner;
                    PagedListLoader loader = (PagedListLoader) callback.target;
                    PageLoadCallback loadCallback = (PageLoadCallback) callback.textViewRef;
                    loader.paginate(callback.weight, callback.style, loadCallback);
                    return;
                }
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;

import protocol.ProtocolHeader;
import app.autocomplete.Dialog2;
import app.autocomplete.DialogTouchListener;
import dialogs.SearchButtonListener;
import app.autocomplete.InputHolderE;
import app.io.DispatchHolder;
import app.codec.WatchlistGroup;
import app.codec.ConfirmScreen;
import app.screen.CancelHandler;
import app.screen.ActionCode;
import model.OrderRequest;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.dispatch.FunctionScreenHelper;
import app.chart.util.AppUtils;
import app.chart.util.SourcePager;

/**
 * Click listener used in StockListScreen: shows a {@link Dialog2} for the
 * selected favorites, shows the item menu, adds or edits a stock, or opens the
 * stock search dialog. The {@code actionId} field selects the action.
 */
public final class StockListClickListener implements View.OnClickListener {

    /** Action identifier for this listener. */
    public final int actionId;

    /** Shows a {@link Dialog2} for the selected favorites. */
    private static final int ACTION_DELETE_FAVORITE = 0;

    /** Shows the menu for the clicked item. */
    private static final int ACTION_SHOW_FUNCTION_MENU = 1;

    /** Adds the pending stock or edits the selected favorite. */
    private static final int ACTION_ADD_STOCK = 2;

    /** Reference to the owning {@link StockListScreen}. */
    public final WatchlistPage screen;

    /**
     * Constructs a click listener for the specified screen and action.
     *
     * @param screen   the {@link StockListScreen} instance to operate on
     * @param actionId the click action; any value other than the ACTION_*
     *                 constants opens the stock search dialog
     */
    public StockListClickListener(final WatchlistPage screen, final int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    /**
     * Handles clicks from UI elements according to {@link #actionId}.
     * <ul>
     *   <li>{@link #ACTION_DELETE_FAVORITE}: shows a {@link Dialog2} if a
     *       favorite is selected; otherwise a selection hint.</li>
     *   <li>{@link #ACTION_SHOW_FUNCTION_MENU}: displays the menu for the clicked item.</li>
     *   <li>{@link #ACTION_ADD_STOCK}: opens the stock list dialog for the pending item,
     *       or the edit screen for the selected favorite, or a selection hint.</li>
     *   <li>any other value: shows the stock search input dialog.</li>
     * </ul>
     *
     * @param view the clicked view (ignored for some actions)
     */
    @Override
    public final void onClick(final View view) {
        switch (actionId) {
            // Dialog2 for the selected favorites, or a hint if none is selected.
            case ACTION_DELETE_FAVORITE:
                if (!WatchlistPage.isFavoriteSelected(screen)) {
                    ProtocolHeader.makeText(screen.getContext(),
                            2131691837).show();
                } else {
                    final BaseScreen host = screen.host;
                    final Dialog2 dialog = new Dialog2(host, host.isFlagSet());
                    dialog.callback = new CallbackDispatcher2(26, this);
                    dialog.show();
                }
                break;

            // Show the function menu for a selected row.
            case ACTION_SHOW_FUNCTION_MENU:
                WatchlistPage.showItemMenu(screen, view);
                break;

            // Add current pending stock or open edit for selected favorite.
            case ACTION_ADD_STOCK:
                // The tag must be a non-null String. "+" means add mode; any other value means
                // edit mode.
                if (((String) screen.addButton.getTag()).equals("+")) {
                    final OrderKey stockInfo = screen.pendingItem;
                    // In add mode with no pending item, the click does nothing.
                    if (stockInfo != null) {
                        // A clone is passed so that clearing extra leaves screen.pendingItem
                        // unchanged.
                        final OrderKey cloned = stockInfo.clone();
                        cloned.extra = null;
                        AppUtils.showStockListDialog(
                                screen.host, cloned);
                    }
                } else {
                    if (!WatchlistPage.isFavoriteSelected(screen)) {
                        ProtocolHeader.makeText(screen.getContext(),
                                2131691837).show();
                    } else {
                        // Assumes listState.current is a SourcePager. Its filter supplies both the
                        // code and the filter of the edit request.
                        final WatchlistGroup localFilter =
                                ((SourcePager) screen.listState.current).filter;
                        final OrderRequest request = new OrderRequest(
                                localFilter.code, localFilter);
                        final BaseScreen host = screen.host;
                        host.openScreen(host,
                                ActionCode.Open0004_EditStock, request);
                    }
                }
                break;

            // Open the stock search dialog.
            default: {
                final BaseScreen host = screen.host;
                // The helper is prepared before the dialog exists. Its dialog and inputView are
                // set only after the dialog has been shown.
                final FunctionScreenHelper helper = new FunctionScreenHelper(host, 1);
                helper.store = new CallbackDispatcher2(28, this);
                helper.prepare();
                final View dialogView = LayoutInflater.from(((BaseScreen) helper.host).host.activity)
                        .inflate(2131493403, null);
                final SFuturesBelongAutoCompleteTextView input =
                        (SFuturesBelongAutoCompleteTextView) dialogView.findViewById(2131296648);
                final View firstButton = (Button) dialogView.findViewById(2131296422);
                final View secondButton = (Button) dialogView.findViewById(2131296356);
                input.function = host;
                // input.function must be assigned first, because the loader reads the host
                // activity and pageId through getFunction().
                input.codec = new ConfirmScreen(input.getFunction().host.activity,
                        input.getFunction().host.pageId, 22);
                input.setOnStockClickListener(new DispatchHolder(11, helper));
                firstButton.setOnClickListener(new SearchButtonListener(helper, 0));
                secondButton.setOnClickListener(new SearchButtonListener(helper, 1));
                final AlertDialog.Builder builder = new AlertDialog.Builder(((BaseScreen) helper.host).host.activity);
                builder.setOnCancelListener(new CancelHandler(3, helper));
                final AlertDialog dialog = builder.create();
                dialog.setView(dialogView, 0, 0, 0, 0);
                dialog.setOnShowListener(new InputHolderE(0, helper));
                dialog.show();
                // Window mode and layout are applied after show(), on the window of the dialog as
                // shown. The decor view's touch listener is added the same way.
                dialog.getWindow().setSoftInputMode(16);
                dialog.getWindow().setLayout(-1, -1);
                dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchListener(dialog, 0));
                helper.holder = dialog;
                helper.task = input;
                break;
            }
        }
    }
}

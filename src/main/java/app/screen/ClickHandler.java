/*
 * Handles a button press or a list choice in one of many dialogs: kind names the dialog, and
 * target, first and second carry what that dialog needs. For list dialogs, which indexes into
 * first: watchlist groups for kinds 2 and 3, and arrays of menu ids for kinds 8 to 12. Branches
 * end by saving settings, updating a trade panel, changing a watchlist, opening a function screen
 * or placing an order. Kind 13 may show a further confirmation whose own handler, built with kind
 * 14, falls to the default branch and places the order. The casts in each branch fix what the
 * creator of a handler must pass.
 */
package app.screen;

import app.developer.ui.ServerClickListener;
import app.developer.ui.ServerSettingPage;
import text.StringUtils;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.OrderUpdate;
import app.stock.ContractTarget;
import app.chart.util.AppUtils;
import app.chart.util.AppState;
import app.chart.util.SourcePager;
import app.values.DateValue;
import app.list.ListCell;
import app.pages.BasePage;
import app.toast.Toasts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.teltanor.etrade.tw.screen.function.DialogPageListener;
import com.teltanor.etrade.tw.screen.function.SelectableItemAdapter;
import com.teltanor.etrade.tw.screen.function.ResponseTask;
import com.teltanor.etrade.tw.screen.function.MonthPickerAdapter;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.GridHost;
import com.teltanor.etrade.tw.screen.function.ResponseHandler;
import com.teltanor.etrade.tw.screen.function.StockOrderFunction;
import com.teltanor.etrade.tw.screen.function.WatchlistPage;
import com.teltanor.etrade.tw.screen.function.SelectionDialogListener;
import com.teltanor.etrade.tw.screen.function.PriceListAdapter;
import com.teltanor.etrade.tw.screen.function.CallPutAdapter;
import com.teltanor.etrade.tw.screen.function.OptionTradePanel;
import com.teltanor.etrade.tw.screen.function.PickerListener;
import com.teltanor.etrade.tw.screen.function.PriceListAdapter2;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.FundTypeAdapter;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.PriceListAdapter3;
import com.teltanor.etrade.tw.screen.function.CallPutAdapter2;
import com.teltanor.etrade.tw.screen.function.PopupShowTask;
import com.teltanor.etrade.tw.screen.function.OrderController;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage2;
import com.teltanor.etrade.tw.screen.function.FunctionScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.util.ArrayList;
import app.codec.QuoteDetail;
import app.codec.FundOrder;
import app.codec.OrderLabel;
import app.codec.WatchlistGroup;
import app.codec.QuoteRecord3;
import app.codec.StrikePair;

public final class ClickHandler implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 13 have their own branch; 14 and any other value run the default, which places a
     * stock order.
     */
    public final int kind;
    public final Object target;
    /**
     * The meaning of first and second depends on kind; for menu kinds, first is an int array of
     * menu ids and second is the item the menu was opened for.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(DialogInterface di, int which) {
        // Read up front because several menu branches below reuse them.
        ActionCode open5000 = ActionCode.Open5000;
        ActionCode open2032 = ActionCode.Open2032;
        ActionCode open2031 = ActionCode.Open2031;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        // Each kind belongs to a different dialog.
        switch (kind) {
            case 0:
                {
                    // Records the disclaimer text just accepted, so the next check in ActionTask
                    // finds a match and does not ask again.
                    SharedPreferences.Editor editor = ((SharedPreferences) first).edit();
                    editor.putString("Disclaimer", (String) second);
                    editor.commit();
                    ((ActionTask) target).proceed();
                    return;
                }
            case 1:
                {
                    View view = (View) first;
                    // Commas and semicolons are stripped from each of the three fields, because
                    // the values are joined with commas and no value may add a separator of its
                    // own.
                    String firstText = ((EditText) view.findViewById(2131296625)).getText().toString().replaceAll(",", "")
                            .replaceAll(";", "").trim();
                    String secondText = ((EditText) view.findViewById(2131296644)).getText().toString().replaceAll(",", "")
                            .replaceAll(";", "").trim();
                    String thirdText = ((EditText) view.findViewById(2131296599)).getText().toString().replaceAll(",", "")
                            .replaceAll(";", "").trim();
                    boolean firstEmpty = firstText.equals("");
                    ServerSettingPage page = ((ServerClickListener) target).page;
                    // All three fields must be non-empty after trimming; for example "a", "b" and
                    // "c" give the button text "a,b,c", which is then saved. An empty field shows
                    // an error toast and saves nothing.
                    if (!firstEmpty && !secondText.equals("") && !thirdText.equals("")) {
                        ((Button) (View) second).setText(StringUtils.join(firstText, ",", secondText, ",", thirdText));
                        ServerSettingPage.saveServers(page);
                    } else {
                        Toasts.makeText(page.context, "Input data error", 0).show();
                    }
                    return;
                }
            case 2:
                {
                    // which is the row tapped in the group list and picks the watchlist group to
                    // add to.
                    WatchlistGroup filter = (WatchlistGroup) ((ArrayList) first).get(which);
                    OrderKey[] emptyArray = new OrderKey[0];
                    // toArray with a zero-length array returns a new OrderKey[] sized to the
                    // list.
                    OrderKey[] stocks = (OrderKey[]) ((ArrayList) target).toArray(emptyArray);
                    // All collected keys go into the chosen group in one call.
                    AppUtils.addItemsToList((FunctionScreen) second, stocks, filter, null);
                    return;
                }
            case 3:
                {
                    WatchlistGroup filter = (WatchlistGroup) ((ArrayList) first).get(which);
                    // Kind 3 is the single-item form of kind 2.
                    OrderKey[] stocks = {(OrderKey) target};
                    AppUtils.addItemsToList((FunctionScreen) second, stocks, filter, null);
                    return;
                }
            case 4:
                {
                    // Both lists mark no selection with -1, and nothing changes unless each has
                    // one.
                    SelectableItemAdapter adapter = (SelectableItemAdapter) ((ListView) first).getAdapter();
                    MonthPickerAdapter adapter1 = (MonthPickerAdapter) ((ListView) second).getAdapter();
                    int selected = adapter.selectedPosition;
                    if (selected != -1 && adapter1.selectedPosition != -1) {
                        DialogPageListener listener = (DialogPageListener) target;
                        // The chosen fund order becomes the panel's account info, and the month
                        // list's items become the panel's items.
                        listener.panel.accountInfo = (FundOrder) adapter.items.get(selected);
                        TradePanel panel = listener.panel;
                        ArrayList items = adapter1.items;
                        panel.items = items;
                        // The buy side is the chosen row and the sell side the next row, set to -1
                        // past the end; with three rows and row 2 picked, the sell index would be
                        // 3, so it becomes -1 and the sell field is emptied.
                        if ((panel.sellIndex = (panel.buyIndex = adapter1.selectedPosition) + 1) >= items.size()) {
                            panel.sellIndex = -1;
                        }
                        int buyIndex = panel.buyIndex;
                        if (buyIndex != -1) {
                            OrderLabel label = (OrderLabel) items.get(buyIndex);
                            panel.buyField.setText(label.toString());
                            // The buy contract becomes both the app-wide current stock and the
                            // panel's key, and the detail held for the earlier key is cleared.
                            OrderKey stock = new OrderKey(label.market.code, label.symbol, label.toString(), 262144);
                            AppState.getInstance().currentStock = stock;
                            panel.currentKey = stock;
                            panel.currentDetail = null;
                        } else {
                            panel.buyField.setText("");
                        }
                        int sellIndex = panel.sellIndex;
                        if (sellIndex != -1) {
                            OrderLabel label = (OrderLabel) items.get(sellIndex);
                            panel.sellField.setText(label.toString());
                        } else {
                            panel.sellField.setText("");
                        }
                        // Quotes are requested only after both fields and both indices are set.
                        TradePanel.requestQuotes(panel);
                    }
                    return;
                }
            case 5:
                {
                    SelectionDialogListener listener = (SelectionDialogListener) target;
                    // The old selection is cleared first, so it stays null when either list has no
                    // choice.
                    listener.owner.selectedInfo = null;
                    PriceListAdapter adapter = (PriceListAdapter) ((ListView) first).getAdapter();
                    int position = adapter.selectedPosition;
                    if (position == -1) {
                        position = -1;
                    }
                    int side = ((CallPutAdapter) ((ListView) second).getAdapter()).selectedIndex;
                    if (side == -1) {
                        side = -1;
                    }
                    if (position != -1 && side != -1) {
                        ArrayList items = adapter.items;
                        // Side 0 takes the first stock of the strike pair and any other side the
                        // second; for example side 1 on row 4 takes that row's second stock.
                        OrderKey stock = side == 0 ? ((StrikePair) items.get(position)).firstStock : ((StrikePair) items.get(position)).secondStock;
                        OptionTradePanel.selectContract(listener.owner, stock, items);
                    }
                    return;
                }
            case 6:
                {
                    PickerListener listener = (PickerListener) target;
                    // Same steps as kind 5, for a PickerListener's owner with other adapter types.
                    listener.owner.currentTarget = null;
                    PriceListAdapter2 adapter = (PriceListAdapter2) ((ListView) first).getAdapter();
                    int position = adapter.selectedPosition;
                    if (position == -1) {
                        position = -1;
                    }
                    int side = ((FundTypeAdapter) ((ListView) second).getAdapter()).selectedIndex;
                    if (side == -1) {
                        side = -1;
                    }
                    if (position != -1 && side != -1) {
                        ArrayList items = adapter.items;
                        OrderKey stock = side == 0 ? ((StrikePair) items.get(position)).firstStock : ((StrikePair) items.get(position)).secondStock;
                        OptionTradeView.handleChainLoaded(listener.owner, stock, items);
                    }
                    return;
                }
            case 7:
                {
                    PopupShowTask popup = (PopupShowTask) target;
                    // Same steps again, for the panel behind a PopupShowTask's controller, whose
                    // adapters name their index field selected.
                    popup.controller.panel.pendingSelection = null;
                    PriceListAdapter3 adapter = (PriceListAdapter3) ((ListView) first).getAdapter();
                    int position = adapter.selected;
                    if (position == -1) {
                        position = -1;
                    }
                    int side = ((CallPutAdapter2) ((ListView) second).getAdapter()).selected;
                    if (side == -1) {
                        side = -1;
                    }
                    if (position != -1 && side != -1) {
                        ArrayList items = adapter.items;
                        OrderKey stock = side == 0 ? ((StrikePair) items.get(position)).firstStock : ((StrikePair) items.get(position)).secondStock;
                        OrderController.applySelection(popup.controller, stock, items);
                    }
                    return;
                }
            case 8:
                {
                    // which indexes the menu's id array, so the array must list the ids in the
                    // order the items are shown.
                    int menuId = ((int[]) first)[which];
                    GridHost holder = (GridHost) target;
                    OrderKey stock = (OrderKey) second;
                    // Ids are compared one by one; an id that matches none does nothing.
                    if (menuId == 2131691808) {
                        OrderUpdate update = new OrderUpdate(stock);
                        FunctionScreen screen = (FunctionScreen) holder.screen;
                        // Opens the function with an OrderUpdate built from the tapped key.
                        screen.openFunction(screen, ActionCode.Open1700_Tab1, update);
                    } else if (menuId == 2131691806) {
                        // extra is cleared on the clone before it is added, so the watchlist gets
                        // the key without it.
                        OrderKey copy = stock.clone();
                        copy.extra = null;
                        WatchlistGroup filter = AppUtils.getDefaultFilter(true);
                        AppUtils.addItemsToList((FunctionScreen) holder.screen, new OrderKey[]{copy}, filter, null);
                    } else if (menuId == 2131691807) {
                        WatchlistGroup filter = AppUtils.getDefaultFilter(true);
                        // Removal uses the default filter and reports back through a
                        // CallbackDispatcher2 with code 17.
                        AppUtils.removeFromList((FunctionScreen) holder.screen, stock, filter, new CallbackDispatcher2(17, this));
                    }
                    return;
                }
            case 9:
                {
                    int menuId = ((int[]) first)[which];
                    OrderKey stock = (OrderKey) second;
                    GridHost host = (GridHost) target;
                    if (menuId == 2131691812) {
                        OrderUpdate update = new OrderUpdate(stock);
                        FunctionScreen screen = (FunctionScreen) host.screen;
                        screen.openFunction(screen, ActionCode.Open1601, update);
                    } else if (menuId == 2131691805) {
                        OrderKey copy = stock.clone();
                        copy.extra = null;
                        AppUtils.addToList((FunctionScreen) host.screen, copy);
                    } else if (menuId == 2131691809) {
                        // Removal is allowed only on an editable list and uses the filter of the
                        // list the host is paging; otherwise a toast is shown.
                        if (GridHost.isEditable(host)) {
                            SourcePager pager = (SourcePager) host.copyItem.source;
                            AppUtils.removeFromList((FunctionScreen) host.screen, stock, pager.filter, new CallbackDispatcher2(21, this));
                        } else {
                            Toasts.makeTextRes(host.getContext(), 2131691837).show();
                        }
                    } else if (menuId == 2131691813) {
                        FunctionScreen screen = (FunctionScreen) host.screen;
                        // These three branches open their functions with the whole current list
                        // rather than the tapped key.
                        screen.openFunction(screen, ActionCode.Open2601, host.currentList);
                    } else if (menuId == 2131691811) {
                        FunctionScreen screen = (FunctionScreen) host.screen;
                        screen.openFunction(screen, ActionCode.Open2602, host.currentList);
                    } else if (menuId == 2131691810) {
                        FunctionScreen screen = (FunctionScreen) host.screen;
                        screen.openFunction(screen, ActionCode.Open5600, host.currentList);
                    }
                    return;
                }
            case 10:
                {
                    int menuId = ((int[]) first)[which];
                    OrderKey stock = (OrderKey) second;
                    WatchlistPage page = (WatchlistPage) target;
                    if (menuId == 2131691802) {
                        ContractTarget contractTarget = new ContractTarget(stock);
                        // Without a quote, the target opens with only the key.
                        QuoteDetail detail = (QuoteDetail) page.quotes.get(stock);
                        if (detail != null) {
                            // The last price is used unless it is 0, in which case the previous
                            // close is taken; for example a last price of 0 and a previous close
                            // of 1520 give 1520.
                            int overrideValue = detail.lastPrice;
                            if (overrideValue != 0) {
                                contractTarget.price = overrideValue;
                            } else {
                                contractTarget.price = detail.prevClose;
                            }
                            contractTarget.scale = detail.precision; // the decimals the row shows the price with
                        }
                        BaseScreen screen = page.host;
                        screen.openFunction(screen, ActionCode.Open1000, contractTarget);
                    } else if (menuId == 2131691798) {
                        OrderKey copy = stock.clone();
                        copy.extra = null;
                        AppUtils.addToList(page.host, copy);
                    } else if (menuId == 2131691799) {
                        if (WatchlistPage.isEditable(page)) {
                            SourcePager pager = (SourcePager) page.sourceHolder.source;
                            // Uses code 27, where the grid host uses 21 and the default-filter
                            // case uses 17.
                            AppUtils.removeFromList(page.host, stock, pager.filter, new CallbackDispatcher2(27, this));
                        } else {
                            Toasts.makeTextRes(page.getContext(), 2131691837).show();
                        }
                    } else if (menuId == 2131691803) {
                        BaseScreen screen = page.host;
                        // The remaining branches open analysis functions with the page's whole
                        // quote list.
                        screen.openFunction(screen, open2031, page.quoteList);
                    } else if (menuId == 2131691801) {
                        BaseScreen screen = page.host;
                        screen.openFunction(screen, open2032, page.quoteList);
                    } else if (menuId == 2131691800) {
                        BaseScreen screen = page.host;
                        screen.openFunction(screen, open5000, page.quoteList);
                    } else if (menuId == 2131691804) {
                        BaseScreen screen = page.host;
                        screen.openFunction(screen, ActionCode.Open6102, page.quoteList);
                    }
                    return;
                }
            case 11:
                {
                    int menuId = ((int[]) first)[which];
                    SectorAnalysisPage page = (SectorAnalysisPage) target;
                    // A new OrderKey is built from the record's market type, symbol and name,
                    // rather than reusing a shared object.
                    if (menuId == 2131691798) {
                        // Only this branch reads second, as the ListCell whose data is the tapped
                        // QuoteRecord3.
                        QuoteRecord3 record = (QuoteRecord3) ((ListCell) second).data;
                        AppUtils.addToList(page, new OrderKey(record.marketType, record.symbol, record.name));
                    } else if (menuId == 2131691803) {
                        // The other three branches switch to a function and pass the page's own
                        // parameters.
                        page.switchFunction(page, open2031, page.parameters, true);
                    } else if (menuId == 2131691801) {
                        page.switchFunction(page, open2032, page.parameters, true);
                    } else if (menuId == 2131691800) {
                        page.switchFunction(page, open5000, page.parameters, true);
                    }
                    return;
                }
            case 12:
                {
                    int menuId = ((int[]) first)[which];
                    SectorAnalysisPage2 page = (SectorAnalysisPage2) target;
                    // Mirrors kind 11 for the second sector page, which passes its result holder
                    // instead of parameters.
                    if (menuId == 2131691798) {
                        QuoteRecord3 record = (QuoteRecord3) ((ListCell) second).data;
                        AppUtils.addToList(page, new OrderKey(record.marketType, record.symbol, record.name));
                    } else if (menuId == 2131691803) {
                        page.switchFunction(page, open2031, page.resultHolder, true);
                    } else if (menuId == 2131691801) {
                        page.switchFunction(page, open2032, page.resultHolder, true);
                    } else if (menuId == 2131691800) {
                        page.switchFunction(page, open5000, page.resultHolder, true);
                    }
                    return;
                }
            case 13:
                {
                    // Target must be a ResponseTask whose owner is another ResponseTask, whose
                    // owner is the order's ResponseHandler.
                    StockOrderFunction function = ((ResponseHandler) ((ResponseTask) ((ResponseTask) target).owner).owner).function;
                    // A missing or unparsable price leaves 0.0, which is below 30 and so also asks
                    // for confirmation.
                    double price = 0.0;
                    try {
                        price = Double.parseDouble(function.priceInput.getText().toString());
                    } catch (Exception e) {
                    }
                    DateValue from = (DateValue) first;
                    DateValue to = (DateValue) second;
                    // Values below 30 ask for confirmation before placing.
                    if (price < 30.0) {
                        // The progress indicator is dismissed before the dialog appears; a price
                        // of 25.5 brings up the dialog, while 30 or more places the order at once.
                        function.dismissProgress();
                        // The confirm handler gets kind 14 and the same dates, so pressing it runs
                        // the default branch and places the order.
                        ClickHandler handler = new ClickHandler(function, from, to, 14);
                        BasePage page = function.page;
                        Context activity = page.context;
                        String title = activity.getString(2131692689);
                        Context activity2 = page.context;
                        AppUtils.showDialog(activity, title, 2131231004, activity2.getString(2131690358), activity2.getString(2131691852), handler,
                                activity2.getString(2131689517), null, null);
                    } else {
                        function.placeOrder(from, to);
                    }
                    return;
                }
            default:
                ((StockOrderFunction) target).placeOrder((DateValue) first, (DateValue) second);
                return;
        }
    }

    /**
     * Arguments come in target, first, second, kind order.
     */
    public ClickHandler(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the list as first and the screen as second, matching what kinds 2 and 3 cast them to.
     */
    public ClickHandler(ArrayList list, FunctionScreen screen, Object target, int kind) {
        this.kind = kind;
        this.first = list;
        this.second = screen;
        this.target = target;
    }
}

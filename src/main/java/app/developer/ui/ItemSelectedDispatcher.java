/*
 * Turns spinner item selections into actions on many different screens through one listener class.
 * The mode fixed at construction picks a branch in onItemSelected, and target is cast to that
 * branch's type, so a mismatched pair fails with ClassCastException on the first selection. The
 * branches do one of four things: persist the developer FunctionMode choice, or switch a watchlist
 * type by saving and then loading. Others set up price and offset controls on order forms, or
 * fetch data again after an account or filter change, usually only when a screen's own visibility
 * check returns false. Clearing the selection does nothing in any mode.
 */
package app.developer.ui;

import app.screen.ActionCode;

import app.autocomplete.ResultTask;

import app.codec.SectorTrend;
import app.codec.ProductOrderInfo;
import app.codec.ReplyList;

import app.chart.util.AppUtils;

import app.records.RecordBase;
import app.records.TypeFRecord;
import app.records.TypeSRecord;
import app.records.TypeTRecord;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltanor.etrade.tw.screen.function.SectorAnalysisPanel;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel;
import com.teltanor.etrade.tw.screen.function.AccountItem;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.AccountQueryScreen;
import com.teltanor.etrade.tw.screen.function.QuickOrderView;
import com.teltanor.etrade.tw.screen.function.GroupedListScreen;
import com.teltanor.etrade.tw.screen.function.StockDetailScreen;
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;
import com.teltanor.etrade.tw.screen.function.SearchPanelView;
import com.teltanor.etrade.tw.screen.function.OrderFunctionScreen;
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;
import com.teltanor.etrade.tw.screen.function.TradeRecordScreen;
import com.teltanor.etrade.tw.screen.function.TradePage;
import com.teltanor.etrade.tw.screen.function.OrderListScreen2;
import com.teltanor.etrade.tw.screen.function.TradeRecordPanel;
import com.teltanor.etrade.tw.screen.function.StockHoldingScreen;
import com.teltanor.etrade.tw.screen.function.FilterPanel;
import com.teltanor.etrade.tw.screen.function.TransactionPage;
import com.teltanor.etrade.tw.screen.function.InputScreen;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.FilterScreen;
import com.teltanor.etrade.tw.screen.function.FilterPanel2;
import com.teltanor.etrade.tw.screen.function.DividendScreen;
import com.teltanor.etrade.tw.screen.function.ListPanelScreen;
import com.teltanor.etrade.tw.screen.function.OrderListPage;
import com.teltanor.etrade.tw.screen.function.OrderInputView;
import com.teltanor.etrade.tw.screen.function.OrderFormView;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.ChangeRateCalculator;

import java.util.ArrayList;

/**
 * One instance serves one spinner. Behaviour depends entirely on the mode and target pair: modes 0
 * to 28 are handled by name, and every other value is treated as a search panel.
 */
public final class ItemSelectedDispatcher implements AdapterView.OnItemSelectedListener {
    /**
     * Branch selector read on each callback; it is final, so one listener never switches branches.
     */
    public final int mode;
    /**
     * The object a branch acts on. Its runtime type must match the mode, for example a ResultTask
     * for 0 or a SectorAnalysisPanel for 15.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. A wrong target type therefore shows up only when the
     * first selection arrives.
     */
    public ItemSelectedDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private final void onNothingSelectedFunctionMode(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedWatchlistColumns(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedWatchlistSettings(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedStockOrder2(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedTrade(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedQuickOrder(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOptionTrade(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderInput(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderForm(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedStockOrder(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderFunction(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedFilter(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedStockHolding(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderScreen(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderList(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedSectorAnalysis(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedTradeRecordPanel(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedFilterPanel(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedGroupedList(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedOrderList2(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedInput(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedListPanel(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedStockDetail(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedTradeRecordScreen(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedTransaction(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedDividend(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedTradePage(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedFilterPanel2(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedAccountQuery(AdapterView parent) {
        // intentionally blank
    }

    private final void onNothingSelectedSearchPanel(AdapterView parent) {
        // intentionally blank
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Every case ends in its own return, so modes never fall through into each other. position
        // is the index of the newly selected spinner item.
        switch (mode) {
            // Stores the index as text, so choosing the fourth entry writes FunctionMode=3, which
            // DeveloperSettingsPage.loadOptions later accepts. The ResultTask's owner must be a
            // DeveloperSettingsPage or the cast fails.
            case 0: {
                ResultTask task = (ResultTask) target;
                ((DeveloperSettingsPage) task.owner).settings.setIniValue("ROOT", "FunctionMode", Integer.toString(position));
                return;
            }
            case 1: {
                WatchlistColumnsFunction self = (WatchlistColumnsFunction) target;
                // Reselecting the current type does nothing. A listType of -1 means no type is
                // loaded yet, so the first choice skips allowBack.
                if (self.listType != position) {
                    if (self.listType != -1 && !self.allowBack()) {
                        // When allowBack refuses, the spinner is put back on the old type. Any
                        // callback that follows finds listType equal to position and stops at the
                        // check above.
                        self.typeSpinner.setSelection(self.listType);
                        return;
                    } else {
                        // Saves under the old listType before it is replaced, and only when
                        // columns were loaded, so nothing is written from the empty starting
                        // state.
                        if (self.columnItems != null) {
                            self.saveSettings();
                        }
                        self.listType = position;
                        self.loadSettings();
                        // Type 2 hides the title and freeze-count input (8 is View.GONE, 0 is
                        // View.VISIBLE). Every other type shows them again, so switching away from
                        // 2 restores both.
                        if (position == 2) {
                            self.titleView.setVisibility(8);
                            self.freezeCountInput.setVisibility(8);
                        } else {
                            self.titleView.setVisibility(0);
                            self.freezeCountInput.setVisibility(0);
                        }
                        return;
                    }
                }
                return;
            }
            case 2: {
                WatchlistSettingsPage self = (WatchlistSettingsPage) target;
                // Same guard and save-then-load order as mode 1, keyed on type and spinner, with
                // no visibility changes.
                if (self.type != position) {
                    if (self.type != -1 && !self.allowBack()) {
                        self.spinner.setSelection(self.type);
                        return;
                    } else {
                        if (self.columns != null) {
                            self.saveSettings();
                        }
                        self.type = position;
                        self.loadSettings();
                        return;
                    }
                }
                return;
            }
            case 3: {
                StockOrderPanel2 self = (StockOrderPanel2) target;
                // Position 0 is the only entry that takes a typed price. Its buttons and input are
                // enabled, and the input is prefilled from lastPrice, or from referencePrice when
                // lastPrice is 0. The field stays empty while no stockInfo exists. Every other
                // position locks the price controls and shows a fixed label: one for position 1,
                // another for the rest.
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo price = self.stockInfo;
                    if (price != null) {
                        self.priceInput.setText(AppUtils.formatPriceWithSuffix(price.lastPrice != 0 ? price.lastPrice : price.referencePrice, price.priceScale, 0));
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    if (position == 1) {
                        self.priceInput.setText(2131691608);
                    } else {
                        self.priceInput.setText(2131691609);
                    }
                    // A locked price moves the condition spinner from entry 0 to entry 1. A
                    // condition already on any other entry is left as chosen.
                    if (self.conditionSpinner.getSelectedItemPosition() == 0) {
                        self.conditionSpinner.setSelection(1);
                    }
                }
                // Runs after both branches, so the order details always reflect the new price
                // state.
                self.updateOrderInfo();
                return;
            }
            case 4: {
                TradePanel self = (TradePanel) target;
                // Same locking rules as mode 3, but the typed price is prefilled with sellBook
                // minus buyBook. For example, sellBook decoded to 101.5 and buyBook to 100.0 give
                // 1.5, formatted with buyBook's priceScale and decimalPlaces. If either book is
                // still null, the field is left empty.
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo bid = self.buyBook;
                    if (bid != null) {
                        ProductOrderInfo ask = self.sellBook;
                        if (ask != null) {
                            // Each side falls back to referencePrice when its lastPrice is 0, and
                            // is decoded with its own priceScale before the subtraction.
                            double bidValue = AppUtils.decodePrice(bid.lastPrice != 0 ? bid.lastPrice : bid.referencePrice, bid.priceScale);
                            double askValue = AppUtils.decodePrice(ask.lastPrice != 0 ? ask.lastPrice : ask.referencePrice, ask.priceScale);
                            self.priceInput.setText(AppUtils.formatDecimal(askValue - bidValue, bid.priceScale, bid.decimalPlaces));
                        } else {
                            self.priceInput.setText("");
                        }
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    if (position == 1) {
                        self.priceInput.setText(2131691608);
                    } else {
                        self.priceInput.setText(2131691609);
                    }
                    if (self.conditionSpinner.getSelectedItemPosition() == 0) {
                        self.conditionSpinner.setSelection(1);
                    }
                }
                TradePanel.updateTitle(self);
                return;
            }
            case 5: {
                QuickOrderView self = (QuickOrderView) target;
                // Quick order uses one fixed label for every non-zero position and never touches a
                // condition spinner. updateAmount recomputes afterwards in both branches.
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo price = self.quote;
                    if (price != null) {
                        self.priceInput.setText(AppUtils.formatPriceWithSuffix(price.lastPrice != 0 ? price.lastPrice : price.referencePrice, price.priceScale, 0));
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    self.priceInput.setText(2131689691);
                }
                QuickOrderView.updateAmount(self);
                return;
            }
            case 6: {
                OptionTradeView self = (OptionTradeView) target;
                // Same rules as mode 3, taking the prefilled price from orderInfo.
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo price2 = self.orderInfo;
                    if (price2 != null) {
                        self.priceInput.setText(AppUtils.formatPriceWithSuffix(price2.lastPrice != 0 ? price2.lastPrice : price2.referencePrice, price2.priceScale, 0));
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    if (position == 1) {
                        self.priceInput.setText(2131691608);
                    } else {
                        self.priceInput.setText(2131691609);
                    }
                    if (self.conditionSpinner.getSelectedItemPosition() == 0) {
                        self.conditionSpinner.setSelection(1);
                    }
                }
                self.updateOrderInfo();
                return;
            }
            case 7: {
                OrderInputView self = (OrderInputView) target;
                if (position == 0) {
                    // Position 0 allows a typed price unless the condition spinner is on entry 1.
                    // In that case the price stays locked and shows a fixed label.
                    if (self.conditionSpinner.getSelectedItemPosition() == 1) {
                        self.priceDownButton.setEnabled(false);
                        self.priceUpButton.setEnabled(false);
                        self.priceInput.setEnabled(false);
                        self.priceInput.setText(2131689689);
                    } else {
                        self.priceDownButton.setEnabled(true);
                        self.priceUpButton.setEnabled(true);
                        self.priceInput.setEnabled(true);
                        ProductOrderInfo priceHeader = self.currentQuote;
                        if (priceHeader != null) {
                            self.priceInput.setText(AppUtils.formatPriceWithSuffix(priceHeader.lastPrice != 0 ? priceHeader.lastPrice : priceHeader.referencePrice, priceHeader.priceScale, 0));
                        } else {
                            self.priceInput.setText("");
                        }
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    // Other positions show priceTypeSpinner's own label for that index in the
                    // locked price field.
                    self.priceInput.setText(self.priceTypeSpinner.getItemAtPosition(position).toString());
                }
                // The offset spinner is re-enabled, and its adapter is rebuilt on every selection,
                // so an earlier offset choice is always reset. Positions 5 and 6 each get their
                // own list, starting at entry 0. All other positions share a third list starting
                // at entry 10, and the spinner is disabled again only for position 0.
                self.offsetSpinner.setEnabled(true);
                if (position == 5) {
                    Context activity = self.host.context;
                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.getResources().getStringArray(2130903049));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter);
                    self.offsetSpinner.setSelection(0);
                } else if (position == 6) {
                    Context activity2 = self.host.context;
                    ArrayAdapter adapter2 = new ArrayAdapter(activity2, android.R.layout.simple_spinner_item, activity2.getResources().getStringArray(2130903048));
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter2);
                    self.offsetSpinner.setSelection(0);
                } else {
                    Context activity3 = self.host.context;
                    ArrayAdapter adapter3 = new ArrayAdapter(activity3, android.R.layout.simple_spinner_item, activity3.getResources().getStringArray(2130903047));
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter3);
                    self.offsetSpinner.setSelection(10);
                    if (position == 0) {
                        self.offsetSpinner.setEnabled(false);
                    }
                }
                self.updateOrderInfo();
                return;
            }
            case 8: {
                OrderFormView self = (OrderFormView) target;
                // Locked positions show the label that accountSpinner holds at the same index.
                // Only positions 2 and 3 also move the condition spinner off entry 0.
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo priceHeader2 = self.stockInfo;
                    if (priceHeader2 != null) {
                        self.priceInput.setText(AppUtils.formatPriceWithSuffix(priceHeader2.lastPrice != 0 ? priceHeader2.lastPrice : priceHeader2.referencePrice, priceHeader2.priceScale, 0));
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    self.priceInput.setText(self.accountSpinner.getItemAtPosition(position).toString());
                    if ((position == 2 || position == 3) && self.conditionSpinner.getSelectedItemPosition() == 0) {
                        self.conditionSpinner.setSelection(1);
                    }
                }
                // Here the offset lists switch at positions 7 and 8, not at 5 and 6 as in mode 7.
                // The shared third list starts at entry 10 and is disabled for positions 0, 2 and
                // 3.
                self.offsetSpinner.setEnabled(true);
                if (position == 7) {
                    Context activity4 = self.host.context;
                    ArrayAdapter adapter4 = new ArrayAdapter(activity4, android.R.layout.simple_spinner_item, activity4.getResources().getStringArray(2130903049));
                    adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter4);
                    self.offsetSpinner.setSelection(0);
                } else if (position == 8) {
                    Context activity5 = self.host.context;
                    ArrayAdapter adapter5 = new ArrayAdapter(activity5, android.R.layout.simple_spinner_item, activity5.getResources().getStringArray(2130903048));
                    adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter5);
                    self.offsetSpinner.setSelection(0);
                } else {
                    Context activity6 = self.host.context;
                    ArrayAdapter adapter6 = new ArrayAdapter(activity6, android.R.layout.simple_spinner_item, activity6.getResources().getStringArray(2130903047));
                    adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter6);
                    self.offsetSpinner.setSelection(10);
                    if (position == 0 || position == 2 || position == 3) {
                        self.offsetSpinner.setEnabled(false);
                    }
                }
                self.updateOrderInfo();
                return;
            }
            case 9: {
                // Same layout as mode 8, but the locked label comes from priceTypeSpinner and the
                // prefilled price from orderInfo.
                StockOrderPanel self = (StockOrderPanel) target;
                if (position == 0) {
                    self.priceDownButton.setEnabled(true);
                    self.priceUpButton.setEnabled(true);
                    self.priceInput.setEnabled(true);
                    ProductOrderInfo priceHeader3 = self.orderInfo;
                    if (priceHeader3 != null) {
                        self.priceInput.setText(AppUtils.formatPriceWithSuffix(priceHeader3.lastPrice != 0 ? priceHeader3.lastPrice : priceHeader3.referencePrice, priceHeader3.priceScale, 0));
                    } else {
                        self.priceInput.setText("");
                    }
                } else {
                    self.priceDownButton.setEnabled(false);
                    self.priceUpButton.setEnabled(false);
                    self.priceInput.setEnabled(false);
                    self.priceInput.setText(self.priceTypeSpinner.getItemAtPosition(position).toString());
                    if ((position == 2 || position == 3) && self.conditionSpinner.getSelectedItemPosition() == 0) {
                        self.conditionSpinner.setSelection(1);
                    }
                }
                self.offsetSpinner.setEnabled(true);
                if (position == 7) {
                    Context activity7 = self.host.context;
                    ArrayAdapter adapter7 = new ArrayAdapter(activity7, android.R.layout.simple_spinner_item, activity7.getResources().getStringArray(2130903049));
                    adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter7);
                    self.offsetSpinner.setSelection(0);
                } else if (position == 8) {
                    Context activity8 = self.host.context;
                    ArrayAdapter adapter8 = new ArrayAdapter(activity8, android.R.layout.simple_spinner_item, activity8.getResources().getStringArray(2130903048));
                    adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter8);
                    self.offsetSpinner.setSelection(0);
                } else {
                    Context activity9 = self.host.context;
                    ArrayAdapter adapter9 = new ArrayAdapter(activity9, android.R.layout.simple_spinner_item, activity9.getResources().getStringArray(2130903047));
                    adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    self.offsetSpinner.setAdapter(adapter9);
                    self.offsetSpinner.setSelection(10);
                    if (position == 0 || position == 2 || position == 3) {
                        self.offsetSpinner.setEnabled(false);
                    }
                }
                self.updateOrderInfo();
                return;
            }
            case 10: {
                // Modes 10, 12, 13, 14, 22, 23, 24, 25, 27 and the default only ask for new data,
                // and they never read position. The refresh call runs when the screen's static
                // check returns false; a true result ignores the selection.
                OrderFunctionScreen self = (OrderFunctionScreen) target;
                if (!OrderFunctionScreen.isGridVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 11: {
                FilterScreen self = (FilterScreen) target;
                // Shows the selected item, cast to RecordBase, in the sub-screen. Without a
                // sub-screen the selection is dropped.
                if (self.subScreen != null) {
                    self.subScreen.showRecord((RecordBase) self.itemSpinner.getItemAtPosition(position));
                    return;
                }
                return;
            }
            case 12: {
                StockHoldingScreen self = (StockHoldingScreen) target;
                if (!StockHoldingScreen.isMainPanelVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 13: {
                OrderScreen self = (OrderScreen) target;
                if (!OrderScreen.isListVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 14: {
                OrderListPage self = (OrderListPage) target;
                if (!OrderListPage.isListVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 15: {
                SectorAnalysisPanel self = (SectorAnalysisPanel) target;
                // Acts only when position differs from pendingIndex, so reselecting the same entry
                // sends no duplicate request.
                if (position != self.pendingIndex) {
                    self.pendingIndex = position;
                    ReplyList quote = self.stockQuote;
                    // For each record of the previous reply, it clears referenceQuote on the
                    // calculator stored under that record's market and code, then discards the
                    // reply. This keeps old reference values out of the next sector's data.
                    // Records without a matching calculator are skipped.
                    if (quote != null) {
                        ArrayList records = quote.records;
                        int size = records.size();
                        int i = 0;
                        while (i < size) {
                            SectorTrend record = (SectorTrend) records.get(i);
                            i++;
                            ChangeRateCalculator calculator = (ChangeRateCalculator) self.entries.get(new OrderKey(record.market, record.code));
                            if (calculator != null) {
                                calculator.referenceQuote = null;
                            }
                        }
                        self.stockQuote = null;
                    }
                    // The new request goes out even when there was no earlier reply to clear.
                    self.sendRequest();
                    return;
                }
                return;
            }
            // Account-switching modes cast the spinner item to the type each screen expects:
            // TypeSRecord for 16, 17 and 26 (the lists they show), TypeFRecord for 18 to 21, and
            // AccountItem.account for 28. Navigation always happens before any refresh.
            case 16: {
                ActionCode code = ActionCode.OnAccount;
                TradeRecordPanel self = (TradeRecordPanel) target;
                self.navigate(self, code, (TypeSRecord) self.accountSpinner.getItemAtPosition(position), true);
                // Refresh is scheduled only when the summary check returns false.
                if (!TradeRecordPanel.isSummaryVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            case 17: {
                ActionCode code2 = ActionCode.OnAccount;
                FilterPanel self = (FilterPanel) target;
                self.navigate(self, code2, (TypeSRecord) self.accountSpinner.getItemAtPosition(position), true);
                Handler handler = self.handler;
                // Removing pending runs before posting leaves at most one queued refreshTask, so
                // rapid repeated selections collapse into a single refresh. Unlike mode 16, this
                // refresh happens with no visibility check.
                handler.removeCallbacks(self.refreshTask);
                handler.post(self.refreshTask);
                return;
            }
            case 18: {
                ActionCode code3 = ActionCode.OnAccount;
                GroupedListScreen self = (GroupedListScreen) target;
                self.navigate(self, code3, (TypeFRecord) self.accountSpinner.getItemAtPosition(position), true);
                // Always refreshes after the account switch; there is no visibility check in this
                // mode.
                self.scheduleRefresh();
                return;
            }
            case 19: {
                ActionCode code4 = ActionCode.OnAccount;
                OrderListScreen2 self = (OrderListScreen2) target;
                self.navigate(self, code4, (TypeFRecord) self.accountSpinner.getItemAtPosition(position), true);
                // Asks for new data only while the placeholder check returns false.
                if (!OrderListScreen2.isPlaceholderVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 20: {
                InputScreen self = (InputScreen) target;
                // Switches to the TypeFRecord chosen in typeSpinner and stops there; this branch
                // triggers no refresh.
                TypeFRecord record = (TypeFRecord) self.typeSpinner.getItemAtPosition(position);
                self.navigate(self, ActionCode.OnAccount, record, true);
                return;
            }
            case 21: {
                ActionCode code5 = ActionCode.OnAccount;
                ListPanelScreen self = (ListPanelScreen) target;
                // Same pattern as mode 16, but the record comes from categorySpinner and the check
                // is isMainPanelVisible.
                self.navigate(self, code5, (TypeFRecord) self.categorySpinner.getItemAtPosition(position), true);
                if (!ListPanelScreen.isMainPanelVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            case 22: {
                StockDetailScreen self = (StockDetailScreen) target;
                if (!StockDetailScreen.isSummaryVisible(self)) {
                    self.requestRefresh();
                    return;
                }
                return;
            }
            case 23: {
                TradeRecordScreen self = (TradeRecordScreen) target;
                if (!TradeRecordScreen.isRecordVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            case 24: {
                TransactionPage self = (TransactionPage) target;
                if (!TransactionPage.isPanelVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            case 25: {
                DividendScreen self = (DividendScreen) target;
                if (!DividendScreen.isPanelVisible(self)) {
                    self.scheduleUpdate();
                    return;
                }
                return;
            }
            case 26: {
                ActionCode code6 = ActionCode.OnAccount;
                TradePage self = (TradePage) target;
                self.navigate(self, code6, (TypeSRecord) self.accountSpinner.getItemAtPosition(position), true);
                if (!TradePage.isFormVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            case 27: {
                FilterPanel2 self = (FilterPanel2) target;
                if (!FilterPanel2.isContainerVisible(self)) {
                    self.postRefresh();
                    return;
                }
                return;
            }
            case 28: {
                AccountQueryScreen self = (AccountQueryScreen) target;
                // The spinner holds AccountItem wrappers, and only their account field is passed
                // to navigate.
                AccountItem item = (AccountItem) self.accountSpinner.getItemAtPosition(position);
                self.navigate(self, ActionCode.OnAccount, item.account, true);
                if (!AccountQueryScreen.isPanelVisible(self)) {
                    self.scheduleRefresh();
                    return;
                }
                return;
            }
            default: {
                // Every mode not listed above, including negative values and values over 28, lands
                // here and must carry a SearchPanelView.
                SearchPanelView self = (SearchPanelView) target;
                if (!SearchPanelView.isFilterVisible(self)) {
                    self.scheduleRefresh5();
                    return;
                }
                return;
            }
        }
    }

    /**
     * No mode reacts when the selection clears. The last applied choice and everything it set stay
     * as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        int currentMode = mode;
    }
}

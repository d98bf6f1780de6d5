/*
 * Routes list-row clicks from many lists to per-screen handling, choosing by the kind fixed at
 * construction and casting target to the type that kind expects. Autocomplete cases read the
 * clicked OrderKey or product from the adapter and pass it to the field's registered callback.
 * Selection-list cases gather every checked row into a PagedList, deliver it through an optional
 * SelectionCallback, then close the dialogs or release the parent screen. Drill-down cases swap in
 * a new adapter and a new click listener for the chosen group, and menu cases turn the row's
 * Integer into an action. Other cases toggle a row flag or write a selected index and refresh an
 * adapter.
 */
package app.autocomplete;

import app.codec.Announcement;
import app.codec.BinaryCodec;
import app.codec.GroupInfo;
import app.codec.Rule;
import app.codec.NewsItem;
import app.codec.ProductItem;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.EventRelay;
import app.chart.util.ListFilter;
import app.chart.util.OrderListPanel;
import app.chart.util.PagedList;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.io.DispatchHolder;
import model.CopyItem;
import app.model.RequestParams;
import app.model.SelectionCallback;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.screen.ActionDispatcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.teltanor.component.chart.KGIChartShowIndicator;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPanel;
import com.teltanor.etrade.tw.screen.function.ResultCallback;
import com.teltanor.etrade.tw.screen.function.FlaggedValue2;
import com.teltanor.etrade.tw.screen.function.FlaggedObject;
import com.teltanor.etrade.tw.screen.function.ItemClickListener;
import com.teltanor.etrade.tw.screen.function.RequestHolder2;
import com.teltanor.etrade.tw.screen.function.ResultHolder2;
import com.teltanor.etrade.tw.screen.function.StockSearchPanel;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter;
import com.teltanor.etrade.tw.screen.function.PanelHost;
import com.teltanor.etrade.tw.screen.function.GridAdapter;
import com.teltanor.etrade.tw.screen.function.ChartFunction;
import com.teltanor.etrade.tw.screen.function.SelectionListPanel;
import com.teltanor.etrade.tw.screen.function.ItemClickListener3;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter4;
import com.teltanor.etrade.tw.screen.function.ValueHolder4;
import com.teltanor.etrade.tw.screen.function.MenuTabScreen;
import com.teltanor.etrade.tw.screen.function.ChartSettingsScreen;
import com.teltanor.etrade.tw.screen.function.GridMenuScreen;
import com.teltanor.etrade.tw.screen.function.FilterItem;
import com.teltanor.etrade.tw.screen.function.OrderFormClickListener2;
import com.teltanor.etrade.tw.screen.function.PagedListLoader;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.CheckRowItem;
import com.teltanor.etrade.tw.screen.function.SimpleListController;
import com.teltanor.etrade.tw.screen.function.ValueHolder8;
import com.teltanor.etrade.tw.screen.function.ListActionClickListener;
import com.teltanor.etrade.tw.screen.function.FundComparePanel;
import com.teltanor.etrade.tw.screen.function.QuoteListPage;
import com.teltanor.etrade.tw.screen.function.FlaggedValue4;
import com.teltanor.etrade.tw.screen.function.SelectionItem2;
import com.teltanor.etrade.tw.screen.function.ItemClickHandler3;
import com.teltanor.etrade.tw.screen.function.ItemPickerAdapter;
import com.teltanor.etrade.tw.screen.function.ResponseDispatcher;
import com.teltanor.etrade.tw.screen.function.FlaggedObject2;
import com.teltanor.etrade.tw.screen.function.ActionListener;
import com.teltanor.etrade.tw.screen.function.ItemClickHandler4;
import com.teltanor.etrade.tw.screen.function.BondOrderView;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter9;
import com.teltanor.etrade.tw.screen.function.SavedBondScreen;
import com.teltanor.etrade.tw.screen.function.FlaggedValue5;
import com.teltanor.etrade.tw.screen.function.MultiSelectPage;
import com.teltanor.etrade.tw.screen.function.ItemPickerScreen;
import com.teltanor.etrade.tw.screen.function.ClickActionListener3;
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;
import com.teltanor.etrade.tw.screen.function.IndexedFlag;
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;
import com.teltanor.etrade.tw.screen.function.IndexedFlag2;

import java.util.ArrayList;
import app.codec.TreeNode;

/**
 * Shared item click listener; {@code kind} selects which list and target the click is handled for.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * Picks the case in onItemClick; each value pairs one target type with one list's row type.
     */
    public final int kind;
    /**
     * The owner the click acts on; a target whose type doesn't match the cast for kind throws
     * ClassCastException.
     */
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (this.kind) {
            case 0: {
                SFuturesBelongAutoCompleteTextView completeTextView = (SFuturesBelongAutoCompleteTextView)this.target;
                StockClickListener stockClickListener = completeTextView.stockClickListener;
                // With no listener the click is ignored; the listener is cast to DispatchHolder,
                // which receives the clicked OrderKey row.
                if (stockClickListener != null) {
                    OrderKey selectedStock = (OrderKey)parent.getItemAtPosition(position);
                    ((DispatchHolder)stockClickListener).onStockClick(selectedStock);
                }
                return ;
            }
            case 1: {
                StockAutoCompleteTextView completeTextView = (StockAutoCompleteTextView)this.target;
                StockClickCallback stockClickCallback = completeTextView.stockClickCallback;
                // Unlike kind 0, the callback is called through its own interface with no cast.
                if (stockClickCallback != null) {
                    OrderKey selectedStock = (OrderKey)parent.getItemAtPosition(position);
                    stockClickCallback.onStockClick(selectedStock);
                }
                return ;
            }
            case 2: {
                WMProductAutoCompleteTextView completeTextView = (WMProductAutoCompleteTextView)this.target;
                if (completeTextView.resultListener != null) {
                    // This view's adapter holds ProductSuggestItem wrappers, so the OrderKey is
                    // unwrapped before delivery.
                    ProductSuggestItem suggestItem = (ProductSuggestItem)parent.getItemAtPosition(position);
                    OrderKey selectedStock = suggestItem.stock;
                    int productMode = completeTextView.kind;
                    // The flag is written on the adapter's own OrderKey instance on every click.
                    // It is true only when productMode is 3, and any earlier value is overwritten.
                    selectedStock.useProductCode = productMode == 3;
                    completeTextView.resultListener.onStockClick(selectedStock);
                }
                return ;
            }
            case 3: {
                WMStockListAutoCompleteTextView completeTextView = (WMStockListAutoCompleteTextView)this.target;
                StockListClickListener stockListClickListener = completeTextView.clickListener;
                // Rows in this list are ProductItem, not OrderKey, and go to onStockListClick
                // after a cast to DispatchHolder.
                if (stockListClickListener != null) {
                    ProductItem productItem = (ProductItem)parent.getItemAtPosition(position);
                    ((DispatchHolder)stockListClickListener).onStockListClick(productItem);
                }
                return ;
            }
            case 4: {
                // Rows here are ProductItem. Code and name are copied into a new OrderKey, and the
                // whole record is attached so loadStock can reach the full row.
                ProductItem orderInfo = (ProductItem)parent.getItemAtPosition(position);
                OrderListPanel orderListPanel = (OrderListPanel)this.target;

                // The bond order view is reached through two owner links, starting from the
                // panel's pending-tabs listener.
                BondOrderView bondOrderView = ((OrderFormClickListener2)((ActionListener)orderListPanel.pendingTabs).owner).owner;
                // Both stock references are nulled first, so loadStock runs with no pending or
                // last stock left over from an earlier pick.
                bondOrderView.pendingStock = null;
                bondOrderView.lastStock = null;
                OrderKey assetInfo = new OrderKey((byte)-1, orderInfo.code, orderInfo.name);
                assetInfo.record = orderInfo;
                bondOrderView.loadStock(assetInfo, null);
                // The picker dialog is dismissed only after loadStock returns.
                orderListPanel.dismissDialog();
                return ;
            }
            case 5: {
                // A click anywhere on the row toggles its checkbox; the new state is then copied
                // into the row's IndexedFlag so the data stays in step with what is shown.
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb);
                boolean newState = !checkBox.isChecked();
                checkBox.setChecked(newState);

                WatchlistColumnsFunction screen = (WatchlistColumnsFunction)this.target;
                // The row item is read from the screen's own columnList at the same position, not
                // from parent.
                IndexedFlag columnInfo = (IndexedFlag)screen.columnList.getItemAtPosition(position);
                columnInfo.flag = newState;
                return ;
            }
            case 6: {
                // Same toggle as kind 5, for the settings page and its IndexedFlag2 rows.
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.cb);
                boolean newState = !checkBox.isChecked();
                checkBox.setChecked(newState);

                WatchlistSettingsPage page = (WatchlistSettingsPage)this.target;
                IndexedFlag2 columnInfo = (IndexedFlag2)page.columnList.getItemAtPosition(position);
                columnInfo.flag = newState;
                return ;
            }
            case 7: {
                SectorAnalysisPanel panel = (SectorAnalysisPanel)this.target;
                // The index is stored before notifyDataSetChanged so the redraw that follows can
                // read the new selection.
                panel.selectedIndex = position;
                panel.selectedRow.notifyDataSetChanged();

                // The whole symbol list is passed with the clicked position as its start index,
                // for example position 2 of five symbols gives index 2; the title lookup below
                // uses the same position, so symbols must line up with the list rows.
                PagedList paged = new PagedList(panel.symbols, position);
                panel.navigate(panel, ActionCode.OnStock, paged, true);
                panel.titleView.setText(((OrderKey)panel.symbols.get(position)).name);
                panel.updateChart();
                return ;
            }
            case 8: {
                SavedBondScreen owner = ((ListActionClickListener)this.target).owner;
                owner.confirmDialog.dismiss();
                // The dialog is closed first. The clicked position becomes the index of a new
                // SelectionItem2, which then rebuilds the selected items.
                SelectionItem2 option = new SelectionItem2(owner, owner.host.activity.getString(R.string.js_def_bc), position);
                owner.rebuildSelectedItems(option);
                return ;
            }
            case 9: {
                ClickActionListener3 actionListener = (ClickActionListener3)this.target;
                ((SelectionItem2)actionListener.target).index = position;
                // The index is written into the existing SelectionItem2 before the adapter is
                // notified, so the redraw and the confirm-button update both see it.
                SavedBondScreen screen = (SavedBondScreen)actionListener.holder;
                screen.confirmDialog.dismiss();
                screen.listAdapter.notifyDataSetChanged();
                screen.updateConfirmButton();
                return ;
            }
            case 10: {
                ChartFunction chartFunction = (ChartFunction)this.target;
                chartFunction.popupMenu.dismiss();
                // The row id, not the position, becomes chartMode and indexes
                // ChartConfig.itemLayoutIds, so every id the menu adapter reports must be a valid
                // index into that array.
                chartFunction.chartMode = (int)id;
                TextView textView = chartFunction.firstLabel;
                int[] itemItemNames = ChartConfig.itemLayoutIds;
                textView.setText(itemItemNames[chartFunction.chartMode]);
                chartFunction.secondLabel.setText(itemItemNames[chartFunction.chartMode]);
                chartFunction.thirdLabel.setText(itemItemNames[chartFunction.chartMode]);
                chartFunction.chartMode = chartFunction.chartMode;
                chartFunction.firstLabel.setText(itemItemNames[chartFunction.chartMode]);
                chartFunction.secondLabel.setText(itemItemNames[chartFunction.chartMode]);
                chartFunction.thirdLabel.setText(itemItemNames[chartFunction.chartMode]);

                // With the new mode recorded, settings and indicators are recomputed before the
                // chart view refreshes, and the chart is reloaded last.
                chartFunction.updateSettings();
                chartFunction.updateIndicators();
                chartFunction.chartView.refresh();
                // reset the indicator's animation state before redrawing
                KGIChartShowIndicator indicator = chartFunction.showIndicator;
                indicator.lastCount = 0;
                indicator.showText = false;
                // Removing the pending hideRunnable stops an earlier scheduled hide from firing
                // after the reset.
                indicator.removeCallbacks(indicator.hideRunnable);
                indicator.invalidate();
                chartFunction.reloadChart();
                return ;
            }
            case 11: {
                ChartSettingsScreen productScreen = (ChartSettingsScreen)this.target;
                // Each click flips the filter's enabled flag: selected ^ true equals !selected, so
                // true becomes false and false becomes true.
                ListFilter productItem = (ListFilter)productScreen.chartView.getItemAtPosition(position);
                boolean selected = productItem.enabled;
                productItem.enabled = (selected ^ true);
                productScreen.chartAdapter.notifyDataSetChanged();
                // needsSave only marks the change; this branch redraws the list and stores
                // nothing.
                productScreen.needsSave = true;
                return ;
            }
            case 12: {
                ClickActionListener3 actionListener = (ClickActionListener3)this.target;
                ((FilterItem)actionListener.target).selectedIndex = position;
                FundFilterPage fundFilterPage = (FundFilterPage)actionListener.holder;
                fundFilterPage.dialog.dismiss();
                fundFilterPage.adapter.notifyDataSetChanged();
                fundFilterPage.updateConfirmEnabled();
                return ;
            }
            case 13: {
                FundComparePanel panel = (FundComparePanel)this.target;
                panel.optionPopup.dismiss();
                // The row id picks the period tab, and periodLabel supplies the button text for
                // that tab.
                panel.selectedTab = (int)id;
                panel.sortButton.setText(FundComparePanel.periodLabel(panel, panel.selectedTab));
                // Any pending refresh is removed before the new one is posted, so rapid repeated
                // picks leave a single queued refresh, not several.
                panel.handler.removeCallbacks(panel.refreshTask);
                panel.handler.post(panel.refreshTask);
                return ;
            }
            case 14: {
                PanelHost reportPage = (PanelHost)this.target;
                // Visibility 0 is View.VISIBLE, so the filter panel is swapped for the detail
                // panel.
                reportPage.filterPanel.setVisibility(View.GONE);
                reportPage.detailPanel.setVisibility(0);
                return ;
            }
            case 15: {
                ResultHolder2 resultHolder = (ResultHolder2)parent.getItemAtPosition(position);
                ResponseDispatcher dispatcher = (ResponseDispatcher)this.target;
                // Two owner links lead from this dispatcher to the ResultCallback, and its owner's
                // owner is the report page.
                ResultCallback callback = (ResultCallback)((ResponseDispatcher)dispatcher.owner).owner;
                PanelHost reportPage = callback.owner.owner;
                // The clicked announcement is stored on the page first; the detail branch reads it
                // back from reportData, and the link branch reads its url from the same field.
                reportPage.reportData = resultHolder.data;
                // An empty url shows the announcement in place; a non-empty one is handed to
                // another app through ACTION_VIEW.
                if (resultHolder.data.url.isEmpty()) {
                    PanelHost detailPage = callback.owner.owner;
                    detailPage.filterPanel.setVisibility(View.GONE);
                    detailPage.detailPanel.setVisibility(0);
                    // All three note rows start hidden and are shown only for non-empty notes, so
                    // rows from an earlier announcement don't stay visible.
                    detailPage.rowOne.setVisibility(View.GONE);
                    detailPage.rowTwo.setVisibility(View.GONE);
                    detailPage.rowThree.setVisibility(View.GONE);
                    Announcement data = detailPage.reportData;
                    detailPage.titleView.setText(data.date.toDisplayString());
                    String marketName = AppUtils.lookupMarketName("6002", data.category);
                    detailPage.dateView.setText(marketName);
                    detailPage.statusView.setText(data.summary);
                    // The HTML body is loaded with no base URL, as UTF-8 text/html.
                    detailPage.webView.loadDataWithBaseURL(null, data.htmlContent, "text/html", "utf-8", null);
                    if (!data.noteOne.equals("")) {
                        detailPage.rowOne.setVisibility(View.VISIBLE);
                        detailPage.rowOneLabel.setText(data.noteOne);
                    }
                    if (!data.noteTwo.equals("")) {
                        detailPage.rowTwo.setVisibility(View.VISIBLE);
                        detailPage.rowTwoLabel.setText(data.noteTwo);
                    }
                    if (!data.noteThree.equals("")) {
                        detailPage.rowThree.setVisibility(View.VISIBLE);
                        detailPage.rowThreeLabel.setText(data.noteThree);
                    }
                } else {
                    // Any exception, such as no activity able to handle the URI, is caught and
                    // dropped, so a bad link does nothing.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(((ResultCallback)((ResponseDispatcher)dispatcher.owner).owner).owner.owner.reportData.url));
                        ((ResultCallback)((ResponseDispatcher)dispatcher.owner).owner).owner.owner.host.activity.startActivity(intent);
                    } catch (Exception exception) {
                    }
                }
                return ;
            }
            case 16: {
                // Rows are RequestHolder2, and their request NewsItem becomes the page's
                // summaryData.
                RequestHolder2 requestHolder2 = (RequestHolder2)parent.getItemAtPosition(position);
                ResultCallback resultCallback = (ResultCallback)((ResponseDispatcher)((ResponseDispatcher)this.target).owner).owner;
                PanelHost reportPage = resultCallback.owner.owner;
                reportPage.summaryData = requestHolder2.request;
                reportPage.filterPanel.setVisibility(View.GONE);
                reportPage.detailPanel.setVisibility(0);
                // Unlike kind 15, the note rows stay hidden, and the summary text fills both the
                // status line and the web view.
                reportPage.rowOne.setVisibility(View.GONE);
                reportPage.rowTwo.setVisibility(View.GONE);
                reportPage.rowThree.setVisibility(View.GONE);
                NewsItem data = reportPage.summaryData;
                reportPage.titleView.setText(data.title.toDisplayString());
                String marketName = AppUtils.lookupMarketName("6004", data.category);
                reportPage.dateView.setText(marketName);
                reportPage.statusView.setText(data.summary);
                reportPage.webView.loadDataWithBaseURL(null, data.summary, "text/html", "utf-8", null);
                return ;
            }
            case 17: {
                SimpleListController controller = (SimpleListController)this.target;
                // Position 0 is not a stock row and is ignored, as is any row with no value.
                if (position == 0) {
                    return ;
                }
                CheckRowItem clickedItem = (CheckRowItem)controller.listView.getItemAtPosition(position);
                if (clickedItem.value == null) {
                    return;
                }
                if (!controller.presenter.multiSelect) {
                    clickedItem.checked = true;
                }
                clickedItem.checked = true;
                ArrayList<OrderKey> selectedStocks = new ArrayList<>();

                // Every checked row is collected, and selectedIndex records where the clicked row
                // lands in that list; for example, with rows 1 and 3 checked and row 3 clicked,
                // the list has two stocks and the index is 1.
                int assetCount = controller.listView.getCount();
                int selectedIndex = 0;

                // row 0 is not a stock row, so collection starts at 1
                for (int i = 1; i < assetCount; i++) {
                    CheckRowItem rowItem = (CheckRowItem)controller.listView.getItemAtPosition(i);
                    if (rowItem.checked) {
                        selectedStocks.add((OrderKey)rowItem.value);
                        if (clickedItem == rowItem) {
                            selectedIndex = selectedStocks.size() - 1;
                        }
                    }
                }
                PagedList paged = new PagedList(selectedStocks, selectedIndex);
                RequestParams params = controller.presenter;
                SelectionCallback callback = params.callback;
                // The callback is optional, but closing always happens: through the relay if one
                // is set, otherwise by releasing the parent screen.
                if (callback != null) {
                    callback.onSelection(paged);
                }
                EventRelay eventRelay = params.listener;
                if (eventRelay != null) {
                    eventRelay.dismissDialogs();
                } else {
                    BaseScreen parentScreen = (BaseScreen)controller.parentScreen;
                    parentScreen.release();
                }
                return ;
            }
            case 18: {
                QuoteListPage quoteListPage = (QuoteListPage)this.target;
                // Same flow as kind 17, over the quote page's ValueHolder8 rows and its fundList
                // parameters.
                if (position == 0) {
                    return ;
                }
                ValueHolder8 clickedItem = (ValueHolder8)quoteListPage.listView.getItemAtPosition(position);
                if (clickedItem.value == null) {
                    return;
                }
                if (!quoteListPage.fundList.multiSelect) {
                    clickedItem.checked = true;
                }
                clickedItem.checked = true;
                ArrayList<OrderKey> selectedStocks = new ArrayList<>();

                int assetCount = quoteListPage.listView.getCount();
                int selectedIndex = 0;

                // Starts at 1 because row 0 was already excluded above.
                for (int i = 1; i < assetCount; i++) {
                    ValueHolder8 rowItem = (ValueHolder8)quoteListPage.listView.getItemAtPosition(i);
                    if (rowItem.checked) {
                        selectedStocks.add((OrderKey)rowItem.value);
                        if (clickedItem == rowItem) {
                            selectedIndex = selectedStocks.size() - 1;
                        }
                    }
                }
                PagedList paged = new PagedList(selectedStocks, selectedIndex);
                RequestParams params = quoteListPage.fundList;
                SelectionCallback callback = params.callback;
                if (callback != null) {
                    callback.onSelection(paged);
                }
                EventRelay eventRelay = params.listener;
                if (eventRelay != null) {
                    eventRelay.dismissDialogs();
                } else {
                    BaseScreen parentScreen = (BaseScreen)quoteListPage.parentScreen;
                    parentScreen.release();
                }
                return ;
            }
            case 19: {
                ItemPickerScreen itemPickerScreen = (ItemPickerScreen)this.target;
                FlaggedObject2 listItem = (FlaggedObject2)itemPickerScreen.listView.getItemAtPosition(position);
                // A null row item ends the click with no action.
                if (listItem != null) {
                    // listType 2 drills into the clicked node: the list is reset, given a fresh
                    // adapter and click handler for that node, and the node's children are
                    // requested.
                    if (itemPickerScreen.selectionHost.listType == 2) {
                        TreeNode listPresenter = (TreeNode)listItem.value;
                        itemPickerScreen.loader.reset();
                        // The action button stays disabled and the selection is reset to 0, so
                        // nothing from the previous level can be confirmed.
                        itemPickerScreen.actionButton.setEnabled(false);
                        itemPickerScreen.selection = 0;
                        itemPickerScreen.container.setVisibility(View.GONE);
                        TextView footerView = itemPickerScreen.footerView;
                        // The footer is detached before the new adapter is set, and the field is
                        // cleared so the footer is not removed twice.
                        if (footerView != null) {
                            itemPickerScreen.listView.removeFooterView(footerView);
                            itemPickerScreen.footerView = null;
                        }
                        ItemPickerAdapter listAdapter = new ItemPickerAdapter(itemPickerScreen, listPresenter.label, null);
                        ListView listView = itemPickerScreen.listView;
                        listView.setAdapter(listAdapter);
                        listView.setOnItemClickListener(new ItemClickHandler3(itemPickerScreen, listPresenter, 8));
                        // The request for the node's code is built by BinaryCodec and sent through
                        // the loader, and GridAdapter handles the reply.
                        byte[] request = BinaryCodec.buildRequest(listPresenter.code, -1);
                        GridAdapter responseHandler = new GridAdapter(itemPickerScreen, listPresenter, 18);
                        itemPickerScreen.loader.send(request, responseHandler);
                    } else {
                        // Otherwise every non-null row becomes a CopyItem with its own
                        // PagedListLoader for that node's code, and listPos tracks the clicked
                        // row's index among them.
                        ArrayList<CopyItem> copyList = new ArrayList<CopyItem>();
                        int listCount = itemPickerScreen.listView.getCount();
                        int listPos = 0;
                        // This loop starts at 0, unlike kinds 17 and 18, and skips null rows
                        // instead.
                        for (int i = 0; i < listCount; i++) {
                            FlaggedObject2 rowItem = (FlaggedObject2)itemPickerScreen.listView.getItemAtPosition(i);
                            if (rowItem != null) {
                                TreeNode presenter = (TreeNode)rowItem.value;
                                BaseScreen parentScreen = (BaseScreen)itemPickerScreen.parentScreen;
                                PagedListLoader pageLoader = new PagedListLoader(itemPickerScreen.getRequestContext(), parentScreen.host.pageId, presenter.code, -1);
                                copyList.add(new CopyItem(presenter.label, pageLoader, (byte)5));
                                if (listItem == rowItem) {
                                    listPos = copyList.size() - 1;
                                }
                            }
                        }
                        PagedList paged = new PagedList(copyList, listPos);
                        SelectionCallback selectionCallback = itemPickerScreen.selectionHost.callback;
                        if (selectionCallback != null) {
                            selectionCallback.onSelection(paged);
                        }
                        EventRelay dismissCallback = itemPickerScreen.selectionHost.listener;
                        if (dismissCallback != null) {
                            dismissCallback.dismissDialogs();
                        } else {
                            BaseScreen parentScreen = (BaseScreen)itemPickerScreen.parentScreen;
                            parentScreen.release();
                        }
                    }
                }
                return ;
            }
            case 20: {
                MultiSelectPage multiSelectPage = (MultiSelectPage)this.target;
                // Drills into the clicked node like kind 19's listType 2 path, but sends no
                // request here.
                TreeNode presenter = (TreeNode)((FlaggedValue5)multiSelectPage.listView.getItemAtPosition(position)).value;
                multiSelectPage.updater.reset();
                multiSelectPage.confirmButton.setEnabled(false);
                multiSelectPage.selectedIndex = 0;
                ItemListAdapter9 listAdapter = new ItemListAdapter9(multiSelectPage, presenter);
                ListView listView = multiSelectPage.listView;
                listView.setAdapter(listAdapter);
                // The new listener replaces this dispatcher on the list, so later clicks go to
                // ItemClickHandler4.
                listView.setOnItemClickListener(new ItemClickHandler4(multiSelectPage, presenter, 0));
                return ;
            }
            case 21: {
                StockSearchPanel stockSearchPanel = (StockSearchPanel)this.target;
                // Position 0 closes the search: the keyboard is hidden, the main layout is shown
                // (0 is VISIBLE) and the search layout is hidden (8 is GONE).
                if (position == 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager)stockSearchPanel.getHostActivity().getSystemService("input_method");
                    inputMethodManager.hideSoftInputFromWindow(((WMProductAutoCompleteTextView)stockSearchPanel.searchInput).getWindowToken(), 2);
                    stockSearchPanel.mainLayout.setVisibility(0);
                    stockSearchPanel.searchLayout.setVisibility(8);
                } else {
                    FlaggedValue2 flaggedItem = (FlaggedValue2)stockSearchPanel.resultList.getItemAtPosition(position);
                    // Rows without a value are ignored; otherwise the row is flagged, and
                    // collectSelectedStocks gathers the result.
                    if (flaggedItem.value != null) {
                        if (!stockSearchPanel.config.multiSelect) {
                            flaggedItem.flagged = true;
                        }
                        flaggedItem.flagged = true;
                        StockSearchPanel.collectSelectedStocks(stockSearchPanel, flaggedItem);
                    }
                }
                return ;
            }
            case 22: {
                SelectionListPanel selectionListPanel = (SelectionListPanel)this.target;
                ValueHolder4 valueProvider = (ValueHolder4)selectionListPanel.listView.getItemAtPosition(position);
                GroupInfo groupInfo = (GroupInfo)valueProvider.value;
                // Same drill-down as kind 20, for a GroupInfo group with ItemListAdapter4 and
                // ItemClickListener3.
                selectionListPanel.state.reset();
                selectionListPanel.actionButton.setEnabled(false);
                selectionListPanel.selectedIndex = 0;
                ItemListAdapter4 itemListAdapter = new ItemListAdapter4(selectionListPanel, groupInfo);
                ListView listView = selectionListPanel.listView;
                listView.setAdapter(itemListAdapter);
                listView.setOnItemClickListener(new ItemClickListener3(selectionListPanel, groupInfo, 0));
                return ;
            }
            case 23: {
                StockSearchPanel stockSearchPanel = (StockSearchPanel)this.target;
                // Same as kind 21, but the input is cast to StockAutoCompleteTextView and rows are
                // FlaggedValue4, handed to collectSelectedProducts.
                if (position == 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager)stockSearchPanel.getHostActivity().getSystemService("input_method");
                    inputMethodManager.hideSoftInputFromWindow(((StockAutoCompleteTextView)stockSearchPanel.searchInput).getWindowToken(), 2);
                    stockSearchPanel.mainLayout.setVisibility(0);
                    stockSearchPanel.searchLayout.setVisibility(8);
                } else {
                    FlaggedValue4 flaggedItem = (FlaggedValue4)stockSearchPanel.resultList.getItemAtPosition(position);
                    if (flaggedItem.value != null) {
                        if (!stockSearchPanel.config.multiSelect) {
                            flaggedItem.changed = true;
                        }
                        flaggedItem.changed = true;
                        StockSearchPanel.collectSelectedProducts(stockSearchPanel, flaggedItem);
                    }
                }
                return ;
            }
            case 24: {
                SelectionListPanel selectionListPanel = (SelectionListPanel)this.target;
                // Same as kind 22, with FlaggedObject rows, ItemListAdapter and ItemClickListener.
                FlaggedObject groupItem = (FlaggedObject)selectionListPanel.listView.getItemAtPosition(position);
                GroupInfo groupInfo = (GroupInfo)groupItem.value;
                selectionListPanel.state.reset();
                selectionListPanel.actionButton.setEnabled(false);
                selectionListPanel.selectedIndex = 0;
                ItemListAdapter itemListAdapter = new ItemListAdapter(selectionListPanel, groupInfo);
                ListView listView = selectionListPanel.listView;
                listView.setAdapter(itemListAdapter);
                listView.setOnItemClickListener(new ItemClickListener(selectionListPanel, groupInfo, 0));
                return ;
            }
            case 25: {
                // Rows are Rule objects, and the clicked one is passed to the detail screen opened
                // here.
                Rule rule = (Rule)parent.getItemAtPosition(position);
                BaseScreen screen = (BaseScreen)((ConfigSet)this.target).screen;
                screen.openScreen(screen, ActionCode.Open_FundNewsBoard_Detail, rule);
                return ;
            }
            case 26: {
                Announcement announcement = (Announcement)parent.getItemAtPosition(position);
                // An empty url opens the in-app detail screen; otherwise the url goes to
                // ACTION_VIEW, and any failure is ignored.
                if (announcement.url.isEmpty()) {
                    BaseScreen screen = (BaseScreen)((FunctionScreenHelper)this.target).host;
                    screen.openScreen(screen, ActionCode.Open_FundMessageBoard_Detail, announcement);
                    return ;
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(announcement.url));
                        ((BaseScreen)((FunctionScreenHelper)this.target).host).host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return ;
            }
            case 27: {
                // Rows hold Integer action ids, which dispatchAction runs for the grid screen; a
                // row of any other type throws ClassCastException.
                int actionId = ((Integer)parent.getItemAtPosition(position)).intValue();
                ActionDispatcher.dispatchAction((GridMenuScreen)this.target, actionId);
                return ;
            }
            case 28: {
                MenuTabScreen menuTabScreen = (MenuTabScreen)this.target;
                // The menu is dismissed before the action runs.
                menuTabScreen.dismissMenu();
                int actionId = ((Integer)parent.getItemAtPosition(position)).intValue();
                ActionDispatcher.dispatchAction(menuTabScreen, actionId);
                return ;
            }
            // Kinds 29 and up are appcompat SearchView's own suggestion click (R8-merged library
            // code): see ItemClickDispatcherLibraryParts. The app builds no such kind.
            default: {
                return ;
            }
        }
    }
}

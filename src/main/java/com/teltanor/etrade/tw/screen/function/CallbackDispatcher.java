/*
 * Routes callbacks from stock pickers, paged lists, server replies, list selection and page tabs
 * to the screen that owns them, using one class for many listener interfaces. The int kind fixed
 * at construction picks the branch in every callback, and target holds the object that branch
 * casts to, usually a click listener whose owner or host is the real screen. Several branches
 * create a new CallbackDispatcher or ItemBuilder with another kind and this as its target, so a
 * later callback reaches the original listener through target.target. Reply handlers wrap the
 * packet in a task and post it rather than handling it inline.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.net.message.Packet;
import app.codec.ConditionAlert;
import app.codec.WatchlistGroup;
import app.codec.Holding;
import request.RequestParams;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import thread.ThreadUtil;
import text.TextJoiner;
import app.list.DataCallback;
import app.list.PageListener;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.autocomplete.ClickCallback;
import app.autocomplete.StockSelectListener;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.ResponseListener;
import app.codec.RecordEntry;

/**
 * Each interface method switches on kind; a kind a method does not list falls to its default
 * branch, which casts target to that branch's type, so a dispatcher only works for the callbacks
 * its kind was built for.
 */
public final class CallbackDispatcher
        implements QuoteListener, ResponseListener, ClickCallback, StockSelectListener,
        DataCallback, ValueCallback, PageListener
{
    /**
     * The same value selects the branch in onStockSelected, onSelected, accept, updateRange,
     * onReply, onError and addItem, so one instance behaves as one kind in whichever of these get
     * called.
     */
    public final int kind;
    /**
     * Cast differently per branch; for kinds 11 and 16 it is another CallbackDispatcher whose own
     * target is cast again, and updateTabState always casts it to BondOpenPage.
     */
    public final Object target;

    /**
     * Kinds 5 and 6 save the pick as a search record, passing the owner's isFlagSet() result,
     * before updating their screen; kinds 13 and 18 write "code name" into an input and keep the
     * OrderKey as the input's tag.
     */
    @Override
    public void onStockSelected(OrderKey stock) {
        switch (kind){
            case 5: {
                MinTickSettingsPage listAdapterOwner = ((ActionClickListener14) this.target).owner;
                AppUtils.saveSingleSearchRecord(listAdapterOwner.host.activity, stock, listAdapterOwner.isFlagSet());
                OrderKey selectedStock = listAdapterOwner.refStock;
                // Only a pick that differs from refStock by equals changes the button and sets
                // dirty; choosing the same stock again leaves dirty as it was. For code 1101 and
                // name X the button reads "1101 X".
                if (!stock.equals(selectedStock)) {
                    listAdapterOwner.refStock = stock;
                    StringBuilder builder = new StringBuilder();
                    builder.append(stock.code);
                    builder.append(" ");
                    builder.append(stock.name);
                    listAdapterOwner.refStockButton.setText(builder.toString());
                    listAdapterOwner.dirty = true;
                }
                return;
            }
            case 6: {
                FundDetailScreen fundDetailScreen = ((ActionClickListener18) this.target).owner;
                AppUtils.saveSingleSearchRecord(fundDetailScreen.host.activity, stock, fundDetailScreen.isFlagSet());
                // The pick is wrapped as a one-item PagedList positioned at index 0.
                ArrayList<OrderKey> single = new ArrayList();
                single.add(stock);
                fundDetailScreen.fundInfo = new PagedList(single, 0);
                fundDetailScreen.pagination.setEnabled(fundDetailScreen.fundInfo.hasMultiplePages());
                // Order matters here: fundInfo and pagination are updated first, fund is cleared,
                // then navigate passes the new fundInfo on and showFund runs for the picked stock.
                fundDetailScreen.fund = null;
                fundDetailScreen.navigate(fundDetailScreen, ActionCode.OnStock, fundDetailScreen.fundInfo, true);
                fundDetailScreen.showFund(stock);
                return;
            }
            case 13: {
                EditTextClickListener2 editTextClickListener2 = (EditTextClickListener2)target;
                EditText input = editTextClickListener2.input;
                TextJoiner.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, input);
                // The tag keeps the full picked OrderKey next to the displayed text.
                editTextClickListener2.input.setTag(stock);
                return;
            }
            case 18: {
                ClickAction clickAction = (ClickAction)target;
                EditText input = clickAction.input;
                TextJoiner.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, input);
                clickAction.input.setTag(stock);
                return;
            }
            case 19: {
                // Wraps the pick as one CopyItem labeled with the main_type_1_stock string,
                // carrying RequestParams(1, list) and byte 6, in a one-item PagedList at index 0,
                // and hands it to the other screens with OnCategory.
                ArrayList<OrderKey> singleList = new ArrayList();
                singleList.add(stock);
                BaseScreen owner = ((ToggleClickListener3)target).owner;
                String type1Stock = owner.host.activity.getString(R.string.main_type_1_stock);
                ArrayList<CopyItem> items = new ArrayList();
                items.add(new CopyItem(type1Stock, new RequestParams(1, singleList), (byte)6));
                PagedList quoteListSingle = new PagedList(items, 0);
                owner.dispatchToOthers(null, ActionCode.OnCategory, quoteListSingle);
                return;
            }
            case 24: {
                // Kind 24 builds a SelectionItem2 with type 3 and the foreign_bond label; every
                // other kind reaching here takes the default, type 4 with the foreign label, and
                // also needs a ListActionClickListener target.
                SavedBondScreen savedBondScreen = ((ListActionClickListener)target).owner;
                String text = savedBondScreen.host.activity.getString(R.string.foreign_bond);
                SelectionItem2 selectionItem = new SelectionItem2(savedBondScreen, 3, text, stock);
                savedBondScreen.rebuildSelectedItems(selectionItem);
                break;
            }
            default: {
                SavedBondScreen savedBondScreen = ((ListActionClickListener)target).owner;
                String text = savedBondScreen.host.activity.getString(R.string.foreign);
                SelectionItem2 selectionItem = new SelectionItem2(savedBondScreen, 4, text, stock);
                savedBondScreen.rebuildSelectedItems(selectionItem);
                break;
            }
        }
    }

    @Override
    public void addItem(Object o) {
        // only the type of the item is checked here
        switch (kind){
            case 10:
                KeyHolder keyHolder = (KeyHolder)o;
                break;
            default:
                DataHolder3 dataHolder3 = (DataHolder3)o;
                break;
        }
    }

    /**
     * Kinds 0, 2, 3 and 7 first disable the owning screen's pagination, then let the list emit its
     * current item to an ItemBuilder coded 23, 25, 26 or 27; kind 12 and all others instead emit
     * to a new dispatcher of kind 11 or 16.
     */
    @Override
    public void onSelected(PagedList stockList) {
        switch (kind){
            case 0:
                StockDetailPage target = ((ActionClickListener) this.target).host;
                target.pagination.setEnabled(false);
                stockList.emitCurrent(new ItemBuilder(this, stockList, 23));
                break;
            case 2:
                StockFunctionScreen target2 = ((ActionClickListener11) this.target).owner;
                target2.pagination.setEnabled(false);
                stockList.emitCurrent(new ItemBuilder(this, stockList, 25));
                break;
            case 3:
                ActionController target3 = ((ActionClickListener13) this.target).owner;
                target3.pagination.setEnabled(false);
                stockList.emitCurrent(new ItemBuilder(this, stockList, 26));
                break;
            case 7:
                FundDetailScreen target4 = ((ActionClickListener18) this.target).owner;
                target4.pagination.setEnabled(false);
                stockList.emitCurrent(new ItemBuilder(this, stockList, 27));
                break;
            case 12:
                // The new dispatcher's target is this, so accept kind 11 reaches the
                // EditTextClickListener2 through target.target and fills its input the same way
                // kind 13 does.
                stockList.emitCurrent(new CallbackDispatcher(11, this));
                break;
            default:
                stockList.emitCurrent(new CallbackDispatcher(16, this));
                break;
        }
    }

    /**
     * Ignores kind; target must be a PageTabPanel.
     */
    @Override
    public void onPageSelected(int pageIndex) {
        ((PageTabPanel)target).showTab(pageIndex);
    }

    @Override
    public void clear() {
    }

    @Override
    public void accept(Object o) {
        OrderKey orderKey2;
        switch (kind){
            case 11:
                orderKey2 = (OrderKey) o;
                EditText editText2 = ((EditTextClickListener2)((CallbackDispatcher) this.target).target).input;
                TextJoiner.appendAndSet(new StringBuilder().append(orderKey2.code).append(" "), orderKey2.name, editText2);
                ((EditTextClickListener2)((CallbackDispatcher) this.target).target).input.setTag(orderKey2);
                break;
            case 16:
                OrderKey orderKey = (OrderKey) o;
                EditText editText = ((ClickAction)((CallbackDispatcher) this.target).target).input;
                TextJoiner.appendAndSet(new StringBuilder().append(orderKey.code).append(" "), orderKey.name, editText);
                ((ClickAction)((CallbackDispatcher) this.target).target).input.setTag(orderKey);
                break;
            case 20:
                OrderKey key3 = (OrderKey) o;
                // Kind 20 adds the received key, as a one-element array, to the record returned by
                // findDefaultRecord(true).
                WatchlistGroup defaultRecord = AppUtils.findDefaultRecord(true);
                AppUtils.addItemsToList(((TabClickListener)target).owner, new OrderKey[]{key3}, defaultRecord, null);
                break;
            default:
                OrderKey stock = (OrderKey) o;
                BondOpenPage bondOpenPage = ((TabClickListener)target).owner;
                // The refresher is reset on every call, but a new request is sent only when the
                // key's extra is a RecordEntry; otherwise nothing follows the reset.
                bondOpenPage.refresher.reset();
                Object key = stock.extra;
                if ((key != null) && (key instanceof RecordEntry)) {
                    RecordEntry record = (RecordEntry) key;
                    // The packet is built from byte 1 and the record's market and code; its reply
                    // goes to a ThreadUtil holding this, the record, the stock and code 28.
                    bondOpenPage.refresher.send(PacketCodec.packNamedRecordAlt((byte) 1, record.market, record.code), new ThreadUtil(this, record, stock, 28, false));
                    break;
                }
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * start and count are ignored; only data decides the selection. Both branches store the chosen
     * item and then enable the edit buttons, so the buttons turn on only after something is
     * picked.
     */
    @Override
    public void updateRange(int start, int count, Object data) {
        ConditionAlert order;
        Holding entry;
        switch (kind){
            case 10:
                entry = ((KeyHolder) data).key;
                ConditionSearchPanel panel = (ConditionSearchPanel)target;
                panel.selectedEntry = entry;
                panel.updateButtons(true);
                break;
            default:
                order = ((DataHolder3)data).quoteSource;
                ConditionFunction function = (ConditionFunction)target;
                function.selectedOrder = order;
                function.setEditButtonsEnabled(true);
                break;
        }
    }

    /**
     * Each branch wraps the reply in a task with this dispatcher and a fixed code, then posts it:
     * kind 23 through the host's postToWorker, the rest through ThreadUtil.post.
     */
    @Override
    public void onReply(Packet data) {
        BasePage controller;
        ResponseTask4 responseTask4;
        switch (kind){
            case 4:
                controller = ((ActionClickListener14) this.target).owner.host;
                responseTask4 = new ResponseTask4(this, data, 6);
                // getClass() is called only for its effect: a null host throws
                // NullPointerException here, before the task is posted.
                controller.getClass();
                ThreadUtil.post(responseTask4);
                break;
            case 8:
                // Kind 8 is the dispatcher SpinnerSelectionListener mode 0 passes with its
                // request; its reply becomes ResponseTask4 code 16.
                controller = ((SpinnerSelectionListener)target).screen.host;
                responseTask4 = new ResponseTask4(this, data, 16);
                controller.getClass();
                ThreadUtil.post(responseTask4);
                break;
            case 9:
                controller = ((ConditionSearchPanel)((app.list.ActionClickListener2)target).context).host;
                responseTask4 = new ResponseTask4(this, data, 22);
                controller.getClass();
                ThreadUtil.post(responseTask4);
                break;
            case 15:
                controller = ((ConditionFunction)((BackgroundTask)target).target).host;
                RecordTask recordTask2 = new RecordTask(this, data, 0);
                controller.getClass();
                ThreadUtil.post(recordTask2);
                break;
            case 23:
                InfoPanelScreen infoPanelScreen = (InfoPanelScreen)((BackgroundTask)target).target;
                infoPanelScreen.host.postToWorker(new RecordTask(this, data, 6));
                break;
            case 27:
                controller = ((OrderListScreen)((BackgroundTask)target).target).host;
                RecordTask recordTask = new RecordTask(this, data, 12);
                controller.getClass();
                ThreadUtil.post(recordTask);
                break;
            case 28:
                controller = ((PortfolioDetailPage)((BackgroundTask)target).target).host;
                RecordTask recordTask1 = new RecordTask(this, data, 14);
                controller.getClass();
                ThreadUtil.post(recordTask1);
                break;
            default:
                controller = ((PortfolioDetailPage2)((BackgroundTask)target).target).host;
                RecordTask recordTask3 = new RecordTask(this, data, 16);
                controller.getClass();
                ThreadUtil.post(recordTask3);
                break;
        }
    }

    @Override
    public void setItems(ArrayList items) {
    }

    /**
     * Only kind 8 reacts to a failed request, by running ActionTask 27 on the activity's UI
     * thread; kind 4 and all other kinds do nothing.
     */
    @Override
    public void onError() {
        switch (kind){
            case 4:
                break;
            case 8:
                ((SpinnerSelectionListener)this.target).screen.host.activity.runOnUiThread(new ActionTask(27, this));
                break;
            default:
                break;
        }
    }

    /**
     * state (the page's first two tabs) holds 0 or 1. Only tabState 2 from state 0, or tabState 1 from state 1, changes
     * anything.
     */
    public void updateTabState(int tabState) {
        BondOpenPage bondOpenPage = ((BondOpenPage)target);
        int state = bondOpenPage.state;
        // Worked case: from state 0, tabState 2 moves to state 1, swaps the two text colors and
        // shows panel; tabState 1 then returns to state 0, swaps the colors back and hides panel
        // with GONE so it takes no layout space.
        if (state == 0) {
            if (tabState == 2) {
                bondOpenPage.state = 1;
                bondOpenPage.titleView.setTextColor(0xFF6A6A6A);
                bondOpenPage.subtitleView.setTextColor(0xFF367FEA);
                bondOpenPage.panel.setVisibility(View.VISIBLE);
                return;
            }
        } else if (state == 1){
            if (tabState == 1) {
                bondOpenPage.state = 0;
                bondOpenPage.titleView.setTextColor(0xFF367FEA);
                bondOpenPage.subtitleView.setTextColor(0xFF6A6A6A);
                bondOpenPage.panel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing here checks that target matches the casts the kind's branches make; a mismatch
     * surfaces only as a ClassCastException inside the callback.
     */
    public CallbackDispatcher(int type, Object target){
        this.kind = type;
        this.target = target;
    }

}

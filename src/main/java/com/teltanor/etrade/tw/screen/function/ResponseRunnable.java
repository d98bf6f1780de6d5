/*
 * Turns server reply packets into screen updates for quick-order, stock-order, spread, option and
 * fund screens. The work happens in two hops. A first step decodes a Packet body, either with a
 * shared codec or with fixed-width reads done here. It then posts a new step through the screen
 * activity's runOnUiThread, with itself as that step's owner. The UI step climbs the owner chain
 * to the request object, which is usually a GridAdapter whose data holds the requested OrderKey
 * and whose target leads to the screen. It then writes panel fields and views. Product lookups
 * also read group lists from AppState's secondaryConnector, and they set or clear AppState's
 * shared selectedKey.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import codec.ByteDecoder;
import app.core2.GridAdapter;
import data.ParsedSummary;
import app.list.MaxLengthFilter;
import app.codec.AccountInfo2;
import app.codec.SubmitResult;
import app.codec.NamedCount;
import model.OrderBookParser;
import model.PeriodKey;
import app.codec.OptionMonthGroup;
import app.codec.ReplyListPair;
import app.codec.RowHolder;
import app.codec.BinaryCodec;
import app.codec.CodedReplyLists;
import app.codec.Token2;
import app.codec.FundFeeLevelQuery;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import text.TextUtil;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.chart.util.EventRelay;
import protocol.ProtocolHeader;
import thread.ThreadUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.ResultMessage;
import app.codec.ProductOrderInfo;
import app.codec.FundOrder;
import app.codec.PeriodItem;

/**
 * Each instance runs one step picked by taskType. Most even types parse a ResponseData body and
 * post the paired odd type to the UI thread, with this instance as owner. The odd types then reach
 * the original callback through owner.owner. Type 0 is the exception: it hands its result to a
 * DataTask of type 29. Types outside 0–28 fall to the default branch, whose owner is an
 * DispatchRunnable (kind 0) itself.
 */
public final class ResponseRunnable implements Runnable {
    /**
     * Picks the branch of run(). Parsing steps create their follow-ups with fixed values, so this
     * value also decides what owner and payload must be cast to. A mismatch fails with
     * ClassCastException inside run().
     */
    public final int taskType;
    /**
     * For a follow-up step, this is the step that created it. For a first step, it is the request
     * or callback object, such as a GridAdapter, DialogPageListener, ReportCallback, EventRelay or
     * ThreadUtil.
     */
    public final Object owner;
    /**
     * Holds either a raw Packet whose body is still to be decoded, or an already decoded result
     * such as OrderList, SubmitResult, ResultMessage, ParsedSummary, CodedReplyLists or RowHolder.
     */
    public final Object payload;

    /**
     * The argument order differs from the field order: the type code comes last, as in new
     * ResponseRunnable(this, book, 17).
     */
    public ResponseRunnable(Object owner, Object payload, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * UI step for type 15, which type 16 creates. It closes the TradePanel's progress dialog, then
     * reports the SubmitResult. A success code shows a short notice made by ProtocolHeader.make
     * and resets the form. Any other code shows a dialog titled with a string resource that
     * carries the server's message text.
     */
    private final void showResultDialog() {
        // Takes two hops. this.owner is the type-16 step, and its owner is the DialogPageListener
        // that sent the submit.
        DialogPageListener listener = (DialogPageListener) ((ResponseRunnable) this.owner).owner;
        TradePanel panel = listener.panel;
        Dialog dialog = panel.progressDialog;
        // The null check covers a panel that never created a progress dialog. isShowing keeps
        // dismiss from being called on a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            panel.progressDialog.dismiss();
        }
        SubmitResult result = (SubmitResult) payload;
        // The success test is an exact match on "0000". Any other string counts as failure.
        if (result.code.equals("0000")) {
            ProtocolHeader.make(listener.panel.host.activity, 2131691890).show();
            // Returns here so the failure dialog below is reached only when the code is not
            // "0000".
            listener.panel.resetForm();
            return;
        }
        Context context = listener.panel.host.activity;
        AppUtils.showMessageDialog(context, context.getString(2131691889), result.message, null);
    }

    /**
     * Type 18. The owner is the request GridAdapter, whose target is an ActionTask wrapping a
     * QuickOrderView. The parsed list is queued as type 17 on that view's activity.
     */
    private final void postParsedResult() {
        // parseProducts is also used by types 8, 12, 14, 20, 22 and 26. Only the follow-up type
        // and the screen differ.
        OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
        ((QuickOrderView) ((ActionTask) ((GridAdapter) owner).target).target).host.activity
                .runOnUiThread(new ResponseRunnable(this, book, 17));
    }

    /**
     * UI step for type 17 on a QuickOrderView. The owner chain is parsing runnable, then
     * GridAdapter, whose data is the requested OrderKey.
     */
    private final void applyFirstEntry() {
        OrderList book = (OrderList) payload;
        // An empty reply means the product was not found. The method shows a message, drops the
        // view's stock and quoteInfo, and clears the shared selectedKey.
        boolean empty = book.entries.isEmpty();
        GridAdapter request = (GridAdapter) ((ResponseRunnable) this.owner).owner;
        if (empty) {
            Context context = ((QuickOrderView) ((ActionTask) request.target).target).host.activity;
            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
            QuickOrderView panel = (QuickOrderView) ((ActionTask) request.target).target;
            panel.stock = null;
            panel.quoteInfo = null;
            AppState.getInstance().selectedKey = null;
            return;
        }
        // Only the first entry is checked, and any later entries are ignored.
        ProductOrderInfo product = (ProductOrderInfo) book.entries.get(0);
        byte market = product.market;
        OrderKey requestedKey = (OrderKey) request.data;
        // The reply must repeat the requested market and code exactly. Any mismatch skips this
        // block and reaches the not-found handling at the end of the method.
        if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
            // A matching product with an empty displayCode gets its own message. It clears the
            // same three pieces of state as the not-found case.
            if (product.displayCode.equals("")) {
                Context context = ((QuickOrderView) ((ActionTask) request.target).target).host.activity;
                AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                QuickOrderView panel = (QuickOrderView) ((ActionTask) request.target).target;
                panel.stock = null;
                panel.quoteInfo = null;
                AppState.getInstance().selectedKey = null;
                return;
            }
            QuickOrderView panel = (QuickOrderView) ((ActionTask) request.target).target;
            // Keeps the parsed product on the view as quote.
            panel.quote = product;
            EditText productInput = panel.productInput;
            // The product input shows the display code, a space, then the name. For example,
            // displayCode "X1" and name "Alpha" give "X1 Alpha".
            TextUtil.appendAndSet(new StringBuilder().append(product.displayCode).append(" "), product.name, productInput);
            ((QuickOrderView) ((ActionTask) request.target).target).orderTypeSpinner.setSelection(0);
            ((QuickOrderView) ((ActionTask) request.target).target).quantityInput.setEnabled(true);
            ((QuickOrderView) ((ActionTask) request.target).target).extraInput.setEnabled(true);
            ((QuickOrderView) ((ActionTask) request.target).target).priceInput.setEnabled(true);
            TextView priceInput = ((QuickOrderView) ((ActionTask) request.target).target).quantityInput;
            // A lastPrice of 0 falls back to refPrice, so a product with no last price still gets
            // a starting value. formatPrice formats the chosen integer using product.decimals.
            int lastPrice = product.lastPrice;
            priceInput.setText(AppUtils.formatPrice(lastPrice == 0 ? product.refPrice : lastPrice, product.decimals, 0));
            ((QuickOrderView) ((ActionTask) request.target).target).quantityInput
                    .setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(product.decimals, 0)});
            // This key carries displayCode, while productKey below carries code. The quote and
            // depth views get the display form. The pending-order comparison and the shared
            // selection use the raw code.
            OrderKey displayKey = new OrderKey(product.market, product.displayCode, product.name, product.unit);
            // getVisibility() == 0 means View.VISIBLE, so hidden quote and depth views are not
            // refreshed.
            if (((QuickOrderView) ((ActionTask) request.target).target).quoteView.getVisibility() == 0) {
                ((QuickOrderView) ((ActionTask) request.target).target).quoteView.showProduct(displayKey);
            }
            if (((QuickOrderView) ((ActionTask) request.target).target).depthView.getVisibility() == 0) {
                ((QuickOrderView) ((ActionTask) request.target).target).depthView.showQuote(displayKey);
            }
            OrderKey productKey = new OrderKey(product.market, product.code, product.name, product.unit);
            ContractTarget pending = ((QuickOrderView) ((ActionTask) request.target).target).quoteInfo;
            // A pending target for this same product presets the order. Its side is applied only
            // when it is 'B' or 'S', and any other char leaves the side unchanged. A pending price
            // of 0 keeps the last-price default set above.
            if (pending != null && pending.stock.equals(productKey)) {
                QuickOrderView sidePanel = (QuickOrderView) ((ActionTask) request.target).target;
                char side = sidePanel.quoteInfo.side;
                if (side == 'B') {
                    QuickOrderView.selectSide(sidePanel, 'B');
                } else if (side == 'S') {
                    QuickOrderView.selectSide(sidePanel, 'S');
                }
                QuickOrderView pricePanel = (QuickOrderView) ((ActionTask) request.target).target;
                ContractTarget pendingOrder = pricePanel.quoteInfo;
                int price = pendingOrder.price;
                if (price != 0) {
                    pricePanel.quantityInput.setText(AppUtils.formatPrice(price, pendingOrder.scale, 0));
                }
            }
            ((QuickOrderView) ((ActionTask) request.target).target).refreshOrderState();
            // The shared selection is set only after every field and view has been filled.
            AppState.getInstance().selectedKey = productKey;
            return;
        }
        // A market or code mismatch ends here. It shows the not-found message and clears the same
        // state as the empty case.
        Context context = ((QuickOrderView) ((ActionTask) request.target).target).host.activity;
        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
        QuickOrderView panel = (QuickOrderView) ((ActionTask) request.target).target;
        panel.stock = null;
        panel.quoteInfo = null;
        AppState.getInstance().selectedKey = null;
    }

    /**
     * Type 20 does the same parse as type 18, but for a StockOrderScreen reached through the
     * ActionTask. It queues type 19.
     */
    private final void postEntryResult() {
        OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
        ((StockOrderScreen) ((ActionTask) ((GridAdapter) owner).target).target).host.activity
                .runOnUiThread(new ResponseRunnable(this, book, 19));
    }

    /**
     * UI step for type 19 on a StockOrderScreen, resolved through the primary groups.
     */
    private final void applyGroupedEntry() {
        OrderList book = (OrderList) payload;
        boolean empty = book.entries.isEmpty();
        GridAdapter request = (GridAdapter) ((ResponseRunnable) this.owner).owner;
        // An empty reply clears selectedQuote, pendingRequest and the shared selectedKey after
        // showing the not-found message.
        if (empty) {
            Context context = ((StockOrderScreen) ((ActionTask) request.target).target).host.activity;
            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
            StockOrderScreen panel = (StockOrderScreen) ((ActionTask) request.target).target;
            panel.selectedQuote = null;
            panel.pendingRequest = null;
            AppState.getInstance().selectedKey = null;
            return;
        }
        ProductOrderInfo product = (ProductOrderInfo) book.entries.get(0);
        byte market = product.market;
        OrderKey requestedKey = (OrderKey) request.data;
        // The first entry must match the requested market and code, just as in type 17.
        if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
            if (product.displayCode.equals("")) {
                Context context = ((StockOrderScreen) ((ActionTask) request.target).target).host.activity;
                AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                StockOrderScreen panel = (StockOrderScreen) ((ActionTask) request.target).target;
                panel.selectedQuote = null;
                panel.pendingRequest = null;
                AppState.getInstance().selectedKey = null;
                return;
            }
            ((StockOrderScreen) ((ActionTask) request.target).target).loadQuote = product;
            // The groups list comes from shared AppState. An empty list leaves group null, which
            // leads to the not-found path below.
            ArrayList groups = AppState.getInstance().secondaryConnector.primaryGroups;
            // first group of the product's market and group code
            FundOrder group = null;
            // This is a linear scan where the first match wins, so a later group with the same
            // market and code is never used.
            for (int index = 0; index < groups.size(); index++) {
                FundOrder candidate = (FundOrder) groups.get(index);
                if (candidate.market == product.market && candidate.code.equals(product.groupCode)) {
                    group = candidate;
                    break;
                }
            }
            // -1 means no period has this product's code. A group found without a matching period
            // is handled like a missing group.
            int periodIndex = -1;
            if (group != null) {
                ArrayList periods = group.periods;
                for (int index = 0; index < periods.size(); index++) {
                    PeriodItem period = (PeriodItem) periods.get(index);
                    // Periods are matched by productCode here. Type 21 and the default branch
                    // instead match by period type and period code.
                    if (period.productCode.equals(product.code)) {
                        ((StockOrderScreen) ((ActionTask) request.target).target).productInput.setText(period.toString());
                        StockOrderScreen panel = (StockOrderScreen) ((ActionTask) request.target).target;
                        panel.orderLimit = group;
                        panel.itemList = periods;
                        panel.selectedIndex = index;
                        periodIndex = index;
                        break;
                    }
                }
            }
            // Only a group with a matching period enables the inputs. Otherwise the not-found path
            // runs, even though loadQuote was already replaced above.
            if (group != null && periodIndex != -1) {
                ((StockOrderScreen) ((ActionTask) request.target).target).orderTypeSpinner.setSelection(0);
                ((StockOrderScreen) ((ActionTask) request.target).target).quantityInput.setEnabled(true);
                ((StockOrderScreen) ((ActionTask) request.target).target).extraInput.setEnabled(true);
                ((StockOrderScreen) ((ActionTask) request.target).target).priceInput.setEnabled(true);
                TextView priceInput = ((StockOrderScreen) ((ActionTask) request.target).target).priceInput;
                int lastPrice = product.lastPrice;
                // The price defaults to lastPrice, or to refPrice when lastPrice is 0. The input
                // filters below are built from the same product.decimals.
                priceInput.setText(AppUtils.formatPrice(lastPrice == 0 ? product.refPrice : lastPrice, product.decimals, 0));
                ((StockOrderScreen) ((ActionTask) request.target).target).priceInput
                        .setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(product.decimals, 0)});
                // Unlike type 17, both keys here are built from product.code, so the quote and
                // depth views also get the raw code.
                OrderKey displayKey = new OrderKey(product.market, product.code, product.name, product.unit);
                if (((StockOrderScreen) ((ActionTask) request.target).target).quoteView.getVisibility() == 0) {
                    ((StockOrderScreen) ((ActionTask) request.target).target).quoteView.showProduct(displayKey);
                }
                if (((StockOrderScreen) ((ActionTask) request.target).target).depthView.getVisibility() == 0) {
                    ((StockOrderScreen) ((ActionTask) request.target).target).depthView.showQuote(displayKey);
                }
                OrderKey productKey = new OrderKey(product.market, product.code, product.name, product.unit);
                app.stock.ContractTarget pending = ((StockOrderScreen) ((ActionTask) request.target).target).pendingRequest;
                // This is the same side and price preset as type 17, read from the screen's
                // pendingRequest.
                if (pending != null && pending.stock.equals(productKey)) {
                    StockOrderScreen sidePanel = (StockOrderScreen) ((ActionTask) request.target).target;
                    char side = sidePanel.pendingRequest.side;
                    if (side == 'B') {
                        StockOrderScreen.selectSide(sidePanel, 'B');
                    } else if (side == 'S') {
                        StockOrderScreen.selectSide(sidePanel, 'S');
                    }
                    StockOrderScreen pricePanel = (StockOrderScreen) ((ActionTask) request.target).target;
                    app.stock.ContractTarget pendingOrder = pricePanel.pendingRequest;
                    int price = pendingOrder.price;
                    if (price != 0) {
                        pricePanel.priceInput.setText(AppUtils.formatPrice(price, pendingOrder.scale, 0));
                    }
                }
                ((StockOrderScreen) ((ActionTask) request.target).target).refreshOrderState();
                // The shared selection is set only on this success path.
                AppState.getInstance().selectedKey = productKey;
                return;
            }
            // Reached when the group or period lookup fails. It shows the not-found message and
            // clears selectedQuote, pendingRequest and selectedKey.
            Context context = ((StockOrderScreen) ((ActionTask) request.target).target).host.activity;
            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
            StockOrderScreen panel = (StockOrderScreen) ((ActionTask) request.target).target;
            panel.selectedQuote = null;
            panel.pendingRequest = null;
            AppState.getInstance().selectedKey = null;
            return;
        }
        // Reached when the first entry's market or code differs from the request.
        Context context = ((StockOrderScreen) ((ActionTask) request.target).target).host.activity;
        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
        StockOrderScreen panel = (StockOrderScreen) ((ActionTask) request.target).target;
        panel.selectedQuote = null;
        panel.pendingRequest = null;
        AppState.getInstance().selectedKey = null;
    }

    /**
     * Type 22. The GridAdapter's target is a ScreenUpdateTask3, and the OptionTradePanel it holds
     * supplies the activity for type 21.
     */
    private final void postQuoteResult() {
        OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
        ((ScreenUpdateTask3) ((GridAdapter) owner).target).panel.host.activity
                .runOnUiThread(new ResponseRunnable(this, book, 21));
    }

    /**
     * UI step for type 21 on the panel of a ScreenUpdateTask3, resolved through the secondary
     * groups.
     */
    private final void applyPlainEntry() {
        OrderList book = (OrderList) payload;
        boolean empty = book.entries.isEmpty();
        GridAdapter request = (GridAdapter) ((ResponseRunnable) this.owner).owner;
        // An empty reply clears the panel's selectedSymbol and selectedInfo and the shared
        // selection.
        if (empty) {
            Context context = ((ScreenUpdateTask3) request.target).panel.host.activity;
            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
            OptionTradePanel panel = ((ScreenUpdateTask3) request.target).panel;
            panel.selectedSymbol = null;
            panel.selectedInfo = null;
            AppState.getInstance().selectedKey = null;
            return;
        }
        ArrayList entries = book.entries;
        ProductOrderInfo product = (ProductOrderInfo) entries.get(0);
        byte market = product.market;
        OrderKey requestedKey = (OrderKey) request.data;
        // Same first-entry check as the other lookups: both market and code must equal the
        // requested OrderKey.
        if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
            if (product.displayCode.equals("")) {
                Context context = ((ScreenUpdateTask3) request.target).panel.host.activity;
                AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                OptionTradePanel panel = ((ScreenUpdateTask3) request.target).panel;
                panel.selectedSymbol = null;
                panel.selectedInfo = null;
                AppState.getInstance().selectedKey = null;
                return;
            }
            ((ScreenUpdateTask3) request.target).panel.quoteData = product;
            // Products on this path are looked up in secondaryGroups rather than primaryGroups.
            ArrayList groups = AppState.getInstance().secondaryConnector.secondaryGroups;
            // first group of the product's market and group code
            FundOrder group = null;
            for (int index = 0; index < groups.size(); index++) {
                FundOrder candidate = (FundOrder) groups.get(index);
                if (candidate.market == product.market && candidate.code.equals(product.groupCode)) {
                    group = candidate;
                    break;
                }
            }
            int periodIndex = -1;
            if (group != null) {
                ArrayList periods = group.periods;
                for (int index = 0; index < periods.size(); index++) {
                    PeriodItem period = (PeriodItem) periods.get(index);
                    // A period matches only when its numeric type equals product.period.kind and
                    // its code equals product.period.code. For example, a period of type 2 and
                    // code "A" matches a product period of kind 2 and code "A", but not kind 3 and
                    // code "A".
                    int periodType = period.periodType;
                    PeriodKey productPeriod = product.period;
                    if (periodType == productPeriod.kind && period.periodCode.equals(productPeriod.code)) {
                        periodIndex = index;
                        break;
                    }
                }
            }
            // On a match, only the panel's contract, contract list and index are set here. The
            // rest goes to OptionTradePanel.applyProduct, which receives the requested key rather
            // than one built from the reply.
            if (group != null && periodIndex != -1) {
                OptionTradePanel panel = ((ScreenUpdateTask3) request.target).panel;
                panel.contract = group;
                panel.contracts = group.periods;
                panel.contractIndex = periodIndex;
                OptionTradePanel.applyProduct(panel, (OrderKey) request.data);
                return;
            }
            // Group or period not found: shows the not-found message and clears the selection
            // state.
            Context context = ((ScreenUpdateTask3) request.target).panel.host.activity;
            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
            OptionTradePanel panel = ((ScreenUpdateTask3) request.target).panel;
            panel.selectedSymbol = null;
            panel.selectedInfo = null;
            AppState.getInstance().selectedKey = null;
            return;
        }
        // Market or code mismatch: handled the same way as an empty reply.
        Context context = ((ScreenUpdateTask3) request.target).panel.host.activity;
        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
        OptionTradePanel panel = ((ScreenUpdateTask3) request.target).panel;
        panel.selectedSymbol = null;
        panel.selectedInfo = null;
        AppState.getInstance().selectedKey = null;
    }

    /**
     * Type 24. BinaryCodec.parseIndex decodes the body into a RowHolder, which is queued as type
     * 23. The owner is a ThreadUtil that carries the panel, the chosen period and the key.
     */
    private final void postHoldingResult() {
        RowHolder rowHolder = BinaryCodec.parseIndex(((Packet) payload).body);
        ((OptionTradePanel) ((ThreadUtil) owner).panel).host.activity
                .runOnUiThread(new ResponseRunnable(this, rowHolder, 23));
    }

    /**
     * Type 23. Finds the first row whose code and type equal the period held by the ThreadUtil,
     * then passes that row's nested rows to applyHoldings. When no row matches, the panel is left
     * unchanged and no message is shown.
     */
    private final void findMatchingEntry() {
        ArrayList rows = ((RowHolder) payload).getRows();
        for (int index = 0; index < rows.size(); index++) {
            OptionMonthGroup row = (OptionMonthGroup) rows.get(index);
            String code = row.code;
            // The same ThreadUtil is fetched on every pass. Its period must be a PeriodItem and
            // its key an OrderKey.
            ThreadUtil task = (ThreadUtil) ((ResponseRunnable) this.owner).owner;
            // Both the code string and the numeric type must match. Rows after the first match are
            // not examined.
            if (code.equals(((PeriodItem) task.period).periodCode) && row.type == ((PeriodItem) task.period).periodType) {
                OptionTradePanel panel = (OptionTradePanel) task.panel;
                ArrayList holdings = row.rows;
                OptionTradePanel.applyHoldings(panel, (OrderKey) task.key, holdings);
                return;
            }
        }
    }

    /**
     * Type 26. Parses a product list for an OptionTradePanel and queues type 25.
     */
    private final void postListResult() {
        OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
        ((OptionTradePanel) ((GridAdapter) owner).target).host.activity
                .runOnUiThread(new ResponseRunnable(this, book, 25));
    }

    /**
     * Type 25. Stores the first parsed product as the panel's quoteData, then runs the
     * ScreenUpdateTask3 kept in the request's data. The value is stored before run(), so the task
     * starts with it in place. The reply is expected to hold at least one entry.
     */
    private final void storeFirstAndRun() {
        ProductOrderInfo product = (ProductOrderInfo) ((OrderList) payload).entries.get(0);
        GridAdapter request = (GridAdapter) ((ResponseRunnable) this.owner).owner;
        ((OptionTradePanel) request.target).quoteData = product;
        ((ScreenUpdateTask3) request.data).run();
    }

    /**
     * Type 28 is the only step here that uses parseAccounts. Its list holds AccountInfo2 entries
     * and goes to type 27.
     */
    private final void postSummaryResult() {
        OrderList book = OrderBookParser.parseAccounts(((Packet) payload).body);
        ((OptionTradePanel) ((GridAdapter) owner).target).host.activity
                .runOnUiThread(new ResponseRunnable(this, book, 27));
    }

    /**
     * Type 27. Saves the first account entry as lastSnapshot, runs the request's
     * ScreenUpdateTask3, and then calls refreshOrderState. The refresh comes last so it follows
     * both the new snapshot and the task's work. The reply is expected to hold at least one entry.
     */
    private final void storeSummaryAndRefresh() {
        AccountInfo2 account = (AccountInfo2) ((OrderList) payload).entries.get(0);
        GridAdapter request = (GridAdapter) ((ResponseRunnable) this.owner).owner;
        ((OptionTradePanel) request.target).lastSnapshot = account;
        ((ScreenUpdateTask3) request.data).run();
        ((OptionTradePanel) request.target).refreshOrderState();
    }

    /**
     * Every case returns straight after its work, so no case falls through to the next.
     */
    @Override
    public final void run() {
        switch (taskType) {
            // Fund list parse. Unlike the other parsing cases, the result goes to a DataTask of
            // type 29, posted on the activity of the DataCallback's source panel.
            case 0: {
                byte[] body = ((Packet) payload).body;
                ReplyListPair lists = new ReplyListPair(1);
                // Layout: a 4-byte token count, then 20 name bytes and 1 flag byte per token, then
                // a 4-byte entry count, then 3 name bytes and a 4-byte int per entry. For 2 tokens
                // and 1 entry the body is 4 + 2×21 + 4 + 7 = 57 bytes.
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] tokenCountBytes = new byte[4];
                    stream.read(tokenCountBytes);
                    // A count of 0 or less skips the loop and leaves the token list empty.
                    int tokenCount = ByteDecoder.decodeInt(tokenCountBytes);
                    for (int index = 0; index < tokenCount; index++) {
                        Token2 token = new Token2();
                        byte[] nameBytes = new byte[20];
                        stream.read(nameBytes);
                        token.name = ByteDecoder.decodeString(20, nameBytes);
                        // The fund screens read the same 20-byte fund code as code and value.
                        token.code = token.value = token.name;
                        // stream.read() returns one byte as 0 to 255, or -1 at end of stream. The
                        // cast turns -1 into char 0xFFFF.
                        token.flag = (char) stream.read();
                        lists.tokens.add(token);
                    }
                    byte[] countCountBytes = new byte[4];
                    stream.read(countCountBytes);
                    // The second count works the same way: 0 or less skips the loop and leaves the
                    // counts list empty.
                    int countCount = ByteDecoder.decodeInt(countCountBytes);
                    for (int index = 0; index < countCount; index++) {
                        NamedCount namedCount = new NamedCount();
                        byte[] nameBytes = new byte[3];
                        stream.read(nameBytes);
                        namedCount.name = ByteDecoder.decodeString(3, nameBytes);
                        byte[] valueBytes = new byte[4];
                        stream.read(valueBytes);
                        namedCount.count = ByteDecoder.decodeInt(valueBytes);
                        // The three-letter name is copied into code and currencyCode, and the int
                        // into rate and amount. The same record therefore fills every one of these
                        // fields.
                        namedCount.code = namedCount.currencyCode = namedCount.name;
                        namedCount.rate = namedCount.amount = namedCount.count;
                        lists.counts.add(namedCount);
                    }
                } catch (Exception e) {
                    // a malformed body keeps what was parsed so far
                } finally {
                    // Closing a ByteArrayInputStream has no effect, so any exception from close is
                    // ignored.
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((DataCallback) owner).source.panel.host.activity.runOnUiThread(new DataTask(this, lists, 29));
                return;
            }
            // UI step for the ResultMessage built by type 2, shown on a FundOrderPanel. Progress
            // is hidden first, so it goes away on both outcomes.
            case 1: {
                ReportCallback callback = (ReportCallback) ((ResponseRunnable) owner).owner;
                callback.panel.hideProgress();
                ResultMessage result = (ResultMessage) payload;
                // A code other than "0000" shows the message text and leaves the form as it is.
                if (!result.code.equals("0000")) {
                    AppUtils.showMessageDialog(callback.panel.host.activity, null, result.message, null);
                } else {
                    FundOrderPanel panel = callback.panel;
                    // On success, the header gets a resource background and white text, since -1
                    // is opaque white as an ARGB int. The input, form and confirm sections are
                    // hidden (8 is View.GONE), and the result section is shown (0 is
                    // View.VISIBLE).
                    panel.headerView.setBackgroundResource(2131230958);
                    panel.headerTitle.setTextColor(-1);
                    panel.headerSubtitle.setTextColor(-1);
                    panel.headerNote.setTextColor(-1);
                    panel.headerExtra.setTextColor(-1);
                    panel.inputSection.root.setVisibility(8);
                    panel.orderForm.root.setVisibility(8);
                    panel.confirmSection.footer.setVisibility(8);
                    PanelViews resultSection = panel.resultSection;
                    resultSection.root.setVisibility(0);
                    resultSection.titleView.setText(2131690743);
                    String detail = result.detail;
                    // The 20-byte detail string from type 2 is passed as the format argument of a
                    // string resource.
                    resultSection.messageView.setText(panel.host.activity.getString(2131690739, detail));
                }
                return;
            }
            // Fixed 224-byte layout: a 4-byte code, a 200-byte message decoded with decodeText,
            // and a 20-byte detail decoded with decodeString.
            case 2: {
                byte[] body = ((Packet) payload).body;
                ResultMessage result = new ResultMessage();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] codeBytes = new byte[4];
                    stream.read(codeBytes);
                    result.code = ByteDecoder.decodeString(4, codeBytes);
                    byte[] messageBytes = new byte[200];
                    stream.read(messageBytes);
                    result.message = ByteDecoder.decodeText(200, messageBytes);
                    byte[] detailBytes = new byte[20];
                    stream.read(detailBytes);
                    result.detail = ByteDecoder.decodeString(20, detailBytes);
                } catch (Exception e) {
                    // a malformed body keeps what was parsed so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((ReportCallback) owner).panel.host.activity.runOnUiThread(new ResponseRunnable(this, result, 1));
                return;
            }
            // UI step for type 4. Stores the parsed items on the FundOrderPanel and lets
            // applyStopItems redraw them. markDone(1) on the loadTracker is called only after the
            // items are applied.
            case 3: {
                GridAdapter request = (GridAdapter) ((ResponseRunnable) owner).owner;
                FundOrderPanel panel = ((ScreenTask) request.target).panel;
                panel.stopItems = ((CodedReplyLists) payload).items;
                FundOrderPanel.applyStopItems(panel);
                ((ScreenTask) request.target).panel.loadTracker.markDone(1);
                return;
            }
            // The owner is the request GridAdapter itself. Its target is a ScreenTask whose panel
            // supplies the activity for type 3.
            case 4: {
                GridAdapter request = (GridAdapter) owner;
                // The layout parsed depends on the type carried by the request's FundFeeLevelQuery.
                CodedReplyLists codedReplyLists = ConfirmScreen.parse(((FundFeeLevelQuery) request.data).type, ((Packet) payload).body);
                ((ScreenTask) request.target).panel.host.activity.runOnUiThread(new ResponseRunnable(this, codedReplyLists, 3));
                return;
            }
            // UI step for type 6. A non-empty code fills the amount field and calls markDone(2).
            // An empty code shows a message, clears the field and its tag, and removes 2 from the
            // tracker.
            case 5: {
                ParsedSummary summary = (ParsedSummary) payload;
                boolean empty = summary.code.isEmpty();
                EventRelay callback = (EventRelay) ((ResponseRunnable) owner).owner;
                if (!empty) {
                    OrderFormViews form = ((ScreenTask) callback.task).panel.orderForm;
                    // The unit text is read from the unit label's tag, so that tag must hold a
                    // String.
                    String unit = (String) form.unitLabel.getTag();
                    TextView amountField = form.amountField;
                    double amount = summary.amount;
                    // The raw amount is divided by 1,000,000 before formatting. For example,
                    // 12,345,000,000 becomes 12345.0.
                    amountField.setText(AppUtils.formatValue((byte) 1, unit, amount / 1E06));
                    // The number is kept as an Integer in the field's tag, while the visible text
                    // shows only the amount.
                    form.amountField.setTag(Integer.valueOf(summary.number));
                    ((ScreenTask) callback.task).panel.loadTracker.markDone(2);
                } else {
                    Context context = ((ScreenTask) callback.task).panel.host.activity;
                    AppUtils.showMessageDialog(context, null, context.getString(2131690774), null);
                    ((ScreenTask) callback.task).panel.orderForm.amountField.setText("");
                    ((ScreenTask) callback.task).panel.orderForm.amountField.setTag(null);
                    // The tracker's target must be a HashSet. The int 2 is autoboxed and removed
                    // from it, and the tracker's data is set to null.
                    GridAdapter loadTracker = ((ScreenTask) callback.task).panel.loadTracker;
                    ((HashSet) loadTracker.target).remove(2);
                    loadTracker.data = null;
                }
                return;
            }
            // Fixed 27-byte layout: an 8-byte header, a 3-byte code, a 4-byte number, an 8-byte
            // amount and a 4-byte trailer.
            case 6: {
                byte[] body = ((Packet) payload).body;
                ParsedSummary summary = new ParsedSummary();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] headerBytes = new byte[8];
                    stream.read(headerBytes);
                    // The header is decoded and discarded. Reading it only moves the stream up to
                    // the code field.
                    ByteDecoder.decodeLong(headerBytes);
                    byte[] codeBytes = new byte[3];
                    stream.read(codeBytes);
                    summary.code = ByteDecoder.decodeString(3, codeBytes);
                    byte[] numberBytes = new byte[4];
                    stream.read(numberBytes);
                    summary.number = ByteDecoder.decodeInt(numberBytes);
                    byte[] amountBytes = new byte[8];
                    stream.read(amountBytes);
                    summary.amount = ByteDecoder.decodeLong(amountBytes);
                    byte[] trailerBytes = new byte[4];
                    stream.read(trailerBytes);
                    // The trailer is read and dropped, and nothing after it is parsed.
                    ByteDecoder.decodeInt(trailerBytes);
                } catch (Exception e) {
                    // a malformed body keeps what was parsed so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((ScreenTask) ((EventRelay) owner).task).panel.host.activity
                        .runOnUiThread(new ResponseRunnable(this, summary, 5));
                return;
            }
            // The StockOrderPanel2 counterpart of the type-19 steps, written inline. It uses the
            // same first-entry, displayCode, primaryGroups and productCode checks, and clears
            // pendingKey and pendingInfo on failure.
            case 7: {
                OrderList book = (OrderList) payload;
                boolean empty = book.entries.isEmpty();
                GridAdapter request = (GridAdapter) ((ResponseRunnable) owner).owner;
                if (empty) {
                    Context context = ((StockOrderPanel2) ((ActionTask) request.target).target).host.activity;
                    AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                    StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) request.target).target;
                    panel.pendingKey = null;
                    panel.pendingInfo = null;
                    AppState.getInstance().selectedKey = null;
                } else {
                    ProductOrderInfo product = (ProductOrderInfo) book.entries.get(0);
                    byte market = product.market;
                    OrderKey requestedKey = (OrderKey) request.data;
                    if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
                        // The test is negated, so the blank displayCode message comes after this
                        // block.
                        if (!product.displayCode.equals("")) {
                            ((StockOrderPanel2) ((ActionTask) request.target).target).stockInfo = product;
                            // Finds the first primary group with the product's market and group
                            // code; if none exists, group stays null.
                            ArrayList groups = AppState.getInstance().secondaryConnector.primaryGroups;
                            // first group of the product's market and group code
                            FundOrder group = null;
                            for (int index = 0; index < groups.size(); index++) {
                                FundOrder candidate = (FundOrder) groups.get(index);
                                if (candidate.market == product.market && candidate.code.equals(product.groupCode)) {
                                    group = candidate;
                                    break;
                                }
                            }
                            int periodIndex = -1;
                            if (group != null) {
                                ArrayList periods = group.periods;
                                for (int index = 0; index < periods.size(); index++) {
                                    PeriodItem period = (PeriodItem) periods.get(index);
                                    // On a productCode match, the period text and the panel's
                                    // group, period list and index are written before the success
                                    // check.
                                    if (period.productCode.equals(product.code)) {
                                        ((StockOrderPanel2) ((ActionTask) request.target).target).productInput.setText(period.toString());
                                        StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) request.target).target;
                                        panel.orderInfo = group;
                                        panel.items = periods;
                                        panel.selectedIndex = index;
                                        periodIndex = index;
                                        break;
                                    }
                                }
                            }
                            // Success enables the inputs, presets the price from lastPrice or
                            // refPrice, refreshes the visible quote and depth views, and applies
                            // any pending target for this product.
                            if (group != null && periodIndex != -1) {
                                ((StockOrderPanel2) ((ActionTask) request.target).target).orderTypeSpinner.setSelection(0);
                                ((StockOrderPanel2) ((ActionTask) request.target).target).quantityInput.setEnabled(true);
                                ((StockOrderPanel2) ((ActionTask) request.target).target).extraInput.setEnabled(true);
                                ((StockOrderPanel2) ((ActionTask) request.target).target).priceInput.setEnabled(true);
                                TextView priceInput = ((StockOrderPanel2) ((ActionTask) request.target).target).priceInput;
                                int lastPrice = product.lastPrice;
                                priceInput.setText(AppUtils.formatPrice(lastPrice == 0 ? product.refPrice : lastPrice, product.decimals, 0));
                                ((StockOrderPanel2) ((ActionTask) request.target).target).priceInput
                                        .setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(product.decimals, 0)});
                                OrderKey displayKey = new OrderKey(product.market, product.code, product.name, product.unit);
                                if (((StockOrderPanel2) ((ActionTask) request.target).target).quoteView.getVisibility() == 0) {
                                    ((StockOrderPanel2) ((ActionTask) request.target).target).quoteView.showProduct(displayKey);
                                }
                                if (((StockOrderPanel2) ((ActionTask) request.target).target).depthView.getVisibility() == 0) {
                                    ((StockOrderPanel2) ((ActionTask) request.target).target).depthView.showQuote(displayKey);
                                }
                                OrderKey productKey = new OrderKey(product.market, product.code, product.name, product.unit);
                                app.stock.ContractTarget pending = ((StockOrderPanel2) ((ActionTask) request.target).target).pendingInfo;
                                if (pending != null && pending.stock.equals(productKey)) {
                                    StockOrderPanel2 sidePanel = (StockOrderPanel2) ((ActionTask) request.target).target;
                                    char side = sidePanel.pendingInfo.side;
                                    if (side == 'B') {
                                        StockOrderPanel2.selectSide(sidePanel, 'B');
                                    } else if (side == 'S') {
                                        StockOrderPanel2.selectSide(sidePanel, 'S');
                                    }
                                    StockOrderPanel2 pricePanel = (StockOrderPanel2) ((ActionTask) request.target).target;
                                    app.stock.ContractTarget pendingOrder = pricePanel.pendingInfo;
                                    int price = pendingOrder.price;
                                    if (price != 0) {
                                        pricePanel.priceInput.setText(AppUtils.formatPrice(price, pendingOrder.scale, 0));
                                    }
                                }
                                ((StockOrderPanel2) ((ActionTask) request.target).target).refreshOrderState();
                                // Set only after the panel is fully filled.
                                AppState.getInstance().selectedKey = productKey;
                                return;
                            }
                            // Group or period not found: shows the not-found message and clears
                            // the pending state.
                            Context context = ((StockOrderPanel2) ((ActionTask) request.target).target).host.activity;
                            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                            StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) request.target).target;
                            panel.pendingKey = null;
                            panel.pendingInfo = null;
                            AppState.getInstance().selectedKey = null;
                            return;
                        }
                        // Matching product with a blank displayCode: shows its own message and
                        // clears the same state.
                        Context context = ((StockOrderPanel2) ((ActionTask) request.target).target).host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                        StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) request.target).target;
                        panel.pendingKey = null;
                        panel.pendingInfo = null;
                        AppState.getInstance().selectedKey = null;
                    } else {
                        // Market or code mismatch with the request.
                        Context context = ((StockOrderPanel2) ((ActionTask) request.target).target).host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                        StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) request.target).target;
                        panel.pendingKey = null;
                        panel.pendingInfo = null;
                        AppState.getInstance().selectedKey = null;
                    }
                }
                return;
            }
            // Parses a product list and queues type 7 on the StockOrderPanel2's activity.
            case 8: {
                OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
                ((StockOrderPanel2) ((ActionTask) ((GridAdapter) owner).target).target).host.activity
                        .runOnUiThread(new ResponseRunnable(this, book, 7));
                return;
            }
            // Same handling as showResultDialog, applied to the StockOrderPanel2 of an
            // AccountPickerCallback.
            case 9: {
                AccountPickerCallback callback = (AccountPickerCallback) ((ResponseRunnable) owner).owner;
                StockOrderPanel2 panel = callback.panel;
                Dialog dialog = panel.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    panel.progressDialog.dismiss();
                }
                SubmitResult result = (SubmitResult) payload;
                if (result.code.equals("0000")) {
                    ProtocolHeader.make(callback.panel.host.activity, 2131691890).show();
                    callback.panel.resetForm();
                } else {
                    Context context = callback.panel.host.activity;
                    AppUtils.showMessageDialog(context, context.getString(2131691889), result.message, null);
                }
                return;
            }
            // RecordCodec2.parse builds the SubmitResult that type 9 reads. Type 16 uses the same
            // parser.
            case 10: {
                SubmitResult result = RecordCodec2.parse(((Packet) payload).body);
                ((AccountPickerCallback) owner).panel.host.activity.runOnUiThread(new ResponseRunnable(this, result, 9));
                return;
            }
            // TradePanel lookup. Resolves the requested product and the period after it in
            // primaryGroups, then calls requestQuotes on the panel. Failures clear stockSource,
            // currentDetail and the shared selection.
            case 11: {
                OrderList book = (OrderList) payload;
                boolean empty = book.entries.isEmpty();
                GridAdapter request = (GridAdapter) ((ResponseRunnable) owner).owner;
                if (empty) {
                    Context context = ((TradePanel) ((ActionTask) request.target).target).host.activity;
                    AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                    TradePanel panel = (TradePanel) ((ActionTask) request.target).target;
                    panel.stockSource = null;
                    panel.currentDetail = null;
                    AppState.getInstance().selectedKey = null;
                } else {
                    ProductOrderInfo product = (ProductOrderInfo) book.entries.get(0);
                    byte market = product.market;
                    OrderKey requestedKey = (OrderKey) request.data;
                    if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
                        if (!product.displayCode.equals("")) {
                            ArrayList groups = AppState.getInstance().secondaryConnector.primaryGroups;
                            // first group of the product's market and group code
                            FundOrder group = null;
                            for (int index = 0; index < groups.size(); index++) {
                                FundOrder candidate = (FundOrder) groups.get(index);
                                if (candidate.market == product.market && candidate.code.equals(product.groupCode)) {
                                    group = candidate;
                                    break;
                                }
                            }
                            int periodIndex = -1;
                            if (group != null) {
                                ArrayList periods = group.periods;
                                for (int index = 0; index < periods.size(); index++) {
                                    PeriodItem period = (PeriodItem) periods.get(index);
                                    // The matched period becomes the buy side. Its period text
                                    // goes to buySwitcher.
                                    if (period.productCode.equals(product.code)) {
                                        ((TradePanel) ((ActionTask) request.target).target).buySwitcher.setText(period.toString());
                                        // the following period, if any, is the second leg
                                        int nextIndex = 1 + index;
                                        // When the match is the last period, there is no second
                                        // leg. sellIndex becomes -1 and the sell text is blank,
                                        // but the lookup still succeeds. With 3 periods, a match
                                        // at index 1 gives sellIndex 2, and a match at index 2
                                        // gives -1.
                                        if (nextIndex >= periods.size()) {
                                            nextIndex = -1;
                                        }
                                        if (nextIndex != -1) {
                                            ((TradePanel) ((ActionTask) request.target).target).sellSwitcher
                                                    .setText(((PeriodItem) periods.get(nextIndex)).toString());
                                        } else {
                                            ((TradePanel) ((ActionTask) request.target).target).sellSwitcher.setText("");
                                        }
                                        TradePanel panel = (TradePanel) ((ActionTask) request.target).target;
                                        panel.accountInfo = group;
                                        panel.items = periods;
                                        panel.buyIndex = index;
                                        panel.sellIndex = nextIndex;
                                        periodIndex = index;
                                        break;
                                    }
                                }
                            }
                            // Success hands off to TradePanel.requestQuotes. Unlike the
                            // single-product cases, selectedKey is not set on this path.
                            if (group != null && periodIndex != -1) {
                                TradePanel.requestQuotes((TradePanel) ((ActionTask) request.target).target);
                                return;
                            }
                            // Group or period not found.
                            Context context = ((TradePanel) ((ActionTask) request.target).target).host.activity;
                            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                            TradePanel panel = (TradePanel) ((ActionTask) request.target).target;
                            panel.stockSource = null;
                            panel.currentDetail = null;
                            AppState.getInstance().selectedKey = null;
                            return;
                        }
                        // Matching product with a blank displayCode.
                        Context context = ((TradePanel) ((ActionTask) request.target).target).host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                        TradePanel panel = (TradePanel) ((ActionTask) request.target).target;
                        panel.stockSource = null;
                        panel.currentDetail = null;
                        AppState.getInstance().selectedKey = null;
                    } else {
                        // Market or code mismatch with the request.
                        Context context = ((TradePanel) ((ActionTask) request.target).target).host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                        TradePanel panel = (TradePanel) ((ActionTask) request.target).target;
                        panel.stockSource = null;
                        panel.currentDetail = null;
                        AppState.getInstance().selectedKey = null;
                    }
                }
                return;
            }
            // Parses a product list and queues type 11 on the TradePanel's activity.
            case 12: {
                OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
                ((TradePanel) ((ActionTask) ((GridAdapter) owner).target).target).host.activity
                        .runOnUiThread(new ResponseRunnable(this, book, 11));
                return;
            }
            // Fills both legs of a TradePanel from one reply. Fewer than two entries shows
            // not-found and clears only the shared selection, so the panel's existing legs are
            // left as they were.
            case 13: {
                OrderList book = (OrderList) payload;
                int size = book.entries.size();
                DialogPageListener listener = (DialogPageListener) ((ResponseRunnable) owner).owner;
                if (size < 2) {
                    Context context = listener.panel.host.activity;
                    AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                    AppState.getInstance().selectedKey = null;
                } else {
                    // Entry 0 is taken as the first leg and entry 1 as the second. Any further
                    // entries are ignored.
                    ProductOrderInfo firstLeg = (ProductOrderInfo) book.entries.get(0);
                    ProductOrderInfo secondLeg = (ProductOrderInfo) book.entries.get(1);
                    TradePanel panel = listener.panel;
                    panel.buyBook = firstLeg;
                    panel.sellBook = secondLeg;
                    panel.orderTypeSpinner.setSelection(0);
                    listener.panel.volumeEdit.setEnabled(true);
                    listener.panel.extraInput.setEnabled(true);
                    listener.panel.priceInput.setEnabled(true);
                    int firstLast = firstLeg.lastPrice;
                    // Each leg's price is lastPrice, or refPrice when lastPrice is 0, converted
                    // with that leg's own decimals before subtracting.
                    double firstPrice = AppUtils.toPriceValue(firstLast == 0 ? firstLeg.refPrice : firstLast, firstLeg.decimals);
                    int secondLast = secondLeg.lastPrice;
                    double secondPrice = AppUtils.toPriceValue(secondLast == 0 ? secondLeg.refPrice : secondLast, secondLeg.decimals);
                    // Shows the second price minus the first, formatted with the first leg's
                    // decimals and unit. For example, 100.5 and 101.0 give 0.5, and 101.0 and
                    // 100.5 give -0.5.
                    listener.panel.priceInput.setText(AppUtils.formatPriceDifference(secondPrice - firstPrice, firstLeg.decimals, firstLeg.unit));
                    // The input filters use the first leg's decimals, the same scale used to
                    // format the difference.
                    listener.panel.priceInput
                            .setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(firstLeg.decimals, 0)});
                    OrderKey firstKey = new OrderKey(firstLeg.market, firstLeg.code, firstLeg.name, firstLeg.unit);
                    // Each leg goes to its own quote view, and only when that view is visible.
                    if (listener.panel.quoteTop.getVisibility() == 0) {
                        listener.panel.quoteTop.showProduct(firstKey);
                    }
                    OrderKey secondKey = new OrderKey(secondLeg.market, secondLeg.code, secondLeg.name, secondLeg.unit);
                    if (listener.panel.quoteBottom.getVisibility() == 0) {
                        listener.panel.quoteBottom.showProduct(secondKey);
                    }
                    // legs sharing the three-letter prefix are joined as "first/rest-of-second"
                    OrderKey spreadKey = firstKey.code.substring(0, 3).equals(secondKey.code.subSequence(0, 3))
                            ? new OrderKey(firstLeg.market, firstKey.code + "/" + secondKey.code.substring(3), "", firstLeg.unit)
                            : new OrderKey(firstLeg.market, firstKey.code + "/" + secondKey.code, "", firstLeg.unit);
                    // The combined key has an empty name. It is shown in bestFiveView only when
                    // that view is visible.
                    if (listener.panel.bestFiveView.getVisibility() == 0) {
                        listener.panel.bestFiveView.showQuote(spreadKey);
                    }
                    // refreshOrderState runs last, after both legs and the price are in place.
                    listener.panel.refreshOrderState();
                }
                return;
            }
            // Parses a product list and queues type 13 on the DialogPageListener panel's activity.
            case 14: {
                OrderList book = OrderBookParser.parseProducts(((Packet) payload).body);
                ((DialogPageListener) owner).panel.host.activity.runOnUiThread(new ResponseRunnable(this, book, 13));
                return;
            }
            // Types 15 to 28 call the private methods above. Each odd type is the UI step posted
            // by the even type one above it.
            case 15:
                showResultDialog();
                return;
            case 16: {
                SubmitResult result = RecordCodec2.parse(((Packet) payload).body);
                ((DialogPageListener) owner).panel.host.activity.runOnUiThread(new ResponseRunnable(this, result, 15));
                return;
            }
            case 17:
                applyFirstEntry();
                return;
            case 18:
                postParsedResult();
                return;
            case 19:
                applyGroupedEntry();
                return;
            case 20:
                postEntryResult();
                return;
            case 21:
                applyPlainEntry();
                return;
            case 22:
                postQuoteResult();
                return;
            case 23:
                findMatchingEntry();
                return;
            case 24:
                postHoldingResult();
                return;
            case 25:
                storeFirstAndRun();
                return;
            case 26:
                postListResult();
                return;
            case 27:
                storeSummaryAndRefresh();
                return;
            case 28:
                postSummaryResult();
                return;
            default: {
                // This branch's owner is a DispatchRunnable, not a parsing runnable, and the
                // request comes from that callback.
                OrderList book = (OrderList) payload;
                // OptionTradeView lookup. Like type 21, it searches secondaryGroups and matches
                // the period by its type and code.
                boolean empty = book.entries.isEmpty();
                // The request is the DispatchRunnable's owner. Its target is a SelectionUpdater
                // whose screen is the OptionTradeView.
                GridAdapter request = (GridAdapter) ((DispatchRunnable) owner).owner;
                if (empty) {
                    Context context = ((SelectionUpdater) request.target).screen.host.activity;
                    AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                    OptionTradeView panel = ((SelectionUpdater) request.target).screen;
                    panel.currentContract = null;
                    panel.currentTarget = null;
                    AppState.getInstance().selectedKey = null;
                } else {
                    ProductOrderInfo product = (ProductOrderInfo) book.entries.get(0);
                    byte market = product.market;
                    OrderKey requestedKey = (OrderKey) request.data;
                    // The first entry must repeat the requested market and code.
                    if (market == requestedKey.market && product.code.equals(requestedKey.code)) {
                        if (!product.displayCode.equals("")) {
                            ((SelectionUpdater) request.target).screen.orderInfo = product;
                            ArrayList groups = AppState.getInstance().secondaryConnector.secondaryGroups;
                            // first group of the product's market and group code
                            FundOrder group = null;
                            for (int index = 0; index < groups.size(); index++) {
                                FundOrder candidate = (FundOrder) groups.get(index);
                                if (candidate.market == product.market && candidate.code.equals(product.groupCode)) {
                                    group = candidate;
                                    break;
                                }
                            }
                            int periodIndex = -1;
                            if (group != null) {
                                ArrayList periods = group.periods;
                                for (int index = 0; index < periods.size(); index++) {
                                    PeriodItem period = (PeriodItem) periods.get(index);
                                    int periodType = period.periodType;
                                    PeriodKey productPeriod = product.period;
                                    if (periodType == productPeriod.kind && period.periodCode.equals(productPeriod.code)) {
                                        periodIndex = index;
                                        break;
                                    }
                                }
                            }
                            // On success, sets selectedQuote, chainRows and selectedRow, then
                            // passes the requested key to OptionTradeView.applyProduct.
                            if (group != null && periodIndex != -1) {
                                OptionTradeView panel = ((SelectionUpdater) request.target).screen;
                                panel.selectedQuote = group;
                                panel.chainRows = group.periods;
                                panel.selectedRow = periodIndex;
                                OptionTradeView.applyProduct(panel, (OrderKey) request.data);
                                return;
                            }
                            // Group or period not found: shows the not-found message and clears
                            // currentContract, currentTarget and the shared selection.
                            Context context = ((SelectionUpdater) request.target).screen.host.activity;
                            AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                            OptionTradeView panel = ((SelectionUpdater) request.target).screen;
                            panel.currentContract = null;
                            panel.currentTarget = null;
                            AppState.getInstance().selectedKey = null;
                            return;
                        }
                        // Matching product with a blank displayCode: shows its own message and
                        // clears the same state.
                        Context context = ((SelectionUpdater) request.target).screen.host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692589), null);
                        OptionTradeView panel = ((SelectionUpdater) request.target).screen;
                        panel.currentContract = null;
                        panel.currentTarget = null;
                        AppState.getInstance().selectedKey = null;
                    } else {
                        // Market or code mismatch: handled the same way as an empty reply.
                        Context context = ((SelectionUpdater) request.target).screen.host.activity;
                        AppUtils.showMessageDialog(context, null, context.getString(2131692588), null);
                        OptionTradeView panel = ((SelectionUpdater) request.target).screen;
                        panel.currentContract = null;
                        panel.currentTarget = null;
                        AppState.getInstance().selectedKey = null;
                    }
                }
                return;
            }
        }
    }
}

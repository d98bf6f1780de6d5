/*
 * Adapts one object to five listener interfaces, using the kind fixed at construction to decide
 * what target is and what each callback does to it. Page selection acts on the target directly for
 * some kinds and reposts its pending page task for others; stock selection writes the chosen stock
 * into the target's text field; range updates store an account record on a summary screen; server
 * replies go to a reply task run on the UI thread. Kind and target must be paired to match,
 * because each branch casts target to one class and throws ClassCastException otherwise.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import app.autocomplete.StockSelectListener;
import autocomplete.TabClickListener;
import app.codec.AccountRecord2;
import app.pages.BasePage;
import app.dispatch.FunctionScreenHelper;
import app.list.DataCallback;
import app.list.PageListener;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringUtils;
import thread.UiThread;
import app.codec.ResponseListener;

public final class IndexedCallback implements ResponseListener, StockSelectListener, PageListener, DataCallback, TabClickListener {
    /**
     * Picks the branch in every callback; a kind that no case names falls to the default branch of
     * each switch.
     */
    public final int kind;
    public final Object target;
    /** target under the name the list reply step (ResponseDispatcher 0/1) reads it by. */
    public final Object owner;

    public IndexedCallback(int type, Object obj) {
        kind = type;
        target = obj;
        owner = obj;
    }

    @Override
    public void onPageSelected(int position) {
        Handler handler;
        // Kinds 4 and 11 act at once; kinds 12, 20, 21 and any other kind remove the pending page
        // task, store the new position in it and post it again, so a run of quick page changes
        // leaves one queued task carrying the last position.
        switch (kind) {
            case 4:
                MarketFunctionView view = (MarketFunctionView) target;
                view.selectPage(position);
                return;
            case 11:
                BannerPageA bannerPage = (BannerPageA) target;
                bannerPage.scrollToPage(position);
                return;
            case 12: {
                PagedIndicatorPage page = (PagedIndicatorPage) target;
                handler = page.handler;
                handler.removeCallbacks(page.pageSelectTask);
                page.pageSelectTask.position = position;
                handler.post(page.pageSelectTask);
                return;
            }
            case 20: {
                PagedIndicatorPage page = (PagedIndicatorPage) target;
                handler = page.handler;
                handler.removeCallbacks(page.pageSelectTask);
                page.pageSelectTask.position = position;
                handler.post(page.pageSelectTask);
                return;
            }
            case 21: {
                IndicatorPageView page2 = (IndicatorPageView) target;
                handler = page2.handler;
                handler.removeCallbacks(page2.pageSelectTask);
                page2.pageSelectTask.position = position;
                handler.post(page2.pageSelectTask);
                return;
            }
            default: {
                // Any unlisted kind expects a BannerPageB target.
                BannerPageB page3 = (BannerPageB) target;
                handler = page3.handler;
                handler.removeCallbacks(page3.pageSwitcher);
                page3.pageSwitcher.position = position;
                handler.post(page3.pageSwitcher);
                return;
            }
        }
    }

    @Override
    public void onStockSelected(OrderKey stock) {
        // Each branch writes the chosen stock into its text field and stores the OrderKey as the
        // field's tag. This keeps the object itself next to the text shown.
        switch (kind) {
            // For kinds 2, 9, 13, 15 and 17 the prefix is the stock code plus a space, handed with
            // the name to StringUtils.appendAndSet for the field.
            case 2: {
                ViewClickListener2 action2 = (ViewClickListener2) target;
                StringUtils.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, action2.textField);
                action2.textField.setTag(stock);
                return;
            }
            case 9: {
                ClickHandler action2 = (ClickHandler) target;
                StringUtils.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, action2.input);
                action2.input.setTag(stock);
                return;
            }
            case 13: {
                ClickActionListener3 action2 = (ClickActionListener3) target;
                StringUtils.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, (EditText) action2.target);
                ((EditText) action2.target).setTag(stock);
                return;
            }
            case 15: {
                ClickActionListener3 action2 = (ClickActionListener3) target;
                StringUtils.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, (EditText) action2.target);
                ((EditText) action2.target).setTag(stock);
                return;
            }
            case 17: {
                FieldPickerListener action2 = (FieldPickerListener) target;
                StringUtils.appendAndSet(new StringBuilder().append(stock.code).append(" "), stock.name, action2.editText);
                action2.editText.setTag(stock);
                return;
            }
            case 23: {
                DialogOpenListener action2 = (DialogOpenListener) target;
                // Kind 23 builds the prefix from the market rather than the code.
                StringUtils.appendAndSet(new StringBuilder().append(stock.market).append(" "), stock.name, action2.input);
                action2.input.setTag(stock);
                return;
            }
            case 24: {
                DialogOpenListener action2 = (DialogOpenListener) target;
                // Kind 24 and the default kind use the stock's displayText() instead of building
                // the text from parts.
                action2.input.setText(stock.displayText());
                action2.input.setTag(stock);
                return;
            }
            default: {
                EditFieldClickListener action2 = (EditFieldClickListener) target;
                action2.editText.setText(stock.displayText());
                action2.editText.setTag(stock);
                return;
            }
        }
    }

    // DataCallback
    @Override public void clear() {}
    @Override public void addItem(Object item) {
        AccountHolder holder = (AccountHolder) item;
    }
    @Override
    public void updateRange(int startIndex, int count, Object item) {
        // Only item is used: its record becomes the summary screen's lastRecord, and when the
        // screen has a helper its task is treated as a Button and enabled; startIndex and count
        // play no part.
        AccountHolder holder = (AccountHolder) item;
        AccountRecord2 record = holder.record;
        SummaryFunction homePage = (SummaryFunction) target;
        homePage.lastRecord = record;

        FunctionScreenHelper qSet = homePage.helper;
        if (qSet != null) {
            ((Button) qSet.task).setEnabled(true);
        }
    }
    @Override public void refresh() {}
    @Override public void setItems(ArrayList items) {}

    // ResponseListener
    @Override
    public void onReply(final Packet packet) {
        // Each kind creates a reply task with its own sub-kind (kind 8, for example, gives
        // ResponseTask6 with 11) and hands it to UiThread.runOnUi, so the packet is processed
        // there rather than in this callback. Kinds 0 and 1 use ResponseTask, the others listed
        // use ResponseTask6, and any other kind uses ResponseDispatcher. The cast chain on target
        // runs first, so a wrongly paired target fails here.
        switch (kind) {
            case 0: {
                BasePage host = ((DetailRowHolder2) ((RequestTask) target).target).host;
                UiThread.runOnUi(new ResponseTask(this, packet, 15));
                return;
            }
            case 1: {
                BasePage host = ((OrderQueryRunnable) target).owner.host;
                UiThread.runOnUi(new ResponseTask(this, packet, 21));
                return;
            }
            case 3: {
                BasePage host = ((ReloadTask) target).owner.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 3));
                return;
            }
            case 5: {
                BasePage host = ((QueryRunnable) target).owner.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 7));
                return;
            }
            case 7: {
                BasePage host = ((QueryTask2) target).owner.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 9));
                return;
            }
            case 8: {
                // Kind 8 expects a RequestTask whose target is a DepositFunctionView.
                BasePage host = ((DepositFunctionView) ((RequestTask) target).target).host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 11));
                return;
            }
            case 10: {
                BasePage host = ((OrderQueryTask) target).owner.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 13));
                return;
            }
            case 14: {
                BasePage host = ((PendingActionRunnable) target).panel.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 17));
                return;
            }
            case 16: {
                BasePage host = ((RefreshTask4) target).owner.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 19));
                return;
            }
            case 18: {
                BasePage host = ((StockDetailRefreshTask) target).screen.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 21));
                return;
            }
            case 19: {
                BasePage host = ((MessageFunctionView) ((DelayedAction) target).target).host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 23));
                return;
            }
            case 25: {
                BasePage host = ((ConditionRunnable) target).target.host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 25));
                return;
            }
            case 26: {
                BasePage host = ((PortfolioDetailPage3) ((DelayedAction) target).target).host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 27));
                return;
            }
            case 27: {
                BasePage host = ((NoticeDetailScreen) ((DelayedAction) target).target).host;
                UiThread.runOnUi(new ResponseTask6(this, packet, 29));
                return;
            }
            default: {
                // Any unlisted kind expects a PanelTask target.
                BasePage host = ((PanelTask) target).owner.host;
                UiThread.runOnUi(new ResponseDispatcher(this, packet, 1));
                return;
            }
        }
    }

    @Override
    public void onError() {
        final int i = kind;
    }

    private final void ignoreSelection() {}
    private final void ignoreTabClick() {}
    private final void ignoreClear() {}
    private final void ignoreRefresh() {}
    private final void ignoreItems() {}
    private final void ignoreItem() {}
    private final void ignoreRange() {}
    private final void ignorePage() {}
    private final void ignoreReply() {}
    private final void ignoreError() {}
    private final void ignoreStock() {}
    private final void ignoreAccount() {}
    private final void ignoreTask() {}
    private final void ignoreQuery() {}
    private final void ignoreResult() {}
}

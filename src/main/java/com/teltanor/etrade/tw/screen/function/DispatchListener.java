/*
 * Serves as one callback object in several listener roles, where kind decides which concrete type
 * target is cast to and what each callback does. A stock choice writes "code name" into an
 * EditText held by the target. A page choice forwards the tab position to a pager screen.
 * updateRange stores a chosen session on a TradePage. onReply finds a screen host and a result
 * task for the reply packet and posts that task through ThreadUtil. For every callback in use,
 * kind must match the target's actual type, or the cast throws ClassCastException. Several
 * callbacks have empty bodies.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.widget.EditText;

import app.autocomplete.ClickCallback;
import app.autocomplete.StockSelectListener;
import app.list.DataCallback;
import app.list.PageListener;
import app.codec.AccountRecord3;
import app.codec.ResponseListener;
import app.net.message.Packet;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import thread.ThreadUtil;
import text.StringJoiner;

import java.util.ArrayList;

public final class DispatchListener implements ClickCallback, ResponseListener, PageListener, StockSelectListener, DataCallback {
    /**
     * Chooses the branch in each switch. Each callback handles its own set of kinds, and any kind
     * not named in a switch falls to that switch's default cast.
     */
    public final int kind;
    public final Object target;
    /** target under the name the reply steps (ResponseTask) read it by. */
    public final Object owner;

    /**
     * owner and target always get the same reference, so the reply tasks and the switches here
     * work on one object.
     */
    public DispatchListener(int kind, Object target) {
        this.owner = target;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStockSelected(OrderKey stock) {
        Object target = this.target;
        EditText editText;
        StringBuilder builder;
        // Each case writes "code name" into the bound EditText and stores the OrderKey as its
        // tag, so later code can read the chosen stock without parsing the text.
        switch (this.kind) {
            case 0:
                editText = ((EditTextClickListener3) target).input;
                builder = new StringBuilder();
                builder.append(stock.code);
                builder.append(" ");
                StringJoiner.appendAndSet(builder, stock.name, editText);
                ((EditTextClickListener3) this.target).input.setTag(stock);
                return;
            case 17:
                editText = (EditText) ((ClickActionListener3) target).target;
                builder = new StringBuilder();
                builder.append(stock.code);
                builder.append(" ");
                StringJoiner.appendAndSet(builder, stock.name, editText);
                ((EditText) ((ClickActionListener3) this.target).target).setTag(stock);
                return;
            case 19:
                editText = ((ClickActionListener) target).editText;
                builder = new StringBuilder();
                builder.append(stock.code);
                builder.append(" ");
                StringJoiner.appendAndSet(builder, stock.name, editText);
                ((ClickActionListener) this.target).editText.setTag(stock);
                return;
            case 21:
                editText = ((Sa) target).input;
                builder = new StringBuilder();
                builder.append(stock.code);
                builder.append(" ");
                StringJoiner.appendAndSet(builder, stock.name, editText);
                ((Sa) this.target).input.setTag(stock);
                return;
            // Any kind other than 0, 17, 19 and 21 lands here, so its target must be an
            // EditTextActionListener2.
            default:
                editText = ((EditTextActionListener2) target).input;
                builder = new StringBuilder();
                builder.append(stock.code);
                builder.append(" ");
                StringJoiner.appendAndSet(builder, stock.name, editText);
                ((EditTextActionListener2) this.target).input.setTag(stock);
                return;
        }
    }

    @Override
    public void addItem(Object item) {
        SessionHolder holder = (SessionHolder) item;
    }

    @Override
    public void onPageSelected(int position) {
        // Kind 6 expects a TabPagerScreen, kind 12 a TabPagerPage, and every other kind a
        // TabbedScreen.
        switch (this.kind) {
            case 6:
                ((TabPagerScreen) this.target).scheduleTabSwitch(position);
                return;
            case 12:
                {
                    TabPagerPage page = (TabPagerPage) this.target;
                    Handler handler = page.handler;
                    DeferredAction2 task = page.refreshTask34;
                    // The pending refresh is removed before it is posted again, so rapid page
                    // changes collapse into one run that uses the latest position. Its target is
                    // cleared before each re-post.
                    handler.removeCallbacks(task);
                    task.position = position;
                    task.target = null;
                    handler.post(task);
                    return;
                }
            case 26: // NavTabPanel's tab bar (S3603): the first commit's kind-6 cast named NavTabPanel
                ((NavTabPanel) this.target).scheduleTabSwitch(position);
                return;
            default:
                ((TabbedScreen) this.target).switchTab(position);
                return;
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateRange(int position, int type, Object item) {
        // The item must be a SessionHolder and target a TradePage. The session becomes the page's
        // selection, and only then are its buttons enabled.
        AccountRecord3 session = ((SessionHolder) item).session;
        TradePage tradePage = (TradePage) this.target;
        tradePage.selected = session;
        tradePage.setButtonsEnabled(true);
    }

    @Override
    public void onReply(Packet data) {
        BasePage screenContext;
        Runnable task;
        // Kinds 1 to 9 except 6 reach their screen through a BackgroundTask target. Kinds 10 to 16
        // except 12, and kind 25, go through a RequestTask. The remaining kinds cast target to a
        // task type that holds the screen directly. The int given to each new task is a fixed code
        // chosen per kind.
        switch (this.kind) {
            case 1:
                screenContext = ((TradeRecordPanel) ((BackgroundTask) this.target).target).host;
                // Kinds 1 to 7 use RecordTask, 8 to 25 use QuoteLoadTask, and 27 and the default
                // use ResponseTask.
                task = new RecordTask(this, data, 18);
                break;
            case 2:
                screenContext = ((FilterPanel) ((BackgroundTask) this.target).target).host;
                task = new RecordTask(this, data, 20);
                break;
            case 3:
                screenContext = ((CalculatorDetailPage) ((BackgroundTask) this.target).target).host;
                task = new RecordTask(this, data, 22);
                break;
            case 4:
                screenContext = ((HorizontalListHolder) ((BackgroundTask) this.target).target).host;
                task = new RecordTask(this, data, 24);
                break;
            case 5:
                screenContext = ((MarketFilterScreen) ((BackgroundTask) this.target).target).host;
                task = new RecordTask(this, data, 26);
                break;
            case 7:
                screenContext = ((GroupedListScreen) ((BackgroundTask) this.target).target).host;
                task = new RecordTask(this, data, 28);
                break;
            case 8:
                screenContext = ((FuturesPortfolioDetailPage) ((BackgroundTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 0);
                break;
            case 9:
                screenContext = ((OrderListScreen2) ((BackgroundTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 2);
                break;
            case 10:
                screenContext = ((PageThree) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 4);
                break;
            case 11:
                screenContext = ((ListPanelScreen) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 6);
                break;
            case 13:
                screenContext = ((FundPortfolioDetailScreen) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 9);
                break;
            case 14:
                screenContext = ((FundPortfolioPage) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 11);
                break;
            case 15:
                screenContext = ((RealizedDetailPage) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 13);
                break;
            case 16:
                screenContext = ((AccountFunctionView) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 15);
                break;
            case 18:
                screenContext = ((FilterSummaryTask) this.target).target.host;
                task = new QuoteLoadTask(this, data, 17);
                break;
            case 20:
                screenContext = ((SubmitOrderTask) this.target).target.host;
                task = new QuoteLoadTask(this, data, 19);
                break;
            case 22:
                screenContext = ((RefreshOptionsTask) this.target).target.host;
                task = new QuoteLoadTask(this, data, 21);
                break;
            case 24:
                screenContext = ((RequestTask2) this.target).target.host;
                task = new QuoteLoadTask(this, data, 23);
                break;
            case 25:
                screenContext = ((BondListScreen) ((RequestTask) this.target).target).host;
                task = new QuoteLoadTask(this, data, 29);
                break;
            case 27:
                screenContext = ((DeferredTask) this.target).target.host;
                task = new ResponseTask(this, data, 1);
                break;
            // Any kind not listed here, including 0 and the page-selection kinds, needs a
            // QueryRequestTask target and gets a ResponseTask with code 11.
            default:
                screenContext = ((QueryRequestTask) this.target).target.host;
                task = new ResponseTask(this, data, 11);
                break;
        }
        screenContext.getClass();
        // The packet is handled by the posted task rather than inside this callback.
        ThreadUtil.post(task);
    }

    @Override
    public void setItems(ArrayList list) {
    }

    @Override
    public void onError() {
    }
}

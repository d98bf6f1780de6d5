package app.autocomplete;

import android.widget.Spinner;

import app.chart.util.DelayedTask;
import app.chart.util.FilteredPagedSource;
import app.chart.util.FontLoadCallback;
import app.chart.util.ItemPager;
import app.chart.util.LocalPager;
import app.chart.util.PagedDataSource;
import app.codec.BinaryCodec;
import app.codec.ConfirmScreen;
import app.codec.PacketCodec;
import app.codec.RecordCodec;
import app.codec.WatchlistGroup;
import app.core.ComponentDispatcher;
import app.io.DispatchHolder;
import app.net.message.Packet;
import app.ui.UiRunnable;
import com.teltanor.etrade.tw.screen.function.PagedListLoader;
import thread.ThreadUtil;
import app.developer.ui.ItemSelectedDispatcher;
import app.dispatch.FunctionScreenHelper;
import app.pages.ActionClickListener;
import app.pages.LoginClickListener;
import app.screen.ActionCode;
import app.screen.ActivityResultBridge;

import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.QuoteGridAdapter;
import com.teltanor.etrade.tw.screen.function.QuoteUpdateTask;
import com.teltanor.etrade.tw.screen.function.WatchlistScreen;

import java.util.ArrayList;

/**
 * A step posted to run after the current UI callback returns. kind picks the step, owner is the
 * object that posted it and data what it hands on:
 * 2, 7 and 12 look up the text in data on the futures, stock and WM product field in owner;
 * 17 fills the stock-list field in data of the FunctionScreenHelper picker in owner, once the
 * dialog shows it; 18 starts storing the FunctionMode spinner in data of the
 * DeveloperSettingsPage in owner, after its first selection has been set;
 * 19 and 20 run once the guest has logged in from a preview page (AppState.refreshTask): the
 * bond preview's order button opens the bond order (Open1604) and the fund preview's buy button
 * the fund subscription (Open1601), each with the OrderUpdate in data.
 * 16 fills the WM stock-list field in owner's DispatchHolder with the list the reply in data holds;
 * 22 to 26 parse a pager's reply (owner the FontLoadCallback of LocalPager mode 0, ItemPager,
 * LocalPager mode 1, PagedDataSource, PagedListLoader; its kinds 0 to 4), keep the rows as the
 * pager's items and hand the page to UiRunnable 25 to 29; 28 parses the watchlist's option chain (owner the
 * ComponentDispatcher holding the FilteredPagedSource and its QuoteGridAdapter) and shows it.
 * The two-argument form is the timeout of a DelayedTask: it clears the task's pending flag and
 * runs the callback.
 */
public final class ResultTask implements Runnable {
    public final Object owner;
    public final Object data;
    public final int kind;
    /**
     * The five-argument form (QuoteUpdateTask kinds 5 and 6, posted for a WatchlistScreen's
     * option grid): the ids of the quote fields that changed on the call (first) or the put side
     * of the StrikePair row; kind 1 follows a stats merge, kind 2 a limit and aux merge.
     */
    public final ArrayList fields;
    public final boolean first;

    public ResultTask(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
        this.fields = null;
        this.first = false;
    }

    public ResultTask(Object owner, ArrayList fields, boolean first, Object row, int kind) {
        this.owner = owner;
        this.data = row;
        this.kind = kind;
        this.fields = fields;
        this.first = first;
    }

    public ResultTask(DelayedTask owner, Runnable callback) {
        this(owner, callback, -1);
    }

    @Override
    public void run() {
        if (fields != null) {
            // The grid's columns are keyed "C" + field id on the call side and "P" + field id on
            // the put side; a field the grid doesn't show has no column.
            WatchlistScreen screen = ((QuoteGridAdapter) ((QuoteUpdateTask) owner).owner).screen;
            for (Object field : fields) {
                Integer column = (Integer) screen.codeIndex.get((first ? "C" : "P") + field);
                if (column != null) {
                    screen.listView.highlightItem(column, data);
                }
            }
            return;
        }
        switch (kind) {
            case -1:
                ((DelayedTask) owner).pending = false;
                ((Runnable) data).run();
                return;
            case 2:
                SFuturesBelongAutoCompleteTextView.onTextChanged((SFuturesBelongAutoCompleteTextView) owner, (String) data);
                return;
            case 7:
                StockAutoCompleteTextView.onTextChanged((StockAutoCompleteTextView) owner, (String) data);
                return;
            case 12:
                WMProductAutoCompleteTextView.onTextChanged((WMProductAutoCompleteTextView) owner, (String) data);
                return;
            case 17:
                ((WMStockListAutoCompleteTextView) data).bindScreen((BaseScreen) ((FunctionScreenHelper) owner).host);
                return;
            case 18:
                ((Spinner) data).setOnItemSelectedListener(new ItemSelectedDispatcher(0, this));
                return;
            case 19:
                ((ActivityResultBridge) ((ActionClickListener) owner).target.controller).activity
                        .navigateTo(null, ActionCode.Open1604, data);
                return;
            case 20:
                ((ActivityResultBridge) ((LoginClickListener) owner).page.controller).activity
                        .navigateTo(null, ActionCode.Open1601, data);
                return;
            case 16: {
                // The WM stock-list field's whole list (DispatchHolder 15; BinaryCodec 14, the
                // reply ResponseTask5 3 and 9 parse): with the list set, bindScreen shows it.
                WMStockListAutoCompleteTextView field = (WMStockListAutoCompleteTextView) ((DispatchHolder) owner).val;
                field.setStockList(BinaryCodec.parseTaskChain(((Packet) data).body).value);
                field.bindScreen(field.getFunction());
                return;
            }
            // The parsers are those of the same requests elsewhere: ResponseTask3 0 (bond list), Sf 22 (groups), ScreenTask2 0
            // (tagged entries), Sf 18 (stock search), TaskRunnable 2 (links), RequestHolder (chain).
            case 22:
                ((LocalPager) ((FontLoadCallback) owner).target).items = BinaryCodec.parseSlots(((Packet) data).body).items;
                ThreadUtil.runOnUi(new UiRunnable(25, this));
                return;
            case 23:
                ArrayList groups = RecordCodec.parseSegmentMap(((Packet) data).body).entries;
                ((ItemPager) ((FontLoadCallback) owner).target).items = groups.isEmpty() ? new ArrayList() : ((WatchlistGroup) groups.get(0)).items;
                ThreadUtil.runOnUi(new UiRunnable(26, this));
                return;
            case 24:
                ((LocalPager) ((FontLoadCallback) owner).target).items = PacketCodec.parseKeyEntries(((Packet) data).body).entries;
                ThreadUtil.runOnUi(new UiRunnable(27, this));
                return;
            case 25:
                ((PagedDataSource) ((FontLoadCallback) owner).target).items = ConfirmScreen.parseOptions(((Packet) data).body).options;
                ThreadUtil.runOnUi(new UiRunnable(28, this));
                return;
            case 26:
                ((PagedListLoader) ((FontLoadCallback) owner).target).items = BinaryCodec.parseLinks(((Packet) data).body).items;
                ThreadUtil.runOnUi(new UiRunnable(29, this));
                return;
            case 28: {
                ComponentDispatcher dispatcher = (ComponentDispatcher) owner;
                app.codec.RowHolder chain = BinaryCodec.parseIndex(((Packet) data).body);
                // Kept on the source, so the screen shows it again without a request.
                ((FilteredPagedSource) dispatcher.secondary).filter = chain;
                ThreadUtil.runOnUi(() -> ((QuoteGridAdapter) dispatcher.primary).setData(chain));
                return;
            }
        }
    }
}

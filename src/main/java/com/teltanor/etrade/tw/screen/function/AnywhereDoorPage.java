/*
 * Loads a web page for one stock into a WebView and tracks which shared stock list the page
 * follows. onStop and handleEvent take the PagedList from AppState, either the same instance for a
 * linked screen or a clone. onLoad asks that list to emit its current item while pagination is
 * disabled. loadItem turns an OrderKey into a query URL and loads it. The constructor builds the
 * views through createView, and every other method relies on the views it finds.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.LoggingWebViewClient;
import app.chart.util.PagedList;
import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;

/**
 * Shows a stock's AnywhereDoor page in a WebView. The stock comes from the shared PagedList,
 * either held directly when linked or taken as a clone().
 */
public class AnywhereDoorPage extends BaseScreen {
    public ImageButton clearButton;
    public WebView webView;
    public Pagination2 pagination;
    public OrderKey currentItem;
    /**
     * When true, onStop keeps the captured list, and handleEvent consumes every accepted event
     * except Open6102 without capturing.
     */
    public boolean locked = false;
    public final TaskRunnable2 loadTask;
    /**
     * Set by onStop and handleEvent, read by onLoad, and passed to navigate on each loadItem call.
     */
    public PagedList quoteState;
    public EditText searchInput;
    public final StockSearchCallback pageListener;
    public MyImageButton stateButton;

    public AnywhereDoorPage(BasePage screenContext, ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        this.loadTask = new TaskRunnable2(20, this);
        this.pageListener = new StockSearchCallback(this, 4);
        this.view = this.createView();
    }

    public final void loadItem(OrderKey stock) {
        // Runs before the null check, so a null stock still sends SaveStock with the current list.
        navigate(this, ActionCode.SaveStock, this.quoteState, true);
        if (stock == null) {
            return;
        }
        this.searchInput.setText(stock.getCode());
        // A repeat of the current stock while pending leaves the page as it is; the search field
        // is still refreshed first.
        if (this.pending && stock.equals(this.currentItem)) {
            return;
        }
        this.currentItem = stock;
        // Stops any load, drops the history and shows a blank page, so the old stock's content is
        // never shown under the new one.
        this.webView.stopLoading();
        this.webView.clearHistory();
        this.webView.loadUrl("about:blank");
        String menuKey = "";
        // kind 2 always gives "2". Otherwise flag bit 2 wins over bit 8, and neither gives "1".
        // For example, flags 10 (bits 2 and 8) gives "3".
        if (stock.kind == 2) {
            menuKey = "2";
        } else {
            int flag = stock.flags;
            if ((flag & 2) != 0) {
                menuKey = "3";
            } else if ((flag & 8) != 0) {
                menuKey = "4";
            } else {
                menuKey = "1";
            }
        }

        // For example, kind 0, flags 8 and symbol "2330" give updateUrl +
        // "/AnywhereDoor.aspx?Key=23&Data=4,2330,1".
        String url = StringJoiner.concatBuilder(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=23&Data="
                , menuKey, ",", stock.symbol)
                .append(",1")
                .toString();
        if (AppConfig.debugEnabled) {
            System.out.println(url);
        }
        this.webView.loadUrl(url);
    }

    @Override
    public final View createView() {
        BasePage screenContext = this.host;
        // Inflated against the container but not attached to it; the caller places the returned
        // view.
        View inflate = LayoutInflater.from(screenContext.activity).inflate(R.layout.screen_anywheredoor, this.container, false);
        this.stateButton = (MyImageButton) inflate.findViewById(R.id.state_button);
        this.clearButton = (ImageButton) inflate.findViewById(R.id.clear_button);
        this.searchInput = (EditText) inflate.findViewById(R.id.search_input);
        this.pagination = (Pagination2) inflate.findViewById(R.id.pagination);
        this.webView = (WebView) inflate.findViewById(R.id.web_view);
        this.webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = this.webView.getSettings();
        // Passwords and form data are not stored. JavaScript and pinch zoom with built-in controls
        // are on, and caching uses the default mode.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.setWebViewClient(new LoggingWebViewClient(screenContext.activity));
        // Each listener is a StockSearchCallback or ButtonClickListener2 told apart by its index:
        // 0 for state changes, 1 for pagination, and 0 and 1 for the search field and clear
        // button.
        this.stateButton.setOnStateChangedListener(new StockSearchCallback(this, 0));
        this.searchInput.setOnClickListener(new ButtonClickListener2(this, 0));
        this.clearButton.setOnClickListener(new ButtonClickListener2(this, 1));
        this.pagination.setEnabled(false);
        this.pagination.setOnActionListener(new StockSearchCallback(this, 1));
        return inflate;
    }

    @Override
    public final void refresh() {
        this.webView.stopLoading();
        // Stops loading and releases the WebView through destroy().
        this.webView.destroy();
    }

    @Override
    public final void onLoad() {
        // Does nothing until a PagedList has been captured. Pagination stays disabled until the
        // emitted item is handled.
        if (this.quoteState != null) {
            this.pagination.setEnabled(false);
            this.quoteState.emitCurrent(new StockSearchCallback(this, 2));
        }
    }

    @Override
    public final void onStop() {
        // Takes a fresh clone on each stop unless locked, then reposts loadTask; removing it first
        // keeps at most one copy queued.
        PagedList qPointer = AppState.getInstance().primaryHelper;

        if (qPointer != null && !this.locked) {
            this.quoteState = qPointer.clone();
            this.handler.removeCallbacks(this.loadTask);
            this.handler.post(this.loadTask);
        }
    }

    @Override
    public final void clearData() {
        // Only stops loading; the page and the WebView stay in place.
        this.webView.stopLoading();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode screenEvent, Object obj) {
        // Only these three events are handled; any other returns false so it can go elsewhere.
        if (screenEvent != ActionCode.Open6102
                && screenEvent != ActionCode.Open6102_Weak
                && screenEvent != ActionCode.OnStock) {
            return false;
        }
        PagedList qPointer = AppState.getInstance().primaryHelper;
        if (qPointer != null) {
            // Returns true here to consume the event without replacing the captured list.
            if (locked && screenEvent != ActionCode.Open6102) {
                return true;
            }
            // A linked screen shares the very same PagedList instance; any other screen gets a
            // clone().
            if (!host.isLinked(this, screen)) {
                quoteState = qPointer.clone();
            } else {
                quoteState = qPointer;
            }
        }

        // Any queued loadTask is dropped, including when AppState holds no list.
        handler.removeCallbacks(loadTask);
        return true;
    }
}

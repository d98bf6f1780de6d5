/*
 * Shows one stock across four paged tabs, plus a web view used instead of the tabs for
 * special-fund markets. createView builds the widgets and tabs and wires listeners as PageCallback
 * or ActionClickListener objects, each with its own code. showStock takes a new stock and sends it
 * either to the special-fund channel or to all four tabs and the record and quote channels. onStop
 * and handleEvent keep cachedQuote as a snapshot of AppState's primaryHelper, which onLoad replays
 * and showStock hands to the tabs. stopAll resets every channel and tab, and refresh and clearData
 * both go through it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import app.developer.ui.PagerItemAdapter;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.BinaryRecordCodec;
import app.codec.ScreenSession;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.LoggingWebViewClient;
import app.chart.util.PagedList;

import com.teltanor.component.MyImageButton;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;

public class StockDetailPage extends BaseScreen {
    /**
     * stopAll resets all three channels; showStock uses stockRequester and quoteRequester for a
     * normal stock and requester for a special fund.
     */
    public final ConfirmScreen quoteRequester;
    public final BinaryRecordCodec stockRequester;
    public final PacketCodec requester; // only for special fund

    // The quote detail shown for the page's stock: UiTask 7 stores the reply here and 5/9 update
    // and draw it (the first commit named its type request.DetailRequester).
    public app.codec.QuoteDetail detailRequester;

    public MyImageButton toggleButton;
    public ImageButton actionButton;
    public EditText stockCodeInput;

    /**
     * The tab fields follow pager order 0 to 3, which selectPage relies on; showStock, stopAll and
     * refresh handle all four.
     */
    public QuoteChartHolder firstTab;
    public ProgressTabView secondTab;
    public ChartRatioScreen thirdTab;
    public PivotView fourthTab;
    public Pagination2 pagination;
    /** pagination, as ItemBuilder enables it when a picked list has more pages. */
    public Pagination2 moreButton;
    public ViewPager viewPager;
    public PageIndicator pageIndicator;
    public WebView webView;

    /**
     * The stock last taken by showStock; the same key while pending is not requested again.
     */
    public OrderKey stock;
    /**
     * Passed with OnStock to each tab and to navigate, and replayed by onLoad; null until onStop
     * or handleEvent finds a primaryHelper.
     */
    public PagedList cachedQuote;
    /**
     * While true, onStop takes no snapshot and handleEvent ignores every handled event except
     * Open2031.
     */
    public boolean paused = false;
    public int currentPage = 0;

    /**
     * rowViews and pageViews refer to this same list object, so an add under any of the three
     * names is seen under all of them.
     */
    public final ArrayList items = new ArrayList<>();
    /** The quote rows UiTask 9 (showView) fills from detailRequester: the same list as items. */
    public final ArrayList rowViews = items;
    /** ProgressTabView's name for the same list (it adds its header row there). */
    public final ArrayList pageViews = items;

    /**
     * onStop posts it and handleEvent cancels it, both through handler.
     */
    public final ActionTask refreshTask4;

    public final PageCallback pageListener;

    public StockDetailPage(BasePage screenProvider, ViewGroup viewGroup) {
        super(screenProvider, viewGroup);

        // The three channels and the task exist before createView runs; createView then assigns
        // every widget and tab that the other methods use.
        this.quoteRequester = new ConfirmScreen(host.activity, host.pageId, 26);
        this.stockRequester = new BinaryRecordCodec(host.activity, host.pageId, 6);
        this.requester = new PacketCodec(host.activity, host.pageId, 7);

        this.refreshTask4 = new ActionTask(19, this);
        this.pageListener = new PageCallback(this, 2);

        this.view = createView();
    }



    public final void stopAll() {
        this.quoteRequester.resetSession();
        this.stockRequester.resetSession();
        this.requester.resetSession();
        this.firstTab.reset();
        this.secondTab.reset();
        this.thirdTab.reset();
        this.fourthTab.reset();
    }

    /**
     * Clears active on all four tabs first, so at most one ends up active; for example, page 2
     * activates and refreshes only thirdTab. Any value outside 0 to 3 leaves them all inactive but
     * still goes to the indicator and the pager.
     */
    public final void selectPage(int page) {
        this.currentPage = page;
        this.pageIndicator.setPagePosition(page);

        final BaseScreen first = this.firstTab;
        first.active = false;
        final BaseScreen second = this.secondTab;
        second.active = false;
        final BaseScreen third = this.thirdTab;
        third.active = false;
        final BaseScreen fourth = this.fourthTab;
        fourth.active = false;

        if (page == 0) {
            first.active = true;
            first.scheduleRefresh();
        } else if (page == 1) {
            second.active = true;
            second.scheduleRefresh();
        } else if (page == 2) {
            third.active = true;
            third.scheduleRefresh();
        } else if (page == 3) {
            fourth.active = true;
            fourth.scheduleRefresh();
        }
        this.viewPager.setCurrentItem(page);
    }

    public final void showStock(OrderKey orderKey) {
        // navigate runs before the null check, so even a null key saves the current snapshot.
        this.navigate(this, ActionCode.SaveStock, this.cachedQuote, true);
        if (orderKey == null) {
            return;
        }

        this.stockCodeInput.setText(orderKey.getLabel());
        // Requests go out again when nothing is pending or the key differs, as judged by
        // OrderKey.equals.
        if (!this.pending || !orderKey.equals(this.stock)) {
            this.stock = orderKey;
            // The old detail is dropped and showView is posted with no view before any new request
            // is sent.
            this.detailRequester = null;
            this.showView(null);
            if (AppUtils.isSpecialFund(orderKey.market)) {
                // The web view is blanked and every channel and tab stopped; the packed key then
                // goes to requester with callback code 8, and the return skips the tab path.
                this.webView.setVisibility(View.VISIBLE);
                this.webView.stopLoading();
                this.webView.clearHistory();
                this.webView.loadUrl("about:blank");
                this.stopAll();
                byte[] request = PacketCodec.packTitledEntry(orderKey);
                this.requester.send(request, new PageCallback(this, 8));
                return;
            }
            // A normal stock resets the special-fund channel and hides the web view if it was
            // showing.
            this.requester.resetSession();
            if (this.webView.getVisibility() == View.VISIBLE) {
                this.webView.setVisibility(View.GONE);
            }
            // All four tabs get OnStock first, then ready, then onAttach, then scheduleRefresh,
            // each step across every tab before the next.
            this.firstTab.handleEvent(this, ActionCode.OnStock, this.cachedQuote);
            this.secondTab.handleEvent(this, ActionCode.OnStock, this.cachedQuote);
            this.thirdTab.handleEvent(this, ActionCode.OnStock, this.cachedQuote);
            this.fourthTab.handleEvent(this, ActionCode.OnStock, this.cachedQuote);
            this.firstTab.ready = true;
            this.secondTab.ready = true;
            this.thirdTab.ready = true;
            this.fourthTab.ready = true;
            this.firstTab.onAttach();
            this.secondTab.onAttach();
            this.thirdTab.onAttach();
            this.fourthTab.onAttach();
            this.firstTab.scheduleRefresh();
            this.secondTab.scheduleRefresh();
            this.thirdTab.scheduleRefresh();
            this.fourthTab.scheduleRefresh();

            // Two requests for the same key: a record through stockRequester with callback code 0,
            // and a quote for a one-element array through quoteRequester with callback code 1.
            byte[] request = BinaryRecordCodec.encodeOne(orderKey);
            PageCallback requestCallback = new PageCallback(this, 0);
            this.stockRequester.send(request, requestCallback);

            request = ConfirmScreen.encodeCodePairs(new OrderKey[] { orderKey });
            requestCallback = new PageCallback(this, 1);
            this.quoteRequester.send(request, requestCallback);
        }
    }

    /** showView under the name ProgressTabView calls after adding its header to pageViews. */
    public final void addPageView(View view) {
        showView(view);
    }

    public final void showView(View view) {
        // The ShowViewTask runs through runOnUiThread, so callers may be on any thread.
        Runnable action = new ShowViewTask(this, view, 9);
        this.host.activity.runOnUiThread(action);
    }

    @Override
    public final View createView() {
        BasePage hostContext = this.host;
        // Inflated with attachToRoot false; the root is returned and the constructor stores it in
        // view.
        View view = LayoutInflater.from(hostContext.activity).inflate(R.layout.screen_intraday, this.container, false);
        this.toggleButton = view.findViewById(R.id.button);
        this.actionButton = view.findViewById(R.id.request);
        this.stockCodeInput = view.findViewById(R.id.code);
        this.pagination = view.findViewById(R.id.pagination);
        // moreButton is only a second name for pagination.
        this.moreButton = this.pagination;
        this.viewPager = view.findViewById(R.id.pager);
        this.pageIndicator = view.findViewById(R.id.page_indicator);

        this.webView = view.findViewById(R.id.webview);
        // The web view runs JavaScript, allows zoom, saves no passwords or form data and uses
        // default caching; LoggingWebViewClient receives its navigation.
        this.webView.setWebChromeClient(new WebChromeClient());
        final WebSettings webSettings = this.webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebViewClient webViewClient = new LoggingWebViewClient(hostContext.activity);
        this.webView.setWebViewClient(webViewClient);
        this.toggleButton.setOnStateChangedListener(new PageCallback(this, 3));
        this.stockCodeInput.setOnClickListener(new ActionClickListener(this, 0));
        this.actionButton.setOnClickListener(new ActionClickListener(this, 1));
        // Pagination starts disabled; onLoad disables it again before it replays a snapshot.
        this.pagination.setEnabled(false);
        this.pagination.setOnActionListener(new PageCallback(this, 4));

        this.firstTab = new QuoteChartHolder(hostContext, this.viewPager, this);
        this.secondTab = new ProgressTabView(hostContext, this.viewPager, this);
        this.thirdTab = new ChartRatioScreen(hostContext, this.viewPager, this);
        this.fourthTab = new PivotView(hostContext, this.viewPager, this);

        // The order of this list sets the page numbers that selectPage uses, and its size of 4
        // sets the indicator's page count.
        ArrayList adapterItems = new ArrayList<>();
        adapterItems.add(this.firstTab.getView());
        adapterItems.add(this.secondTab.getView());
        adapterItems.add(this.thirdTab.getView());
        adapterItems.add(this.fourthTab.getView());

        this.pageIndicator.setPageCount(adapterItems.size());
        this.pageIndicator.setPagePosition(0);
        PagerItemAdapter adapter = new PagerItemAdapter(adapterItems, 1);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setOnPageChangeListener(new PageCallback(this, 5));
        // Selecting page 0 here leaves only firstTab active when the screen first appears.
        this.selectPage(0);
        return view;
    }

    @Override
    public final void refresh() {
        // After stopAll, each tab gets its own cleanup; once destroy has run, the WebView instance
        // must not be used again.
        this.stopAll();
        this.firstTab.refresh();
        this.secondTab.refresh();
        this.thirdTab.resetHelpers();
        this.fourthTab.quoteSubscription.resetSession();
        this.fourthTab.tradeSubscription.resetSession();
        this.webView.destroy();
    }

    @Override
    public final void onLoad() {
        // With no snapshot, nothing is replayed; otherwise callback code 6 receives the list's
        // current contents.
        if (this.cachedQuote != null) {
            this.pagination.setEnabled(false);
            this.cachedQuote.emitCurrent(new PageCallback(this, 6));
        }
    }

    @Override
    public final void onStop() {
        AppState state = AppState.getInstance();
        PagedList quoteList = state.primaryHelper;
        if (quoteList != null && !this.paused) {
            // removeCallbacks before post leaves at most one refreshTask4 queued.
            this.cachedQuote = quoteList.clone();
            this.handler.removeCallbacks(this.refreshTask4);
            this.handler.post(this.refreshTask4);
        }
    }

    @Override
    public final void clearData() {
        this.stopAll();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Other events return false, leaving them to other handlers.
        if (event != ActionCode.Open2031 &&
                event != ActionCode.Open2031_Weak &&
                event != ActionCode.OnStock) {
            return false;
        }
        final AppState state = AppState.getInstance();
        PagedList quote = state.primaryHelper;
        if (quote != null) {
            // While paused, Open2031_Weak and OnStock are still consumed but change nothing, and
            // any queued refreshTask4 stays queued.
            if (this.paused && event != ActionCode.Open2031) {
                return true;
            }
            // When the host does not report the sender as linked, cachedQuote holds quote.clone();
            // when linked, it holds primaryHelper itself.
            if (!this.host.isLinked(this, screen)) {
                quote = quote.clone();
            }
            this.cachedQuote = quote;
        }
        // Every handled event that reaches this line cancels a queued refreshTask4, even when
        // primaryHelper is null.
        this.handler.removeCallbacks(this.refreshTask4);
        return true;
    }
}

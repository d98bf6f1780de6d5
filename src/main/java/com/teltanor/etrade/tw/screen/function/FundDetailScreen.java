/*
 * Shows one fund's details: a code box, search and favorite buttons, a pager, and a WebView that
 * loads a server page for funds that AppUtils.isSpecialFund accepts. The current list comes from
 * AppState's primaryHelper and is taken into fundInfo by handleEvent or onStop; onStop also queues
 * refreshTask on the handler, and onLoad then has fundInfo emit its current item to a
 * ResultHandler. showFund, also reached as showStock, records the list through navigate and then
 * switches the screen to a new fund. requestLoader is reset whenever a fund is switched to, and
 * also by refresh and clearData.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.LoggingWebViewClient;
import app.chart.util.PagedList;
import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;
import app.codec.PacketCodec;

public class FundDetailScreen extends BaseScreen {
    public WebView webView;
    public EditText fundCodeInput;
    public ImageButton searchButton;
    public MyImageButton favoriteButton;
    public Pagination2 pagination;
    /** pagination, as ItemBuilder enables it when a picked list has more pages. */
    public Pagination2 moreButton;
    /**
     * List of funds taken from AppState's primaryHelper: the same object when the sending screen
     * is linked to this one, a clone otherwise.
     */
    public PagedList fundInfo;
    /**
     * Fund shown last; showFund compares against it so that a repeat request can be skipped.
     */
    public OrderKey fund;
    /**
     * When true, onStop leaves fundInfo alone and handleEvent ignores every event except Open2601.
     */
    public boolean loadPending = false;
    public final PacketCodec requestLoader;
    public final ResultHandler stateListener;
    public final ActionTask refreshTask;

    public FundDetailScreen(BasePage screenContext, ViewGroup viewGroup){
        super(screenContext, viewGroup);
        this.requestLoader = new PacketCodec(this.host.activity, this.host.pageId, 7);
        this.refreshTask = new ActionTask(26, this);
        this.stateListener = new ResultHandler(this, 4);
        this.view = this.createView();
    }

    /** The name a picked list's step (ItemBuilder) shows the current fund by. */
    public final void showStock(final OrderKey stockInfo) {
        showFund(stockInfo);
    }

    public final void showFund(final OrderKey stockInfo){
        // The list is saved through navigate before the null check, so even a null fund still
        // records fundInfo.
        this.navigate(this, ActionCode.SaveStock, this.fundInfo, true);
        if(stockInfo != null) {
            // The code box is updated for every non-null fund, including a repeat that is skipped
            // below.
            this.fundCodeInput.setText(stockInfo.getCode());
            // The fund is reloaded unless a load is pending for the same fund; when pending is
            // false, even the same fund is reloaded.
            if (!this.pending || !stockInfo.equals(this.fund)) {
                this.fund = stockInfo;
                if (AppUtils.isSpecialFund(stockInfo.market)) {
                    this.webView.setVisibility(View.VISIBLE);
                    // The old page is stopped, its history cleared and a blank page loaded first,
                    // so the previous fund's page does not stay on view while the new address
                    // loads.
                    this.webView.stopLoading();
                    this.webView.clearHistory();
                    this.webView.loadUrl("about:blank");
                    this.requestLoader.reset();
                    // The address joins AppConfig.updateUrl, a fixed path and key, the fund's code
                    // and a channel number; in debug builds it is also printed to standard output.
                    final String s = StringJoiner.joinFour(AppConfig.updateUrl, "/AnywhereDoor.aspx?Key=20150005&FundCode=", stockInfo.code, "&Channel=26");
                    if(AppConfig.debugEnabled) {
                        System.out.println(s);
                    }
                    this.webView.loadUrl(s);
                } else {
                    // For other funds only the loader is reset; the WebView's visibility is not
                    // changed here.
                    this.requestLoader.reset();
                }
            }
        }
    }

    @Override
    public final View createView() {
        final BasePage host = this.host;
        final View inflate = LayoutInflater.from(host.activity).inflate(R.layout.fund_detail_screen, this.container, false);
        this.favoriteButton = (MyImageButton) inflate.findViewById(R.id.checkedTextView6);
        this.searchButton = (ImageButton) inflate.findViewById(R.id.imageButton8);
        this.fundCodeInput = (EditText) inflate.findViewById(R.id.editText5);
        this.pagination = (Pagination2) inflate.findViewById(R.id.pager);
        // moreButton and pagination are one object, so enabling either enables both.
        this.moreButton = this.pagination;
        (this.webView = (WebView) inflate.findViewById(R.id.webView)).setWebChromeClient(new WebChromeClient());
        final WebSettings settings = webView.getSettings();
        // Password and form data are not saved, JavaScript runs, and pinch and built-in zoom
        // controls are on.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(-1);
        // LoggingWebViewClient handles the page's navigation, and the plain WebChromeClient set
        // above handles its browser-chrome callbacks.
        this.webView.setWebViewClient(new LoggingWebViewClient(host.activity));
        this.favoriteButton.setOnStateChangedListener(new ResultHandler(this, 0));
        // When isFlagSet() is true the favorite toggle is removed from the layout.
        if (this.isFlagSet()) {
            this.favoriteButton.setVisibility(View.GONE);
        }
        this.fundCodeInput.setOnClickListener(new ActionClickListener18(this, 0));
        this.searchButton.setOnClickListener(new ActionClickListener18(this, 1));
        // The pager starts disabled; onLoad disables it again before each emit.
        this.pagination.setEnabled(false);
        this.pagination.setOnActionListener(new ResultHandler(this, 1));
        return inflate;
    }

    @Override
    public final void refresh() {
        this.requestLoader.reset();
        // Besides the loader reset, the WebView itself is destroyed here.
        this.webView.destroy();
    }

    @Override
    public final void onLoad() {
        // With no list yet taken from AppState, onLoad does nothing.
        if (this.fundInfo != null) {
            this.pagination.setEnabled(false);
            this.fundInfo.emitCurrent(new ResultHandler(this, 2));
        }
    }

    @Override
    public final void onStop() {
        final PagedList primaryHelper = AppState.getInstance().primaryHelper;
        // A pending load keeps the current fundInfo; otherwise a fresh clone is taken and a single
        // refreshTask is queued, any earlier queued copy being removed first.
        if (primaryHelper != null && !this.loadPending) {
            this.fundInfo = primaryHelper.clone();
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
        }
    }

    @Override
    public final void clearData() {
        this.requestLoader.reset();
    }

    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object o) {
        // The three fund events share one path; any other event is left to other screens by
        // returning false.
        if (screenEvent == ActionCode.Open2601 || screenEvent == ActionCode.Open2601_Weak || screenEvent == ActionCode.OnStock) {
            final PagedList primaryHelper = AppState.getInstance().primaryHelper;
            if (primaryHelper != null) {
                // While a load is pending, only Open2601 gets through; the weak and OnStock
                // variants return here, before the queued refresh is cancelled.
                if (this.loadPending && screenEvent != ActionCode.Open2601) {
                    return true;
                }
                // A linked sender shares the same list object with this screen, so changes show on
                // both; an unlinked sender gets its own clone.
                if (!this.host.isLinked(this, baseScreen)) {
                    this.fundInfo = primaryHelper.clone();
                } else {
                    this.fundInfo = primaryHelper;
                }
            }
            // Any queued refreshTask is cancelled and not reposted; onStop is what posts it again.
            this.handler.removeCallbacks(this.refreshTask);
            return true;
        }
        return false;
    }
}

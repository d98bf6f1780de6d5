/*
 * Shows a market index quote panel: price, change, volumes and high/low fields, above a ViewPager
 * with a chart page, a portfolio summary page and a condition result page. mainIndex selects one
 * of the five categories. reloadPages pushes that key to every page, sends three fetch requests
 * whose replies arrive through PageScrollHandler instances, and rebuilds the pager when the number
 * of shown pages changes. refreshQuote renders the latest OrderRecord in quote into the text
 * views.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltanor.component.PageIndicator;

import java.util.ArrayList;

import app.list.ClickHandler;
import app.codec.BinaryCodec;
import app.codec.BinaryRecordCodec;
import app.codec.OrderRecord;
import app.codec.RecordCodec;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import format.TextAppender;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextJoiner;

public class QuotePanel extends BaseScreen {
    /**
     * mainIndex indexes this array. Its order defines which category each index means, with index
     * 0 as the default.
     */
    public final OrderKey[] categories = {
            AppConfig.marketWeighted,
            AppConfig.marketElectronics,
            AppConfig.marketFinance,
            AppConfig.marketNonFinance,
            AppConfig.otcWeighted
    };

    public Button actionButton;
    public TextView priceView;
    public TextView changeView;
    public TextView changePercentView;
    public TextView totalVolumeView;
    public TextView buyVolumeView;
    public TextView sellVolumeView;
    public TextView highView;
    public TextView lowView;
    public ViewPager pager;
    public PageIndicator pageIndicator;

    public StockChartScreen chartPage;
    public PortfolioSummaryScreen portfolioPage;
    public ConditionResultPage conditionPage;

    /**
     * The pages the pager currently shows. It is swapped as a whole in reloadPages, never edited
     * in place.
     */
    public ArrayList pageList;
    /**
     * pageIndex is the pager position that reloadPages clamps and restores; mainIndex is the
     * position in categories.
     */
    public int pageIndex;
    public int mainIndex;

    /**
     * When null, refreshQuote shows blank prices and zero volumes.
     */
    public OrderRecord quote = null;
    public final BinaryCodec quoteFetcher;
    public final RecordCodec volumeFetcher;
    public final BinaryRecordCodec amountFetcher;

    public QuotePanel(BasePage context, ViewGroup parent) {
        super(context, parent);
        this.pageIndex = 0;
        this.mainIndex = 0;

        // The three fetchers are created before createView and share the host's activity and
        // pageId. Each uses its own numeric argument.
        this.quoteFetcher = new BinaryCodec(this.host.activity, this.host.pageId, 19);
        this.volumeFetcher = new RecordCodec(this.host.activity, this.host.pageId, 5);
        this.amountFetcher = new BinaryRecordCodec(this.host.activity, this.host.pageId, 6);

        // createView runs after super because it needs host and container from the base class.
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        BasePage context = this.host;

        View rootView = LayoutInflater.from(context.activity).inflate(2131493019, this.container, false);
        this.actionButton = (Button) rootView.findViewById(2131296413);
        this.priceView = (TextView) rootView.findViewById(2131297625);
        this.changeView = (TextView) rootView.findViewById(2131297623);
        this.changePercentView = (TextView) rootView.findViewById(2131297624);
        this.totalVolumeView = (TextView) rootView.findViewById(2131297630);
        this.buyVolumeView = (TextView) rootView.findViewById(2131297629);
        this.sellVolumeView = (TextView) rootView.findViewById(2131297628);
        this.highView = (TextView) rootView.findViewById(2131297626);
        this.lowView = (TextView) rootView.findViewById(2131297627);
        this.pager = (ViewPager) rootView.findViewById(2131297880);
        this.pageIndicator = (PageIndicator) rootView.findViewById(2131296963);
        this.actionButton.setOnClickListener(new ClickHandler(20, this));
        this.chartPage = new StockChartScreen(context, this.pager, this);
        this.portfolioPage = new PortfolioSummaryScreen(context, this.pager, this);
        this.conditionPage = new ConditionResultPage(context, this.pager, this);
        // Only the chart page starts active. reloadPages sets the ready flags later.
        this.chartPage.active = true;
        this.portfolioPage.active = false;
        this.conditionPage.active = false;
        ArrayList pages = new ArrayList();
        pages.add(this.chartPage);
        pages.add(this.portfolioPage);
        pages.add(this.conditionPage);
        this.pageList = pages;
        this.pageIndicator.setPageCount(pages.size());
        this.pageIndicator.setPagePosition(0);
        // The page count is set to three to match the initial list. reloadPages may shrink the
        // list to one later.
        PageAdapter adapter = new PageAdapter(this, 1);
        this.pager.setAdapter(adapter);
        // Listener code 0 handles page changes. Codes 1 to 3 are the fetch reply handlers created
        // in reloadPages.
        this.pager.setOnPageChangeListener(new PageScrollHandler(this, 0));
        return rootView;
    }

    @Override
    public final void refresh() {
        // Data is cleared before each page refreshes. The condition page is refreshed through its
        // refresh2 method.
        this.clearData();
        this.chartPage.refresh();
        this.portfolioPage.refresh();
        this.conditionPage.refresh2();
    }

    @Override
    public final void onPause() {
        // Only the portfolio page has popups to close on pause.
        this.portfolioPage.dismissTipPopup();
        this.portfolioPage.dismissDetailPopup();
    }

    @Override
    public final void onLoad() {
        // Reloading is skipped while the base screen's pending flag is set.
        if (!this.pending) {
            this.reloadPages();
        }
    }

    @Override
    public final void clearData() {
        this.chartPage.reset();
        this.portfolioPage.reset();
        this.conditionPage.reset();
        this.quoteFetcher.clear();
        this.volumeFetcher.clear();
        this.amountFetcher.clear();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // Open2001 is consumed without any change.
        if (event == ActionCode.Open2001) {
            return true;
        }
        if (event == ActionCode.MainIndexChanged) {
            // data must be a non-null OrderKey, since it is cast and equals is called on it. A key
            // not found in categories leaves mainIndex unchanged and reloads nothing.
            OrderKey key = (OrderKey) data;
            OrderKey[] keys = this.categories;
            int i = 0;
            int length = keys.length;
            while (i < length) {
                OrderKey item = keys[i];
                if (key.equals(item)) {
                    this.mainIndex = i;
                    this.reloadPages();
                    break;
                }
                i++;
            }
        }
        // Returns false even after a matching key has reloaded the pages.
        return false;
    }

    /**
     * Order matters: every page first receives the key through OnIndex, then is marked ready and
     * attached, and only then is asked to refresh.
     */
    public final void reloadPages() {
        OrderKey[] keys = this.categories;
        int index = this.mainIndex;
        OrderKey key = keys[index];
        this.actionButton.setText(key.title);
        StockChartScreen stockChartScreen = this.chartPage;
        stockChartScreen.handleEvent(this, ActionCode.OnIndex, key);
        this.portfolioPage.handleEvent(this, ActionCode.OnIndex, key);
        this.conditionPage.handleEvent(this, ActionCode.OnIndex, key);
        stockChartScreen.ready = true;
        this.portfolioPage.ready = true;
        this.conditionPage.ready = true;
        stockChartScreen.onAttach();
        this.portfolioPage.onAttach();
        this.conditionPage.onAttach();
        ArrayList pages = this.pageList;
        // This loop walks the list from before any change below, so pages about to be dropped are
        // still scheduled here.
        for (Object item : pages) {
            BaseScreen pageScreen = (BaseScreen) item;
            pageScreen.scheduleRefresh();
        }
        // Sends three requests for the one selected key. Each reply goes to a PageScrollHandler
        // with its own code: 1 for amount, 2 for volume and 3 for quote.
        byte[] requestBytes = BinaryRecordCodec.encodeOne(key);
        PageScrollHandler handler = new PageScrollHandler(this, 1);
        this.amountFetcher.send(requestBytes, handler);
        byte[] volumeBytes = RecordCodec.encodeSlotsCopy(new OrderKey[]{key});
        PageScrollHandler handler2 = new PageScrollHandler(this, 2);
        this.volumeFetcher.send(volumeBytes, handler2);
        byte[] quoteBytes = BinaryCodec.writeEntries(new OrderKey[]{key});
        PageScrollHandler handler3 = new PageScrollHandler(this, 3);
        this.quoteFetcher.send(quoteBytes, handler3);
        OrderKey active = this.categories[this.mainIndex];
        Object selectedTab = new ArrayList();
        // Only the two weighted index categories keep all three pages. Every other category shows
        // the chart alone, and the other two pages are reset and left ready but inactive.
        if (active.equals(AppConfig.marketWeighted) || active.equals(AppConfig.otcWeighted)) {
            ((ArrayList) selectedTab).add(this.chartPage);
            ((ArrayList) selectedTab).add(this.portfolioPage);
            ((ArrayList) selectedTab).add(this.conditionPage);
        } else {
            ((ArrayList) selectedTab).add(this.chartPage);
            this.portfolioPage.reset();
            BaseScreen portfolioTab = this.portfolioPage;
            portfolioTab.ready = true;
            portfolioTab.active = false;
            this.conditionPage.reset();
            BaseScreen conditionTab = this.conditionPage;
            conditionTab.ready = true;
            conditionTab.active = false;
        }
        // If the page count is unchanged, the existing adapter and position are kept and nothing
        // below runs.
        boolean sameSize = this.pageList.size() == ((ArrayList) selectedTab).size();
        if (sameSize) {
            return;
        }
        this.pageIndicator.setPageCount(((ArrayList) selectedTab).size());
        // Clamps the position to the new last page. For example, pageIndex 2 with a new list of
        // one page becomes 0.
        if (this.pageIndex >= ((ArrayList) selectedTab).size()) {
            this.pageIndex = ((ArrayList) selectedTab).size() - 1;
        } else if (this.pageIndex == 1 && this.pageList.size() == 2 && ((ArrayList) selectedTab).size() == 4) {
            this.pageIndex = 3;
        }
        this.pageIndicator.setPagePosition(this.pageIndex);
        // The list is replaced before a new adapter is built from it, and the saved position is
        // applied only after that.
        this.pageList = (ArrayList) selectedTab;
        PageAdapter adapter = new PageAdapter(this, 1);
        this.pager.setAdapter(adapter);
        this.pager.setCurrentItem(this.pageIndex);
    }

    /**
     * Renders quote into the header views, coloured by comparing price with reference.
     */
    public static void refreshQuote(QuotePanel panel) {
        int textColor;
        if (panel.quote == null) {
            panel.priceView.setText("");
            panel.changeView.setText("");
            panel.changePercentView.setText("");
            panel.totalVolumeView.setText("0");
            panel.buyVolumeView.setText("0");
            panel.sellVolumeView.setText("0");
            panel.highView.setText("0");
            panel.lowView.setText("0");
            return;
        }
        // A zero price means no trade yet. The else branch then shows the reference price instead,
        // with no change text.
        if (panel.quote.price != 0) {
            textColor = AppConfig.colorNeutral;
            // A missing reference uses the unset colour. A price above the reference uses the gold
            // colour, below it the teal colour, and an equal price the neutral colour.
            if (panel.quote.reference == 0) {
                textColor = AppConfig.colorUnset;
            } else if (panel.quote.price > panel.quote.reference) {
                textColor = AppConfig.colorGoldLight;
            } else if (panel.quote.price < panel.quote.reference) {
                textColor = AppConfig.colorTealGreen;
            }
            String formatPrice = AppUtils.formatPriceWithSuffix(panel.quote.price, panel.quote.decimals, 0);
            panel.priceView.setText(formatPrice);
            panel.priceView.setTextColor(textColor);
            if (panel.quote.reference != 0) {
                // Example: price 10250 against reference 10000 gives a difference of 250, shown as
                // ▲ plus the formatted 250.
                int priceDiff = panel.quote.price - panel.quote.reference;
                String absDiff = AppUtils.formatPriceWithSuffix(Math.abs(priceDiff), panel.quote.decimals, 0);
                if (priceDiff > 0) {
                    absDiff = TextJoiner.join("▲", absDiff);
                } else if (priceDiff < 0) {
                    absDiff = TextJoiner.join("▼", absDiff);
                }
                panel.changeView.setText(absDiff);
                panel.changeView.setTextColor(textColor);
            } else {
                panel.changeView.setText("");
            }
            if (panel.quote.reference != 0) {
                int priceDiff = panel.quote.price - panel.quote.reference;
                // Continuing the example, pct is 100 × 250 / 10000 = 2.5. It is formatted with two
                // decimals and a percent sign, and prefixed with "+" because the difference is
                // positive.
                float pct = panel.quote.reference == 0 ? 0.0f : 100.0f * (((float) priceDiff) / panel.quote.reference);
                StringBuilder percentText = new StringBuilder();
                String signed = TextAppender.appendFormatted(AppConfig.twoDecimalFormat, pct, percentText, "%");
                if (priceDiff > 0) {
                    signed = TextJoiner.join("+", signed);
                }
                panel.changePercentView.setText(signed);
                panel.changePercentView.setTextColor(textColor);
            } else {
                panel.changePercentView.setText("");
            }
        } else {
            // The reference price is shown in the neutral colour, or in the unset colour when the
            // reference is also zero.
            String formatRef = AppUtils.formatPriceWithSuffix(panel.quote.reference, panel.quote.decimals, 0);
            panel.priceView.setText(formatRef);
            int refColor = AppConfig.colorUnset;
            if (panel.quote.reference != 0) {
                refColor = AppConfig.colorNeutral;
            }
            panel.priceView.setTextColor(refColor);
            panel.changeView.setText("");
            panel.changePercentView.setText("");
        }
        // Each of the five number fields gets its own empty builder.
        StringBuilder volHolder = new StringBuilder("");
        TextAppender.appendAmount(volHolder, panel.quote.totalVolume, panel.totalVolumeView);
        volHolder = new StringBuilder("");
        TextAppender.appendAmount(volHolder, panel.quote.buyVolume, panel.buyVolumeView);
        volHolder = new StringBuilder("");
        TextAppender.appendAmount(volHolder, panel.quote.sellVolume, panel.sellVolumeView);
        volHolder = new StringBuilder("");
        TextAppender.appendAmount(volHolder, panel.quote.high, panel.highView);
        volHolder = new StringBuilder("");
        TextAppender.appendAmount(volHolder, panel.quote.low, panel.lowView);
    }
}

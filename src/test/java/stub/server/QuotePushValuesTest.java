/*
 * Three Robolectric tests log in through AppRun and poll with app.until until the quote views
 * reach a wanted state. The first two record a value once it shows, then wait until a later push
 * replaces it with text that QuoteJobsTest.prices lists for that instrument, so neither an
 * unchanged value nor an untraded price passes. Reads of app.market are taken under its monitor,
 * as prices does. The third checks the lots-per-trade labels by calling the bars' formatter
 * directly.
 */
package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.PortfolioSummaryScreen;
import com.teltanor.etrade.tw.screen.function.QuotePanel;
import com.teltanor.etrade.tw.screen.function.RowViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote screens follow the stand-in's quote pushes (0xA0000005) with the values their labels name. */
@RunWith(RobolectricTestRunner.class)
public class QuotePushValuesTest {
    /** Issue 63.1: S2001's first page, the index and its sub-index rows, moves with the pushes (QuoteUpdateTask 17, 25). */
    @Test
    public void indexOverviewsFirstPageFollowsThePushes() throws Exception {
        try (AppRun app = new AppRun()) {
            // The landing page's second item is cast to QuotePanel, the index overview's panel.
            QuotePanel quotes = (QuotePanel) app.loginSecurities("A123456789", "pass1234").getItems().get(1);
            // A one-element array lets the lambda keep the view it finds, since captured locals
            // must be effectively final.
            TextView[] electronics = new TextView[1];
            app.until("the index and the 市電子 row", () -> {
                // The rows are scanned again on each poll because they may not exist until data
                // arrives; the row is matched by its label in textViewA, and its price sits in
                // textViewB.
                for (Object r : quotes.chartPage.rows.values())
                    if ("市電子".equals(((RowViews) r).textViewA.getText().toString())) electronics[0] = ((RowViews) r).textViewB;
                return quotes.priceView.length() > 0 && electronics[0] != null && electronics[0].length() > 0;
            });
            // These snapshots let the later waits require different text, which proves that a push
            // moved the views.
            String index = quotes.priceView.getText().toString(), row = electronics[0].getText().toString();
            app.until("the index's price of a later trade", () -> !quotes.priceView.getText().toString().equals(index)
                    && QuoteJobsTest.prices(app, "I001").contains(quotes.priceView.getText().toString()));
            app.until("市電子's price of a later trade", () -> !electronics[0].getText().toString().equals(row)
                    && QuoteJobsTest.prices(app, "I018").contains(electronics[0].getText().toString()));
        }
    }

    /** Issue 63.3: S2000's rows take a push's price, the day's amount and its trades (成交價, 成交金額, 成交筆數). */
    @Test
    public void watchlistRowsFollowThePushes() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            View page = app.open(ActionCode.Open2000, Screen.S2000).view;
            // 2330's row: [台積電][成交價][漲跌][漲跌幅][成交金額][成交筆數]...
            java.util.function.Supplier<String[]> cells = () -> {
                android.widget.ListView list = ListsTest.findList(page);
                for (int k = 0; list != null && k < list.getAdapter().getCount(); k++) {
                    String row = ListsTest.rowTexts(list, k);
                    if (row.contains("[台積電][")) return row.substring(row.indexOf("[台積電][") + 1).split("\\]\\[");
                }
                return new String[0];
            };
            // More than five cells keeps c[5] in range, and a numeric c[1] means the price has
            // loaded.
            app.until("2330's row", () -> cells.get().length > 5 && cells.get()[1].matches("[\\d,.]+"));
            String[] first = cells.get();
            app.until("2330's price, amount and trades after pushes", () -> {
                String[] c = cells.get();
                long trades, shown = Long.parseLong(c[5].replace(",", ""));
                // The screen may lag behind the market, so the shown trade count only has to be
                // positive and no greater than the market's count.
                synchronized (app.market) { trades = app.market.instruments.get("2330").trades; }
                return !c[1].equals(first[1]) && QuoteJobsTest.prices(app, "2330").contains(c[1]) && !c[4].equals(first[4])
                        && shown > 0 && shown <= trades;
            });
        }
    }

    /** Issue 64.5: S2001's second page names the lots per trade its bars and its detail show (ChartPanelListener 9, 10). */
    @Test
    public void indexOverviewsBarsNameTheLotsPerTrade() throws Exception {
        try (AppRun app = new AppRun()) {
            QuotePanel quotes = (QuotePanel) app.loginSecurities("A123456789", "pass1234").getItems().get(1);
            quotes.pager.setCurrentItem(1);
            PortfolioSummaryScreen flow = quotes.portfolioPage;
            app.until("the detail's lots per trade", () -> flow.detailBuyAvg.length() > 0);
            assertTrue(flow.detailBuyAvg.getText().toString(), flow.detailBuyAvg.getText().toString().startsWith("均張"));
            // A fixed 1.5 in both modes checks the names and the two decimals without depending on
            // market data; true yields the buy label, false the sell label.
            String bars = flow.secondRatioBar.textFormatter.formatPrice(true, 1.5) + " | " + flow.secondRatioBar.textFormatter.formatPrice(false, 1.5)
                    + " | " + flow.fourthRatioBar.textFormatter.formatPrice(true, 1.5) + " | " + flow.fourthRatioBar.textFormatter.formatPrice(false, 1.5);
            assertTrue(bars, bars.matches("買盤均張 1\\.50 \\| 賣盤均張 1\\.50 \\| 大單買盤均張 1\\.50 \\| 大單賣盤均張 1\\.50"));
        }
    }
}

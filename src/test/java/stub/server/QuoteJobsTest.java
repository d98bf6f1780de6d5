package stub.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.render.ChartSeries;
import app.chart.render.DataPoint;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.pages.BasePage;
import app.pages.MultiPanelPageThree;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.StockFunctionScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 6, 7, 9, 10 and 11: the quote screens, opened after login as the menus open them, show prices the
 * stand-in computed from its moving instruments.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {
    /** The prices code has had at the stand-in (reference and every trade so far), as the quote screens print them. */
    static List<String> prices(AppRun app, String code) {
        List<String> out = new ArrayList<>();
        synchronized (app.market) {
            Market.Instrument i = app.market.instruments.get(code);
            out.add(AppUtils.formatPriceWithSuffix((int) i.reference, (short) 2, 0));
            for (long[] t : i.ticks) out.add(AppUtils.formatPriceWithSuffix((int) t[1], (short) 2, 0));
        }
        return out;
    }

    /** Whether a text under v (list rows as their adapter makes them) starts with one of the prices. */
    static boolean shows(View v, List<String> prices) {
        if (v instanceof TextView)
            for (String p : prices) {
                String text = String.valueOf(((TextView) v).getText());
                if (text.equals(p) || text.startsWith(p + " ")) return true;
            }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListAdapter a = ((ListView) v).getAdapter();
            for (int k = 0; k < a.getCount(); k++) if (shows(a.getView(k, null, (ViewGroup) v), prices)) return true;
        }
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k), prices)) return true;
        return false;
    }

    /** Logs in, picks stock as a quote row does (BaseScreen.navigate OnStock keeps it in AppState) and opens action. */
    static BasePage open(AppRun app, ActionCode action, Screen screen, String stock) throws Exception {
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600); // the preload lands before the menus can be used
        if (stock != null) {
            ArrayList<Object> keys = new ArrayList<>();
            keys.add(new OrderKey((byte) 0, stock, "", 0));
            AppState.getInstance().primaryHelper = new PagedList(keys, 0);
        }
        return app.open(action, screen);
    }

    @Test
    public void indexOverviewShowsTheWeightedIndex() throws Exception {
        try (AppRun app = new AppRun()) {
            BasePage page = open(app, ActionCode.Open2001, Screen.S2001, null);
            app.until("the weighted index", () -> shows(page.view.findViewById(2131297625), prices(app, "I001")));
            TextView main = page.view.findViewById(2131296413); // the main index's button names it
            org.junit.Assert.assertEquals("市加權", main.getText().toString());
            // the number rows name each value beside it (QuotePanel.refreshQuote, StockChartScreen.showQuote)
            app.until("the labelled rows", () -> ListsTest.texts(page.view).matches(".*\\[成交量\\]\\[[\\d,]+\\]\\[委買\\].*\\[委買金額\\]\\[[\\d,]+\\]\\[委賣金額\\].*\\[成交值\\]\\[[\\d.]+億\\]\\[委買\\].*"));
            ListsTest.tap(page.view, "市電子"); // a sub-index tapped takes its place (0x5010000B)
            app.until("the electronics index", () -> shows(page.view.findViewById(2131297625), prices(app, "I018")));
            org.junit.Assert.assertEquals("市電子", main.getText().toString());
        }
    }

    @Test
    public void sectorRankingShowsTheSectorIndexes() throws Exception {
        try (AppRun app = new AppRun()) {
            BasePage page = open(app, ActionCode.Open2002, Screen.S2002, null);
            app.until("the semiconductor sector's index", () -> shows(page.view, prices(app, "I024")));
            String headers = ListsTest.texts(page.view); // each header names the column under it (QuoteTableAdapter2)
            org.junit.Assert.assertTrue(headers, headers.contains("[類股][指數][漲跌][漲跌幅][漲跌家數][5日乖離][10日乖離][20日乖離][成交量][比重]"));
            // issue 68.2: 全部's sectors, listed and OTC, all lie in the window under the radios
            ListsTest.tap(page.view, "全部");
            app.until("全部's sectors", () -> rowsText(ListsTest.findList(page.view)).contains("[櫃加權]")
                    && rowsText(ListsTest.findList(page.view)).contains("[市加權]"));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            ListView rows = ListsTest.findList(page.view);
            org.junit.Assert.assertEquals(rows.getCount() - 1, rows.getLastVisiblePosition());
            assertTrue(FundValuesTest.inWindow(rows.getChildAt(rows.getChildCount() - 1)));
        }
    }

    /** Every row of a list, as its adapter draws it. */
    private static String rowsText(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) all.append(ListsTest.rowTexts(list, i));
        return all.toString();
    }

    @Test
    public void sectorRankingsRowMenuAndLongPressOpenTheRowPressed() throws Exception {
        try (AppRun app = new AppRun()) {
            BasePage page = open(app, ActionCode.Open2002, Screen.S2002, null);
            ListsTest.tap(page.view, "上櫃"); // the OTC sectors, after the OTC index's row: the second row's menu opens it
            app.until("the OTC sectors", () -> ListsTest.findList(page.view) != null && ListsTest.findList(page.view).getCount() == 4
                    && ListsTest.texts(ListsTest.findList(page.view).getAdapter().getView(2, null, ListsTest.findList(page.view))).startsWith("[櫃半導體類]"));
            ListView rows = ListsTest.findList(page.view);
            // a long-press on its value opens it too
            ListsTest.find(rows.getAdapter().getView(2, null, rows), app.list.MaskedTextView.class).performLongClick();
            app.until("its quote from the long-press", () -> app.top().screen == Screen.S2031 && ListsTest.texts(app.top().view).contains("[櫃半導體類]"));
            app.open(ActionCode.Open2002, Screen.S2002);
            ListsTest.find(rows.getAdapter().getView(2, null, rows), app.list.MaskedAutoResizeTextView.class).performClick();
            app.until("the row's menu", () -> ListsTest.row(AppRun.latestDialog().getWindow().getDecorView(), "個股報價"));
            app.until("its quote", () -> app.top().screen == Screen.S2031 && ListsTest.texts(app.top().view).contains("[櫃半導體類]"));
        }
    }

    @Test
    public void stockQuoteShowsTheLastPrice() throws Exception {
        try (AppRun app = new AppRun()) {
            // the stock the app's own list starts with (RecordCodec.parseSegmentMap), its price on the overall card
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open2031, Screen.S2031);
            app.until("the stock's price", () -> shows(page.view.findViewById(com.teltanor.etrade.tw.R.id.change_label), prices(app, "2330")));
            // its SEARCH asks the stand-in for 2317; the row picked shows 2317's quote
            page.view.findViewById(com.teltanor.etrade.tw.R.id.request).performClick();
            android.app.Dialog search = AppRun.latestDialog();
            ((TextView) search.findViewById(com.teltanor.etrade.tw.R.id.input_text)).setText("2317");
            search.findViewById(com.teltanor.etrade.tw.R.id.button_clear).performClick();
            ListView results = search.findViewById(com.teltanor.etrade.tw.R.id.lv_search_result);
            app.until("the search's result", () -> results.getCount() == 2);
            results.performItemClick(null, 1, 0);
            app.until("2317's price", () -> shows(page.view.findViewById(com.teltanor.etrade.tw.R.id.change_label), prices(app, "2317")));
            // a long-press on its first bid opens the order form (S1000) to buy at that bid's price its volume (shares) in lots
            TextView bid = page.view.findViewById(com.teltanor.etrade.tw.R.id.tv_distributed_latest);
            app.until("2317's first bid", () -> ((TextView) page.view.findViewById(com.teltanor.etrade.tw.R.id.tv_distributed_latest_amount)).length() > 0);
            String at = bid.getText() + " 整股 " + Integer.parseInt(((TextView) page.view.findViewById(
                    com.teltanor.etrade.tw.R.id.tv_distributed_latest_amount)).getText().toString().replace(",", "")) / 1000;
            bid.performLongClick();
            com.teltanor.etrade.tw.screen.function.TradeOrderScreen2 form = (com.teltanor.etrade.tw.screen.function.TradeOrderScreen2)
                    ((com.teltanor.etrade.tw.screen.function.SpinnerPanel) app.await(Screen.S1000).getItems().get(1)).childPanel;
            app.until("the form filled", () -> form.quantityEdit.length() > 0);
            org.junit.Assert.assertEquals("買進 " + at, form.symbolView.getText() + " " + form.priceEdit.getText() + " "
                    + form.priceTypeSpinner.getSelectedItem() + " " + form.quantityEdit.getText());
        }
    }

    @Test
    public void intradayChartDrawsTheTrades() throws Exception {
        try (AppRun app = new AppRun()) {
            BasePage page = open(app, ActionCode.Open2032, Screen.S2032_5000, "2330");
            StockFunctionScreen screen = (StockFunctionScreen) ((MultiPanelPageThree) page).panels.get(1);
            java.util.function.BooleanSupplier closes2330 = () -> {
                ChartSeries candles = screen.klinePanel.priceChart.findSeries("c1");
                List<String> closes = new ArrayList<>();
                for (Object p : candles == null ? new ArrayList<>() : candles.points) {
                    double[] v = ((DataPoint) p).values;
                    if (v != null) closes.add(AppUtils.formatPriceWithSuffix((int) Math.round(v[3] * 100), (short) 2, 0));
                }
                closes.retainAll(prices(app, "2330"));
                return !closes.isEmpty();
            };
            app.until("a minute's close on the price chart", closes2330);
            // the minutes from the session's open to the first trade hold the reference, those after the last trade
            // nothing yet; the header shows the last minute's price
            List<?> minutes = screen.klinePanel.priceChart.findSeries("c1").points;
            assertNotNull("the open's minute", ((DataPoint) minutes.get(0)).values);
            assertNull("the close's minute", ((DataPoint) minutes.get(minutes.size() - 1)).values);
            app.until("the header's price", () -> shows(screen.klinePanel.priceText, prices(app, "2330")));
            // the page's load ends with the compare reply's diff series; 差價 reloads the same stock, and a reply of this
            // load already received when the reload cancels its requests would still land on the reset charts
            app.until("the diff series", () -> screen.klinePanel.diffChart.findSeries("d1") != null);
            // 差價 opens the diff chart under the price chart, which fills again; the window draws with both
            screen.klinePanel.diffLabel.performClick();
            app.until("the price chart under 差價", closes2330);
            app.until("the diff chart", () -> screen.klinePanel.diffChart.findSeries("d1") != null);
            MenuTest.draw(app);
        }
    }

    @Test
    public void klineChartShowsTheLastPrice() throws Exception {
        try (AppRun app = new AppRun()) {
            BasePage page = open(app, ActionCode.Open5000, Screen.S2032_5000, "2330");
            StockFunctionScreen screen = (StockFunctionScreen) ((MultiPanelPageThree) page).panels.get(1);
            app.until("the K-line header's price", () -> shows(screen.timePanel.changeView, prices(app, "2330")));
            app.until("the bar's volume, named", () -> screen.timePanel.volumeText.getText().toString().matches("量 [\\d,]+"));
            // frames draw the page: once the bars are in, the overview chart's range indicator frames the overview's inner area
            android.graphics.Rect frame = screen.timePanel.chartIndicator.indicatorRect;
            app.until("the overview's range frame", () -> {
                MenuTest.draw(app);
                return frame.height() > 0 && frame.width() > 0;
            });
            // in portrait one period button shows (the other two only in landscape or with the float display), and the
            // header's values stand apart: each text ends before the next one starts
            int periods = 0;
            for (TextView b : new TextView[] {screen.timePanel.firstLabel, screen.timePanel.secondLabel, screen.timePanel.thirdLabel})
                if (b.isShown()) periods++;
            org.junit.Assert.assertEquals(1, periods);
            MenuTest.draw(app);
            List<TextView> header = new ArrayList<>();
            for (TextView t : new TextView[] {screen.timePanel.timeText, screen.timePanel.changeView, screen.timePanel.volumeView, screen.timePanel.avgView})
                if (t.isShown()) header.add(t);
            for (int k = 1; k < header.size(); k++) {
                TextView a = header.get(k - 1), b = header.get(k);
                assertTrue(a.getText() + " | " + b.getText(), a.getLeft() + a.getPaddingLeft() + a.getPaint().measureText(a.getText().toString()) < b.getLeft() + b.getPaddingLeft());
            }
            // a touch on the price chart leaves it with its moving averages (it had put a blank helper in their place)
            com.teltanor.etrade.tw.screen.function.ChartPanel price = (com.teltanor.etrade.tw.screen.function.ChartPanel) screen.timePanel.chartPanels.get(0);
            price.chart.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 250, 50, 0));
            assertTrue(price.indexHelper instanceof com.teltanor.etrade.tw.screen.function.Function_5000_Helper_Index_Price && ListsTest.texts(price.infoLayout).contains("[均線[5]]"));
            // its settings (S5000_Setting): 3 charts, KD on the tab 副圖二, and 返回, which saves them: the chart shows them
            screen.timePanel.controlPopup.settingsButton.performClick();
            com.teltanor.etrade.tw.screen.function.ChartSettingsScreen settings = (com.teltanor.etrade.tw.screen.function.ChartSettingsScreen)
                    app.await(Screen.S5000_Setting).getItems().get(0);
            settings.chartSpinner.setSelection(2);
            app.until("3 charts", () -> settings.defaultIndex == 2);
            MenuTest.draw(app); // the tabs 主圖 / 副圖一 / 副圖二 side by side in one row
            for (int k = 1; k < settings.chartLabels.length; k++)
                assertTrue(settings.chartLabels[k].getTop() == settings.chartLabels[0].getTop() && settings.chartLabels[k - 1].getRight() <= settings.chartLabels[k].getLeft());
            for (TextView tab : settings.chartLabels) if (tab.getText().toString().equals("副圖一")) tab.performClick();
            settings.chartView.performItemClick(null, settings.chartItems.indexOf(new app.chart.util.ListFilter(2)), 0); // the volume
            for (TextView tab : settings.chartLabels) if (tab.getText().toString().equals("副圖二")) tab.performClick();
            settings.chartView.performItemClick(null, settings.chartItems.indexOf(new app.chart.util.ListFilter(4)), 0);
            settings.settingsButton.performClick();
            app.until("KD on the third chart", () -> screen.timePanel.chartPanels.size() == 3 && ((com.teltanor.etrade.tw.screen.function.ChartPanel)
                    screen.timePanel.chartPanels.get(2)).config.indexes.startsWith("4,"));
            // the volume chart's legend: each average's value beside its name
            LinearLayout legend = ((com.teltanor.etrade.tw.screen.function.ChartPanel) screen.timePanel.chartPanels.get(1)).infoLayout;
            app.until("the volume averages", () -> ListsTest.texts(legend).matches("\\[成交量\\]\\[均量\\[5\\]\\]\\[[\\d,.]+\\]\\[均量\\[20\\]\\]\\[[\\d,.]+\\].*"));
            // another period from its list (ItemClickDispatcher 10): the overview takes the months in place of the days and draws
            screen.timePanel.buyButton.performClick();
            screen.timePanel.popupMenu.performItemClick(2);
            app.until("the monthly bars", () -> screen.timePanel.sectionHeader != null);
            MenuTest.draw(app);
        }
    }

    @Test
    public void klineMinuteBarsStartAtTheSessionsStart() throws Exception {
        try (AppRun app = new AppRun()) {
            // the securities flavour's period list holds the minutes; on 10 分 the bars the trades add
            // (ResponseDispatcher.applyIntervalBar) start at the session's start, ten minutes apart
            app.loginSecurities("A123456789", "pass1234");
            StockFunctionScreen screen = (StockFunctionScreen) ((MultiPanelPageThree) app.open(ActionCode.Open5000, Screen.S2032_5000)).panels.get(1);
            app.until("the daily bars", () -> screen.timePanel.sectionHeader != null);
            app.codec.SectionHeader days = screen.timePanel.sectionHeader;
            screen.timePanel.buyButton.performClick();
            screen.timePanel.popupMenu.performItemClick(5);
            app.until("a trade on the 10-minute bars", () -> screen.timePanel.sectionHeader != null && screen.timePanel.sectionHeader != days
                    && screen.timePanel.sectionHeader.timestamp != 0);
            for (Object bar : screen.timePanel.sectionHeader.secondaryItems)
                assertTrue(((app.codec.Interval) bar).range.minute % 10 == 0);
        }
    }
    /**
     * S2001's second page: the index's stocks (0x50100019) and their first five again (0x2015000A), both answered. The
     * list's rows show their prices whichever reply the page takes first (a group of five that comes before the list
     * is dropped, LoadTask 21), the sixth (富邦金) only from the list.
     */
    @Test
    public void indexOverviewsSecondPageGetsItsFirstFive() throws Exception {
        try (AppRun app = new AppRun()) {
            com.teltanor.etrade.tw.screen.function.QuotePanel quotes = (com.teltanor.etrade.tw.screen.function.QuotePanel)
                    open(app, ActionCode.Open2001, Screen.S2001, null).getItems().get(1);
            quotes.pager.setCurrentItem(1); // as a swipe left
            app.until("the stocks", () -> quotes.portfolioPage.dataLoader instanceof com.teltanor.etrade.tw.screen.function.TradeInfoPanel
                    && ((com.teltanor.etrade.tw.screen.function.TradeInfoPanel) quotes.portfolioPage.dataLoader).session != null);
            app.until("2330's price in its row", () -> shows(((com.teltanor.etrade.tw.screen.function.TradeInfoPanel) quotes.portfolioPage.dataLoader).list, prices(app, "2330")));
            app.until("2881's price in its row", () -> shows(((com.teltanor.etrade.tw.screen.function.TradeInfoPanel) quotes.portfolioPage.dataLoader).list, prices(app, "2881")));
            long end = System.currentTimeMillis() + 1000;
            app.until("a second more", () -> System.currentTimeMillis() > end);
            assertNull(AppRun.dialogText());
        }
    }
    /**
     * S2001's index: the panel's last two amounts and the chart page's 委買/委賣 show the bid and ask book values
     * (OrderRecord.fillQuoteNames), and the second page's detail the index's up and down volumes and trades
     * (the 0xA0000006 push, QuoteSnapshot2.fillNames), not prices.
     */
    @Test
    public void indexOverviewShowsTheBookValuesAndTheFlow() throws Exception {
        try (AppRun app = new AppRun()) {
            com.teltanor.etrade.tw.screen.function.QuotePanel quotes = (com.teltanor.etrade.tw.screen.function.QuotePanel)
                    open(app, ActionCode.Open2001, Screen.S2001, null).getItems().get(1);
            app.until("the book values", () -> quotes.quote != null && quotes.chartPage.textViewB.length() > 0);
            // a book value is its lots at the levels' prices: 30 to 1,100 dollars a share for these stocks
            for (TextView[] v : new TextView[][] {{quotes.buyVolumeView, quotes.highView, quotes.chartPage.textViewB},
                    {quotes.sellVolumeView, quotes.lowView, quotes.chartPage.textViewC}}) {
                double lots = Double.parseDouble(v[0].getText().toString().replace(",", ""));
                double value = Double.parseDouble(v[1].getText().toString().replace(",", ""));
                double chart = Double.parseDouble(v[2].getText().toString().replace(",", "").replace("億", "")) * 1e8;
                assertTrue(v[1].getText() + " / " + v[2].getText() + " for " + lots + " lots", value >= lots * 30_000
                        && value <= lots * 1_100_000 && chart >= lots * 30_000 && chart <= lots * 1_100_000);
            }
            // the second page's detail, once a trade has moved the index's flow since its summary: the push's figures
            com.teltanor.etrade.tw.screen.function.PortfolioSummaryScreen flow = quotes.portfolioPage;
            quotes.pager.setCurrentItem(1);
            app.until("the summary", () -> flow.snapshot != null && flow.detailBuyAmount.length() > 0);
            long[] before;
            synchronized (app.market) { before = Quotes.flow(app.market, app.market.instruments.get("I001")); }
            java.util.function.Supplier<long[]> now = () -> { synchronized (app.market) { return Quotes.flow(app.market, app.market.instruments.get("I001")); } };
            app.until("a trade up or down", () -> now.get()[0] != before[0] || now.get()[2] != before[2]);
            app.until("the pushed flow", () -> {
                long[] f = now.get();
                return (AppConfig.wholeNumberFormat.format(f[0]) + "張 " + AppConfig.wholeNumberFormat.format(f[1]) + "筆 "
                        + AppConfig.wholeNumberFormat.format(f[2]) + "張").equals(flow.detailBuyAmount.getText() + " "
                        + flow.detailBuyCount.getText() + " " + flow.detailSellAmount.getText());
            });
        }
    }

    /** The K-line header's 量: the quote's volume over the day's total (ConfirmScreen.parseDescriptors). */
    @Test
    public void klineHeaderShowsTheDaysTotalVolume() throws Exception {
        try (AppRun app = new AppRun()) {
            app.until("a trade of 2330", () -> { synchronized (app.market) { return app.market.instruments.get("2330").volume > 0; } });
            BasePage page = open(app, ActionCode.Open5000, Screen.S2032_5000, "2330");
            TextView volume = ((StockFunctionScreen) ((MultiPanelPageThree) page).panels.get(1)).timePanel.volumeView;
            app.until("the header's volume", () -> volume.getText().toString().matches("量 [\\d,]+/[\\d,]+"));
            long total = Long.parseLong(volume.getText().toString().replaceAll(".*/", "").replace(",", ""));
            synchronized (app.market) {
                assertTrue(volume.getText().toString(), total > 0 && total <= app.market.instruments.get("2330").volume);
            }
        }
    }
}

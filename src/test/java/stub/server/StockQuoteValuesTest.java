package stub.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.ProgressTabView;
import com.teltanor.etrade.tw.screen.function.StockDetailPage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9 after the securities login: S2000's rows and S2031's pages show the values their labels name. */
@RunWith(RobolectricTestRunner.class)
public class StockQuoteValuesTest {
    @Test
    public void tradeListListsTheDaysTradesUnderTheirColumnsNames() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open2031, Screen.S2031);
            StockDetailPage detail = null;
            for (Object o : page.getItems()) if (o instanceof StockDetailPage) detail = (StockDetailPage) o;
            detail.viewPager.setCurrentItem(1); // as a swipe to the second page
            ProgressTabView tab = detail.secondTab;
            // the day's trades, newest first (ScreenAdapter kind 1: time, bid, ask, price, volume)
            app.until("the trade rows", () -> tab.listView.getChildCount() > 0
                    && QuoteJobsTest.shows(tab.listView.getChildAt(0), QuoteJobsTest.prices(app, "2330")));
            // the newest on top: the trade numbers fall down the list, the pushed trades' above the reply's
            app.until("the newest trade on top", () -> {
                android.widget.ListAdapter rows = tab.listView.getAdapter();
                for (int p = 1; p < rows.getCount(); p++)
                    if (((app.codec.TickEntry) rows.getItem(p - 1)).index <= ((app.codec.TickEntry) rows.getItem(p)).index) return false;
                return rows.getCount() > 1;
            });
            assertEquals("[時間][買進][賣出][成交價][單量]",
                    ListsTest.texts(tab.view.findViewById(com.teltanor.etrade.tw.R.id.view_group2)));
        }
    }

    @Test
    public void longPressOnAWatchlistRowsNameShowsOnlyItsMenu() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open2000, Screen.S2000);
            View[] found = new View[1];
            app.until("鴻海's row in the window", () -> {
                View list = page.view.findViewById(2131296932); // the watchlist (WatchlistPage.listView), not the quote above it
                found[0] = list == null ? null : FundsTest.shown(list, "鴻海");
                if (found[0] == null) return false;
                View v = found[0], root = v.getRootView();
                int[] in = new int[2];
                v.getLocationInWindow(in);
                return v.getWidth() > 0 && in[1] >= 0 && in[1] + v.getHeight() <= root.getHeight() && in[0] + v.getWidth() <= root.getWidth();
            });
            // a finger on the name, held past the long-press time, then lifted, as the window gets it
            View name = found[0], window = name.getRootView();
            int[] at = new int[2];
            name.getLocationInWindow(at);
            float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            long held = down + ViewConfiguration.getLongPressTimeout() + 100; // on the looper's clock, which the long press keeps
            app.until("the long-press time", () -> SystemClock.uptimeMillis() > held);
            window.dispatchTouchEvent(MotionEvent.obtain(down, Math.max(SystemClock.uptimeMillis(), down + 110), MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            app.until("the row's menu", () -> String.valueOf(AppRun.dialogText()).contains("[2317 鴻海]"));
            long settled = System.currentTimeMillis() + 2000;
            app.until("the page settled", () -> System.currentTimeMillis() > settled);
            assertEquals(Screen.S2000, app.top().screen); // no other cell of the row took the touch
        }
    }

    @Test
    public void stockQuotesOverviewShowsTheDaysAveragePriceTurnoverChangeAndLow() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open2031, Screen.S2031); // 2330, the app's own list's first stock
            com.teltanor.etrade.tw.component.Overall_2031_v2 card = (com.teltanor.etrade.tw.component.Overall_2031_v2)
                    ListsTest.find(page.view, com.teltanor.etrade.tw.component.Overall_2031_v2.class);
            long shares;
            synchronized (app.market) {
                shares = 25_000_000_000L / app.market.instruments.get("2330").reference; // the shares the stand-in issues
            }
            long issued = shares;
            // after trades (the pushes' day volume in lots and amount): the average price is the amount over the
            // shares traded, the turnover those shares against the shares issued, each from one drawing of the card
            app.until("the day's average price and turnover", () -> {
                String volume = card.valueRow5.getText().toString().replace(",", ""), amount = card.valueRow7.getText().toString().replace(",", "");
                if (!volume.matches("[1-9]\\d*") || !amount.matches("\\d+") || !card.valueRow2.getText().toString().matches("[\\d.,]+")) return false;
                double lots = Long.parseLong(volume), average = Long.parseLong(amount) / (lots * 1000);
                double shown = Double.parseDouble(card.valueRow2.getText().toString().replace(",", ""));
                double turnover = Double.parseDouble(card.valueRow3.getText().toString().replace("%", ""));
                return Math.abs(shown - average) < 0.006 && Math.abs(turnover - lots * 1000 / issued * 100) < 0.006;
            });
            // 漲跌 carries the change rate (hundredths of a percent) of the price the card shows, its arrow the direction
            app.until("the change rate", () -> {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("([\\d.]+) ([▲▼]?)([\\d.]+) .*").matcher(card.changeLabel.getText());
                if (!m.matches()) return false;
                long last = Math.round(Double.parseDouble(m.group(1)) * 100), change = Math.round(Double.parseDouble(m.group(3)) * 100);
                long reference = m.group(2).equals("▼") ? last + change : last - change;
                return card.arrowLabel.getText().toString().equals("漲跌 " + Math.abs((last - reference) * 10000 / reference)
                        + (last < reference ? "↓" : "↑"));
            });
            // the low follows the trades: the day's lowest at the stand-in
            app.until("the day's low", () -> {
                String low;
                synchronized (app.market) {
                    low = AppUtils.formatPriceWithSuffix((int) app.market.instruments.get("2330").low, (short) 2, 0);
                }
                return card.priceView3.getText().toString().equals(low);
            });
        }
    }

    @Test
    public void sectorRankingShowsEachIndexsDeviationFromItsAverages() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open2002, Screen.S2002);
            // the semiconductor index's row: 5日/10日/20日乖離 measure its reference against its last 5, 10 and 20
            // sessions' average close at the stand-in
            String name;
            double[] expected = new double[3];
            synchronized (app.market) {
                Market.Instrument index = app.market.instruments.get("I024");
                name = index.name;
                int[] sessions = {5, 10, 20};
                for (int k = 0; k < 3; k++) {
                    List<long[]> days = index.days.subList(index.days.size() - sessions[k], index.days.size());
                    double average = Math.round(days.stream().mapToLong(d -> d[4]).average().getAsDouble());
                    expected[k] = (index.reference - average) / average * 100;
                }
            }
            app.until("its deviations", () -> {
                android.widget.ListView rows = ListsTest.findList(page.view);
                for (int r = 0; rows != null && r < rows.getAdapter().getCount(); r++) {
                    String[] cells = ListsTest.texts(rows.getAdapter().getView(r, null, rows)).split("\\]\\[");
                    if (cells.length < 8 || !cells[0].equals("[" + name)) continue;
                    for (int k = 0; k < 3; k++)
                        if (!cells[5 + k].matches("[+-]?[\\d.]+%") || Math.abs(Double.parseDouble(cells[5 + k].replace("%", "")) - expected[k]) > 0.006)
                            return false;
                    return true;
                }
                return false;
            });
        }
    }
}

package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.util.OrderListPanel;
import app.dispatch.MultiBinder;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.ChartHostFunction;
import com.teltanor.etrade.tw.screen.function.WebPageScreen3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the guest preview's tabs start as the page shows and stop as the page goes. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Test
    public void theFirstTabShowsTheServersPortfoliosWhileThePageShows() throws Exception {
        try (AppRun app = new AppRun()) {
            WebPageScreen3 tabs = ((ChartHostFunction) app.start().getItems().get(0)).chartView;
            ListView list = ((OrderListPanel) tabs.data).listView;
            app.until("the portfolios", () -> list.getAdapter() != null);
            ListAdapter rows = list.getAdapter();
            View header = rows.getView(0, null, list);
            assertEquals("精選投資組合_積極型 (配置建議：股票型80% 債券型20%)", text(header, R.id.stockName));
            // the header row is the header only: no fund's icon, name or % and no gap above the header's text
            assertFalse(shown(header, R.id.tip) || shown(header, R.id.symbol) || shown(header, R.id.Status));
            header.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals(header.findViewById(R.id.stockName).getMeasuredHeight(), header.getMeasuredHeight());
            Market.Fund fund = app.market.funds.get("GL0201");
            long then = fund.navs.get(fund.navs.size() - 366)[1];
            View row = rows.getView(1, null, list);
            assertEquals(fund.name, text(row, R.id.symbol));
            assertEquals(String.format(java.util.Locale.ROOT, "%.2f%%", (fund.nav - then) * 10000 / then / 100.0), text(row, R.id.Status));
            row.performClick(); // a fund's row opens its preview page
            app.await(Screen.PreviewQuoteFund);

            // a page under another keeps running (its priority, -1 by default, stops none); leaving it stops its tabs
            app.open(ActionCode.LoginWM, Screen.LoginWM);
            assertTrue(tabs.started);
            app.activity.clearPanelStack();
            assertFalse(tabs.started);
        }
    }

    @Test
    public void aBondOfTheSecondTabOpensItsSummary() throws Exception {
        try (AppRun app = new AppRun()) {
            WebPageScreen3 tabs = ((ChartHostFunction) app.start().getItems().get(0)).chartView;
            tabs.tabHost.getChildAt(1).performClick();
            app.until("the bond list", () -> tabs.data instanceof MultiBinder);
            ListView list = (ListView) ((MultiBinder) tabs.data).third;
            app.until("the bonds", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.getAdapter().getView(1, null, list).performClick(); // A113: 1.275 %, risk 1, issued by 財政部
            View page = app.await(Screen.PreviewQuoteBond).view;
            // the summary's minimum amount, formatted without the product tables a guest has not loaded
            app.until("the summary", () -> ListsTest.texts(page).contains("[最低申購金額][100000]")); // its label beside it
            String texts = ListsTest.texts(page); // the data's coupon, risk and issuer
            assertTrue(texts, texts.contains("[1.275%]") && texts.contains("[R1]") && texts.contains("[財政部]"));
            assertTrue(texts, texts.contains("[債券順位][主順位]")); // issue 64.8: the seniority under its name
        }
    }

    /** Whether row shows its view id: that view and each one it sits in, up to the row, are visible. */
    private static boolean shown(View row, int id) {
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

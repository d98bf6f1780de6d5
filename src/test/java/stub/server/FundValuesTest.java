package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.StockHoldingScreen;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues 62.5 and 63.7: the WM pages' lists and values as a user reaches them against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FundValuesTest {
    /** Issue 62.5: S2600's list picker lists each category's entries (its menu node's children), and a picked one its products. */
    @Test
    public void s2600PickerCategoriesListTheirEntries() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            View start = app.top().view;
            assertTrue(ListsTest.tap(start, "自選一"));
            app.until("the picker", () -> AppRun.latestDialog() != null && ListsTest.texts(AppRun.latestDialog().getWindow().getDecorView()).contains("[信託]"));
            View picker = AppRun.latestDialog().getWindow().getDecorView();
            android.widget.ListView entries = picker.findViewById(R.id.quotes_list);
            String[][] categories = {{"自選清單", "國內股票型"}, {"境內基金", "新臺幣計價"}, {"境外基金", "美元計價"}, {"子帳戶", "台股"},
                    {"預設自選", "科技趨勢"}, {"信託", "特定金錢信託"}};
            for (String[] category : categories) {
                assertTrue(category[0], ListsTest.tap(picker, category[0]));
                app.until(category[0] + "'s entries", () -> entries.getAdapter() != null && entries.getCount() > 0
                        && ListsTest.rowTexts(entries, 0).contains("[" + category[1] + "]"));
                // issue 68.1: the eight categories and the open one's entries lie in the window, another's list is gone
                shadowOf(Looper.getMainLooper()).idle();
                for (String name : new String[] {"自選清單", "境內基金", "境外基金", "自選", "債券", "子帳戶", "信託", "預設自選"})
                    assertTrue(name, inWindow(FundsTest.shown(picker, name)));
                assertTrue(category[0], entries.getChildCount() > 0 && inWindow(entries.getChildAt(0)));
                assertEquals(category[0], "", ListsTest.texts(picker.findViewById(R.id.lv)));
            }
            entries.performItemClick(null, 0, 0); // 特定金錢信託: S2600 lists its products (0x20100003)
            app.until("the trust's products", () -> ListsTest.findList(start) != null
                    && ListsTest.items(ListsTest.findList(start)).contains("台灣精選成長基金")
                    && ListsTest.items(ListsTest.findList(start)).contains("環球科技創新基金A"));
        }
    }

    /** Drawn whole inside the window. */
    static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /**
     * Issue 63.7: S1650's holding card reads the holding's cost under 成本 and its profit (value less cost) under 損益,
     * and the NAV with its date under 淨值 (0x22150006).
     */
    @Test
    public void s1650HoldingCardShowsCostProfitAndNav() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            TabbedScreen tabs = (TabbedScreen) app.open(ActionCode.Open1650, Screen.S1650).getItems().get(1);
            app.until("the holdings tab", () -> tabs.tabScreens.get(0) != null);
            StockHoldingScreen holdings = (StockHoldingScreen) tabs.tabScreens.get(0);
            app.until("the first holding", () -> holdings.selectedRecord != null);
            Funds.Holding held = app.market.fundBook.holdings.get("0100123").get("TW0101");
            assertEquals("台灣精選成長基金", holdings.detailHolder.titleView.getText().toString());
            assertEquals(AppUtils.formatValueByCode((byte) 1, "TWD", held.cost / 1E06), holdings.detailHolder.heldAmountView.getText().toString());
            assertEquals(AppUtils.formatValueByCode((byte) 1, "TWD", (held.value() - held.cost) / 1E06), holdings.detailHolder.costAmountView.getText().toString());
            String nav = holdings.detailHolder.navView.getText().toString();
            assertTrue(nav, nav.startsWith("18.45") && nav.matches(".* / \\d{4}/\\d{2}/\\d{2}"));
        }
    }
}

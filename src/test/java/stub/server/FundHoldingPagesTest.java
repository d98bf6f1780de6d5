package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.FundPortfolioPage;
import com.teltanor.etrade.tw.screen.function.RealizedDetailPage;
import com.teltanor.etrade.tw.screen.function.TabPagerPage;
import com.teltanor.etrade.tw.screen.function.TradeRecordScreen;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 26 and 28: S3601's realized sales, their detail and summary, S3611's ETF orders, as a user sees them. */
@RunWith(RobolectricTestRunner.class)
public class FundHoldingPagesTest {
    /**
     * Issues 62.2 and 68.3: a realized sale's 明細 opens S3601_Fund_Realized_Detail with its headers, and its query
     * (0x22150003, the account record and the fund's code) is answered with the data's sale of TW0101, shown under them.
     */
    @Test
    public void aRealizedSalesDetailOpens() throws Exception {
        try (AppRun app = HoldingsTest.login()) {
            TradeRecordScreen realized = realizedTab(app);
            assertTrue(ListsTest.tap(realized.getView(), "明細"));
            RealizedDetailPage detail = (RealizedDetailPage) app.await(Screen.S3601_Fund_Realized_Detail).getItems().get(0);
            String date = realized.selectedRecord.tradeDate.toString(); // the data's sale, 40 days before today
            app.until("the sale's row", () -> ListsTest.texts(detail.getView()).contains("[TW0101][" + date + "]"));
            assertEquals(null, AppRun.dialogText());
            assertTrue(ListsTest.texts(detail.getView()), ListsTest.texts(detail.getView()).contains("[TW0101][" + date + "][TWD][200.00][新臺幣 3570.00][17.85][420.00]"
                    + "[" + date + "][KG][" + realized.selectedRecord.transNo + "][商品][賣出日期][幣別][數量][賣出金額][賣出價][損益][交割日期][基金公司][委託書號]"));
        }
    }

    /** Issue 63.8: S3601's 彙總 shows a USD fund's market value, profit and day's profit at the currency's two decimals. */
    @Test
    public void theSummaryShowsAmountsAtTheirDecimals() throws Exception {
        try (AppRun app = HoldingsTest.login()) {
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> HoldingsTest.shows(page, "TW0101台灣精選成長基金"));
            assertTrue(ListsTest.tap(page, "彙總"));
            FundPortfolioPage summary = (FundPortfolioPage) app.await(Screen.S3601_Fund_Portfolio_Summary).getItems().get(0);
            app.until("the funds", () -> summary.portfolio != null && summary.listView.getAdapter() != null
                    && summary.listView.getAdapter().getCount() > 1);
            String usd = ListsTest.texts(summary.listView.getAdapter().getView(1, null, summary.listView));
            long value = app.market.fundBook.holdings.get("0100123").get("GL0201").value();
            String cents = String.format(java.util.Locale.ROOT, "%,.2f", BigDecimal.valueOf(value, 6).setScale(2, RoundingMode.HALF_UP));
            assertTrue(usd, usd.startsWith("[GL0201環球科技創新基金A][美元][9,000.00][" + cents + "]"));
            assertFalse(usd, usd.matches(".*\\d\\.\\d{3}.*"));
        }
    }

    /** Issue 64.2: the realized tab calls a lump-sum sale 單筆申購, its buttons show their words, the holdings table's headers name their values. */
    @Test
    public void theRealizedTabAndTheHoldingsTableNameTheirValues() throws Exception {
        try (AppRun app = HoldingsTest.login()) {
            TradeRecordScreen realized = realizedTab(app);
            assertTrue(ListsTest.texts(realized.getView()), ListsTest.texts(realized.getView()).contains("[單筆申購/RR]"));
            MenuTest.draw(app);
            assertEquals("", ListsTest.blankImageButtons(realized.getView()));
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> HoldingsTest.shows(page, "TW0101台灣精選成長基金"));
            page.findViewById(R.id.stock_detail_screen_filter_button).performClick(); // list mode
            app.until("the table", () -> ListsTest.texts(page).contains("[委託別][投資金額][委託價]")); // the cost (FundHoldingRecord.dealPrice)
            assertTrue(ListsTest.texts(page).contains("[單位數][契約編號][備註]")); // the trust contract (expiryDate)
        }
    }

    /** S3601's second tab (已實現損益) with its first sale shown. */
    private static TradeRecordScreen realizedTab(AppRun app) throws InterruptedException {
        TabPagerPage tabs = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
        tabs.indicator.buttonContainer.getChildAt(1).performClick();
        app.until("the realized sales", () -> tabs.pages.get(1) != null && ((TradeRecordScreen) tabs.pages.get(1)).selectedRecord != null);
        return (TradeRecordScreen) tabs.pages.get(1);
    }
}

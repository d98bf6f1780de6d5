package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BannerPageA;
import com.teltanor.etrade.tw.screen.function.FilterPanel2;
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
    /** Issue 62.2: a realized sale's 明細 opens S3601_Fund_Realized_Detail with its headers, and its query (0x22150003) is answered. */
    @Test
    public void aRealizedSalesDetailOpens() throws Exception {
        try (AppRun app = login()) {
            TradeRecordScreen realized = realizedTab(app);
            assertTrue(ListsTest.tap(realized.getView(), "明細"));
            RealizedDetailPage detail = (RealizedDetailPage) app.await(Screen.S3601_Fund_Realized_Detail).getItems().get(0);
            app.until("the detail's answer", () -> detail.loader.listener != null && detail.loader.client == null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, AppRun.dialogText());
            assertTrue(ListsTest.texts(detail.getView()), ListsTest.texts(detail.getView()).contains("[商品][賣出日期][數量]"));
        }
    }

    /** S3601's second tab (已實現損益) with its first sale shown. */
    private static TradeRecordScreen realizedTab(AppRun app) throws InterruptedException {
        TabPagerPage tabs = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
        tabs.indicator.buttonContainer.getChildAt(1).performClick();
        app.until("the realized sales", () -> tabs.pages.get(1) != null && ((TradeRecordScreen) tabs.pages.get(1)).selectedRecord != null);
        return (TradeRecordScreen) tabs.pages.get(1);
    }

    private static AppRun login() throws Exception {
        AppRun app = new AppRun();
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600);
        return app;
    }
}

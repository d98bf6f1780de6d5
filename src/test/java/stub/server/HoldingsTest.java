package stub.server;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.StockHoldingScreen;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: S1650 lists the trust account's fund holdings (0x22150006), valued by the server at the fund's NAV. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {
    @Test
    public void holdingsListShowsTheServersValuation() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open1650, Screen.S1650);
            TabbedScreen tabs = (TabbedScreen) page.getItems().get(1);
            app.until("the holdings tab", () -> tabs.tabScreens.get(0) != null);
            StockHoldingScreen holdings = (StockHoldingScreen) tabs.tabScreens.get(0);
            app.until("the first holding", () -> holdings.resultList != null && holdings.selectedRecord != null);
            Market.Fund fund = app.market.funds.get(app.market.holdings.get(0)[2]);
            Funds.Holding held = app.market.fundBook.holdings.values().iterator().next().get(fund.code);
            assertEquals(fund.name, holdings.detailHolder.titleView.getText().toString());
            assertEquals(AppUtils.formatValueByCode((byte) 1, fund.currency, held.value() / 1E06), holdings.detailHolder.heldAmountView.getText().toString());
        }
    }
}

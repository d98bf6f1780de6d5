package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.HeaderListPage;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.StockHoldingScreen;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 23: S1650 lists the trust account's fund holdings (0x22150006, detail and table), valued by the server at the
 * fund's NAV; tab 2 its regular-savings plans (0x22150007) and a plan's history (0x22150008).
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {
    @Test
    public void holdingsListShowsTheServersValuation() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open1650, Screen.S1650);
            TabbedScreen tabs = (TabbedScreen) page.getItems().get(1);
            app.until("the holdings tab", () -> tabs.tabScreens.get(0) != null);
            StockHoldingScreen holdings = (StockHoldingScreen) tabs.tabScreens.get(0);
            app.until("the first holding", () -> holdings.resultList != null && holdings.selectedRecord != null);
            Market.Fund fund = app.market.funds.get(app.market.holdings.get(0)[2]);
            Funds.Holding held = app.market.fundBook.holdings.values().iterator().next().get(fund.code);
            assertEquals(fund.name, holdings.detailHolder.titleView.getText().toString());
            String value = AppUtils.formatValueByCode((byte) 1, fund.currency, held.value() / 1E06);
            assertEquals(value, holdings.detailHolder.heldAmountView.getText().toString());
            // the same rows as a table (ItemBuilder's holding cells)
            holdings.actionButton.performClick();
            app.until("the holdings table", () -> holdings.listHolder != null && holdings.listHolder.list.getListView().getCount() > 0);
            android.widget.ListView table = holdings.listHolder.list.getListView();
            View row = table.getAdapter().getView(table.getHeaderViewsCount(), null, table);
            assertTrue(shows(row, fund.name) && shows(row, AppUtils.formatAmount((byte) 1, fund.currency, held.value() / 1E06)));
            // tab 2: the account's regular-savings plans (0x22150007), one per fund held
            app.activity.navigateTo(null, ActionCode.Open1650_Tab2, null);
            app.until("the plans tab", () -> tabs.tabScreens.get(1) != null && ((OrderScreen) tabs.tabScreens.get(1)).orderList != null);
            OrderScreen plans = (OrderScreen) tabs.tabScreens.get(1);
            assertEquals(app.market.fundBook.holdings.values().iterator().next().size(), plans.orderList.items.size());
            app.until("the first plan", () -> fund.name.equals(plans.scrollHolder.orderTime.getText().toString()));
            assertTrue(plans.scrollHolder.quantityText.getText().toString().endsWith("日")); // its deduction day
            // its history (S1650_Tab2_Detail, 0x22150008): the holding valued at today's NAV
            plans.scrollHolder.thirdButton.performClick();
            HeaderListPage history = (HeaderListPage) app.await(Screen.S1650_Tab2_Detail).getItems().get(0);
            app.until("the plan's history", () -> history.listView.getListView().getAdapter().getItemCount() > 0);
            androidx.recyclerview.widget.RecyclerView list = history.listView.getListView();
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            View first = holder.itemView;
            assertTrue(shows(first, fund.name) && shows(first, AppUtils.formatAmount((byte) 1, fund.currency, held.value() / 1E06)));
        }
    }

    /** Whether a text view under root holds the text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }
}

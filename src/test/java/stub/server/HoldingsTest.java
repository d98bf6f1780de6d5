/*
 * Drives the app under Robolectric through a login and the holdings screens (S1650, S3601, S3602,
 * S3603, S3611, S3641, S3651), then checks what they render against the test market's data in
 * app.market. Each test holds its AppRun in a try-with-resources block, so the run is closed even
 * when an assertion fails; login() hands back a run already landed on S2600. Screen data arrives
 * asynchronously, so the tests poll with app.until before they read a page's fields, and they
 * drive the screens with performClick or ListsTest.tap. The helpers shows and beside search a view
 * tree for text, while lastYearsBondDividends and held reach pages nested inside tabs.
 */
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import app.chart.util.ScreenAdapter;
import app.codec.AccountRecord3;
import app.codec.AssetHolding;

import com.teltanor.etrade.tw.R;

import com.teltanor.etrade.tw.screen.function.AccountQueryScreen;
import com.teltanor.etrade.tw.screen.function.AssetAllocationView;
import com.teltanor.etrade.tw.screen.function.BondDividendScreen;
import com.teltanor.etrade.tw.screen.function.BondListScreen;
import com.teltanor.etrade.tw.screen.function.DepositFunctionView;
import com.teltanor.etrade.tw.screen.function.IndicatorPageView;
import com.teltanor.etrade.tw.screen.function.QuoteDetailPanel;
import com.teltanor.etrade.tw.screen.function.BannerPageA;
import com.teltanor.etrade.tw.screen.function.BannerPageB;
import com.teltanor.etrade.tw.screen.function.DetailPanel;
import com.teltanor.etrade.tw.screen.function.DetailRowHolder2;
import com.teltanor.etrade.tw.screen.function.DividendScreen;
import com.teltanor.etrade.tw.screen.function.FilterPanel2;
import com.teltanor.etrade.tw.screen.function.FundPortfolioDetailScreen;
import com.teltanor.etrade.tw.screen.function.FundPortfolioPage;
import com.teltanor.etrade.tw.screen.function.FundTabPage;
import com.teltanor.etrade.tw.screen.function.HeaderListPage;
import com.teltanor.etrade.tw.screen.function.NavTabPanel;
import com.teltanor.etrade.tw.screen.function.SearchPanelView;
import com.teltanor.etrade.tw.screen.function.SelectionItem;
import com.teltanor.etrade.tw.screen.function.TabPagerPage;
import com.teltanor.etrade.tw.screen.function.TabbedTradeScreen;
import com.teltanor.etrade.tw.screen.function.TimedEntry;
import com.teltanor.etrade.tw.screen.function.TradePage;
import com.teltanor.etrade.tw.screen.function.TradeRecordScreen;
import com.teltanor.etrade.tw.screen.function.TransactionPage;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage3;
import com.teltanor.etrade.tw.screen.function.PortfolioPanel;
import com.teltanor.etrade.tw.screen.function.StockHoldingScreen;
import com.teltanor.etrade.tw.screen.function.SummaryFunction;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 23: S1650 lists the trust account's fund holdings (0x22150006, detail and table), valued by the server at the
 * fund's NAV; tab 2 its regular-savings plans (0x22150007) and a plan's history (0x22150008). Jobs 26-28: the holdings
 * pages' details and tabs list the stand-in's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest {
    /**
     * Logs in without the login() helper and follows one fund through S1650. It checks the detail
     * card's cost, the table row, the plan count and the plan history's valuation against the
     * market's fund book.
     */
    @Test
    public void holdingsListShowsTheServersValuation() throws Exception {
        // The run is closed when the block ends, whether the test passes or fails.
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open1650, Screen.S1650);
            // The page's second item is the tabbed body; the cast fails with ClassCastException if
            // the page's items change order.
            TabbedScreen tabs = (TabbedScreen) page.getItems().get(1);
            // The tab's screen can still be null here, so the test waits for it before casting.
            app.until("the holdings tab", () -> tabs.tabScreens.get(0) != null);
            StockHoldingScreen holdings = (StockHoldingScreen) tabs.tabScreens.get(0);
            app.until("the first holding", () -> holdings.resultList != null && holdings.selectedRecord != null);
            // The third field of the first holding row is the key into the market's funds, which
            // picks out the fund shown first.
            Market.Fund fund = app.market.funds.get(app.market.holdings.get(0)[2]);
            // Takes the first account in the fund book's iteration order and that account's
            // holding of the fund.
            Funds.Holding held = app.market.fundBook.holdings.values().iterator().next().get(fund.code);
            assertEquals(fund.name, holdings.detailHolder.titleView.getText().toString());
            // Costs are kept in millionths, so a cost of 25,000,000,000 becomes 25000.0 before it
            // is formatted in the fund's currency.
            String cost = AppUtils.formatValueByCode((byte) 1, fund.currency, held.cost / 1E06);
            assertEquals(cost, holdings.detailHolder.heldAmountView.getText().toString());
            // the same rows as a table (ItemBuilder's holding cells)
            holdings.actionButton.performClick();
            // The action button swaps the card for a table; the wait ends once the table's list
            // has at least one row.
            app.until("the holdings table", () -> holdings.listHolder != null && holdings.listHolder.list.getListView().getCount() > 0);
            android.widget.ListView table = holdings.listHolder.list.getListView();
            // Asking for the position just past the header views gives the first data row, and the
            // null convertView makes the adapter build a fresh row.
            View row = table.getAdapter().getView(table.getHeaderViewsCount(), null, table);
            // The table cell is formatted with formatAmount, not the formatValueByCode used for
            // the card, so each side is checked with its own formatter.
            assertTrue(shows(row, fund.name) && shows(row, AppUtils.formatAmount((byte) 1, fund.currency, held.cost / 1E06)));
            // tab 2: the account's regular-savings plans (0x22150007), one per fund held
            app.activity.navigateTo(null, ActionCode.Open1650_Tab2, null);
            // Both the tab's screen and its order list must exist before the cast and the read
            // below.
            app.until("the plans tab", () -> tabs.tabScreens.get(1) != null && ((OrderScreen) tabs.tabScreens.get(1)).orderList != null);
            OrderScreen plans = (OrderScreen) tabs.tabScreens.get(1);
            // Expects one plan for each fund held in the fund book's first account.
            assertEquals(app.market.fundBook.holdings.values().iterator().next().size(), plans.orderList.items.size());
            // The field orderTime carries the first plan's fund name on this card, so the wait
            // ends once it matches the fund.
            app.until("the first plan", () -> fund.name.equals(plans.scrollHolder.orderTime.getText().toString()));
            assertTrue(plans.scrollHolder.quantityText.getText().toString().endsWith("日")); // its deduction day
            MenuTest.draw(app);
            assertEquals("", ListsTest.blankImageButtons(page.view)); // the plans' filter and refresh buttons show their words
            // its history (S1650_Tab2_Detail, 0x22150008): the holding valued at today's NAV
            plans.scrollHolder.thirdButton.performClick();
            HeaderListPage history = (HeaderListPage) app.await(Screen.S1650_Tab2_Detail).getItems().get(0);
            // The history is a RecyclerView, so its rows are counted through the adapter's
            // getItemCount rather than getCount.
            app.until("the plan's history", () -> history.listView.getListView().getAdapter().getItemCount() > 0);
            androidx.recyclerview.widget.RecyclerView list = history.listView.getListView();
            androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
            // The test builds and binds a view holder for position 0 itself, so the row's text
            // exists without waiting for the RecyclerView to lay out.
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            View first = holder.itemView;
            // The history values the holding with held.value(), which differs from the cost
            // checked on the card; it is also in millionths.
            assertTrue(shows(first, fund.name) && shows(first, AppUtils.formatAmount((byte) 1, fund.currency, held.value() / 1E06)));
        }
    }

    /** Job 23: S1650 calls a holding bought in one sum, with no savings plan, 單筆申購, as S3601 does. */
    @Test
    public void holdingsListCallsALumpSumHoldingASinglePurchase() throws Exception {
        // login() leaves the run on S2600, which is why no separate await follows.
        try (AppRun app = login()) {
            TabbedScreen tabs = (TabbedScreen) app.open(ActionCode.Open1650, Screen.S1650).getItems().get(1);
            // The && short-circuits, so the cast and the field read only run once the tab's screen
            // exists.
            app.until("the first holding", () -> tabs.tabScreens.get(0) != null && ((StockHoldingScreen) tabs.tabScreens.get(0)).selectedRecord != null);
            // A holding with no savings plan must read 單筆申購 in the type view.
            assertEquals("單筆申購", ((StockHoldingScreen) tabs.tabScreens.get(0)).detailHolder.typeView.getText().toString());
        }
    }

    /** Job 26: S3601's holding detail lists the holding's lots (0x22150001); its third and fourth tabs the sales and dividends. */
    @Test
    public void job26_theFundDetailAndTabsListTheirRows() throws Exception {
        try (AppRun app = login()) {
            // Only the page's root view is kept; shows searches it for text.
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            // The holding's code and name appear joined in a single text view, and shows needs an
            // exact match.
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"));
            // The second button opens the holding's lot detail, S3601_Fund_Portfolio_Detail.
            page.findViewById(com.teltanor.etrade.tw.R.id.stock_detail_screen_second_button).performClick();
            FundPortfolioDetailScreen detail = (FundPortfolioDetailScreen) app.await(Screen.S3601_Fund_Portfolio_Detail).getItems().get(0);
            app.until("the lots", () -> detail.items != null && !detail.items.isEmpty());
            // The fund book is keyed by account and then by fund code; the first lot's units are
            // cast to long to match the book's units.
            assertEquals(app.market.fundBook.holdings.get("0100123").get("TW0101").units, (long) ((SelectionItem) detail.items.get(0)).b.units);
            // Opening S3601 again gives the page whose second item is the tab pager.
            TabPagerPage tabs = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
            // Indicator children are zero-based, so child 2 is the third tab.
            tabs.indicator.buttonContainer.getChildAt(2).performClick();
            app.until("the sales", () -> tabs.pages.get(2) != null && ((TransactionPage) tabs.pages.get(2)).data != null);
            assertTrue(((TransactionPage) tabs.pages.get(2)).data.records.size() > 0);
            tabs.indicator.buttonContainer.getChildAt(3).performClick();
            app.until("the dividends", () -> tabs.pages.get(3) != null && ((DividendScreen) tabs.pages.get(3)).dividendData != null);
            // The dividends tab must list at least one item.
            assertTrue(((DividendScreen) tabs.pages.get(3)).dividendData.items.size() > 0);
        }
    }

    /** Issue 57.5: S3601 shows the data's values: a lot's rate (fxUSD), the realized tab the data's earlier sales, the
     *  transaction tab a redemption as 轉出 as a switch out, a dividend's amount per unit and its detail's total. */
    @Test
    public void s3601ShowsTheDatasRateSalesSidesAndDividend() throws Exception {
        // Follows the second holding, in USD, through its lots, realized sales, transactions and
        // dividend.
        try (AppRun app = login()) {
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"));
            page.findViewById(R.id.btnNext).performClick(); // the second holding: GL0201, in USD
            // The detail opens for whichever holding the page now shows, so the btnNext tap above
            // has to come first.
            page.findViewById(R.id.stock_detail_screen_second_button).performClick();
            View lots = app.await(Screen.S3601_Fund_Portfolio_Detail).view;
            // The market's USD rate is formatted to four decimals, e.g. 31.5 becomes 31.5000, and
            // the lot shows it twice with " / " between.
            String fx = String.format("%.4f", Double.parseDouble(app.market.setting("fxUSD", "")));
            app.until("the lot's rate", () -> shows(lots, fx + " / " + fx));
            TabPagerPage tabs = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
            tabs.indicator.buttonContainer.getChildAt(1).performClick();
            app.until("the realized sales", () -> tabs.pages.get(1) != null && ((TradeRecordScreen) tabs.pages.get(1)).recordData != null);
            // The realized tab must list exactly as many rows as the market's table under that
            // code.
            assertEquals(app.market.table(0x22150004).size(), ((TradeRecordScreen) tabs.pages.get(1)).recordData.items.size());
            tabs.indicator.buttonContainer.getChildAt(2).performClick();
            // ListsTest.texts wraps each text in brackets, so the label is bracketed the same way
            // before it is counted.
            String out = "[" + app.activity.getString(2131690451) + "]"; // CellViewFactory's label of side "02"
            // Splitting with limit -1 keeps trailing empty parts, so n matches give n + 1 parts:
            // "[a][x][b][x]" split on "[x]" gives three, and more than two parts means at least
            // two sales out.
            app.until("both sales out", () -> tabs.pages.get(2) != null && ListsTest.texts(((TransactionPage) tabs.pages.get(2)).getView()).split(java.util.regex.Pattern.quote(out), -1).length > 2);
            tabs.indicator.buttonContainer.getChildAt(3).performClick();
            app.until("the dividend", () -> tabs.pages.get(3) != null && ((DividendScreen) tabs.pages.get(3)).selectedItem != null);
            View dividends = ((DividendScreen) tabs.pages.get(3)).getView();
            // The fourth field of the first dividend row is the amount per unit.
            String perUnit = app.market.table(0x22150005).get(0)[3]; // TW0101's
            assertTrue(shows(dividends, perUnit));
            // Units are in millionths, so 1,000,500,000 becomes 1000.5 units.
            double units = app.market.fundBook.holdings.get("0100123").get("TW0101").units / 1E06;
            assertTrue(ListsTest.tap(dividends, "明細"));
            View detail = app.await(Screen.S3601_Fund_Dividend_Detail).view;
            // The detail's total is units times the amount per unit to two decimals: 1000.5 × 0.12
            // shows as 120.06.
            app.until("the dividend's total", () -> shows(detail, String.format("%.2f", units * Double.parseDouble(perUnit))));
        }
    }

    /** Job 27: S3602's total shows the profit and profit / cost, a holding's Y opens its detail (0x2215000B, asked by
     *  its type); S3603's movements list the data's redemption, a balance's 明細 opens S3604's detail with its balance
     *  (0x24150007); its fourth tab's redemptions (0x24150005) open a redemption's detail (0x2215000A). */
    @Test
    public void job27_theAllocationShowsTheProfitAndTheMovementsTheRedemption() throws Exception {
        // Covers S3602's total row and Y link, then three S3603 tabs and the detail page each
        // opens.
        try (AppRun app = login()) {
            AssetAllocationView view = (AssetAllocationView) app.open(ActionCode.Open3602, Screen.S3602).getItems().get(1);
            app.until("the allocation", () -> view.stockData != null && view.positionList.body != null);
            // Sums cost and market amount over the holdings with status 0 only; others are left
            // out of both totals.
            long cost = 0, value = 0;
            for (Object o : view.stockData.items) if (((AssetHolding) o).status == 0) {
                cost += ((AssetHolding) o).cost;
                value += ((AssetHolding) o).amount;
            }
            // The total row is the first body entry of the position list.
            AssetHolding total = ((TimedEntry) view.positionList.body.get(0)).record;
            assertEquals(value - cost, total.unrealized);
            // The return rate is in hundredths of a percent: cost 100,000 and value 103,000 give
            // round(3,000 × 10000.0 / 100,000) = 300.
            assertEquals(Math.round((value - cost) * 10000.0 / cost), total.returnRate);
            // Tapping the text Y opens the holding's detail page, S3602_OnDetail.
            assertTrue(ListsTest.tap(view.getView(), "Y"));
            BondListScreen held = (BondListScreen) app.await(Screen.S3602_OnDetail).getItems().get(0);
            app.until("the holding's detail", () -> held.selectedBond != null);
            assertEquals("01", held.selectedBond.host); // a fund: the reply parser reads no rows of it, the headers show
            app.open(ActionCode.Open3603, Screen.S3603);
            // app.top() is the page now showing; its first tab panel holds the account query.
            SearchPanelView query = (SearchPanelView) ((NavTabPanel) app.top().getItems().get(1)).tabPanels.get(0);
            // The spinner must list three accounts before one can be picked.
            app.until("the accounts", () -> query.sortSpinner.getCount() == 3);
            query.sortSpinner.setSelection(1); // the fund account
            // The answer that picking the account brings must arrive before the query button is
            // pressed.
            app.until("the first account's answer", () -> query.resultData != null);
            query.closeButton.performClick();
            // The query's answer must hold at least one row, the redemption's proceeds.
            app.until("the redemption's proceeds", () -> query.resultData != null && !query.resultData.items.isEmpty());
            app.until("the remark", () -> ListsTest.texts(query.getView()).contains("[台灣精選成長基金 贖回]")); // the data's whole remark
            app.open(ActionCode.Open3603_Tab2, Screen.S3603);
            SummaryFunction balances = (SummaryFunction) ((NavTabPanel) app.top().getItems().get(1)).tabPanels.get(1);
            // The balances list only has an adapter once the answer has been bound.
            app.until("the balances", () -> ((ListView) balances.summaryHelper.subject).getAdapter() != null);
            ListView rows = (ListView) balances.summaryHelper.subject;
            // Row 0 is built fresh from the adapter and its button pressed, so nothing waits for
            // the list to be laid out.
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.screen_adapter_button).performClick(); // 明細
            DepositFunctionView cash = (DepositFunctionView) app.await(Screen.S3604_NHI_Detail).getItems().get(0);
            // The wait also ends on an alert, so a failed request stops the loop at once and the
            // next line reports it.
            app.until("the balance's detail", () -> cash.currentItem != null || AppRun.alertShowing());
            assertEquals(null, AppRun.dialogText()); // the detail (0x24150007) answers: no error dialog
            // The balance is in millionths and divided as a long, which drops the fraction:
            // 1,234,567,890,000 becomes 1234567, shown as 1,234,567 with Locale.ROOT's comma
            // grouping.
            assertEquals(String.format(java.util.Locale.ROOT, "%,d", app.market.fundBook.cash.get("A123456789").get("TWD")[1] / 1000000), cash.valueB.getText().toString());
            app.open(ActionCode.Open3603_Tab4, Screen.S3603);
            NavTabPanel tabs = (NavTabPanel) app.top().getItems().get(1);
            // The fourth tab's panel must exist before its toggle buttons can be pressed.
            app.until("the fourth tab", () -> tabs.tabPanels.get(3) != null);
            ((TabbedTradeScreen) tabs.tabPanels.get(3)).toggleButtons[2].performClick();
            // The sub-screen index matches the toggle button just pressed.
            TradePage list = (TradePage) ((TabbedTradeScreen) tabs.tabPanels.get(3)).subScreens.get(2);
            list.choices.periodType = 2; // the last six months, as the filter form's 近六個月 sets it
            list.spinner.setSelection(1); // the fund account
            // The wait ends once the query returns at least one record.
            app.until("the redemption", () -> list.report != null && !list.report.records.isEmpty());
            assertNotNull(list.switchButton.getDrawable()); // the filter form's button reads 篩選, the refresh's 重新整理
            assertNotNull(list.backButton.getDrawable());
            ((ScreenAdapter) list.listHolder.attributes).getView(0, null, (ViewGroup) list.listHolder.subject).findViewById(R.id.screen_adapter_button2_2).performClick();
            // The row's second button opens the redemption's detail, S3603_Rdm_Detail.
            DetailRowHolder2 detail = (DetailRowHolder2) app.await(Screen.S3603_Rdm_Detail).getItems().get(0);
            // The detail must hold at least one entry before its name is compared.
            app.until("the redemption's detail", () -> detail.selected != null && !detail.selected.list.isEmpty());
            // The detail's name view must repeat the first record's product name.
            assertEquals(((AccountRecord3) list.report.records.get(0)).productName, detail.nameView.getText().toString());
            assertTrue(shows(detail.getView(), "風險等級")); // the label over the RR level
            String named = "\\[%s\\]\\[[^\\]]+\\]"; // each value under its label
            // The labels must appear in this order, each followed by one bracketed value; the
            // texts are passed as the failure message so a mismatch shows them.
            assertTrue(ListsTest.texts(detail.getView()), ListsTest.texts(detail.getView()).matches(".*" + String.format(named, "日期")
                    + String.format(named, "淨值日期") + String.format(named, "淨值") + String.format(named, "單位數")
                    + String.format(named, "付款日期") + String.format(named, "手續費") + ".*"));
        }
    }

    /** Jobs 26-27: each table header names the value under it: S3602's allocation table and S3601's list mode. */
    @Test
    public void job27_theTableHeadersNameTheirValues() throws Exception {
        // Checks the column headers of S3602's allocation table and of S3601's list mode.
        try (AppRun app = login()) {
            AssetAllocationView view = (AssetAllocationView) app.open(ActionCode.Open3602, Screen.S3602).getItems().get(1);
            app.until("the allocation", () -> view.stockData != null && view.positionList.body != null);
            String headers = ListsTest.texts(view.getView());
            // The texts are the failure message, so a missing header shows what was rendered.
            assertTrue(headers, headers.contains("[名稱][幣別][原幣市值][成本][台幣市值][淨值][比重][可贖回][未實現損益][報酬率][日報酬率]"));
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"));
            page.findViewById(R.id.stock_detail_screen_filter_button).performClick(); // list mode
            // The wait ends once list mode's headers appear in order.
            app.until("the list's headers", () -> ListsTest.texts(page).contains("[商品][交易別][交易所][市場][交割方式][委託別][投資金額][委託價]"));
        }
    }

    /**
     * Job 28: S3611's third tab lists the user's ETF orders (0x24150009), its fourth the ETFs held (0x23150007), its
     * second the notes (0x22150016); S3641's third the orders booked through the trust (0x22150012); S3651's first the
     * bonds held (0x23150009), whose detail button opens a bond's income (0x22150015), and its second the bond
     * dividends (0x22150017).
     */
    @Test
    public void job28_theEtfOrdersTabListsTheOrders() throws Exception {
        // Works through three tabs of S3611, one tab of S3641 and two of S3651 with the bond
        // income page its detail button opens.
        try (AppRun app = login()) {
            BannerPageA tabs = (BannerPageA) app.open(ActionCode.Open3611, Screen.S3611).getItems().get(1);
            tabs.pageIndicator.buttonContainer.getChildAt(2).performClick();
            app.until("the orders", () -> tabs.childPages.get(2) != null && ((FilterPanel2) tabs.childPages.get(2)).itemSource != null);
            // The orders tab must list exactly two orders.
            assertEquals(2, ((FilterPanel2) tabs.childPages.get(2)).itemSource.items.size());
            app.until("the order's card", () -> ListsTest.texts(((FilterPanel2) tabs.childPages.get(2)).getView()).contains("[成功][元大台灣50][E0000031]")); // its status and number
            // issue 62.9: both cards stand whole in the room below the buttons
            View orders = ((FilterPanel2) tabs.childPages.get(2)).getView();
            View window = app.activity.getWindow().getDecorView(); // a 720 x 1280 phone's window between its status and navigation bars
            // Measuring the window at an exact 720 x 1134 and laying it out gives every child real
            // bounds, so the card positions below are true ones.
            window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1134, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 720, 1134);
            ListView cards = orders.findViewById(R.id.order_list_panel_list_view);
            // A ListView only creates children for rows that fit, so two children means both cards
            // are laid out.
            assertEquals(2, cards.getChildCount());
            assertTrue(ListsTest.texts(cards.getChildAt(1)), ListsTest.texts(cards.getChildAt(1)).contains("[國泰永續高股息][E0000047]"));
            // The second card's bottom must not pass the list's height; the message shows both
            // numbers if it does.
            assertTrue(cards.getChildAt(1).getBottom() + " > " + cards.getHeight(), cards.getChildAt(1).getBottom() <= cards.getHeight());
            tabs.pageIndicator.buttonContainer.getChildAt(3).performClick();
            // held(tabs) is null until the ETF tab's first page exists, so it is checked before
            // quoteData is read.
            app.until("the ETFs held", () -> tabs.childPages.get(3) != null && held(tabs) != null && held(tabs).quoteData != null);
            assertEquals("(0050)元大台灣50", held(tabs).detailHolder.headerLabel.getText().toString());
            tabs.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the notes", () -> tabs.childPages.get(1) != null && ((DetailPanel) tabs.childPages.get(1)).result != null);
            // The notes card's title must equal the tenth field of the market table's first row.
            assertEquals(app.market.table(0x20150013).get(0)[9], ((DetailPanel) tabs.childPages.get(1)).detailHolder.titleView.getText().toString());
            IndicatorPageView s3641 = (IndicatorPageView) app.open(ActionCode.Open3641, Screen.S3641).getItems().get(1);
            s3641.indicator.buttonContainer.getChildAt(2).performClick();
            app.until("the trust orders", () -> s3641.pages.get(2) != null && ((AccountQueryScreen) s3641.pages.get(2)).queryResult != null);
            // The field dateView carries the trust order's code and name on this card.
            assertEquals("(AAPL)蘋果", ((AccountQueryScreen) s3641.pages.get(2)).detailHolder.dateView.getText().toString());
            BannerPageB s3651 = (BannerPageB) app.open(ActionCode.Open3651, Screen.S3651).getItems().get(1);
            // S3651 opens on its first tab, so only that tab's selected bond is waited for.
            app.until("the bonds held", () -> s3651.childPages.get(0) != null && ((PortfolioPanel) s3651.childPages.get(0)).selectedItem != null);
            PortfolioPanel bonds = (PortfolioPanel) s3651.childPages.get(0);
            assertEquals("台積電無擔保公司債", bonds.detailHolder.productNameText.getText().toString());
            s3651.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the bond dividends", () -> s3651.childPages.get(1) != null && ((BondDividendScreen) s3651.childPages.get(1)).data != null);
            // The dividend tab's selected bond must be the same bond as the holdings card's.
            assertEquals("台積電無擔保公司債", ((BondDividendScreen) s3651.childPages.get(1)).selected.name);
            // its list button reads 清單 (the filter's 篩選 is the other one's)
            assertEquals(app.activity.getDrawable(R.drawable.ic_action_list).getConstantState(),
                    ((BondDividendScreen) s3651.childPages.get(1)).filterButton.getDrawable().getConstantState());
            // The card's first action button opens the bond's income page, S3651_Portfolio_Detail.
            bonds.detailHolder.firstActionButton.performClick();
            PortfolioDetailPage3 income = (PortfolioDetailPage3) app.await(Screen.S3651_Portfolio_Detail).getItems().get(0);
            // The income page must show the same income text the card shows.
            app.until("the bond's income", () -> shows(income.view, bonds.detailHolder.incomeText.getText().toString()));
            assertTrue(ListsTest.texts(income.view).contains("[配息日][幣別][配息金額][稅額][淨額][備註]")); // the rows bindSummaryCell fills
        }
    }

    /** Issue 56: S3601's 彙總 opens the holdings summed by fund and by currency (0x23150008). */
    @Test
    public void job26_theSummaryListsTheFundsAndCurrencies() throws Exception {
        // Checks S3601's summary page in both of its modes, by fund and by currency.
        try (AppRun app = login()) {
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"));
            // tap reports whether it found and pressed the text, so the assertion fails if 彙總 is
            // missing.
            assertTrue(ListsTest.tap(page, "彙總"));
            FundPortfolioPage summary = (FundPortfolioPage) app.await(Screen.S3601_Fund_Portfolio_Summary).getItems().get(0);
            app.until("the funds", () -> summary.portfolio != null && summary.listView.getAdapter() != null);
            // The first row must start with the fund, its currency and the amount 25,000.
            assertTrue(ListsTest.texts(summary.listView.getAdapter().getView(0, null, summary.listView)).startsWith("[TW0101台灣精選成長基金][新臺幣][25,000]"));
            summary.modeRadioB.performClick(); // 依幣別
            // After switching mode, the rebuilt first row starts with the currency and the same
            // amount.
            assertTrue(ListsTest.texts(summary.listView.getAdapter().getView(0, null, summary.listView)).startsWith("[新臺幣][25,000]"));
        }
    }

    /** Issue 56: S3651's bond dividends filtered to the last year list F205's payment of 120 days ago. */
    @Test
    public void job28_theBondDividendsOfTheLastYear() throws Exception {
        try (AppRun app = login()) {
            BondDividendScreen dividends = lastYearsBondDividends(app);
            // Passes once any dividend row's code is F205; each item is cast to BondRecord.
            app.until("F205's payment", () -> dividends.data != null && dividends.data.items.stream().anyMatch(d -> ((app.codec.BondRecord) d).code.equals("F205")));
        }
    }

    /** Issue 58.3: the headers of S1650's list mode, S3601's trade records and holding detail and S3611's ETF orders name the values under them. */
    @Test
    public void theHoldingTablesHeadersNameTheirValues() throws Exception {
        // Checks the headers and first rows of S1650's table, S3601's lot detail and trade
        // records, and S3611's order list.
        try (AppRun app = login()) {
            TabbedScreen tabs = (TabbedScreen) app.open(ActionCode.Open1650, Screen.S1650).getItems().get(1);
            app.until("the holdings tab", () -> tabs.tabScreens.get(0) != null);
            StockHoldingScreen holdings = (StockHoldingScreen) tabs.tabScreens.get(0);
            app.until("the first holding", () -> holdings.selectedRecord != null);
            holdings.actionButton.performClick(); // list mode
            app.until("the table", () -> holdings.listHolder != null && holdings.listHolder.list.getListView().getCount() > 0);
            // The table's texts must start with these headers in this order.
            assertTrue(ListsTest.texts(holdings.listHolder.list).startsWith("[名稱][代號][狀態][類別][交易別][契約編號][交割方式]"));
            ListView table = holdings.listHolder.list.getListView();
            // The first data row is read past the header views; the contract number is only
            // checked up to its prefix.
            assertTrue(ListsTest.texts(table.getAdapter().getView(table.getHeaderViewsCount(), null, table)).startsWith("[台灣精選成長基金][TW0101][委託成功][單筆申購][申購][C0100"));
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"));
            page.findViewById(R.id.stock_detail_screen_second_button).performClick();
            FundPortfolioDetailScreen detail = (FundPortfolioDetailScreen) app.await(Screen.S3601_Fund_Portfolio_Detail).getItems().get(0);
            app.until("the lots", () -> detail.items != null && !detail.items.isEmpty());
            // The lot detail must carry the contract number's label and the number itself.
            assertTrue(ListsTest.texts(detail.getView()).contains("[契約編號][基金名稱]") && shows(detail.getView(), "C010012300001"));
            TabPagerPage s3601 = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
            s3601.indicator.buttonContainer.getChildAt(2).performClick(); // 交易紀錄
            // Both the header row and the first record's values must be on the tab before the wait
            // ends.
            app.until("the trade records", () -> s3601.pages.get(2) != null && ListsTest.texts(((TransactionPage) s3601.pages.get(2)).getView()).contains("[狀態][商品][幣別][天數][轉換][成本][市值][損益][管道][淨值][單位數][手續費][期數][註記][備註][交易時間][委託編號]")
                    && ListsTest.texts(((TransactionPage) s3601.pages.get(2)).getView()).contains("[成交][TW0101台灣精選成長基金][新臺幣 / 新臺幣][0日][轉出][新臺幣 3150.00][新臺幣 3570.00][新臺幣 420.00][網路]"));
            BannerPageA s3611 = (BannerPageA) app.open(ActionCode.Open3611, Screen.S3611).getItems().get(1);
            s3611.pageIndicator.buttonContainer.getChildAt(2).performClick();
            app.until("the orders", () -> s3611.childPages.get(2) != null && ((FilterPanel2) s3611.childPages.get(2)).itemSource != null);
            FilterPanel2 orders = (FilterPanel2) s3611.childPages.get(2);
            // On this page addButton switches the orders to list mode.
            orders.addButton.performClick(); // list mode
            // The wait needs both the headers and the start of the first order's row.
            app.until("the orders' table", () -> ListsTest.texts(orders.getView()).contains("[帳號][類別][買賣別][商品代號][商品名稱][委託日期][交割日期][狀態][委託時間][委託編號]")
                    && ListsTest.texts(orders.getView()).contains("[證-9A95-0100123][][買][0050][元大台灣50]")); // the list's pull-to-refresh header between them
            // (?s) lets .* cross line breaks; the pattern wants the name, two dates, the status, a
            // date and time, then the order number.
            assertTrue(ListsTest.texts(orders.getView()).matches("(?s).*\\[元大台灣50\\](\\[[0-9/]+\\]){2}\\[成功\\]\\[[0-9/]+ [0-9:]+\\]\\[E0000031\\].*"));
        }
    }

    /**
     * Reads the label and value of single rows on the S1650 and S3601 cards, through beside.
     */
    @Test
    public void theHoldingCardsLabelTheirValues() throws Exception {
        try (AppRun app = login()) {
            View s1650 = app.open(ActionCode.Open1650, Screen.S1650).view;
            app.until("S1650's card", () -> shows(s1650, "C010012300001"));
            // The reference view's row must read its label, then the contract number.
            assertEquals("[契約編號][C010012300001]", beside(s1650, R.id.reference_id_view));
            assertEquals("[交割方式][新臺幣交割]", beside(s1650, R.id.source_view));
            View s3601 = app.open(ActionCode.Open3601, Screen.S3601).view;
            app.until("S3601's card", () -> shows(s3601, "C010012300001"));
            // On S3601 the contract number sits in the order number view's row.
            assertEquals("[契約編號][C010012300001]", beside(s3601, R.id.order_no_text));
            assertEquals("[交易別][申購]", beside(s3601, R.id.stock_detail_screen_side_text));
        }
    }

    /** The texts of the row holding the view: its label and its value. */
    private static String beside(View page, int id) {
        // Reads the texts of the view's parent, so the label must share that parent with the
        // value; an id missing from the page makes findViewById return null and throws.
        return ListsTest.texts((View) page.findViewById(id).getParent());
    }

    /** Issue 58: S3651's bond dividends and S3601's dividend detail head each column with the value under it. */
    @Test
    public void theDividendTablesHeadersNameTheirValues() throws Exception {
        // Checks the bond dividend table's headers and a full row, then the headers of S3601's
        // dividend detail.
        try (AppRun app = login()) {
            BondDividendScreen dividends = lastYearsBondDividends(app);
            // The filtered answer must hold at least one row before the table is opened.
            app.until("B618's payment", () -> dividends.data != null && !dividends.data.items.isEmpty());
            // filterButton switches the dividends to their table.
            dividends.filterButton.performClick(); // the table
            app.until("the table", () -> ListsTest.texts(dividends.getView()).contains("[債券名稱][配息日][幣別][面額][配息率][備註][本金][配息金額][稅額][入帳幣別][淨額][管道][匯率][代號][帳號][台積電無擔保公司債]["));
            // The numbers agree: 1,000,000 face at 1.85% a year is 18,500, half of it 9,250 for a
            // half-yearly payment, and 9,250 less 925 tax leaves 8,325.
            assertTrue(ListsTest.texts(dividends.getView()).contains("[新臺幣 / 新臺幣][1,000,000.00][1.8500%][半年配息][0.00][9250.00][925.00][新臺幣][8325.00][-][--][B618][財-9A95-0100123]"));
            TabPagerPage s3601 = (TabPagerPage) app.open(ActionCode.Open3601, Screen.S3601).getItems().get(1);
            s3601.indicator.buttonContainer.getChildAt(3).performClick();
            app.until("the dividend", () -> s3601.pages.get(3) != null && ((DividendScreen) s3601.pages.get(3)).selectedItem != null);
            assertTrue(ListsTest.tap(((DividendScreen) s3601.pages.get(3)).getView(), "明細"));
            View detail = app.await(Screen.S3601_Fund_Dividend_Detail).view;
            // The detail's headers and the start of its first row must both show.
            app.until("the detail", () -> ListsTest.texts(detail).contains("[基金名稱][基金代號][配息金額]") && ListsTest.texts(detail).contains("[台灣精選成長基金][TW0101]["));
        }
    }

    /** S3651's bond dividends, their filter set to 近一年 and queried. */
    private static BondDividendScreen lastYearsBondDividends(AppRun app) throws Exception {
        // Opens S3651, waits for its first tab, then moves to the dividends tab.
        BannerPageB s3651 = (BannerPageB) app.open(ActionCode.Open3651, Screen.S3651).getItems().get(1);
        app.until("the bonds held", () -> s3651.childPages.get(0) != null);
        s3651.pageIndicator.buttonContainer.getChildAt(1).performClick();
        // The dividends page and its data must exist before the filter is used.
        app.until("the bond dividends", () -> s3651.childPages.get(1) != null && ((BondDividendScreen) s3651.childPages.get(1)).data != null);
        BondDividendScreen dividends = (BondDividendScreen) s3651.childPages.get(1);
        dividends.switchButton.performClick(); // the filter
        // Each tap is asserted, so a missing 近一年 or 查詢 fails here.
        assertTrue(ListsTest.tap(dividends.getView(), "近一年"));
        assertTrue(ListsTest.tap(dividends.getView(), "查詢"));
        // Returns without waiting for the filtered answer; callers wait for the rows they expect.
        return dividends;
    }

    /**
     * The fourth child page is a FundTabPage whose first page is the held-ETF panel.
     */
    private static QuoteDetailPanel held(BannerPageA tabs) {
        // Returns null while that first page has not been created, which the callers' waits allow
        // for.
        return (QuoteDetailPanel) ((FundTabPage) tabs.childPages.get(3)).pages.get(0);
    }

    /** A WM login as the README's, landed on S2600. */
    static AppRun login() throws Exception {
        // The caller takes the returned run and closes it.
        AppRun app = new AppRun();
        app.login("A123456789", "pass1234");
        // Returns only once S2600 has been awaited, so callers can open menus right away.
        app.await(Screen.S2600);
        return app;
    }

    /** Whether a text view under root holds the text. */
    static boolean shows(View root, String text) {
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        // Searches depth-first through the children and stops at the first match.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        // Views that are neither a TextView nor a ViewGroup are never matched.
        return false;
    }
}

package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.codec.DetailInfo;
import app.codec.PositionInfo;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import model.StockQuote;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.FuturesPortfolioDetailPage;
import com.teltanor.etrade.tw.screen.function.GroupedListScreen;
import com.teltanor.etrade.tw.screen.function.OrderListScreen2;
import com.teltanor.etrade.tw.screen.function.PageThree;
import com.teltanor.etrade.tw.screen.function.SettingsHolder;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.SummaryPanel;
import com.teltanor.etrade.tw.screen.function.TabPagerScreen;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 14 (the futures order form of S1000) and 25 (the futures portfolio, S3201): a user logged in to the
 * securities side orders the nearest index future; the stand-in fills it against its moving quotes, holds its
 * margin on the futures account and lists the position.
 */
@RunWith(RobolectricTestRunner.class)
public class FuturesTradingTest {
    /** The nearest month's index future, as the preload's futures catalog lists it. */
    private static final String TX = "TX" + LocalDate.now(ZoneOffset.ofHours(8)).toString().substring(0, 7).replace("-", "");

    /** The securities login (its preload loads the futures catalog), then the futures form of S1000, TX picked on it. */
    private static StockOrderPanel2 futuresForm(AppRun app) throws InterruptedException {
        app.loginSecurities("A123456789", "pass1234");
        app.activity.navigateTo(null, ActionCode.Open1000, null);
        SpinnerPanel panel = (SpinnerPanel) app.await(Screen.S1000).getItems().get(1);
        panel.categorySpinner.setSelection(1);
        assertEquals("期貨", panel.categorySpinner.getSelectedItem()); // the label names the form it builds
        app.until("the futures form", () -> panel.childPanel instanceof StockOrderPanel2);
        StockOrderPanel2 form = (StockOrderPanel2) panel.childPanel;
        form.switcher.button.performClick(); // the picker: the catalog's futures, then the months of the one picked
        app.until("both futures shown", () -> ((android.widget.ListView) AppRun.latestDialog().findViewById(R.id.first_list)).getChildCount() == 2);
        app.pickRow(R.id.first_list, "小型臺指");
        app.pickRow(R.id.first_list, "臺股期貨");
        app.pickRow(R.id.second_list, Integer.parseInt(TX.substring(6)) + "月");
        app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        app.until("the contract terms", () -> form.stockInfo != null && TX.equals(form.stockInfo.contractCode));
        return form;
    }

    /** Fills in and confirms an order; the toast of an accepted one, else the refusal dialog's text. */
    private static String order(AppRun app, StockOrderPanel2 form, String price, int contracts) throws InterruptedException {
        return order(app, form, true, price, contracts);
    }

    private static String order(AppRun app, StockOrderPanel2 form, boolean buy, String price, int contracts) throws InterruptedException {
        (buy ? form.buyToggle : form.sellToggle).performClick();
        form.priceEdit.setText(price);
        form.volumeEdit.setText(String.valueOf(contracts));
        assertTrue(form.submitButton.isEnabled()); // a finger's tap takes only an enabled button
        form.submitButton.performClick();
        return app.confirmOrder();
    }

    @Test
    public void job14_aFuturesBuyIsAcceptedAndTheNextNeedsMoreMarginThanIsLeft() throws Exception {
        try (AppRun app = new AppRun()) {
            StockOrderPanel2 form = futuresForm(app);
            assertEquals(TX, form.stockInfo.contractCode);
            assertEquals(android.view.View.GONE, form.view.findViewById(R.id.layout_volume).getVisibility()); // no blank drop-down under the account
            assertTrue(form.clearButton.getDrawable() != null && form.deleteButton.getDrawable() != null); // 搜尋 ... 量＋ under the contract
            assertEquals("委託成功", order(app, form, "18970", 1));
            // equity 500,000; a TX contract holds a tenth of 17,250 points x 200
            assertTrue(order(app, form, "18970", 1).contains("保證金不足 (需 345,000 元, 可用 155,000 元)"));
        }
    }

    @Test
    public void job25_theFuturesPortfolioListsTheFilledPosition() throws Exception {
        try (AppRun app = new AppRun()) {
            StockOrderPanel2 form = futuresForm(app);
            assertEquals("委託成功", order(app, form, "18970", 1)); // at or above the ask: filled
            // a second position, the mini contract of the same month
            form.switcher.button.performClick();
            app.pickRow(R.id.first_list, "小型臺指");
            app.pickRow(R.id.second_list, Integer.parseInt(TX.substring(6)) + "月");
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            app.until("the mini contract's terms", () -> form.stockInfo.contractCode.startsWith("MX"));
            assertEquals("委託成功", order(app, form, "18970", 1));
            BasePage page = app.open(ActionCode.Open3201, Screen.S3201);
            GroupedListScreen list = (GroupedListScreen) ((TabPagerScreen) page.getItems().get(1)).pageViews.get(0);
            app.until("the positions", () -> list.orderData != null && list.items != null && list.items.size() == 2);
            MenuTest.draw(app); // both rows show, the two groups' dots below them
            assertEquals("", ListsTest.blankImageButtons(page.view)); // refresh beside ▼, collapse and sort at the row's ends
            assertTrue(ListsTest.texts((android.view.View) list.holder.host).contains("[商品][口數][未平倉口數][價格][成交均價][各腳成交價][交易所][幣別][買賣別][幣別][編輯]"));
            assertTrue(((android.view.View) list.holder.host).getHeight() > 0 && ((android.view.View) list.holder.rootView).isShown());
            DetailInfo position = ((SettingsHolder) list.items.get(0)).settings;
            assertEquals(TX, position.productCode);
            assertEquals('B', position.side);
            assertEquals(1, position.quantity);
            assertTrue(position.column5Value >= 15525_0000L && position.column5Value <= 18970_0000L);
            SummaryPanel group = (SummaryPanel) list.groups.get(0);
            assertEquals(TX, group.title);
            assertTrue(((TextView) group.view.findViewById(R.id.screen_adapter_text2_2)).getText().toString().endsWith(" 1"));
            // the detail page of the selected position: its open lot, bought today at the fill's price
            ((com.teltanor.component.KGIListView) list.holder.host).getListView().performItemClick(null, 1, 1); // a tap on the row
            ((android.widget.Button) list.holder.adapter).performClick();
            FuturesPortfolioDetailPage detail = (FuturesPortfolioDetailPage) app.await(Screen.S3201_Fut_Portfolio_Detail).getItems().get(0);
            app.until("the open lots", () -> detail.detail != null);
            PositionInfo lot = (PositionInfo) detail.detail.items.get(0);
            assertEquals(1, lot.quantity);
            assertEquals(position.column5Value, lot.column4Value);
            assertEquals(LocalDate.now(ZoneOffset.ofHours(8)).getDayOfMonth(), lot.column8Value.day);
        }
    }

    @Test
    public void anOffsettingSaleClosesTheLotAndTheClosedTradesTabShowsItsProfit() throws Exception {
        try (AppRun app = new AppRun()) {
            StockOrderPanel2 form = futuresForm(app);
            assertEquals("委託成功", order(app, form, "18970", 1));
            // a sale at or below the bid offsets the long contract: no margin needed though 155,000 is left
            assertEquals("委託成功", order(app, form, false, "15530", 1));
            BasePage page = app.open(ActionCode.Open3201, Screen.S3201);
            TabPagerScreen tabs = (TabPagerScreen) page.getItems().get(1);
            tabs.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the closed trades", () -> tabs.pageViews.get(1) != null
                    && ((OrderListScreen2) tabs.pageViews.get(1)).queryResult != null);
            StockQuote closed = (StockQuote) ((OrderListScreen2) tabs.pageViews.get(1)).queryResult.items.get(0);
            assertEquals("TX", closed.code);
            assertEquals('S', closed.firstSide);
            assertEquals('B', closed.secondSide);
            assertEquals(1, (int) closed.quantity);
            assertEquals((closed.h - closed.q) * 2, closed.realizedPnl); // 200 a point; prices in ten-thousandths
            assertEquals(closed.realizedPnl, closed.rate); // the 明細 tab's profit cell (CellViewFactory.bindPriceRow)
        }
    }

    /** Issue 58.4: S3201's third tab is named for the margin summary it holds, the fourth for its amount query; each of the summary's nine figures has its label beside it. */
    @Test
    public void theMarginSummaryTabNamesItsFigures() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            TabPagerScreen tabs = (TabPagerScreen) app.open(ActionCode.Open3201, Screen.S3201).getItems().get(1);
            assertTrue(ListsTest.texts(tabs.pageIndicator).contains("[總覽][明細][保證金][金額查詢]"));
            tabs.pageIndicator.buttonContainer.getChildAt(2).performClick();
            PageThree summary = (PageThree) tabs.pageViews.get(2);
            app.until("the margin summary", () -> summary.n0 != null && !summary.n0.a.isEmpty());
            summary.toggleLabel.performClick(); // 收合: the summary in place of the details
            assertTrue(summary.summaryView.isShown());
            assertEquals("[當日損益][0.00][權益數][500,000.00][未平倉損益][0.00][權益總值][500,000.00][選擇權市值][0.00][原始保證金][0.00]"
                    + "[維持保證金][0.00][可動用保證金][500,000.00][風險指標][0.00%]", ListsTest.texts(summary.summaryView));
        }
    }
}

package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import app.stock.ContractTarget;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.EntrustScreen;
import com.teltanor.etrade.tw.screen.function.ListPanelScreen;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.OrderListScreen2;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.TabPagerScreen;
import com.teltanor.etrade.tw.screen.function.TabbedPage;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;

import java.time.LocalDate;
import java.time.ZoneOffset;

import model.FundRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issues 62 (items 3, 10), 63 (item 10) and 64 (items 1, 7, 9): S3201's amount query lists the futures account's
 * movements, S1050 lists the orders of the account picked, the options form puts a price inside the limits back
 * after a refused one, and the words of S3201's closed trades, the first start's question and S0003 name what the
 * code puts beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesAndWordsTest {
    /** Issue 62.3: S3201 → 金額查詢 → 查詢 lists the futures account's movements of the day from the stand-in's data. */
    @Test
    public void theAmountQueryListsTheFuturesAccountsMovements() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            TabPagerScreen tabs = (TabPagerScreen) app.open(ActionCode.Open3201, Screen.S3201).getItems().get(1);
            tabs.pageIndicator.buttonContainer.getChildAt(3).performClick(); // 金額查詢
            TabbedPage amounts = (TabbedPage) tabs.pageViews.get(3);
            amounts.toggleButtons[1].performClick(); // 查詢
            ListPanelScreen query = (ListPanelScreen) amounts.pages.get(1);
            app.until("the movements", () -> query.pageData != null && query.rows != null);
            assertEquals(2, query.rows.size()); // the day's two; the one of 20 days ago lies outside today's range
            FundRecord in = ((com.teltanor.etrade.tw.screen.function.StateHolder) query.rows.get(0)).value;
            assertEquals("期-001-0098765", in.name.toString());
            assertEquals("01", in.code);
            assertEquals("TWD", in.currency);
            assertEquals(30000000, in.ratio);
            assertEquals("保證金存入", in.remark);
            assertFalse(AppRun.alertShowing());
        }
    }

    /** Issue 62.10: picking the futures account on S1050 lists its orders (none) in place of the stock order. */
    @Test
    public void pickingAnAccountOnTheOrderReportListsThatAccountsOrders() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            app.activity.navigateTo(null, ActionCode.Open1000, new ContractTarget(new OrderKey((byte) 0, "2330", "台積電", 0)));
            TradeOrderScreen2 form = (TradeOrderScreen2) ((SpinnerPanel) app.await(Screen.S1000).getItems().get(1)).childPanel;
            app.until("the product terms", () -> form.currentQuote != null);
            form.buyToggle.performClick();
            form.priceEdit.setText("638");
            form.quantityEdit.setText("1");
            form.confirmButton.performClick();
            ((EditText) AppRun.latestDialog().findViewById(2131296643)).setText("pass1234");
            assertEquals("委託成功", app.confirmOrder());
            BasePage page = app.open(ActionCode.Open1050, Screen.S1050);
            EntrustScreen report = (EntrustScreen) page.getItems().get(1);
            app.until("the stock order listed", () -> report.listHolder.listView.body != null && report.listHolder.listView.body.size() == 1);
            int futures = -1;
            for (int k = 0; k < report.spinnerAccounts.size(); k++)
                if (report.spinnerAccounts.get(k).toString().equals("期-001-0098765")) futures = k;
            int position = futures;
            app.pick(report.accountSpinner, position, "the futures account's orders", () -> report.listHolder.listView.body != null
                    && report.listHolder.listView.body.isEmpty());
        }
    }

    /** Issue 63.10: a price below the options form's limits is refused and the field gets a price within them. */
    @Test
    public void theOptionsFormPutsAPriceWithinTheLimitsBackAfterARefusal() throws Exception {
        try (AppRun app = new AppRun()) {
            LocalDate today = LocalDate.now(ZoneOffset.ofHours(8));
            app.loginSecurities("A123456789", "pass1234");
            app.activity.navigateTo(null, ActionCode.Open1000, null);
            SpinnerPanel panel = (SpinnerPanel) app.await(Screen.S1000).getItems().get(1);
            panel.categorySpinner.setSelection(2); // the options
            app.until("the options form", () -> panel.childPanel instanceof OptionTradeView && ((OptionTradeView) panel.childPanel).callback != null);
            OptionTradeView form = (OptionTradeView) panel.childPanel;
            form.priceSwitcher.button.performClick();
            app.pickRow(R.id.first_list, "TO臺指買權");
            app.pickRow(R.id.second_list, today.getMonthValue() + "月");
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the month's chain", () -> form.pairIndex != -1);
            form.quantitySwitcher.button.performClick();
            app.pickRow(R.id.first_list, "17200");
            app.pickRow(R.id.second_list, "Call");
            app.answer(DialogInterface.BUTTON_POSITIVE);
            String call = "TO17200" + (char) ('A' + today.getMonthValue() - 1) + today.getYear() % 10;
            app.until("the call's terms", () -> form.orderInfo != null && call.equals(form.orderInfo.code));
            form.buyToggle.performClick();
            form.priceInput.setText("250");
            form.volumeInput.setText("1");
            form.orderButton.performClick();
            assertTrue(AppRun.dialogText().contains("價格須介於 252.00 與 308.00 之間"));
            double price = Double.parseDouble(form.priceInput.getText().toString().replace(",", ""));
            assertTrue(form.priceInput.getText() + " within the limits", price >= 252 && price <= 308);
        }
    }

    /** Issue 64.1: S3201 → 明細 names the closed trade's dates and realized profit; its buttons show a word. */
    @Test
    public void theClosedTradesHeadersNameTheirValues() throws Exception {
        try (AppRun app = new AppRun()) {
            String tx = "TX" + LocalDate.now(ZoneOffset.ofHours(8)).toString().substring(0, 7).replace("-", "");
            app.loginSecurities("A123456789", "pass1234");
            app.activity.navigateTo(null, ActionCode.Open1000, null);
            SpinnerPanel panel = (SpinnerPanel) app.await(Screen.S1000).getItems().get(1);
            panel.categorySpinner.setSelection(1); // the futures
            app.until("the futures form", () -> panel.childPanel instanceof StockOrderPanel2);
            StockOrderPanel2 form = (StockOrderPanel2) panel.childPanel;
            form.switcher.button.performClick();
            app.until("both futures shown", () -> ((android.widget.ListView) AppRun.latestDialog().findViewById(R.id.first_list)).getChildCount() == 2);
            app.pickRow(R.id.first_list, "臺股期貨");
            app.pickRow(R.id.second_list, Integer.parseInt(tx.substring(6)) + "月");
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the contract terms", () -> form.stockInfo != null && tx.equals(form.stockInfo.contractCode));
            for (String price : new String[] {"18970", "15530"}) { // a buy at the limit up, then a sale at the limit down closes it
                (price.equals("18970") ? form.buyToggle : form.sellToggle).performClick();
                form.priceEdit.setText(price);
                form.volumeEdit.setText("1");
                form.submitButton.performClick();
                assertEquals("委託成功", app.confirmOrder());
            }
            BasePage page = app.open(ActionCode.Open3201, Screen.S3201);
            TabPagerScreen tabs = (TabPagerScreen) page.getItems().get(1);
            tabs.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the closed trade", () -> tabs.pageViews.get(1) != null && ((OrderListScreen2) tabs.pageViews.get(1)).queryResult != null);
            OrderListScreen2 closed = (OrderListScreen2) tabs.pageViews.get(1);
            // the closing leg's over the opening leg's dates, statuses and prices (CellViewFactory.bindPriceRow columns 2, 6, 7)
            assertTrue(ListsTest.texts(closed.getView()).contains("[商品][數量][平倉／開倉日][已實現損益][][損益][倉別][平倉／開倉價]"));
            assertEquals("", ListsTest.blankImageButtons(page.view));
        }
    }

    /** Issue 64.7: the first start's question asks whether to allow screenshots, which its 確定 stores. */
    @Test
    public void theFirstStartsQuestionAsksWhatItsButtonsDo() throws Exception {
        try (AppRun app = new AppRun()) {
            app.until("the screenshot question", () -> app.dialogShows(R.string.share_disable_question));
            assertTrue(AppRun.dialogText().contains("允許"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, app.activity.getSharedPreferences("Common", 0).getInt("ScreenshotEnable", -1));
        }
    }

    /** Issue 64.9: S0003's two forms say which password each changes. */
    @Test
    public void thePasswordFormsNameTheirPasswords() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            BasePage page = app.open(ActionCode.Open0003, Screen.S0003);
            String texts = ListsTest.texts(page.view);
            assertTrue(texts, texts.matches(".*\\[變更登入密碼\\](\\[\\]){3}\\[確認\\]\\[變更交易密碼（6 碼）\\](\\[\\]){3}\\[確認\\].*"));
        }
    }
}

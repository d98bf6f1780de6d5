package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import app.chart.util.AppConfig;
import app.codec.DetailInfo;
import app.codec.OrderItem;
import app.codec.QuoteRecord4;
import app.codec.StrikePair;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.EntrustScreen;
import com.teltanor.etrade.tw.screen.function.GroupedListScreen;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.PageThree;
import com.teltanor.etrade.tw.screen.function.SettingsHolder;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;
import com.teltanor.etrade.tw.screen.function.TabPagerScreen;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 14 (S1000's options form) and 25 (S3201's positions and margin summary): a user logged in to the securities
 * side picks a call of the index options on the form's series and strike pickers; the stand-in answers the month's
 * chain and the contract's terms, fills the order against its moving quotes, lists it in the order report and holds
 * it on the futures account, whose margin summary follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTradingTest {
    /** The nearest month's 17200 call as the exchange codes it: product, strike, month letter, the year's last digit. */
    private static final String CALL;
    /** That month as the series picker lists it. */
    private static final String MONTH;

    static {
        LocalDate today = LocalDate.now(ZoneOffset.ofHours(8));
        CALL = "TO17200" + (char) ('A' + today.getMonthValue() - 1) + today.getYear() % 10;
        MONTH = today.getMonthValue() + "月";
    }

    /** The securities login, then S1000's options category, on which the call is picked: its form. */
    private static OptionTradeView optionsForm(AppRun app) throws InterruptedException {
        app.loginSecurities("A123456789", "pass1234");
        app.activity.navigateTo(null, ActionCode.Open1000, null);
        SpinnerPanel panel = (SpinnerPanel) app.await(Screen.S1000).getItems().get(1);
        panel.categorySpinner.setSelection(2); // the options
        assertEquals("選擇權", panel.categorySpinner.getSelectedItem());
        app.until("the options form and its account", () -> panel.childPanel instanceof OptionTradeView
                && ((OptionTradeView) panel.childPanel).callback != null);
        OptionTradeView form = (OptionTradeView) panel.childPanel;
        form.priceSwitcher.button.performClick(); // the series picker: the catalog's options, then the months of the one picked
        app.pickRow(R.id.first_list, "TO臺指買權");
        app.pickRow(R.id.second_list, MONTH);
        app.answer(DialogInterface.BUTTON_POSITIVE);
        app.until("the month's chain at the strike nearest the index", () -> form.pairIndex != -1);
        form.quantitySwitcher.button.performClick(); // the strike and side picker
        app.pickRow(R.id.first_list, "17200");
        app.pickRow(R.id.second_list, "Call");
        app.answer(DialogInterface.BUTTON_POSITIVE);
        app.until("the call's terms", () -> form.orderInfo != null && CALL.equals(form.orderInfo.code));
        return form;
    }

    /** Fills in and confirms a buy; the toast of an accepted one, else the refusal dialog's text. */
    private static String buy(AppRun app, OptionTradeView form, String price, int contracts) throws InterruptedException {
        form.buyToggle.performClick();
        form.priceInput.setText(price);
        form.volumeInput.setText(String.valueOf(contracts));
        assertTrue(form.orderButton.isEnabled()); // a finger's tap takes only an enabled button
        form.orderButton.performClick();
        return app.confirmOrder();
    }

    @Test
    public void job14_anOptionsBuyIsConfirmedAndListedInTheOrderReport() throws Exception {
        try (AppRun app = new AppRun()) {
            OptionTradeView form = optionsForm(app);
            assertEquals(CALL, form.orderInfo.code);
            assertEquals(17200_000, ((StrikePair) form.pairList.get(form.pairIndex)).id); // its strike in the chain
            // premiums of 50 points and more trade in whole points; 40 contracts at 308 need more than the 500,000
            assertTrue(buy(app, form, "300.5", 1).contains("升降單位 1 點"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(buy(app, form, "308", 40).contains("保證金不足 (需 616,000 元, 可用 500,000 元)"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("委託成功", buy(app, form, "308", 1)); // the limit up: filled at the ask
            assertTrue(form.amountText.getText().toString().endsWith("15,400")); // 308 points x 50 a point
            BasePage reportPage = app.open(ActionCode.Open1050, Screen.S1050);
            EntrustScreen shown = (EntrustScreen) reportPage.getItems().stream().filter(s -> s instanceof EntrustScreen).findFirst().get();
            app.until("the report", () -> shown.orderResult != null && !shown.orderResult.items.isEmpty());
            OrderItem row = (OrderItem) shown.orderResult.items.get(0);
            assertEquals(CALL, row.code);
            assertEquals(1, row.orderQuantity);
            assertEquals(1, row.dealQuantity);
        }
    }

    /** Issue 58 item 8: the confirmation's values (one text) stand level with their labels (another), line by line, as drawn. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the real fonts' line heights
    public void job14_theConfirmationsValuesStandLevelWithTheirLabels() throws Exception {
        try (AppRun app = new AppRun()) {
            OptionTradeView form = optionsForm(app);
            form.buyToggle.performClick();
            form.priceInput.setText("280");
            form.volumeInput.setText("1");
            form.orderButton.performClick();
            android.app.Dialog confirm = AppRun.latestDialog();
            android.widget.TextView labels = confirm.findViewById(R.id.order_form_click_listener_text_view);
            android.widget.TextView values = confirm.findViewById(R.id.text_view1);
            app.until("the confirmation laid out", () -> labels.getLayout() != null && values.getLayout() != null && values.getHeight() > 0);
            assertEquals(8, values.getLineCount());
            for (int k = 0; k < 8; k++)
                assertEquals(labels.getText().toString().split("\n")[k], labels.getTop() + labels.getLayout().getLineBaseline(k),
                        values.getTop() + values.getLayout().getLineBaseline(k));
        }
    }

    @Test
    public void job25_theFilledCallIsHeldAndTheMarginSummaryFollowsItsPremium() throws Exception {
        try (AppRun app = new AppRun()) {
            assertEquals("委託成功", buy(app, optionsForm(app), "308", 1));
            BasePage page = app.open(ActionCode.Open3201, Screen.S3201);
            TabPagerScreen tabs = (TabPagerScreen) page.getItems().get(1);
            GroupedListScreen list = (GroupedListScreen) tabs.pageViews.get(0);
            app.until("the positions", () -> list.orderData != null && list.items != null);
            DetailInfo position = ((SettingsHolder) list.items.get(0)).settings;
            assertEquals(CALL, position.productCode);
            assertEquals('B', position.side);
            assertEquals(1, position.quantity);
            long paid = position.column5Value / 100 * 50; // the fill's premium (ten-thousandths of a point) x 50
            // the margin summary: the premium left the equity, the call's value is in the total
            tabs.pageIndicator.buttonContainer.getChildAt(2).performClick();
            PageThree summary = (PageThree) tabs.pageViews.get(2);
            app.until("the margin summary", () -> summary.n0 != null && !summary.n0.a.isEmpty());
            QuoteRecord4 t = (QuoteRecord4) summary.n0.a.get(0);
            assertEquals(500000_00L, t.a);
            assertEquals(-paid, t.l);
            assertEquals(t.a + t.l, t.p);
            assertEquals(t.p, t.b); // a long call holds no margin
            assertTrue(t.F > 0);
            assertEquals(t.p + t.F, t.q);
            assertEquals(AppConfig.amountFormat.format(t.p / 100.0), summary.q.getText().toString());
        }
    }
}

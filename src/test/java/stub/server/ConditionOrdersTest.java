package stub.server;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.ConditionOrderForm;
import com.teltanor.etrade.tw.screen.function.FilterSpinnerPage;
import com.teltanor.etrade.tw.screen.function.OrderFunctionScreen;
import com.teltanor.etrade.tw.screen.function.OrderInputView;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.TabPanel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import trade.QuoteRecord;

/**
 * Job 16: a logged-in user sets up a conditional order on S1012's form; the stand-in keeps it, the list tab
 * shows it, and a cancel there cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionOrdersTest {
    @Test
    public void job16_aConditionOrderIsKeptListedAndCancelled() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            TabPanel tabs = submit(app, "600"); // 成交價≧600: not met while 台積電 trades lower
            // The list's child page appears only later, so it is polled for rather than read
            // straight after submit.
            app.until("the list tab", () -> tabs.childPages.get(1) != null);
            OrderFunctionScreen list = (OrderFunctionScreen) tabs.childPages.get(1);
            app.until("the condition list", () -> list.result != null && !list.result.items.isEmpty());
            QuoteRecord row = (QuoteRecord) list.result.items.get(0);
            assertEquals("2330", row.stockCode);
            // Status 0 is the untriggered state; the other tests wait for 2 once the condition is
            // met and 4 once it is cancelled.
            assertEquals(0, row.status);
            assertEquals("台積電", row.name);
            assertEquals('B', row.stockOrder.side);
            assertEquals(1, row.conditions.size());
            assertEquals("委託已送出", ShadowToast.getTextOfLatestToast().toString());
            // sendDeleteRequest takes a list of rows; a one-row list cancels just this condition.
            ArrayList rows = new ArrayList();
            rows.add(row);
            // The submit left the same text 委託已送出 as the latest toast, so it is cleared first and
            // the wait below can only pass on the cancel's own toast.
            ShadowToast.reset();
            OrderFunctionScreen.sendDeleteRequest(list, rows);
            app.until("the cancel's answer", () -> "委託已送出".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // Reloads the list so the wait can see the row's new status 4.
            list.scheduleLoad();
            app.until("the cancelled row", () -> list.result != null && ((QuoteRecord) list.result.items.get(0)).status == 4);
        }
    }

    /** Job 16: a rise of 2.3% is kept as 230 hundredths of a percent, not cut to 229. */
    @Test
    public void aPercentConditionKeepsItsValue() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            TabPanel tabs = submit(app, 4, "2.3"); // 漲幅≧2.3%
            app.until("the list tab", () -> tabs.childPages.get(1) != null);
            OrderFunctionScreen list = (OrderFunctionScreen) tabs.childPages.get(1);
            app.until("the condition list", () -> list.result != null && !list.result.items.isEmpty());
            QuoteRecord row = (QuoteRecord) list.result.items.get(0);
            // 2.3 is kept in hundredths of a percent: 2.3 × 100 = 230, where a floating-point
            // product of 229.999… cut to an integer would give 229.
            assertEquals(230, ((trade.Condition) row.conditions.get(0)).value);
        }
    }

    /** Sets up a buy of 2330 at 600 on S1012's form, on the condition 成交價≧trigger, and sends it. */
    static TabPanel submit(AppRun app, String trigger) throws Exception {
        // An action of -1 leaves the action spinner untouched, so the form's own condition row
        // takes the trigger.
        return submit(app, -1, trigger);
    }

    /** As above, on the condition row at action (-1: the form's own) with the value trigger. */
    static TabPanel submit(AppRun app, int action, String trigger) throws Exception {
        BasePage page = app.open(ActionCode.Open1012, Screen.S1012);
        // Item 1 of the page is the tab panel; its child page 0 holds the condition form and, once
        // filled in, the order panel as host2.
        TabPanel tabs = (TabPanel) page.getItems().get(1);
        FilterSpinnerPage filter = (FilterSpinnerPage) tabs.childPages.get(0);
        app.until("the order panel", () -> filter.host2 != null);
        OrderInputView panel = (OrderInputView) filter.host2;
        ConditionOrderForm form = filter.innerPage;
        OrderKey key = new OrderKey((byte) 0, "2330", "台積電", 0);
        ConditionOrderForm.fillFromStock(form, key);
        panel.loadQuote(key, null);
        // Waits for the quote and position answers to reach both the form and the panel before any
        // input is typed.
        app.until("the quotes", () -> form.quote != null && form.position != null && panel.currentQuote != null);
        // priceInput holds the condition's stock code; clicking it opens the stock picker, as the
        // last test does.
        form.priceInput.setText("2330");
        // Only with an action is the spinner moved, and the value is typed only once the chosen
        // row's unit label shows.
        if (action >= 0) {
            form.actionSpinner.setSelection(action);
            app.until("the condition's row", () -> form.discountUnitLabel.getVisibility() == android.view.View.VISIBLE);
        }
        form.discountValue.setText(trigger);
        panel.buyToggle.performClick();
        panel.priceEdit.setText("600");
        panel.quantityEdit.setText("1");
        // Recomputes the panel's order button and the form's submit state after the inputs, so the
        // query button can turn enabled.
        panel.updateOrderButton();
        ConditionOrderForm.updateSubmitState(form);
        app.until("the query button", () -> filter.searchButton.isEnabled());
        // Clears toasts so the caller's check sees only this submission's toast.
        ShadowToast.reset();
        filter.searchButton.performClick();
        // The alert shows only in some cases; when it does, its positive button sends the order.
        if (AppRun.alertShowing()) app.answer(DialogInterface.BUTTON_POSITIVE);
        return tabs;
    }

    /** Job 16: a condition the quote meets turns triggered and places its order, which the order report (S1050) lists. */
    @Test
    public void aMetConditionPlacesItsOrder() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            // A trigger of 500 is below the quote, so the condition is met and its row reaches
            // status 2.
            TabPanel tabs = submit(app, "500"); // 台積電 trades above 500
            app.until("the list tab", () -> tabs.childPages.get(1) != null);
            OrderFunctionScreen list = (OrderFunctionScreen) tabs.childPages.get(1);
            app.until("the triggered condition", () -> list.result != null && !list.result.items.isEmpty()
                    && ((QuoteRecord) list.result.items.get(0)).status == 2);
            android.view.View report = app.open(ActionCode.Open1050, Screen.S1050).view;
            app.until("the triggered order", () -> ListsTest.texts(report).contains("[台積電]"));
        }
    }

    /** Job 16: the stock picked for the condition (its picker) is the one the order part shows and prices, the one the order sends. */
    @Test
    public void theOrderPartTakesTheConditionsStock() throws Exception {
        try (AppRun app = new AppRun()) {
            // This test logs in with loginSecurities and opens S1012 without first waiting for
            // S2600.
            app.loginSecurities("A123456789", "pass1234");
            TabPanel tabs = (TabPanel) app.open(ActionCode.Open1012, Screen.S1012).getItems().get(1);
            FilterSpinnerPage filter = (FilterSpinnerPage) tabs.childPages.get(0);
            // Waits for the panel's first quote, so a later change in the symbol can only come
            // from the picker.
            app.until("the order part's stock", () -> filter.host2 != null && ((OrderInputView) filter.host2).currentQuote != null);
            OrderInputView panel = (OrderInputView) filter.host2;
            filter.innerPage.priceInput.performClick();
            java.util.List<android.view.View> found = new ArrayList<>();
            FundsTest.find(AppRun.latestDialog().getWindow().getDecorView(), android.widget.AutoCompleteTextView.class, found);
            android.widget.AutoCompleteTextView input = (android.widget.AutoCompleteTextView) found.get(0);
            input.setText("2317");
            app.until("the server's stock", () -> input.isPopupShowing() && input.getAdapter().getCount() == 1);
            input.setListSelection(0);
            input.performCompletion();
            // The panel must show 2317 鴻海 and a price that is one of 2317's quoted prices.
            app.until("2317 and its price on the order part", () -> "2317 鴻海".equals(panel.symbolEdit.getText().toString())
                    && QuoteJobsTest.prices(app, "2317").contains(panel.priceEdit.getText().toString()));
        }
    }
}

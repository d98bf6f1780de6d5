package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.codec.Holding;
import app.codec.RecordLayout;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.ConditionFunction;
import com.teltanor.etrade.tw.screen.function.ConditionSearchPanel;
import com.teltanor.etrade.tw.screen.function.StopConditionScreen;
import com.teltanor.etrade.tw.screen.function.TabPanel2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: on S2688 a logged-in user sets a price condition on a watchlist stock with the stop form (refused while no
 * condition is set), the condition list shows it as the stand-in pushes it, met once its quote meets it, and a delete
 * there deletes it; the trigger log lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionSearchTest {
    @Test
    public void job16_aConditionIsListedPushedWhenMetAndDeleted() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open2688, Screen.S2688);
            TabPanel2 tabs = (TabPanel2) page.getItems().get(1);
            tabs.tabButtons[1].performClick(); // the list first: it subscribes to the user's conditions
            app.until("the condition list", () -> tabs.pages.get(1) != null && ((ConditionSearchPanel) tabs.pages.get(1)).conditions != null);
            ConditionSearchPanel list = (ConditionSearchPanel) tabs.pages.get(1);
            assertTrue(list.conditions.items.isEmpty());

            tabs.tabButtons[0].performClick();
            StopConditionScreen form = (StopConditionScreen) tabs.pages.get(0);
            app.until("the product's price", () -> form.request != null);
            assertEquals("2330", form.request.code);
            form.confirmButton.performClick();
            app.until("the refusal", () -> app.dialogShows(R.string.condition_error_set_condition));
            app.answer(DialogInterface.BUTTON_POSITIVE);

            // NAV (price) at least half today's price: met at the stand-in's next quote
            form.navButton.performClick();
            AlertDialog dialog = (AlertDialog) AppRun.latestDialog();
            ((Spinner) dialog.findViewById(R.id.first_spinner)).setSelection(5);
            long floor = form.request.price / 200;
            ((EditText) dialog.findViewById(R.id.first_input)).setText(String.valueOf(floor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowToast.reset();
            form.confirmButton.performClick();
            app.until("the saved condition", () -> "條件已儲存".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            app.until("the pushed condition", () -> !list.conditions.items.isEmpty());
            Holding row = (Holding) list.conditions.items.get(0);
            assertEquals("2330", row.stockCode);
            assertEquals(1, row.conditions.size());
            assertEquals(1, ((RecordLayout) row.conditions.get(0)).type1); // the NAV (price) slot
            assertEquals(floor * 100, ((RecordLayout) row.conditions.get(0)).param1c);
            app.until("the rule's text", () -> ListsTest.rowTexts(list.listHolder.listView, 0).contains("[淨值 ≧ " + floor + ".00]"));
            app.until("the met condition's push", () -> row.status == 1);

            ConditionSearchPanel.confirmCancelCondition(list, row);
            app.answer(DialogInterface.BUTTON_POSITIVE);
            app.until("the deleted condition's push", () -> row.status == 3);
            list.onLoad(); // the list as its reload button asks for it again
            app.until("the listed deleted condition", () -> list.conditions != null && !list.conditions.items.isEmpty()
                    && ((Holding) list.conditions.items.get(0)).status == 3);

            tabs.tabButtons[2].performClick();
            app.until("the trigger log", () -> tabs.pages.get(2) != null && ((ConditionFunction) tabs.pages.get(2)).orderList != null);
            assertEquals(1, ((ConditionFunction) tabs.pages.get(2)).orderList.items.size());
        }
    }
}

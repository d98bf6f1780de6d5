/*
 * Two Robolectric tests start from login through AppRun. The first opens S8605, checks that its
 * rows match AppUtils.getStockItems, then checks the second row and verifies that the Intent from
 * the action button ends with that account's number, Base64-encoded, in its URL. The second opens
 * the K-line screen for 2330, sends a down and up touch pair to a chart panel with more than one
 * part, and expects its partIndex to change.
 */
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.pages.MultiPanelPageFour;
import app.pages.MultiPanelPageThree;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.ChartPanel;
import com.teltanor.etrade.tw.screen.function.SearchPanel;
import com.teltanor.etrade.tw.screen.function.StockFunctionScreen;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paths through bodies the first commit had lost (issue 14), run from the start. */
@RunWith(RobolectricTestRunner.class)
public class RecoveredBodiesTest {
    /** S8605 lists the user's securities accounts, the first checked; its button opens the checked one's page. */
    @Test
    public void s8605ListsTheAccounts() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            // The preload must land before the menus can be used.
            app.await(Screen.S2600);
            SearchPanel panel = (SearchPanel) ((MultiPanelPageFour) app.open(ActionCode.Open8605, Screen.S8605)).panels.get(1);
            ArrayList accounts = AppUtils.getStockItems();
            // At least two accounts are needed because the test later checks the second row.
            assertTrue(accounts.size() > 1);
            assertEquals(accounts.size(), panel.contentContainer.getChildCount());
            assertEquals("證-9A95-0012345", ((TextView) panel.contentContainer.getChildAt(0).findViewById(R.id.screen_adapter_text2_2)).getText().toString());
            String name = ((TextView) panel.contentContainer.getChildAt(0).findViewById(R.id.screen_adapter_text3_2)).getText().toString();
            // A non-empty name is required so that two empty strings cannot match.
            assertTrue(!name.isEmpty() && name.equals(AppUtils.getAccountDisplayName((app.records.RecordBase) accounts.get(0))));
            ((RadioButton) panel.contentContainer.getChildAt(0).findViewById(R.id.radiobutton_stock_setting)).setChecked(false);
            ((RadioButton) panel.contentContainer.getChildAt(1).findViewById(R.id.radiobutton_stock_setting)).setChecked(true);
            // The first row is unchecked and the second checked before the click, so the button
            // acts on the second account.
            panel.actionButton1.performClick();
            Intent opened = shadowOf(app.activity).getNextStartedActivity();
            // The encoded suffix is computed at run time from the account number, not written out.
            assertTrue(opened.getDataString(), opened.getDataString().endsWith("/AnywhereDoor.aspx?Key=19&acno=w-9A95-"
                    + java.util.Base64.getEncoder().encodeToString("0100123".getBytes())));
        }
    }

    /** A tap on a K-line panel steps its indicator and redraws it (ChartPanel.refresh) without a throw. */
    @Test
    public void klineTapStepsTheIndicator() throws Exception {
        try (AppRun app = new AppRun()) {
            StockFunctionScreen screen = (StockFunctionScreen) ((MultiPanelPageThree) QuoteJobsTest.open(app, ActionCode.Open5000, Screen.S2032_5000, "2330")).panels.get(1);
            ChartPanel panel = null;
            // Only a panel with more than one part can step its index; the last such panel is
            // kept.
            for (Object p : screen.timePanel.chartPanels) if (((ChartPanel) p).parts.length > 1) panel = (ChartPanel) p;
            int before = panel.partIndex;
            // Both events share downTime t, and the up comes 50 ms later at the same point, so the
            // pair reads as a tap rather than a drag.
            long t = SystemClock.uptimeMillis();
            panel.chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            panel.chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            assertTrue(panel.partIndex != before);
        }
    }
}

package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues 62 and 64: pages as they open, and the words over their values. */
@RunWith(RobolectricTestRunner.class)
public class OpeningPagesTest {
    /** Issue 62.8: S8601 opens on its 公告 tab and lists the notices (the board's items) with no tap. */
    @Test
    public void theNoticePageOpensListingItsNotices() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            View page = app.open(ActionCode.Open8601, Screen.S8601).view;
            app.until("the notices", () -> FundsTest.shows(page, "基金市場週報"::equals));
            assertTrue(((android.widget.RadioButton) page.findViewById(R.id.reversal_in_radio_button)).isChecked());
        }
    }
}

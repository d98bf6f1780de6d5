package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.PortfolioSummaryScreen;
import com.teltanor.etrade.tw.screen.function.QuotePanel;
import com.teltanor.etrade.tw.screen.function.RowViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote screens follow the stand-in's quote pushes (0xA0000005) with the values their labels name. */
@RunWith(RobolectricTestRunner.class)
public class QuotePushValuesTest {
    /** Issue 63.1: S2001's first page, the index and its sub-index rows, moves with the pushes (QuoteUpdateTask 17, 25). */
    @Test
    public void indexOverviewsFirstPageFollowsThePushes() throws Exception {
        try (AppRun app = new AppRun()) {
            QuotePanel quotes = (QuotePanel) app.loginSecurities("A123456789", "pass1234").getItems().get(1);
            TextView[] electronics = new TextView[1];
            app.until("the index and the 市電子 row", () -> {
                for (Object r : quotes.chartPage.rows.values())
                    if ("市電子".equals(((RowViews) r).textViewA.getText().toString())) electronics[0] = ((RowViews) r).textViewB;
                return quotes.priceView.length() > 0 && electronics[0] != null && electronics[0].length() > 0;
            });
            String index = quotes.priceView.getText().toString(), row = electronics[0].getText().toString();
            app.until("the index's price of a later trade", () -> !quotes.priceView.getText().toString().equals(index)
                    && QuoteJobsTest.prices(app, "I001").contains(quotes.priceView.getText().toString()));
            app.until("市電子's price of a later trade", () -> !electronics[0].getText().toString().equals(row)
                    && QuoteJobsTest.prices(app, "I018").contains(electronics[0].getText().toString()));
        }
    }
}

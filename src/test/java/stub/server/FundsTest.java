package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fund (wealth-management) jobs from MainActivity's start, logged in, against the stand-in's fund products and holdings. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    /** Whether a shown text view under v matches. */
    static boolean shows(View v, Predicate<String> text) {
        if (v instanceof TextView && v.isShown() && text.test(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Job 13: the fund screening page sends the keyword and lists the matching funds with their one-month return. */
    @Test
    public void fundScreeningListsTheMatchingFundsWithTheirReturn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list, the fund quote first
            View page = app.open(ActionCode.Open5601, Screen.S5601).view;
            ((TextView) page.findViewById(R.id.edittext_keyword)).setText("環球");
            page.findViewById(R.id.button_confirm).performClick();
            Market.Fund fund = app.market.funds.get("GL0201");
            String reward = String.format("%+.2f%%", Funds.returnBp(fund, 30) / 100.0);
            app.until("the screened fund", () -> shows(page, fund.name::equals) && shows(page, reward::equals)
                    && !shows(page, app.market.funds.get("TW0101").name::equals));
        }
    }

    /** Job 26: the fund portfolio shows the trust account's holding valued at the fund's NAV, with its profit. */
    @Test
    public void fundPortfolioShowsTheHoldingValuedAtTheNav() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list, the fund quote first
            View page = app.open(ActionCode.Open3601, Screen.S3601).view;
            // 1,520.35 units at the NAV 18.4520 cost 25,000: worth 28,053.4982, a profit of 3,053.50 (+12.21 %)
            app.until("the holding", () -> shows(page, "TW0101台灣精選成長基金"::equals) && shows(page, "28,053.4982"::equals)
                    && shows(page, t -> t.contains("+3,053.50(+12.21%)")));
        }
    }
}

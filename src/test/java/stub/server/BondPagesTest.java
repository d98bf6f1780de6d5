package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import app.dispatch.MultiBinder;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.ChartHostFunction;
import com.teltanor.etrade.tw.screen.function.WebPageScreen3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bonds' pages: S2700's card of all the bonds and the guest's bond summary. */
@RunWith(RobolectricTestRunner.class)
public class BondPagesTest {
    /** Issue 62.7: S2700's card 全部債券商品 shows each bond's price and its change beside its name, as funds show theirs. */
    @Test
    public void theAllBondsCardShowsTheBondsPrices() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            MenuTest.tap(app, 77); // 看盤 › 精選商品 (S2700)
            View picks = app.await(Screen.S2700).view;
            app.until("the cards", () -> ListsTest.texts(picks).contains("[債券庫存][1/1]"));
            ((com.teltanor.component.MoveSwitcher) picks.findViewById(R.id.switcher)).button.performClick(); // the cards' menu
            assertTrue(ListsTest.row(AppRun.latestDialog().getWindow().getDecorView(), "全部債券商品"));
            app.until("the bonds' prices", () -> ListsTest.texts(picks).contains("[全部債券商品]")
                    && ListsTest.texts(picks).matches("(?s).*\\[中央政府公債113甲\\]\\[99\\.95[^\\]]*\\]\\[▼0\\.05\\]\\[-0\\.05%\\].*"));
        }
    }

    /** Issue 64.8: the guest's bond summary names the bond's seniority (主順位) by what it is. */
    @Test
    public void theGuestsBondSummaryNamesTheSeniority() throws Exception {
        try (AppRun app = new AppRun()) {
            WebPageScreen3 tabs = ((ChartHostFunction) app.start().getItems().get(0)).chartView;
            tabs.tabHost.getChildAt(1).performClick();
            app.until("the bond list", () -> tabs.data instanceof MultiBinder);
            ListView list = (ListView) ((MultiBinder) tabs.data).third;
            app.until("the bonds", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.getAdapter().getView(1, null, list).performClick(); // A113
            View page = app.await(Screen.PreviewQuoteBond).view;
            app.until("the summary", () -> ListsTest.texts(page).contains("[最低申購金額][100000]"));
            String texts = ListsTest.texts(page);
            assertTrue(texts, texts.contains("[債券順位][主順位]"));
        }
    }
}

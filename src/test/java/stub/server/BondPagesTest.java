package stub.server;

import static org.junit.Assert.assertTrue;

import android.view.View;

import app.screen.Screen;

import com.teltanor.etrade.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bonds' pages: S2700's card of all the bonds. */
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
}

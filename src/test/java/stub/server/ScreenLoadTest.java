package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.chart.util.PagedDataSource;
import app.codec.WatchlistGroup;
import app.dispatch.ConfigSet;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.ChartHostFunction;
import com.teltanor.etrade.tw.screen.function.NewsDetailScreen;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;
import com.teltanor.etrade.tw.screen.function.WebPageScreen3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The generic path of a function screen: opened on the page stack, its refresh runs onLoad, the load task it
 * built (TaskRunnable2, DelayedAction's kinds) sends the request on the screen's session, and the reply comes
 * back through the session's listener (CallbackContext) and the parse step (Sf) to the screen's views; a paged
 * list's source gets its reply through FontLoadCallback, the parse step ResultTask and UiRunnable's page step; an
 * edit screen's save gets its answer through UiThread and UiTask.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLoadTest {
    @Test
    public void thePreviewsNewsBoardListsTheServersNewsAndOpensOne() throws Exception {
        try (AppRun app = new AppRun()) {
            WebPageScreen3 tabs = ((ChartHostFunction) app.start().getItems().get(0)).chartView;
            tabs.tabHost.getChildAt(3).performClick(); // the news board's tab
            app.until("the news board", () -> tabs.data instanceof ConfigSet);
            ListView first = (ListView) ((ConfigSet) tabs.data).firstList;
            String[] news = app.market.table(0x5011000A).get(0); // the newest item, of the board's first list
            app.until("the board's news", () -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
            assertEquals(news[3], ((android.widget.TextView) first.getAdapter().getView(0, null, first)).getText().toString());
            first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
            NewsDetailScreen screen = (NewsDetailScreen) app.await(Screen.PreviewNewsBoardDetail).getItems().get(0);
            // the detail (0x2015000D) of the tapped item: its title as the server sends it, and its content
            app.until("the news detail", () -> screen.detailData != null);
            assertEquals(news[3], screen.titleText.getText().toString());
            assertEquals(news[4], screen.detailData.content);
        }
    }

    @Test
    public void aPagedListSourceLoadsItsFirstPageFromTheReply() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            List<String> pages = new ArrayList<>();
            // the stock search as the search lists page it (ConfirmScreen 22, 0x50100005), five rows a page
            new PagedDataSource(app.activity, 2000, (byte) 4, "2", 0)
                    .load(1, 5, (page, total, items) -> pages.add(page + "/" + total + " " + items));
            app.until("the first page", () -> !pages.isEmpty());
            assertTrue(pages.get(0), pages.get(0).startsWith("1/") && pages.get(0).contains("2330 台積電"));
        }
    }

    @Test
    public void aWatchlistEditsSaveIsAnsweredAndClearsTheUnsavedMark() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            WatchlistGroup group = new WatchlistGroup();
            group.kind = 1;
            group.code = 1;
            group.label = group.name = group.title = "G1";
            app.activity.navigateTo(null, ActionCode.Open0004_EditStock, new model.OrderRequest("G1", group));
            StockEditScreen screen = (StockEditScreen) app.await(Screen.S0004_EditStock).getItems().get(0);
            assertTrue(StockEditScreen.addStock(screen, new OrderKey((byte) 1, "2603", "長榮")));
            screen.save(); // the group save, 0x25100002
            app.until("the save's answer", () -> !screen.dirty);
        }
    }
}

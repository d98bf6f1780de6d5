package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chart.util.PagedDataSource;
import app.codec.Rule;
import app.codec.RouteFilter;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.NewsDetailScreen;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;

import java.nio.charset.StandardCharsets;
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
    public void aNewsDetailOpenedFromThePreviewSendsItsLoadAndShowsTheReply() throws Exception {
        try (AppRun app = new AppRun()) {
            int[] asked = {0};
            // 0x2015000D as Sf 4 reads it: int, int, byte, then length-prefixed title, content, 3 x (text, value), url
            app.server.functions.serve(0x2015000D, (conn, p) -> {
                asked[0] = Wire.getInt(p, 0);
                Wire.Out o = new Wire.Out().i32(0).i32(0).i8(0);
                for (String s : new String[] {"news " + asked[0], "text", "", "", "", "", "", "", ""}) {
                    byte[] b = s.getBytes(StandardCharsets.UTF_8);
                    o.i32(b.length).bytes(b);
                }
                return new Functions.Result("0000", o.done());
            });
            app.start();
            Rule item = new Rule();
            item.id = 42;
            item.title = "";
            app.activity.navigateTo(null, ActionCode.Open_FundNewsBoard_Detail, item);
            NewsDetailScreen screen = (NewsDetailScreen) app.await(Screen.PreviewNewsBoardDetail).getItems().get(0);
            app.until("the news title", () -> "news 42".contentEquals(screen.titleText.getText()));
            assertEquals(42, asked[0]);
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
            RouteFilter group = new RouteFilter();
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

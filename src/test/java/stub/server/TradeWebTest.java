package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.screen.function.TabContainerPanel;
import com.teltanor.etrade.tw.screen.function.TabPage2;
import com.teltanor.etrade.tw.screen.function.WebPage;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20 and 21: the web trade pages open the gateway's Key=27 page with a sign-on token the server issued. */
@RunWith(RobolectricTestRunner.class)
public class TradeWebTest {
    /** Waits for page's WebView to load a URL, checks its menu and that the gateway knows the token's user. */
    static String loaded(AppRun app, WebPage page, String menu) throws Exception {
        WebView web = page.webView;
        app.until(menu + " loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + app.gateway.port() + "/AnywhereDoor.aspx?Key=27&menuid=" + menu + "&Data="));
        try (InputStream in = new URL(url).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body, body.contains("Signed on: A123456789 王測試"));
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, url); // as the WebView reports the page shown
        return url;
    }

    @Test
    public void overseasStockOrderPagesSignOn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open1605, Screen.S1605);
            TabPage2 tabs = (TabPage2) page.getItems().get(1);
            WebPage order = (WebPage) tabs.tabPages.get(0);
            String first = loaded(app, order, "mlink_StockOrder");
            // the order page's link to the pre-orders switches the app to that tab, which signs on anew
            assertTrue(shadowOf(order.webView).getWebViewClient().shouldOverrideUrlLoading(order.webView, "https://x/StockQuery/StockPreOrder"));
            app.until("the pre-order tab", () -> tabs.tabPages.get(3) != null);
            String second = loaded(app, (WebPage) tabs.tabPages.get(3), "mlink_StockPreOrder");
            assertTrue(!first.substring(first.indexOf("Data=")).equals(second.substring(second.indexOf("Data="))));
        }
    }

    @Test
    public void otherTradePagesSignOn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            loaded(app, (WebPage) app.open(ActionCode.Open1608, Screen.S1608).getItems().get(1), "mlink_DRIP");
            BasePage rsp = app.open(ActionCode.Open1606, Screen.S1606);
            loaded(app, (WebPage) ((TabContainerPanel) rsp.getItems().get(1)).tabPages.get(0), "mlink_StockRSPPortfolio");
            assertEquals("no error and no progress left", null, AppRun.dialogText());
        }
    }
}

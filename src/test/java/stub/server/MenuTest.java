package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.CalendarListScreen;
import com.teltanor.etrade.tw.screen.function.MenuPanel;
import com.teltanor.etrade.tw.screen.function.NavTabPanel;
import com.teltanor.etrade.tw.screen.function.NonZeroIntList;
import com.teltanor.etrade.tw.screen.function.SummaryFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 13: the WM side menu's service entries, tapped as a user taps them, show their data or their refusal. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /** Taps the side menu's entry id (ActionDispatcher's ids) in its group, as the user does. */
    static void tap(AppRun app, int id) {
        MenuPanel menu = (MenuPanel) app.activity.iconPanel.getItems().get(0);
        int group = 0, child = -1;
        for (; child < 0 && group < menu.items.size(); group++) {
            Integer[] ids = ((NonZeroIntList) menu.items.get(group)).values;
            child = ids == null ? -1 : java.util.Arrays.asList(ids).indexOf(id);
        }
        menu.listView.expandGroup(--group);
        menu.listView.performItemClick(null, menu.listView.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** Draws the window as a 720x1280 device does a frame. */
    static void draw(AppRun app) {
        View window = app.activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void wealthManagementServicesShowTheServersData() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            tap(app, 32); // 看盤 › 走勢圖: S2602 charts the landing list's 2330 (its minutes, 0x5010000B) and draws it
            com.teltanor.etrade.tw.screen.function.ActionController chart = (com.teltanor.etrade.tw.screen.function.ActionController)
                    ((app.pages.MultiPanelPageOne) app.await(Screen.S2602)).panels.get(1);
            app.until("the minutes", () -> chart.priceChart.getChartItemList() != null);
            draw(app);
            tap(app, 75); // 客服 › 預設自選: S2600 lists the first list under node 1010 (0x20100003)
            View list = app.await(Screen.S2600).view;
            app.until("the list", () -> ListsTest.findList(list) != null && ListsTest.items(ListsTest.findList(list)).contains("台積電"));
            // its rows draw with the products' quote records (0x50150004, QuoteUpdateTask 4), as a device draws each frame
            app.until("the rows with quotes", () -> ListsTest.rowTexts(ListsTest.findList(list), 2).contains("[RR"));
            // 2330's price cell: its last price at the reply's scale (the currency's two decimals), within the day's limits
            String row = ListsTest.rowTexts(ListsTest.findList(list), 2);
            java.util.regex.Matcher price = java.util.regex.Pattern.compile("\\[台積電\\]\\[([\\d,.]+)\n\\(").matcher(row);
            assertTrue(row, price.find());
            double shown = Double.parseDouble(price.group(1).replace(",", ""));
            Market.Instrument tsmc = app.market.instruments.get("2330");
            assertTrue(row, shown >= tsmc.limitDown() / 100.0 && shown <= tsmc.limitUp() / 100.0);
            draw(app); // a drawn row's tap opens its product's menu (GridHost.showFundMenu)
            ListsTest.tap(ListsTest.findList(list), "環球科技創新基金A");
            app.until("the product's menu", () -> ListsTest.showing("基金監控") != null);
            ListsTest.showing("基金監控").cancel();
            tap(app, 32); // 走勢圖 of this list's first product, the fund GL0201: its NAVs (0x5010000E) over their overview
            app.until("the NAVs' overview", () -> chart.indexChart.getChartItemList() != null);
            draw(app);
            // the header shows the last NAV's date and the NAV
            java.util.List<long[]> navs = app.market.funds.get("GL0201").navs;
            long[] nav = navs.get(navs.size() - 1);
            assertEquals(String.format("%d/%02d/%02d %s", nav[0] / 10000, nav[0] / 100 % 100, nav[0] % 100, AppUtils.formatPriceWithSuffix(
                    (int) (nav[1] / 100), (short) 4, 0)), chart.timeText.getText() + " " + chart.priceText.getText().toString().split(" ")[0]);
            tap(app, 33); // 基金資訊 (S2601): the fund's page from the gateway
            app.until("the fund's page", () -> String.valueOf(ListsTest.loaded(app.top().view)).contains("Key=20150005&FundCode=GL0201"));
            assertNotNull(((android.widget.ImageView) app.top().view.findViewById(R.id.imageButton8)).getDrawable()); // its search button reads 搜尋
            tap(app, 38); // S8602: the customer's profile for the first account (0x24150010)
            View profile = app.await(Screen.S8602).view;
            app.until("the profile", () -> ListsTest.texts(profile).contains("[投資屬性][3 穩健型\n(有效期限2028/03/01)][投資人類別][一般投資人]"));
            assertTrue(ListsTest.texts(profile), ListsTest.texts(profile).contains("[往來帳戶]")); // the accounts' header names them
            tap(app, 39); // S8604: the yearly documents (0x24150012)
            View documents = app.await(Screen.S8604).view;
            app.until("the documents", () -> ListsTest.texts(documents).contains("[114年]"));
            assertTrue(ListsTest.texts(documents), ListsTest.texts(documents).matches("\\[年度對帳單\\]\\[113年\\].*\\[扣繳憑單\\]\\[114年\\].*"));
            // a row's button fetches its file (0x24150013): the app saves it and hands it to a viewer
            documents.findViewById(R.id.response_dispatcher_button).performClick();
            app.until("the viewer", () -> org.robolectric.Shadows.shadowOf(app.activity).peekNextStartedActivity() != null);
            android.net.Uri file = org.robolectric.Shadows.shadowOf(app.activity).getNextStartedActivity().getData();
            assertEquals("content://com.teltanor.etrade.tw.fileprovider/external_files/stmt-2024.txt", file.toString());
            assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(app.activity.getExternalFilesDir(null),
                    file.getLastPathSegment()).toPath()), java.nio.charset.StandardCharsets.UTF_8).contains("2024年度對帳單 王測試"));
            tap(app, 77); // 看盤 › 精選商品 (S2700) opens on its last card, 債券庫存: the bonds held, as S3651 lists them
            View picks = app.await(Screen.S2700).view;
            app.until("the bonds held", () -> ListsTest.texts(picks).contains("[債券庫存][1/1]") && ListsTest.texts(picks).contains("[台積電無擔保公司債]"));
            tap(app, 52); // 財富管理 › 資金餘額 (S3603's second tab): the trust cash per currency (0x24150003)
            NavTabPanel tabs = (NavTabPanel) app.await(Screen.S3603).getItems().get(1);
            app.until("the trust cash", () -> tabs.tabPanels.get(1) instanceof SummaryFunction
                    && ((SummaryFunction) tabs.tabPanels.get(1)).orders != null);
            assertEquals(2, ((SummaryFunction) tabs.tabPanels.get(1)).orders.items.size());
            // each currency's card names its values: 日期, 幣別, 餘額, 可用餘額 ... beside them
            View cash = ((SummaryFunction) tabs.tabPanels.get(1)).getView();
            app.until("the cards", () -> ListsTest.findList(cash) != null);
            assertTrue(ListsTest.rowTexts(ListsTest.findList(cash), 0).matches("\\[日期\\]\\[[^\\]]+\\]\\[幣別\\]\\[[^\\]]+\\]\\[餘額\\].*\\[可用餘額\\].*\\[待出帳\\]\\[[^\\]]+\\].*"));
            tap(app, 53); // 配息紀錄 (the third tab): the sub-brokerage account the data file gives, its dividends (0x24150004)
            app.until("the dividends", () -> tabs.tabPanels.get(2) instanceof CalendarListScreen
                    && ((CalendarListScreen) tabs.tabPanels.get(2)).data != null);
            assertFalse(AppRun.alertShowing());
            // the bar of open pages scrolls to the current page's button (showButton posts the toolbar's DeferredTask2 5)
            com.teltanor.etrade.tw.screen.function.ToolbarFunction bar = app.activity.sideMenu.tabPanel;
            app.until("the bar at S3603's button", () -> bar.scrollView.getScrollX() > 0
                    && bar.toggleButton.getRight() - bar.scrollView.getScrollX() <= bar.scrollView.getWidth());
        }
    }

    /** S2700's cards list what their names say: the bonds held with no chart stock before them, and the bonds under 全部債券商品. */
    /** Issue 56.4: a S2600 product's menu (ClickHandler 8, over S2600's TickChartPage) adds it to the user's lists and opens its monitor. */
    @Test
    public void aListedFundsMenuAddsItAndOpensItsMonitor() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            tap(app, 75); // 預設自選
            View list = app.await(Screen.S2600).view;
            app.until("the list", () -> ListsTest.findList(list) != null && ListsTest.items(ListsTest.findList(list)).contains("環球科技創新基金A"));
            for (String action : new String[] {"加入自選", "基金監控"}) {
                draw(app);
                ListsTest.tap(ListsTest.findList(list), "環球科技創新基金A");
                app.until("the product's menu", () -> ListsTest.showing(action) != null);
                org.robolectric.shadows.ShadowToast.reset();
                assertTrue(ListsTest.tap(ListsTest.showing(action).getWindow().getDecorView(), action));
                if (action.equals("加入自選")) app.until("the lists updated", () -> app.activity.getString(R.string.watchlist_update_done)
                        .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            }
            app.await(Screen.S1700); // 基金監控 opens the product's order form (Open1700_Tab1)
        }
    }

    @Test
    public void picksCardsListWhatTheirNamesSay() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            tap(app, 77); // 看盤 › 精選商品 (S2700), on its last card, 債券庫存
            View picks = app.await(Screen.S2700).view;
            app.until("the bonds held", () -> ListsTest.texts(picks).contains("[債券庫存][1/1]") && ListsTest.texts(picks).contains("[台積電無擔保公司債]"));
            assertFalse(ListsTest.texts(picks).contains("[台積電]")); // the start page chart's stock
            ((com.teltanor.component.MoveSwitcher) picks.findViewById(R.id.switcher)).button.performClick(); // the cards' menu
            assertTrue(ListsTest.row(AppRun.latestDialog().getWindow().getDecorView(), "全部債券商品"));
            app.until("all the bonds", () -> ListsTest.texts(picks).contains("[全部債券商品]") && ListsTest.texts(picks).contains("[中央政府公債113甲]"));
        }
    }

    @Test
    public void subBrokerageProductsListAndAPickShowsItsDetail() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            ListsTest.landed(app);
            tap(app, 88); // S3641: the products of the sub-brokerage account 0200789 (0x2315000A)
            View page = app.await(Screen.S3641).view;
            android.widget.Spinner products = page.findViewById(R.id.currency_spinner);
            app.until("the products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 3);
            products.setSelection(1);
            app.until("the pick's detail", () -> ListsTest.texts(page).contains("[AAPL]")
                    && ListsTest.texts(page).contains("[228][229][231][226][229][01][US]"));
            assertFalse(AppRun.alertShowing());
        }
    }

    @Test
    public void aGuestIsAskedToLogInOrRefused() throws Exception {
        try (AppRun app = new AppRun()) {
            app.start();
            tap(app, 74); // 自選清單 is for a logged-in user (ActionDispatcher's guard for the guest account)
            app.until("the login question", () -> app.dialogShows(R.string.guest_login_required_message));
            app.answer(android.content.DialogInterface.BUTTON_NEGATIVE);
            tap(app, 79); // a sign-on token (0x25100009) for the guest: the server refuses it with its message
            app.until("the refusal", () -> "[提醒][請先登入][確定]".equals(AppRun.dialogText()));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            tap(app, 74);
            app.until("the login question", () -> app.dialogShows(R.string.guest_login_required_message));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE); // 立即登入: the login page, empty
            app.await(Screen.LoginWM);
        }
    }
    /** S8601's 個人訊息: the user's messages of the last year (0x25150001), each its category and date. */
    @Test
    public void fundInfoListsTheUsersPersonalMessages() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            View page = app.open(ActionCode.Open8601, Screen.S8601).view;
            ListsTest.tap(page, "個人訊息");
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8));
            String rows = "[交易通知][" + today.minusDays(3).toString().replace('-', '/') + "][帳戶通知]["
                    + today.minusDays(12).toString().replace('-', '/') + "]";
            app.until("the messages", () -> ListsTest.texts(page).contains("[個人訊息]" + rows + "[]"));
            // a message opened and closed by 返回: the list alone, without its header bar (date, category, summary)
            ListsTest.tap(page, "交易通知");
            app.until("the message", () -> page.findViewById(R.id.strike_price_view).isShown());
            assertTrue(page.findViewById(R.id.transaction_date_label).isShown());
            page.findViewById(R.id.strike_price_cancel_order_buying_button).performClick();
            app.until("the list", () -> page.findViewById(R.id.person_list_view).isShown());
            assertFalse(page.findViewById(R.id.transaction_date_label).isShown());
            assertFalse(page.findViewById(R.id.strike_call_order_order_error_check_button).isShown()); // nor a note row's button
        }
    }
}

package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.dispatch.FunctionScreenHelper;
import app.screen.ActionCode;
import app.screen.Screen;

import model.OrderRequest;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ChartHostFunction;
import com.teltanor.etrade.tw.screen.function.ItemState;
import com.teltanor.etrade.tw.screen.function.MenuPanel;
import com.teltanor.etrade.tw.screen.function.NonZeroIntList;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.StockEditScreen;
import com.teltanor.etrade.tw.screen.function.WebPageScreen3;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs 2, 5, 8 and 30 as a user runs them from MainActivity's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /** Job 2: the guest preview shows the server's notices, its banner page from the gateway, its message board and a public quote. */
    @Test
    public void guestPreviewShowsTheNoticesAndTheBanner() throws Exception {
        try (AppRun app = new AppRun()) {
            app.market.notices.add(new String[] {"notice", "1", "系統公告", "&lt;b&gt;今晚系統維護&lt;/b&gt;"});
            app.start();
            android.app.Dialog[] notice = new android.app.Dialog[1];
            app.until("the notice", () -> (notice[0] = showing("系統公告")) != null);
            assertTrue(texts(notice[0].getWindow().getDecorView()).contains("[今晚系統維護]")); // the HTML text, rendered
            WebView banner = app.top().view.findViewById(2131297887);
            assertEquals(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=13", Shadows.shadowOf(banner).getLastLoadedUrl());
            assertTrue(AppConfig.updateUrl.contains(":" + app.gateway.port()));

            ((android.app.AlertDialog) notice[0]).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

            // the message board tab lists the server's posts; a post opens its detail page
            WebPageScreen3 lists = ((ChartHostFunction) app.top().getItems().get(0)).chartView;
            lists.tabHost.setSelection(4);
            app.until("the message board", () -> findList(lists.container9) != null && findList(lists.container9).getAdapter().getCount() == 2);
            android.widget.ListView board = findList(lists.container9);
            assertEquals("[基金市場週報]", texts(board.getAdapter().getView(0, null, board)));
            board.performItemClick(null, 0, 0);
            android.view.View post = app.await(Screen.PreviewMessageBoardDetail).view;
            assertTrue(texts(post).contains("[基金市場週報]"));
            WebView text = (WebView) find(post, WebView.class);
            assertTrue(Shadows.shadowOf(text).getLastLoadDataWithBaseURL().data.contains("本週全球股市走勢分歧"));

            // a stock picked in the preview's lists opens the public quote page, filled from the server's quote
            java.util.ArrayList<OrderKey> picked = new java.util.ArrayList<>();
            picked.add(new OrderKey((byte) 0, "2330", "台積電"));
            lists.openScreen(lists, ActionCode.OnStock, new PagedList(picked, 0));
            lists.openScreen(lists, ActionCode.PreviewQuote, null);
            android.view.View quote = app.await(Screen.PreviewQuote).view;
            app.until("the quote", () -> texts(quote).contains("[580.00]")); // the reference price of the data file
            assertTrue(texts(quote).startsWith("[2330 台積電]"));
        }
    }

    /** Job 5: the stock search asks the server as the user types and hands on the stock picked. */
    @Test
    public void searchFindsAStockAsTheUserTypes() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234"); // its preload loads the stock groups the categories list
            landed(app);
            java.util.List<Object> picked = new java.util.ArrayList<>();
            QuoteHolder search = new QuoteHolder(app.top().pageId, 2);
            search.callback = list -> picked.addAll(list.items);
            FunctionScreenHelper helper = new FunctionScreenHelper(app.top(), search, false);
            helper.showSearchDialog();
            android.view.View dialog = ((android.app.Dialog) helper.task).getWindow().getDecorView();
            // each category named by what it lists: the server's preload groups and product-menu lists, 排行 the ranking
            // page (StockListPage); none for a list the server sent nothing for; the rows' check boxes carry no word
            android.view.ViewGroup categories = (android.view.ViewGroup) dialog.findViewById(R.id.fun_search_category_1).getParent();
            StringBuilder shown = new StringBuilder();
            app.until("the categories named", () -> {
                shown.setLength(0);
                for (int i = 0; i < categories.getChildCount(); i++)
                    if (categories.getChildAt(i) instanceof android.widget.Button && categories.getChildAt(i).isShown()) shown.append('[').append(((android.widget.Button) categories.getChildAt(i)).getText()).append(']');
                return shown.toString().equals("[自選][上市類股][子帳戶][債券][指數][自選清單][選擇權][排行]");
            });
            assertFalse(texts(dialog).contains("[選取]"));
            // one 確定 shows: the page's of the category shown (自選's groups), then the stock search's in its place
            assertEquals("[true][false][false]", shown(dialog, R.id.ibtn_selectall, R.id.function_fragment_action_button, R.id.button_add));
            dialog.findViewById(R.id.fun_search_input).performClick();
            assertEquals("[false][false][true]", shown(dialog, R.id.ibtn_selectall, R.id.function_fragment_action_button, R.id.button_add));
            app.until("the search history row", () -> texts(dialog).contains("[搜尋紀錄]"));
            AutoCompleteTextView input = dialog.findViewById(R.id.input_text);
            input.setText("23");
            app.until("the server's matches", () -> input.isPopupShowing() && input.getAdapter().getCount() == 2);
            assertEquals("2330 台積電", input.getAdapter().getItem(0).toString());
            assertEquals("2317 鴻海", input.getAdapter().getItem(1).toString());
            input.setListSelection(0);
            input.performCompletion();
            app.until("the pick", () -> !picked.isEmpty());
            assertEquals("2330", ((OrderKey) picked.get(0)).code);
        }
    }

    /** Job 30: the favourites groups come from the server; a new group and a group's new stock persist there and show in the watchlist. */
    @Test
    public void watchlistGroupEditsPersistOnTheServer() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            PageGroupList groups = (PageGroupList) app.open(ActionCode.Open0004, Screen.S0004).getItems().get(1);
            assertEquals(2, groups.rows.size());
            assertEquals("自選一", ((ItemState) groups.rows.get(0)).text);
            assertTrue(tap(groups.dragList, "自選一")); // a tap on the group's name opens the row for a new name
            assertTrue(((ItemState) groups.rows.get(0)).selected);
            assertEquals(1, ((OrderKey) ((ItemState) groups.rows.get(1)).item.items.get(0)).market); // 自選二's 6488, an OTC stock its quotes are asked by
            groups.countLabel.setText("自選二");
            groups.confirmButton.performClick();
            assertTrue(showing("此群組名稱已存在。") != null); // a group name, not a product
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            groups.countLabel.setText("自選三");
            groups.confirmButton.performClick();
            StockEditScreen added = (StockEditScreen) app.await(Screen.S0004_EditStock).getItems().get(0);
            app.until("the new group on the server", () -> app.market.lists.names("A123456789").contains("自選三"));
            add(app, added, "6488"); // its first stock, kept on the server beside the system list (id 201)
            ItemState made = (ItemState) groups.rows.get(2);
            assertEquals("自選三 [6488] [自選一, 自選二, 觀察清單, 自選三]", made.text + " " + codes(app, made) + " " + app.market.lists.names("A123456789"));

            ItemState first = (ItemState) groups.rows.get(0);
            groups.navigate(groups, ActionCode.Open0004_EditStock, new OrderRequest(first.text, first.item), true);
            StockEditScreen edit = (StockEditScreen) app.await(Screen.S0004_EditStock).getItems().get(0);
            app.until("the group's stocks", () -> edit.stockKeys.size() == 3);
            add(app, edit, "6488");
            assertEquals("[2330, 2317, 0050, 6488]", codes(app, first));
            android.view.View watchlist = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the watchlist with the new stock", () -> findList(watchlist) != null && items(findList(watchlist)).contains("6488 環球晶"));
        }
    }

    /** Job 30: a group renamed on S0004 shows under its new name in the header and picker of the watchlist (S2000) that showed it. */
    @Test
    public void aRenamedGroupShowsInTheWatchlistOnReturn() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            android.view.View page = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the list", () -> findList(page) != null);
            assertTrue(tap(page, "自選一"));
            app.until("自選二 picked", () -> row(AppRun.latestDialog().getWindow().getDecorView(), "自選二"));
            app.until("自選二's stock", () -> items(findList(page)).contains("6488 環球晶"));
            PageGroupList groups = (PageGroupList) app.open(ActionCode.Open0004, Screen.S0004).getItems().get(1);
            assertTrue(tap(groups.dragList, "自選二")); // opens the row for a new name
            ((android.widget.EditText) groups.dragList.getChildAt(1).findViewById(R.id.text2)).setText("長線");
            android.view.View again = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the new name in the header", () -> texts(again).contains("[長線]"));
            assertTrue(tap(again, "長線"));
            app.until("the new name in the picker", () -> row(AppRun.latestDialog().getWindow().getDecorView(), "長線"));
        }
    }

    /** Picks code in the stock editor's search and saves the group. */
    static void add(AppRun app, StockEditScreen edit, String code) throws InterruptedException {
        edit.stockInput.setText(code);
        app.until("the search", () -> edit.stockInput.isPopupShowing());
        edit.stockInput.setListSelection(0);
        edit.stockInput.performCompletion();
        edit.confirmButton.performClick();
        app.until("the save", () -> !edit.dirty);
    }

    /** The codes of a group's stocks on the stand-in. */
    static String codes(AppRun app, ItemState group) {
        return app.market.lists.stocks("A123456789", group.item.code).stream().map(i -> i.code).collect(java.util.stream.Collectors.toList()).toString();
    }

    /** Job 8: the watchlist lists the user's first group from the server with each stock's quote. */
    @Test
    public void watchlistShowsTheServersListWithQuotes() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            // the start page's list (S2600): another group, picked from the groups its title's dialog lists, shows its own stocks
            android.view.View start = app.top().view;
            assertTrue(tap(start, "自選一"));
            app.until("the dialog's groups", () -> row(AppRun.latestDialog().getWindow().getDecorView(), "自選二"));
            app.until("自選二's stock", () -> items(findList(start)).contains("6488 環球晶"));
            android.view.View page = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the list", () -> findList(page) != null);
            android.widget.ListView list = findList(page);
            app.until("the list's quotes", () -> rowTexts(list, 1).contains("台積電") && rowTexts(list, 1).matches(".*\\[\\d+\\.\\d\\d\\].*"));
            assertEquals("[null, 2330 台積電, 2317 鴻海, 0050 元大台灣50, null, null]", items(list));
            Market.Instrument tsmc = app.market.instruments.get("2330");
            java.util.regex.Matcher price = java.util.regex.Pattern.compile("\\[台積電\\]\\[(\\d+\\.\\d\\d)\\]").matcher(rowTexts(list, 1));
            assertTrue(price.find());
            long shown = Math.round(Double.parseDouble(price.group(1)) * 100);
            assertTrue(shown >= tsmc.limitDown() && shown <= tsmc.limitUp());
            // a row's name opens its menu; 個股報價 there opens S2031 on the row's stock
            app.until("the row's menu", () -> AppRun.latestDialog() == null || !AppRun.latestDialog().isShowing() ? tap(page, "鴻海") && false
                    : row(AppRun.latestDialog().getWindow().getDecorView(), "個股報價"));
            app.until("鴻海's quote", () -> app.top().screen == Screen.S2031 && texts(app.top().view).contains("[鴻海]"));
            // its title's search (S2000 opened again): a stock picked shows as 搜尋結果 under the watchlist's columns
            android.view.View again = app.open(ActionCode.Open2000, Screen.S2000).view;
            assertTrue(tap(again, "自選一"));
            android.view.View search = AppRun.latestDialog().getWindow().getDecorView();
            search.findViewById(R.id.fun_search_input).performClick();
            AutoCompleteTextView input = search.findViewById(R.id.input_text);
            input.setText("2317");
            app.until("the match", () -> input.isPopupShowing() && input.getAdapter().getCount() == 1);
            input.setListSelection(0);
            input.performCompletion();
            app.until("the stock's row", () -> texts(again).contains("[搜尋結果]") && texts(again).contains("[成交價]")
                    && items(findList(again)).contains("2317 鴻海"));
        }
    }

    /** Issue 58.1: S2000's headers name what StockListAdapter shows under them: 2330's limit prices under 漲停價 / 跌停價. */
    @Test
    public void watchlistHeadersNameTheValuesUnderThem() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            android.view.View page = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the list", () -> findList(page) != null);
            Market.Instrument tsmc = app.market.instruments.get("2330");
            String limits = String.format("[%.2f][%.2f]", tsmc.limitUp() / 100.0, tsmc.limitDown() / 100.0);
            app.until("2330's limits", () -> rowTexts(findList(page), 1).contains(limits));
            assertTrue(texts(page), texts(page).contains("[商品][成交價][漲跌][漲跌幅][成交金額][成交筆數][買量][漲停價][跌停價][賣量][買賣價差][排名變動][商品]"));
        }
    }

    /** Issue 58.2: S2600's fund table heads the RR level 風險等級 and the 是/否 flag 全額交割; its picker names the server's 債券, 子帳戶, 信託. */
    @Test
    public void fundTableHeadersAndPickerNameWhatTheyShow() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            android.view.View start = app.top().view;
            app.until("the RR level", () -> texts(start).contains("[RR0]"));
            String table = texts(start);
            java.util.List<String> cells = java.util.Arrays.asList(table.substring(table.indexOf("[商品][淨值]") + 1).split("\\]\\["));
            int row = AppUtils.columnIdsFund.length + 1; // the headers, then the first row's button and cells
            assertEquals("RR0", cells.get(row + cells.indexOf("風險等級")));
            assertEquals("－", cells.get(row + cells.indexOf("全額交割")));
            assertTrue(tap(start, "自選一"));
            app.until("the picker", () -> AppRun.latestDialog() != null && texts(AppRun.latestDialog().getWindow().getDecorView()).contains("[自選][債券][子帳戶][信託]"));
        }
    }

    /** Job 8's column settings (S0005): the type spinner offers the list types, and a picked type lists its columns. */
    @Test
    public void watchlistColumnSettingsOfferTheListTypesAndListAPickedTypesColumns() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction columns = (com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction)
                    app.open(ActionCode.Open0005, Screen.S0005).getItems().get(1);
            android.widget.Spinner types = columns.typeSpinner;
            java.util.List<String> offered = new java.util.ArrayList<>();
            for (int k = 0; k < types.getCount(); k++) offered.add(String.valueOf(types.getItemAtPosition(k)));
            assertEquals("[股票, 期貨, 選擇權, 基金]", offered.toString());
            types.setSelection(1);
            app.until("the futures columns", () -> columns.listType == 1);
            java.util.List<Integer> listed = new java.util.ArrayList<>();
            for (Object item : columns.columnItems) listed.add(((com.teltanor.etrade.tw.screen.function.IndexedFlag) item).index);
            assertEquals(java.util.Arrays.toString(AppUtils.futuresColumns), listed.toString());
            assertEquals(listed.size(), columns.columnList.getAdapter().getCount());
            // issue 45.4: the number field is named; a row holds one box, ticked as its column shows, which the row's tap flips
            assertTrue(texts(columns.view).contains("[固定欄位數][1]"));
            android.view.View row = columns.columnList.getAdapter().getView(0, null, columns.columnList);
            assertEquals("[" + AppUtils.getStringByCode(app.activity, listed.get(0)) + "]", texts(row));
            columns.columnList.performItemClick(row, 0, 0);
            assertFalse(((android.widget.CheckBox) row.findViewById(R.id.cb)).isChecked() || ((com.teltanor.etrade.tw.screen.function.IndexedFlag) columns.columnItems.get(0)).flag);
        }
    }

    /** Job 30's fund columns (S0605): a column unticked there leaves S2600's table once the page is left. */
    @Test
    public void fundColumnSettingsShowOnTheFundTable() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            app.until("the NAV column", () -> texts(app.top().view).contains("[淨值]"));
            android.view.View settings = app.open(ActionCode.Open0605, Screen.S0605).view;
            app.until("the NAV box", () -> tap(settings, "淨值"));
            app.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            android.view.View table = app.await(Screen.S2600).view;
            app.until("the table without NAV", () -> texts(table).contains("[漲跌]") && !texts(table).contains("[淨值]"));
        }
    }

    /** Job 5 (the drawer menu's links; job 34 gateway): a menu link asks the server for a sign-on token and opens its web page with it. */
    @Test
    public void menuLinkOpensTheWebPageSignedOnWithTheServersToken() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            // the drawer menu's entry 79 (the overseas stock order link), clicked as the user does
            MenuPanel menu = (MenuPanel) app.activity.iconPanel.getItems().get(0);
            int group = 0, child = -1;
            for (; child < 0 && group < menu.items.size(); group++) {
                Integer[] ids = ((NonZeroIntList) menu.items.get(group)).values;
                child = ids == null ? -1 : java.util.Arrays.asList(ids).indexOf(79);
            }
            menu.listView.expandGroup(--group);
            int row = menu.listView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, child));
            assertTrue(menu.listView.performItemClick(null, row, 0));
            org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(app.activity);
            android.content.Intent[] opened = new android.content.Intent[1];
            app.until("the web page", () -> (opened[0] = shadow.getNextStartedActivity()) != null);
            String url = opened[0].getDataString();
            assertTrue(url, url.startsWith(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=27&menuid=mlink_ForeignStockOrder&Data="));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                assertTrue(page, page.contains("Signed on: A123456789 王測試"));
            }
        }
    }

    /** Jobs 29/34: the web info pages load their gateway pages, which name the function and its parameters; the KYC page's sign-on link is answered. */
    @Test
    public void webInfoPagesLoadTheGatewaysPages() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            landed(app);
            String[] urls = {
                    loaded(app.open(ActionCode.Open6601, Screen.S6601).view), loaded(app.open(ActionCode.Open6602, Screen.S6602).view),
                    loaded(app.open(ActionCode.Open8603, Screen.S8603).view)};
            String door = AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=";
            assertEquals(java.util.Arrays.asList(door + "11", door + "12", door + "15&Data=1,04"), java.util.Arrays.asList(urls));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(urls[2]).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                assertTrue(page, page.contains("function 15") && page.contains("<li>Data = 1,04</li>"));
            }
            // the KYC page's sign-on link with an empty parameter still calls the page back with the account
            WebView web = ((com.teltanor.etrade.tw.screen.function.WebPageScreen2) app.top().getItems().get(1)).webView;
            assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kgi://?mode=signon;callback=f;value="));
            assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:window[\"f\"](\"IA123456789,"));
            // the callback's name stays a quoted name: a quote in it (as the link carries it, %22) does not end the name
            assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kgi://?mode=signon;callback=f%22"));
            assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:window[\"f\\u002522\"](\"IA123456789,"));
        }
    }

    /** The URL the page's web view loaded last. */
    static String loaded(android.view.View v) {
        String url = v instanceof WebView ? Shadows.shadowOf((WebView) v).getLastLoadedUrl() : null;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; url == null && i < ((android.view.ViewGroup) v).getChildCount(); i++) url = loaded(((android.view.ViewGroup) v).getChildAt(i));
        return url;
    }

    /** Waits for the start screen after the login; answers the notices its other screens' requests may show. */
    static void landed(AppRun app) throws InterruptedException {
        app.until("the start screen", () -> app.top() != null);
        for (int k = 0; k < 3; k++) {
            app.until("the start screen's requests", () -> true);
            if (AppRun.alertShowing() && AppRun.latestDialog() instanceof android.app.AlertDialog)
                app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Taps the shown text under v as a finger does: the nearest clickable view up from it clicks, or the list row holding it. */
    static boolean tap(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
            for (android.view.View c = v; ; c = (android.view.View) c.getParent()) {
                if (c.isClickable()) return c.performClick();
                if (c.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                    int at = list.getPositionForView(c);
                    return list.performItemClick(c, at, list.getItemIdAtPosition(at));
                }
            }
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (tap(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Taps the row of a list under v whose texts hold text, as a finger does. */
    static boolean row(android.view.View v, String text) {
        if (v instanceof android.widget.ListView && v.isShown() && ((android.widget.ListView) v).getAdapter() != null) {
            android.widget.ListView list = (android.widget.ListView) v;
            for (int i = 0; i < list.getCount(); i++)
                if (texts(list.getAdapter().getView(i, null, list)).contains("[" + text + "]")) return list.performItemClick(null, i, i);
        }
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (row(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    static String items(android.widget.ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out.toString();
    }

    static String rowTexts(android.widget.ListView list, int row) {
        if (list.getAdapter().getCount() <= row) return "";
        StringBuilder b = new StringBuilder();
        texts(list.getAdapter().getView(row, null, list), b);
        return b.toString();
    }

    /** The dialog showing whose texts hold text (others, such as the preview's other requests' notices, may show too), or null. */
    static android.app.Dialog showing(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder();
        texts(v, b);
        return b.toString();
    }

    static void texts(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), b);
    }

    static String shown(android.view.View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append('[').append(v.findViewById(id).isShown()).append(']');
        return b.toString();
    }

    /** The shown image buttons under v that draw nothing (no image), by id name. */
    static String blankImageButtons(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.ImageButton && v.isShown() && ((android.widget.ImageButton) v).getDrawable() == null)
            b.append('[').append(v.getId() == android.view.View.NO_ID ? "?" : v.getResources().getResourceEntryName(v.getId())).append(']');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(blankImageButtons(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}

package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.EditText;

import app.codec.SettlementAmount;
import app.codec.ListHolder;
import app.codec.OrderDetail;
import app.codec.OrderItem;
import app.codec.SessionInfo;
import app.codec.AccountInfo;
import app.codec.TradeHistoryRow;
import app.list.RowViewHolder;
import app.pages.BasePage;
import app.pages.ExpandableListPage;
import app.screen.ActionCode;
import app.screen.Screen;
import app.stock.ContractTarget;

import com.teltanor.component.KGIListView;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BatchOrderScreen;
import com.teltanor.etrade.tw.screen.function.CalculatorDetailPage;
import com.teltanor.etrade.tw.screen.function.EntrustScreen;
import com.teltanor.etrade.tw.screen.function.FilterPanel;
import com.teltanor.etrade.tw.screen.function.MarketFilterScreen;
import com.teltanor.etrade.tw.screen.function.MenuPanel;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.OrderListScreen;
import com.teltanor.etrade.tw.screen.function.PageTabPanel;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage2;
import com.teltanor.etrade.tw.screen.function.SpinnerPanel;
import com.teltanor.etrade.tw.screen.function.StockReportDetailView;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.TradeRecordPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 14, 15 and 24: a logged-in user places stock orders on the order form (S1000), sees an open one in the order
 * report (S1050) and the shares a filled one bought in the stock portfolio (S3101); the stand-in fills orders against
 * its moving quotes and refuses those that break the form's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritiesTradingTest {
    private static final String PASSWORD = "pass1234";

    /** The order form a quote screen opens for 2330, once its product terms have loaded. */
    private static TradeOrderScreen2 orderForm(AppRun app) throws InterruptedException {
        return orderForm(app, false);
    }

    /** The same after the securities login (start screen S2001) or, wm set, the WM login (S2600). */
    private static TradeOrderScreen2 orderForm(AppRun app, boolean wm) throws InterruptedException {
        if (wm) {
            app.login("A123456789", PASSWORD);
            app.await(Screen.S2600);
        } else {
            app.start(); // the guest preview's side menu (Icon3_WM): its header switches to the securities login
            MenuPanel menu = (MenuPanel) ((ExpandableListPage) app.activity.iconPanel).items2.get(0);
            menu.listView.getAdapter().getView(0, null, menu.listView).performClick();
            BasePage login = app.await(Screen.Login);
            ((EditText) login.view.findViewById(com.teltanor.etrade.tw.R.id.account)).setText("A123456789");
            ((EditText) login.view.findViewById(com.teltanor.etrade.tw.R.id.password)).setText(PASSWORD);
            login.view.findViewById(com.teltanor.etrade.tw.R.id.submit).performClick();
            app.await(Screen.S2001);
        }
        app.activity.navigateTo(null, ActionCode.Open1000, new ContractTarget(new OrderKey((byte) 0, "2330", "台積電", 0)));
        TradeOrderScreen2 form = (TradeOrderScreen2) ((SpinnerPanel) app.await(Screen.S1000).getItems().get(1)).childPanel;
        app.until("the product terms", () -> form.currentQuote != null);
        return form;
    }

    /** Fills in the form, confirms with the trade PIN and returns the order's answer: the toast, or the dialog shown. */
    private static String order(AppRun app, TradeOrderScreen2 form, boolean buy, String price, int lots) throws InterruptedException {
        (buy ? form.buyToggle : form.sellToggle).performClick();
        form.priceEdit.setText(price);
        form.quantityEdit.setText(String.valueOf(lots));
        form.confirmButton.performClick();
        AlertDialog confirm = (AlertDialog) AppRun.latestDialog();
        if (confirm.findViewById(2131296643) == null) return AppRun.dialogText(); // refused by the form itself
        ((EditText) confirm.findViewById(2131296643)).setText(PASSWORD);
        return app.confirmOrder();
    }

    private static <T> T find(Object screen, Class<T> type) {
        if (type.isInstance(screen)) return type.cast(screen);
        if (screen instanceof BasePage)
            for (Object s : ((BasePage) screen).getItems()) if (find(s, type) != null) return find(s, type);
        if (screen instanceof PageTabPanel) {
            SparseArray tabs = ((PageTabPanel) screen).tabPanels;
            for (int i = 0; i < tabs.size(); i++) if (find(tabs.valueAt(i), type) != null) return find(tabs.valueAt(i), type);
        }
        return null;
    }

    @Test
    public void job14_aBuyAtTheLimitUpIsAccepted() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            assertEquals("2330 台積電", form.symbolEdit.getText().toString());
            assertEquals("委託成功", order(app, form, true, "638", 1));
        }
    }

    @Test
    public void job15_theOrderReportListsTheOpenOrderAndCancelsIt() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            assertEquals("委託成功", order(app, form, true, "550", 1)); // below the ask: stays open
            form.resetButton.performClick(); // the form's link to its report, filtered to the cancellable orders
            EntrustScreen report = find(app.await(Screen.S1050), EntrustScreen.class);
            app.until("the report", () -> report.orderResult != null && !report.orderResult.items.isEmpty());
            OrderItem row = (OrderItem) report.orderResult.items.get(0);
            assertEquals("台積電", row.stockName);
            assertEquals(30, row.status);
            assertEquals(1000, row.orderQuantity);
            assertEquals(0, row.dealQuantity); // none of it dealt or cancelled: all 1,000 unfilled
            assertEquals(0, row.remaining); // none dealt
            assertEquals("550.00", row.price);
            assertEquals(1, report.listHolder.listView.body.size());
            // a price change: the header's button turns the rows' to 改單, the row's opens its change dialog
            KGIListView list = report.listHolder.listView;
            ((ViewGroup) list.headerViews[0]).getChildAt(0).performClick();
            ((ViewGroup) ((RowViewHolder) list.adapter.getView(0, null, list.listView).getTag()).cells[0]).getChildAt(0).performClick();
            app.until("the change dialog", () -> AppRun.latestDialog().findViewById(R.id.changeable_option) != null);
            AlertDialog change = (AlertDialog) AppRun.latestDialog();
            assertTrue(change.findViewById(R.id.changeable_option).isEnabled()); // the price change offered (EntrustScreen.canModify)
            assertEquals("[委託書號][A0001]", ListsTest.texts((android.view.View) change.findViewById(R.id.screen_adapter_text2_2).getParent())); // its label beside it
            change.findViewById(R.id.changeable_option).performClick();
            ((EditText) change.findViewById(R.id.modify_form_price_input)).setText("551");
            ((EditText) change.findViewById(R.id.edit_text1)).setText(PASSWORD);
            assertEquals("委託成功", app.confirmOrder());
            // the batch cancel: the stand-in cancels it and pushes the order's new state into the report
            report.batchButton.performClick();
            AlertDialog cancel = (AlertDialog) AppRun.latestDialog();
            ((EditText) cancel.findViewById(com.teltanor.etrade.tw.R.id.dialog_pin_edittext)).setText(PASSWORD);
            cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.until("the pushed cancel", () -> ((OrderItem) report.orderResult.items.get(0)).status == 50);
        }
    }

    /**
     * Jobs 14-15: the order confirmation shows each label beside the value it names (the holder's name, the quantity),
     * its PIN box hints what it takes and opens unlocked after a login, its lock button shows its word; a report row's
     * 刪單 dialog has an opaque body.
     */
    @Test
    public void job14_theConfirmationNamesEachValueBesideIt() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            form.buyToggle.performClick();
            form.priceEdit.setText("550");
            form.quantityEdit.setText("1");
            form.confirmButton.performClick();
            AlertDialog confirm = (AlertDialog) AppRun.latestDialog();
            android.widget.TextView labels = confirm.findViewById(2131297645), values = confirm.findViewById(2131297647);
            assertEquals(android.widget.LinearLayout.HORIZONTAL, ((android.widget.LinearLayout) labels.getParent()).getOrientation());
            assertTrue(labels.getParent() == values.getParent());
            String[] label = labels.getText().toString().split("\n"), value = values.getText().toString().split("\n");
            assertEquals("姓名 王測試", label[1] + " " + value[1]);
            assertEquals("數量 1張(1張=1,000股)", label[4] + " " + value[4]);
            EditText pin = confirm.findViewById(2131296643);
            assertEquals("請輸入交易密碼", String.valueOf(pin.getHint()));
            assertTrue(((android.widget.ImageButton) confirm.findViewById(2131296410)).getDrawable() != null);
            assertTrue(!confirm.findViewById(2131296410).isSelected()); // a login keeps no PIN, so the box opens unlocked
            pin.setText(PASSWORD);
            assertEquals("委託成功", app.confirmOrder());
            form.resetButton.performClick();
            EntrustScreen report = find(app.await(Screen.S1050), EntrustScreen.class);
            app.until("the report", () -> report.orderResult != null && !report.orderResult.items.isEmpty());
            KGIListView list = report.listHolder.listView;
            ((ViewGroup) ((RowViewHolder) list.adapter.getView(0, null, list.listView).getTag()).cells[0]).getChildAt(0).performClick();
            AlertDialog cancel = (AlertDialog) AppRun.latestDialog();
            android.view.View body = (android.view.View) cancel.findViewById(R.id.dialog_12_list_layout).getParent();
            assertEquals(0xFF, android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) body.getBackground()).getColor()));
            assertTrue(((android.widget.ImageButton) cancel.findViewById(R.id.dialog_pin_clear_btn)).getDrawable() != null);
        }
    }

    /** Job 15: a filled row's dealt quantity opens its detail (S1050_Detail), the order's fill (0x40110002). */
    @Test
    public void job15_aFilledOrdersDetailListsItsFill() throws Exception {
        try (AppRun app = new AppRun()) {
            assertEquals("委託成功", order(app, orderForm(app), true, "638", 1)); // at the limit up: filled at the ask
            EntrustScreen report = find(app.open(ActionCode.Open1050, Screen.S1050), EntrustScreen.class);
            app.until("the filled row", () -> report.orderResult != null && !report.orderResult.items.isEmpty());
            report.listHolder.listView.getListView().performItemClick(null, 1, 1);
            report.quantityButton.performClick();
            StockReportDetailView detail = find(app.await(Screen.S1050_Detail), StockReportDetailView.class);
            app.until("the fill", () -> detail.reportItem != null);
            models.PayloadRecord fill = (models.PayloadRecord) detail.reportItem.groups.get(0);
            assertEquals(1000, fill.volume);
            assertEquals(String.format("%,d", fill.rawPrice * 10), detail.statusText.getText().toString());
            assertTrue(ListsTest.texts(detail.getView()).contains("[成交價][成交股數][成交時間]")); // the headers over the fill's price, shares and time
        }
    }

    /**
     * The form's terms line names 2330's market (上市) and no trading notice; the confirmation's price carries the
     * product's unit (ProductOrderInfo.unitLabel, the terms' currency 元).
     */
    @Test
    public void job14_theFormAndItsConfirmationReadTheTerms() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            String terms = form.nameLabel.getText().toString();
            assertTrue(terms, terms.startsWith("上市　融資 ") && !terms.contains("暫停交易"));
            form.buyToggle.performClick();
            form.priceEdit.setText("550");
            form.quantityEdit.setText("1");
            form.confirmButton.performClick();
            AlertDialog confirm = (AlertDialog) AppRun.latestDialog();
            String[] label = ((android.widget.TextView) confirm.findViewById(2131297645)).getText().toString().split("\n");
            String[] value = ((android.widget.TextView) confirm.findViewById(2131297647)).getText().toString().split("\n");
            assertEquals("價格 (元)550", label[5] + " " + value[5]);
        }
    }

    /** A price above 2317's limit up turns to the limit, on its tick (0.50 from 100 to 500), which the form then takes. */
    @Test
    public void job14_aPriceAboveTheLimitTurnsToTheLimitOnItsTick() throws Exception {
        try (AppRun app = new AppRun()) {
            orderForm(app);
            app.activity.navigateTo(null, ActionCode.Open1000, new ContractTarget(new OrderKey((byte) 0, "2317", "鴻海", 0)));
            TradeOrderScreen2 form = (TradeOrderScreen2) ((SpinnerPanel) app.await(Screen.S1000).getItems().get(1)).childPanel;
            app.until("2317's terms", () -> form.currentQuote != null && "2317".equals(form.currentQuote.code));
            form.buyToggle.performClick();
            form.priceEdit.setText("999");
            form.quantityEdit.setText("1");
            form.confirmButton.performClick();
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("[價格須介於 94.10 與 114.50 之間。]"));
            assertEquals("114.50", form.priceEdit.getText().toString());
            AppRun.latestDialog().dismiss();
            form.confirmButton.performClick();
            assertTrue(AppRun.latestDialog().findViewById(2131296643) != null); // the confirmation, which asks the PIN
        }
    }

    @Test
    public void job15_afterTheWmLoginTheReportShowsTheOrder() throws Exception {
        try (AppRun app = new AppRun()) {
            assertEquals("委託成功", order(app, orderForm(app, true), true, "550", 1));
            // its rows show the order status names, which the WM preload (BatchLoadingScreen) loads too
            EntrustScreen report = find(app.open(ActionCode.Open1050, Screen.S1050), EntrustScreen.class);
            app.until("the report's row", () -> report.listHolder.listView.body != null && report.listHolder.listView.body.size() == 1);
        }
    }

    @Test
    public void job24_thePortfolioTradeRecordsAndProfitShowTheFill() throws Exception {
        try (AppRun app = new AppRun()) {
            order(app, orderForm(app), true, "638", 1);
            BasePage page = app.open(ActionCode.Open3101, Screen.S3101);
            app.until("the holdings", () -> find(page, OrderListScreen.class) != null
                    && find(page, OrderListScreen.class).replyListPair != null);
            SessionInfo holding = (SessionInfo) find(page, OrderListScreen.class).replyListPair.routes.get(0);
            assertEquals("台積電", holding.name);
            assertEquals(1000, holding.quantity);
            assertEquals(holding.marketValue - holding.amount, holding.profit);
            assertTrue(holding.amount > 500000_00L && holding.amount < 640000_00L);
            // the trade records tab: the fill, its amount and fee (0.1425 %)
            PageTabPanel tabs = find(page, PageTabPanel.class);
            // the holdings header names the cells (商品, 代號, 類別, 股數, 均價 ...) and the fourth tab is the P/L calculator
            assertTrue(HoldingsTest.shows(page.view, "均價") && HoldingsTest.shows(tabs.getView(), "損益試算"));
            tabs.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the trade records", () -> tabs.tabPanels.get(1) != null && ((TradeRecordPanel) tabs.tabPanels.get(1)).dataSet != null);
            TradeHistoryRow trade = (TradeHistoryRow) ((TradeRecordPanel) tabs.tabPanels.get(1)).dataSet.items.get(0);
            assertEquals('B', trade.side);
            assertEquals(1000, trade.quantity);
            assertEquals(trade.price * 1000, trade.amount);
            assertEquals(holding.amount, trade.amount + trade.fee);
            // the holding's fee is the one its cost holds, and its currency cell names the currency (幣別)
            assertEquals(trade.fee, holding.fee);
            android.widget.ListView list = ((KGIListView) find(page, OrderListScreen.class).listHolder.listView).getListView();
            assertTrue(HoldingsTest.shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "TWD台幣"));
            // the profit and loss tab: what a sale at the last price would leave after fee, tax and cost
            tabs.pageIndicator.buttonContainer.getChildAt(3).performClick();
            app.until("the profit and loss", () -> tabs.tabPanels.get(3) != null && ((MarketFilterScreen) tabs.tabPanels.get(3)).routes != null);
            AccountInfo pl = ((MarketFilterScreen) tabs.tabPanels.get(3)).routes.accounts.get(0);
            assertEquals(holding.amount, pl.cost);
            assertEquals(pl.marketValue - (long) pl.valueC - pl.valueD - holding.amount, pl.profit);
            // its row opens the calculator page, the fill behind it (0x22110003)
            BatchOrderScreen calculator = ((MarketFilterScreen) tabs.tabPanels.get(3)).listScreen;
            calculator.listHolder.listView.getListView().performItemClick(null, 1, 1);
            assertTrue(calculator.listHolder.actionButton.isEnabled());
            calculator.listHolder.actionButton.performClick();
            CalculatorDetailPage fills = (CalculatorDetailPage) app.await(Screen.S3101_Stk_Trade_Amt_Calculator_Detail).getItems().get(0);
            app.until("the fill", () -> fills.records != null);
            assertEquals(1000, ((models.StockTrade) fills.records.items.get(0)).quantity);
            app.activity.onBackPressed();
            // the settlements tab (篩選): the buy's cash, due two weekdays on
            tabs.pageIndicator.buttonContainer.getChildAt(2).performClick();
            app.until("the settlements", () -> tabs.tabPanels.get(2) != null && ((FilterPanel) tabs.tabPanels.get(2)).lastData != null);
            assertEquals(-holding.amount, ((SettlementAmount) ((FilterPanel) tabs.tabPanels.get(2)).lastData.first.get(0)).amount);
            // the holdings tab: its expand toggle, and its row tapped opens the portfolio detail, the lot bought (0x23111002)
            tabs.pageIndicator.buttonContainer.getChildAt(0).performClick();
            ListHolder rows = find(page, OrderListScreen.class).listHolder;
            ((android.view.View) rows.toggleButton).performClick();
            // the list/edit toggle shows the holding's detail, and back
            OrderListScreen holdings = find(page, OrderListScreen.class);
            holdings.prevButton.performClick();
            assertEquals("1,000 正常", holdings.detailViews.quantityText.getText() + " " + holdings.detailViews.statusText.getText());
            assertEquals(String.format("%.2f", holding.price / 100.0), holdings.detailViews.priceText.getText().toString()); // 均價
            assertEquals("[股數][1,000]", ListsTest.texts((android.view.View) holdings.detailViews.quantityText.getParent())); // its label beside it
            holdings.prevButton.performClick();
            ((com.teltanor.component.KGIListView) rows.listView).getListView().performItemClick(null, 1, 1);
            ((android.view.View) rows.secondButton).performClick();
            PortfolioDetailPage detail = (PortfolioDetailPage) app.await(Screen.S3101_Stk_Portfolio_Detail).getItems().get(0);
            app.until("the lot", () -> detail.selectedRecord != null);
            OrderDetail lot = (OrderDetail) detail.selectedRecord.items.get(0);
            assertEquals(1000, lot.quantity);
            assertEquals(holding.fee + " TWD台幣", lot.fee + " " + lot.currency + lot.payAmount);
            assertEquals(lot.serialNo, pl.orderNo); // the P/L row's 委託書號: the buy's order number
            // the lot's page (its row's button, ClickActionListener3 12): the fill that made it (kind 2)
            detail.navigate(detail, ActionCode.Open3101_Stk_Portfolio_Detail_Detail, lot, true);
            PortfolioDetailPage2 fill = (PortfolioDetailPage2) app.await(Screen.S3101_Stk_Portfolio_Detail_Detail).getItems().get(0);
            app.until("the lot's fill", () -> fill.portfolio != null);
            assertEquals("2330", ((app.codec.TradeSummary) fill.portfolio.routes.get(0)).code);
        }
    }

    /** Issue 56: the trade records' card (the filter button) and the filter's 查詢 show the fill, which has no order number. */
    @Test
    public void job24_theTradeRecordsCardAndFilterShowTheFill() throws Exception {
        try (AppRun app = new AppRun()) {
            order(app, orderForm(app), true, "638", 1);
            PageTabPanel tabs = find(app.open(ActionCode.Open3101, Screen.S3101), PageTabPanel.class);
            tabs.pageIndicator.buttonContainer.getChildAt(1).performClick();
            app.until("the trade records", () -> tabs.tabPanels.get(1) != null && ((TradeRecordPanel) tabs.tabPanels.get(1)).dataSet != null);
            TradeRecordPanel records = (TradeRecordPanel) tabs.tabPanels.get(1);
            records.expandButton.performClick(); // the card
            assertEquals("台積電", records.detailHolder.nameView.getText().toString());
            records.switchButton.performClick(); // the filter, and its 查詢
            records.summaryPanel.findViewById(R.id.save_button).performClick();
            app.until("the card again", () -> records.detailPanel.isShown() && records.dataSet != null && !records.dataSet.items.isEmpty());
            assertEquals("台積電", records.detailHolder.nameView.getText().toString());
        }
    }

    @Test
    public void thePriceTypesPlaceAnOddLotAndAFixedPriceOrder() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            form.priceTypeSpinner.setSelection(2); // 零股: the quantity counts shares
            assertEquals("零股", form.priceTypeSpinner.getSelectedItem());
            assertEquals("委託成功", order(app, form, true, "638", 100));
            form.priceTypeSpinner.setSelection(1); // 定價: the price is locked, the stand-in takes the last price
            app.until("the locked price", () -> !form.priceEdit.isEnabled());
            assertEquals("委託成功", order(app, form, true, form.priceEdit.getText().toString(), 1));
        }
    }

    /** A volume typed longer than a whole number holds (11 digits) stays as typed when focus moves on. */
    @Test
    public void aVolumeTooLongForAWholeNumberStaysWhenFocusMovesOn() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            form.quantityEdit.requestFocus();
            form.quantityEdit.setText("99999999999");
            form.quantityEdit.clearFocus(); // FocusChangeHandler 1 parses it
            assertEquals("99999999999", form.quantityEdit.getText().toString());
        }
    }

    @Test
    public void thePriceStepMovesThePriceByTheTick() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            form.priceEdit.setText("580");
            form.priceStepButton.performClick(); // 價＋: the preloaded tick table, 1.00 from 500 to 1000
            assertEquals("581.00", form.priceEdit.getText().toString());
            assertEquals("委託成功", order(app, form, true, "581.00", 1)); // on the stand-in's tick too
        }
    }

    @Test
    public void ordersBreakingTheRulesAreRefused() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen2 form = orderForm(app);
            assertTrue(order(app, form, true, "700", 1).contains("價格須介於"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(order(app, form, true, "580.25", 1).contains("升降單位"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(order(app, form, true, "630", 2).contains("可用餘額不足"));
            app.answer(DialogInterface.BUTTON_POSITIVE);
            assertTrue(order(app, form, false, "580", 1).contains("庫存股數不足"));
        }
    }
    /** A watchlist row's menu 下單 (S2000, ClickHandler 10) opens the order form at the price the row shows. */
    @Test
    public void theWatchlistRowsOrderOpensTheFormAtTheRowsPrice() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", PASSWORD);
            ListsTest.landed(app);
            android.view.View page = app.open(ActionCode.Open2000, Screen.S2000).view;
            app.until("the list's quotes", () -> ListsTest.findList(page) != null && ListsTest.rowTexts(ListsTest.findList(page), 2).matches(".*\\[鴻海\\]\\[\\d+\\.\\d\\d\\].*"));
            app.until("the row's menu", () -> AppRun.latestDialog() == null || !AppRun.latestDialog().isShowing() ? ListsTest.tap(page, "鴻海") && false
                    : ListsTest.row(AppRun.latestDialog().getWindow().getDecorView(), "下單"));
            TradeOrderScreen2 form = (TradeOrderScreen2) ((SpinnerPanel) app.await(Screen.S1000).getItems().get(1)).childPanel;
            app.until("the form's price", () -> form.priceEdit.getText().length() > 0);
            long price = Math.round(Double.parseDouble(form.priceEdit.getText().toString()) * 100);
            assertTrue(form.priceEdit.getText().toString(), price >= app.market.instruments.get("2317").limitDown() && price <= app.market.instruments.get("2317").limitUp());
        }
    }
}

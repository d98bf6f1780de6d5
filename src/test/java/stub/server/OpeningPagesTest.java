package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.OrderListPage;
import com.teltanor.etrade.tw.screen.function.TabContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues 62 and 64: pages as they open, and the words over their values. */
@RunWith(RobolectricTestRunner.class)
public class OpeningPagesTest {
    /** Issue 62.8: S8601 opens on its 公告 tab and lists the notices (the board's items) with no tap. */
    @Test
    public void theNoticePageOpensListingItsNotices() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            View page = app.open(ActionCode.Open8601, Screen.S8601).view;
            app.until("the notices", () -> FundsTest.shows(page, "基金市場週報"::equals));
            assertTrue(((android.widget.RadioButton) page.findViewById(R.id.reversal_in_radio_button)).isChecked());
        }
    }

    /**
     * Issue 64.3: S1700 委託查詢's list (清單) heads each column with the value ItemBuilder.bindColumn puts under it, by
     * the detail's word for it, and its button, which asks to cancel the selected order, reads 刪單.
     */
    @Test
    public void theNoteOrderListNamesItsColumnsAndItsCancelButton() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            TabContainerView tabs = (TabContainerView) app.open(ActionCode.Open1700_Tab3, Screen.S1700).getItems().get(1);
            app.until("the order list", () -> tabs.pages.get(2) != null);
            OrderListPage orders = (OrderListPage) tabs.pages.get(2);
            View list = orders.getView();
            app.until("the list's switch", () -> list.findViewById(R.id.stock_detail_screen_filter_button).isShown());
            list.findViewById(R.id.stock_detail_screen_filter_button).performClick();
            app.until("the list", () -> orders.listPanel.isShown() && orders.listHolder != null);
            String texts = ListsTest.texts(orders.listPanel);
            assertTrue(texts, texts.contains("[商品名稱][商品代號][委託狀態][交易日期][起息日][計價/交割幣別][到期日][配息率][面額][價格]"
                    + "[手續費][交易金額][手續費率][前手息][匯率][交割金額][下次配息日][交割帳號][備註][委託來源][委託書號]"));
            assertEquals("刪單", orders.listHolder.button.getText().toString());
        }
    }

    /**
     * Issue 62.12 (its fund company list): after the securities login, whose preload loads the fund companies too,
     * S5601 (as a push or link opens it) offers the data's companies under its first entry.
     */
    @Test
    public void theSecuritiesPreloadLoadsTheFundCompanies() throws Exception {
        try (AppRun app = new AppRun()) {
            app.loginSecurities("A123456789", "pass1234");
            FundFilterPage filter = (FundFilterPage) app.open(ActionCode.Open5601, Screen.S5601).getItems().get(1);
            assertEquals("[全部基金公司, 精選證券投資信託, 環球資產管理]", filter.issueCompanies.toString());
        }
    }
}

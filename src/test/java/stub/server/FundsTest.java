package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.FundOrderPanel;
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.NavTabPanel;
import com.teltanor.etrade.tw.screen.function.OrderScreen;
import com.teltanor.etrade.tw.screen.function.SearchPanelView;
import com.teltanor.etrade.tw.screen.function.TabPagerPage;
import com.teltanor.etrade.tw.screen.function.TabbedScreen;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen;
import com.teltanor.etrade.tw.screen.function.TradeRecordScreen;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fund (wealth-management) jobs from MainActivity's start, logged in, against the stand-in's fund products and holdings. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    /** The shown views of type under v, in layout order. */
    static void find(View v, Class<?> type, java.util.List<View> out) {
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** Whether a shown text view under v matches. */
    static boolean shows(View v, Predicate<String> text) {
        if (v instanceof TextView && v.isShown() && text.test(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Job 13: the fund screening page sends the keyword and lists the matching funds with their one-year return (issue 57.10); a
     * checked fund opens the comparison, which charts its NAVs over the last year and shows their change.
     */
    @Test
    public void fundScreeningListsTheMatchingFundsAndComparesTheChecked() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list, the fund quote first
            View page = app.open(ActionCode.Open5601, Screen.S5601).view;
            ((TextView) page.findViewById(R.id.edittext_keyword)).setText("環球");
            page.findViewById(R.id.button_confirm).performClick();
            Market.Fund fund = app.market.funds.get("GL0201");
            String reward = String.format("%+.2f%%", Funds.returnBp(fund, 365) / 100.0); // the column 一年報酬率
            app.until("the screened fund", () -> shows(page, fund.name::equals) && shows(page, reward::equals)
                    && !shows(page, app.market.funds.get("TW0101").name::equals));
            FundFilterPage screening = (FundFilterPage) app.top().getItems().get(1);
            java.util.List<View> boxes = new java.util.ArrayList<>();
            find(screening.resultListView, CompoundButton.class, boxes);
            boxes.get(1).performClick(); // the fund's row (the first box is the header's)
            screening.actionButton2.performClick(); // compare
            View compare = app.await(Screen.S5602).view;
            // the NAV's change from the first day of the last year (the page's default range) to today
            long first = 0, last = fund.navs.get(fund.navs.size() - 1)[1] / 100;
            int from = Funds.ymd(java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).minusYears(1));
            for (long[] d : fund.navs) if (first == 0 && d[0] >= from) first = d[1] / 100;
            double change = (last - first) * 100.0 / first;
            app.until("the compared fund's change", () -> shows(compare, fund.name::equals)
                    && shows(compare, t -> t.endsWith("%") && t.length() > 1 && Math.abs(Double.parseDouble(t.substring(0, t.length() - 1).replace(",", "")) - change) < 0.006));
        }
    }

    /** The screening's performance figure, typed longer than an int, is capped at 999 (DispatchingTextWatcher 21), not a crash. */
    @Test
    public void aLongPerformanceFigureIsCappedAt999() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload's start list, the fund quote first
            FundFilterPage screening = (FundFilterPage) app.open(ActionCode.Open5601, Screen.S5601).getItems().get(1);
            android.widget.ListView conditions = screening.filterListView; // the row scrolled to and tapped
            for (int i = 0; i < conditions.getAdapter().getCount(); i++) {
                View row = conditions.getAdapter().getView(i, null, conditions);
                if (ListsTest.texts(row).contains("[績效條件一]")) row.performClick();
            }
            TextView input = AppRun.latestDialog().findViewById(R.id.input);
            input.setText("12345678901");
            assertEquals("999", input.getText().toString());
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
                    && shows(page, t -> t.contains("+3053.50(+12.21%)")));
        }
    }

    /**
     * Job 18: a redemption from the portfolio's move button (S3601) on the switch/redemption form (agreement, the
     * holding's fund, units, confirm, security code) is accepted with an order number; the portfolio then holds the
     * units left, valued at the NAV, and its realized tab shows the profit of the units sold (job 26's realized P/L),
     * and the proceeds are in the trust account's cash. The subscription form (job 17) then opens past its agreement.
     */
    @Test
    public void aRedemptionIsAcceptedAndLowersTheHolding() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen form = redemptionForm(app);
            View page = app.top().view;
            // 台灣精選成長基金, 1,520.35 units, by units or amount (its pay mode 03)
            app.until("the holding's fund and its trade date", () -> form.selectedDate != null && form.orderForm.radioFifth.isShown());
            assertTrue(shows(page, "投資屬性：穩健型"::equals));
            assertTrue(form.orderForm.labelThird.getText().toString().startsWith("評估結果：穩健型　評估日期：")); // issue 64.6
            String held = form.orderForm.summaryText.getText().toString(); // units, contract, the holding's rate, fund code
            assertTrue(held, held.startsWith("參考價 TWD 18.45") && held.contains("庫存 TWD 1,520.35　數量（契約編號） TWD 0 (C0100")
                    && held.contains("匯率 (TWD/TWD) 1.0000") && held.endsWith("損益 3,053.50　基金代碼 TW0101")); // the onshore fund's currency, its profit
            assertEquals("(TWD)", form.orderForm.productLabel.getText().toString());
            form.orderForm.radioFifth.performClick(); // redeem
            form.orderForm.radioEighth.performClick(); // by units
            form.orderForm.secondButton.performClick(); // no units yet: the check names the units
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("[請輸入贖回單位數。]"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            form.orderForm.numericFirst.setText("500");
            assertEquals("預估金額：TWD 9226.00", form.orderForm.labelSixth.getText().toString()); // 500 units at the NAV 18.4520
            form.orderForm.secondButton.performClick();
            app.until("the confirm page", () -> shows(page, "500.00 單位"::equals));
            assertTrue(shows(page, "TWD 9226.00元 (金額僅供參考)"::equals));
            assertTrue(shows(page, "新臺幣信託"::equals) && shows(page, "基金公司"::equals)); // the fund's trust kind, its company's label
            assertEquals("[贖回數額][500.00 單位]", ListsTest.texts((View) form.resultPanel.pointInfoText.getParent())); // its label beside it
            ((TextView) form.resultPanel.quoteService).setText("pass1234");
            form.resultPanel.confirmButton.performClick();
            app.until("the order number", () -> shows(page, t -> t.matches("受理編號：F\\d{13}")));
            for (int i = 0; i < 2; i++) app.activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null); // the form, then the portfolio close
            View portfolio = app.open(ActionCode.Open3601, Screen.S3601).view;
            // 1,020.35 units left at 18.4520: 18,827.4982
            app.until("the lower holding", () -> shows(portfolio, "18,827.4982"::equals));
            // the realized tab: 500 units sold at 18.4520 (9,226.00) against their cost 8,221.79
            TabPagerPage tabs = (TabPagerPage) app.top().getItems().get(1);
            tabs.indicator.buttonContainer.getChildAt(1).performClick();
            app.until("the realized sales", () -> tabs.pages.get(1) != null && ((TradeRecordScreen) tabs.pages.get(1)).recordData != null);
            TradeRecordScreen realized = (TradeRecordScreen) tabs.pages.get(1); // the user's sale follows the data's earlier ones
            for (int i = 1; i < realized.recordData.items.size(); i++) realized.detailHolder.pagination.nextButton.performClick();
            app.until("the realized profit", () -> shows(portfolio, t -> t.startsWith("新臺幣 +1004.21")));
            // the proceeds stay in the trust account (job 28's trust balance): 12,000.00 + 9,226.00
            View trust = app.open(ActionCode.Open3611, Screen.S3611).view;
            app.until("the trust cash", () -> shows(trust, "21226.00"::equals));
            // job 17: the subscription form (S1601) replaces its agreement once accepted: the box, enabled once the
            // terms show, enables 確認 (issue 62.13)
            LinkTarget subscription = (LinkTarget) app.open(ActionCode.Open1601, Screen.S1601).getItems().get(1);
            app.until("the subscription terms", () -> subscription.loadingPanel.agreeCheck.isEnabled());
            assertFalse(subscription.loadingPanel.confirmButton.isEnabled());
            subscription.loadingPanel.agreeCheck.performClick();
            subscription.loadingPanel.confirmButton.performClick();
            app.until("the subscription form", () -> subscription.formPanel.root.isShown() && !subscription.loadingPanel.root.isShown());
        }
    }

    /** Issue 58.5: the redemption's confirm page names the kind picked on the form (一般, its default) under 贖回類別. */
    @Test
    public void theRedemptionSummaryNamesTheRedemptionKind() throws Exception {
        try (AppRun app = new AppRun()) {
            TradeOrderScreen form = redemptionForm(app);
            View page = app.top().view;
            app.until("the holding's fund", () -> form.selectedDate != null && form.orderForm.radioFifth.isShown());
            assertTrue(form.orderForm.radioThird.isChecked());
            form.orderForm.radioFifth.performClick();
            form.orderForm.radioEighth.performClick();
            form.orderForm.numericFirst.setText("500");
            form.orderForm.secondButton.performClick();
            app.until("the confirm page", () -> shows(page, "500.00 單位"::equals));
            assertEquals("[贖回類別][一般]", ListsTest.texts((View) form.resultPanel.rootView.getParent()));
        }
    }

    /** A's redemption form (S1602) from the portfolio's move button (S3601), its agreement accepted. */
    private static TradeOrderScreen redemptionForm(AppRun app) throws Exception {
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600);
        View holdings = app.open(ActionCode.Open3601, Screen.S3601).view;
        app.until("the holding", () -> shows(holdings, "28,053.4982"::equals));
        java.util.List<View> buttons = new java.util.ArrayList<>();
        find(holdings, android.widget.Button.class, buttons);
        buttons.stream().filter(b -> b.getId() == R.id.move_button).findFirst().get().performClick();
        app.await(Screen.S1602);
        TradeOrderScreen form = (TradeOrderScreen) app.top().getItems().get(1);
        app.until("the terms", () -> form.agreementPanel.button.isEnabled());
        form.agreementPanel.checkBox.setChecked(true);
        form.agreementPanel.button.performClick();
        return form;
    }

    /**
     * Job 18: the fund order panel (S1603) offers a holding only in the ways its pay mode allows, as the holdings reply
     * carries it: 環球科技創新基金A by amount alone (pay mode 01), so the by-unit choice is gone and by amount is taken;
     * the funds it may switch into are offered. A switch by amount goes through the form's submit, its confirmation
     * and security code; the order (0x30150003) sends the order unit the pay mode allows and is answered with its
     * number, and the switch-in fund is bought with the proceeds. After the cut-off the form shows the next business
     * day and its hint, and the order goes on for that day without asking.
     */
    @Test
    public void fundOrderPanelOffersAHoldingByItsPayMode() throws Exception {
        try (AppRun app = new AppRun()) {
            app.market.settings.put("fundCutoff", "000000"); // past the cut-off, whatever the hour
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            FundOrderPanel form = (FundOrderPanel) app.open(ActionCode.Open1603, Screen.S1603).getItems().get(1);
            app.until("the terms", () -> form.agreementSection.agreeButton.isEnabled());
            form.agreementSection.readCheck.setChecked(true);
            form.agreementSection.agreeButton.performClick();
            app.until("the held funds", () -> form.currentItem != null && form.orderSection.currencySpinnerB.getCount() == 3);
            app.pick(form.orderSection.currencySpinnerB, 2, "its pay mode", // 環球科技創新基金A
                    () -> form.orderSection.amountRadio.isShown() && form.orderSection.amountRadio.isChecked());
            assertFalse(form.orderSection.unitRadio.isShown());
            assertTrue(form.orderSection.summaryText.getText().toString().startsWith("成本：")); // the holding's cost
            String summary = form.orderSection.summaryText.getText().toString();
            assertTrue(summary, summary.contains("匯率：(USD/TWD) 31.5000") // the holding's rate, the trust's USD cash, its units
                    && summary.contains("可用餘額：USD 350.25") && summary.contains("可用單位數：310.50"));
            app.until("the trust's USD cash", () -> "帳戶餘額：美元(USD)350.25".equals(form.views.balanceText.getText().toString()));
            // the funds it may switch into (0x24150008, their details 0x20150005), one option group each
            app.until("the switch-in funds", () -> form.orderSection.currencySpinnerD.getCount() == 2); // 全球投資級債券基金
            form.orderSection.currencySpinnerD.setSelection(1);
            app.until("its options", () -> form.orderSection.currencySpinnerE.getCount() == 2);
            form.orderSection.currencySpinnerE.setSelection(1); // the switch-in fund: its details replace the form's notes
            String into = ((com.teltanor.etrade.tw.screen.function.SelectItemWrapper) form.orderSection.currencySpinnerE.getSelectedItem()).item.fundCode;
            app.until("the switch-in fund and its trade date", () -> form.orderSection.withdrawStyleText.getText().toString().contains(into)
                    && form.tradingHours != null);
            assertEquals(tradeDate(true), form.orderSection.orderDateText.getText().toString());
            assertTrue(form.orderSection.dateHint.isShown());
            form.orderSection.orderAmountEdit.setText("300"); // within the trust's USD 350.25
            for (CompoundButton box : new CompoundButton[] {form.orderSection.policyCheck, form.orderSection.readCheck,
                    form.orderSection.unlockPriceCheck, form.orderSection.discountCheck})
                if (box.isShown()) box.setChecked(true);
            app.until("the submit button", () -> form.orderSection.submitButton.isEnabled());
            form.orderSection.submitButton.performClick();
            app.until("the order's confirmation", AppRun::alertShowing);
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            app.until("the summary", () -> form.summarySection.root.isShown());
            assertTrue(ListsTest.texts((View) form.summarySection.orderAmountText.getParent()).matches("\\[轉換金額\\]\\[[A-Z]{3} 300(\\.00)? 元\\]")); // a switch, by amount, its label beside it
            ((TextView) form.summarySection.securityCodeEdit).setText("pass1234");
            form.summarySection.sendSecurityButton.performClick();
            app.until("the order number", () -> shows(form.getView(), t -> t.matches(".*F\\d{13}.*")));
            // 300 switched out of 環球科技創新基金A by amount (its pay mode) buy the switch-in fund
            Funds.Holding in = app.market.fundBook.holdings.get("0100123").get(into);
            assertTrue(in != null && in.cost > 299_000000L && in.cost <= 300_000000L);
        }
    }

    /**
     * Job 18: on S1603 a partial switch by units with no count asks for it and, confirmed, is back on the form; the
     * units button (最大單位數) opens the holding's dialog under its own title with its value, cost and NAV.
     */
    @Test
    public void anEmptyUnitCountReturnsToTheFormAndTheUnitsDialogShowsTheHolding() throws Exception {
        try (AppRun app = new AppRun()) {
            FundOrderPanel form = switchForm(app, "235959");
            form.orderSection.useCentsRadio.performClick(); // 部分, no count typed
            form.orderSection.submitButton.performClick();
            app.until("the check", () -> String.valueOf(AppRun.dialogText()).contains("[請輸入轉出單位數。]"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            assertFalse(AppRun.dialogText(), AppRun.alertShowing());
            form.orderSection.maxUnitButton.performClick();
            String dialog = AppRun.dialogText(); // 1,520.35 units at 18.4520 cost 25,000, worth 28,053.50
            assertTrue(dialog, dialog.startsWith("[單位數試算][台灣精選成長基金][TWD 28053.50][TWD 25000.00][TWD +3053.50 (+12.21%)]")
                    && dialog.contains("[TWD 18.452 (") && dialog.contains("[1,520.35]") && dialog.contains("[(TWD)]"));
        }
    }

    /** Job 18: S1603's summary of a switch by units names the held fund it switches out of. */
    @Test
    public void theSwitchSummaryNamesTheHeldFund() throws Exception {
        try (AppRun app = new AppRun()) {
            FundOrderPanel form = switchForm(app, "000000"); // past the cut-off, whatever the hour
            form.orderSection.useCentsRadio.performClick();
            form.orderSection.unitCountEdit.setText("100");
            app.until("the switch-in funds", () -> form.orderSection.currencySpinnerD.getCount() == 2);
            form.orderSection.currencySpinnerD.setSelection(1);
            app.until("its options", () -> form.orderSection.currencySpinnerE.getCount() == 2);
            form.orderSection.currencySpinnerE.setSelection(1);
            app.until("the trade date", () -> form.tradingHours != null);
            for (CompoundButton box : new CompoundButton[] {form.orderSection.policyCheck, form.orderSection.readCheck,
                    form.orderSection.unlockPriceCheck, form.orderSection.discountCheck})
                if (box.isShown()) box.setChecked(true);
            form.orderSection.submitButton.performClick();
            app.until("the summary", () -> { // a later trade date asks first
                if (AppRun.alertShowing()) app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
                return form.summarySection.root.isShown();
            });
            assertEquals("台灣精選成長基金", form.summarySection.currencyText.getText().toString());
        }
    }

    /** S1603 past its terms, the stand-in's fund cut-off set (HHMMSS), its first holding (台灣精選成長基金) picked. */
    private static FundOrderPanel switchForm(AppRun app, String cutoff) throws Exception {
        app.market.settings.put("fundCutoff", cutoff);
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600);
        FundOrderPanel form = (FundOrderPanel) app.open(ActionCode.Open1603, Screen.S1603).getItems().get(1);
        app.until("the terms", () -> form.agreementSection.agreeButton.isEnabled());
        form.agreementSection.readCheck.setChecked(true);
        form.agreementSection.agreeButton.performClick();
        app.until("the held funds", () -> form.currentItem != null && form.orderSection.currencySpinnerB.getCount() == 3);
        app.pick(form.orderSection.currencySpinnerB, 1, "the holding", () -> form.orderSection.summaryText.getText().toString().endsWith("TW0101"));
        return form;
    }

    /**
     * Job 17: a lump-sum subscription on S1601 (agreement, a company's fund, 5,000 TWD, the checks, its summary and
     * security code) is accepted with an order number and listed on the fund order list; the form shows the valid
     * assessment. A wrong security code is refused by the stand-in. After the cut-off the form shows the next business
     * day and its hint, and the order goes on for that day without asking.
     */
    @Test
    public void aSubscriptionByCompanyIsAcceptedAndListed() throws Exception {
        try (AppRun app = new AppRun()) {
            LinkTarget form = subscriptionForm(app, "000000"); // past the cut-off, whatever the hour
            assertTrue(shows(form.getView(), "投資屬性：穩健型"::equals));
            form.formPanel.buyRadio.performClick();
            form.formPanel.byCompanyRadio.performClick(); // its first company, 精選證券投資信託
            app.until("its first fund's trade date", () -> form.selectedTimeSlot != null);
            app.pick(form.formPanel.fundSpinner, 1, "the fund's currency and trade date", () -> form.selectedTimeSlot != null
                    && form.selectedFund == form.formPanel.fundSpinner.getSelectedItem() && form.productList != null); // 台灣債券收益基金
            assertEquals(tradeDate(true), form.formPanel.dateText.getText().toString());
            assertTrue(form.formPanel.dateHint.isShown());
            form.formPanel.amountEdit.setText("5000");
            form.formPanel.riskCheck.setChecked(true);
            form.formPanel.termsCheck.setChecked(true);
            form.formPanel.confirmButton.performClick();
            app.until("the summary", () -> form.summaryPanel.root.isShown());
            assertEquals(tradeDate(true) + "（預約）", form.summaryPanel.value5.getText().toString()); // a later trade date
            ((TextView) form.summaryPanel.passwordEdit).setText("wrong");
            form.summaryPanel.confirmButton.performClick();
            app.until("the refusal", () -> String.valueOf(AppRun.dialogText()).contains("交易密碼錯誤"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            ((TextView) form.summaryPanel.passwordEdit).setText("pass1234");
            form.summaryPanel.confirmButton.performClick();
            app.until("the order number", () -> shows(form.getView(), t -> t.matches("受理編號：F\\d{13}")));
            // the fund order list (委託查詢, S1650's second tab) lists it beside the two funds held before
            TabbedScreen tabs = (TabbedScreen) app.open(ActionCode.Open1650_Tab2, Screen.S1650).getItems().get(1);
            app.until("the listed order", () -> tabs.tabScreens.get(1) != null && ((OrderScreen) tabs.tabScreens.get(1)).orderList != null
                    && ((OrderScreen) tabs.tabScreens.get(1)).orderList.items.size() == 3);
        }
    }

    /**
     * Job 17: a regular-savings subscription on S1601 (a company's fund, a ticked debit day, 3,000 TWD) shows the first
     * debit date on that day after the trade date in its summary, asks for the trading password there and is
     * accepted under the regular-savings result.
     */
    @Test
    public void aRegularSavingsSummaryShowsTheFirstDebitDate() throws Exception {
        try (AppRun app = new AppRun()) {
            LinkTarget form = subscriptionForm(app, "000000"); // past the cut-off, whatever the hour
            form.formPanel.sellRadio.performClick(); // 定期定額
            form.formPanel.byCompanyRadio.performClick();
            app.until("its debit days and trade date", () -> form.formPanel.extraLayout.getChildCount() > 0 && form.selectedTimeSlot != null);
            CompoundButton day = (CompoundButton) form.formPanel.extraLayout.getChildAt(0);
            day.setChecked(true);
            assertEquals("凱基銀行臺幣帳戶 80900120001234", form.formPanel.paymentSpinner.getItemAtPosition(0).toString()); // the account's debit account
            form.formPanel.riskCheck.setChecked(true);
            form.formPanel.termsCheck.setChecked(true);
            form.formPanel.confirmButton.performClick(); // no amount yet: the check names the amount
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("[請輸入金額。]"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            form.formPanel.unitsEdit.setText("3000"); // the regular amount
            form.formPanel.confirmButton.performClick();
            app.until("the summary", () -> form.summaryPanel.root.isShown());
            java.time.LocalDate trade = java.time.LocalDate.parse(tradeDate(true).replace('/', '-'));
            assertEquals(Funds.firstDebit(trade, (Integer) day.getTag()).toString().replace('-', '/'), form.summaryPanel.value11.getText().toString());
            assertEquals("費率 手續費方案", form.summaryPanel.label9.getText() + " " + form.summaryPanel.label12.getText()); // 費率 once, by the rate
            assertTrue(form.summaryPanel.label12.getParent() == form.summaryPanel.value12.getParent()); // each label beside its value
            assertEquals("請輸入交易密碼", form.summaryPanel.hintText.getText().toString());
            ((TextView) form.summaryPanel.passwordEdit).setText("pass1234");
            form.summaryPanel.confirmButton.performClick();
            app.until("the order number", () -> shows(form.getView(), t -> t.matches("受理編號：F\\d{13}")));
            assertEquals("定期定額申購結果", form.resultPanel.titleText.getText().toString());
        }
    }

    /**
     * Before the cut-off the fund forms (S1601, S1603) show the first trade date the stand-in gives, today on a
     * business day, and their hint only for a later day (a weekend's).
     */
    @Test
    public void beforeTheCutOffTheFundFormsShowTheFirstTradeDate() throws Exception {
        try (AppRun app = new AppRun()) {
            LinkTarget subscription = subscriptionForm(app, "235959"); // before the cut-off, whatever the hour
            boolean later = !tradeDate(false).equals(java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).toString().replace('-', '/'));
            subscription.formPanel.buyRadio.performClick();
            subscription.formPanel.byCompanyRadio.performClick();
            app.until("its first fund's trade date", () -> subscription.selectedTimeSlot != null);
            assertEquals(tradeDate(false), subscription.formPanel.dateText.getText().toString());
            assertEquals(later, subscription.formPanel.dateHint.isShown());
            FundOrderPanel form = (FundOrderPanel) app.open(ActionCode.Open1603, Screen.S1603).getItems().get(1);
            app.until("the terms", () -> form.agreementSection.agreeButton.isEnabled());
            form.agreementSection.readCheck.setChecked(true);
            form.agreementSection.agreeButton.performClick();
            app.until("the held funds", () -> form.currentItem != null && form.orderSection.currencySpinnerB.getCount() == 3);
            app.pick(form.orderSection.currencySpinnerB, 2, "its pay mode", () -> form.orderSection.amountRadio.isChecked());
            app.until("the switch-in funds", () -> form.orderSection.currencySpinnerD.getCount() == 2);
            form.orderSection.currencySpinnerD.setSelection(1);
            app.until("its options", () -> form.orderSection.currencySpinnerE.getCount() == 2);
            form.orderSection.currencySpinnerE.setSelection(1);
            app.until("the trade date", () -> form.tradingHours != null);
            assertEquals(tradeDate(false), form.orderSection.orderDateText.getText().toString());
            assertEquals(later, form.orderSection.dateHint.isShown());
        }
    }

    /** S1601 after its terms are agreed, the stand-in's fund cut-off set (HHMMSS), behind the WM login. */
    private static LinkTarget subscriptionForm(AppRun app, String cutoff) throws Exception {
        app.market.settings.put("fundCutoff", cutoff);
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600);
        LinkTarget form = (LinkTarget) app.open(ActionCode.Open1601, Screen.S1601).getItems().get(1);
        app.until("the terms", () -> form.loadingPanel.agreeCheck.isEnabled());
        form.loadingPanel.agreeCheck.performClick();
        form.loadingPanel.confirmButton.performClick();
        app.until("the form", () -> form.formPanel.root.isShown());
        return form;
    }

    /** The trade date the stand-in gives an order placed before its fund cut-off or after it, as the forms show it. */
    static String tradeDate(boolean after) {
        java.time.LocalDate first = Funds.business(java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)));
        return (after ? Funds.business(first.plusDays(1)) : first).toString().replace('-', '/');
    }

    /** Job 28: the trust account page lists the trust's cash per currency as the server keeps it. */
    @Test
    public void trustAccountShowsItsCashPerCurrency() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            View page = app.open(ActionCode.Open3611, Screen.S3611).view;
            app.until("the trust cash", () -> shows(page, "新臺幣(TWD)"::equals) && shows(page, "12000.00"::equals)
                    && shows(page, "美元(USD)"::equals) && shows(page, "350.25"::equals));
        }
    }

    /**
     * Job 27: the transaction query (S3603's first tab) lists the fund account's cash movements as the server keeps
     * them: a redemption's proceeds come in, asked for when the account is picked, in the grid as in the plain list;
     * the third tab shows a dividend's cents.
     */
    @Test
    public void transactionQueryListsTheRedemptionProceeds() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            Funds funds = app.market.fundBook;
            synchronized (funds) { // 100 units of 台灣精選成長基金 at 18.4520: 1,845.20 in
                funds.sell("0100123", funds.holdings.get("0100123").get("TW0101"), 100_000000L, "F0001", "02");
            }
            View page = app.open(ActionCode.Open3603, Screen.S3603).view;
            SearchPanelView query = (SearchPanelView) ((NavTabPanel) app.top().getItems().get(1)).tabPanels.get(0);
            app.until("the accounts", () -> query.sortSpinner.getCount() == 3); // with the sub-brokerage 0200789
            assertTrue(query.filterButton.getDrawable() != null && query.closeButton.getDrawable() != null); // 篩選, 重新整理
            app.until("the first account's answer", () -> query.resultData != null);
            query.sortSpinner.setSelection(1); // 證-9A95-0100123, the fund account
            app.until("the account's movements", () -> query.resultData != null && !query.resultData.items.isEmpty());
            app.until("the grid's proceeds", () -> shows(page, "贖回款入帳"::equals) && shows(page, "1,845.20"::equals));
            assertTrue(ListsTest.texts(page).contains("[日期][異動類別][幣別][收入][支出][備註]")); // over the date, type, currency, in, out, remark
            query.searchButton.performClick(); // the plain list: date, type, currency, in, out, remark
            app.until("the proceeds", () -> shows(page, "贖回款入帳"::equals) && shows(page, t -> t.startsWith("1,845.2")));
            app.open(ActionCode.Open3603_Tab3, Screen.S3603); // the sub-brokerage account's dividends: VOO's 38.40
            app.until("the dividend", () -> shows(app.top().view, "38.40"::equals));
        }
    }

    /** Job 12: the bond search page (S2701) offers the server's search criteria, one row per criteria group, and finds by them. */
    @Test
    public void bondSearchOffersTheServersCriteria() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            View page = app.open(ActionCode.Open2701, Screen.S2701).view;
            app.until("the criteria", () -> shows(page, "債券類型"::equals) && shows(page, "計價幣別"::equals));
            assertTrue(shows(page, "公司債"::equals)); // a group's row names its option, not the group again
            assertTrue(AppRun.dialogText() == null);
            // a type picked from the type row's list (ItemClickDispatcher 9), then the query: the results' buttons name
            // each group's chosen option, the rows the data's government bond alone, under its name
            assertTrue(ListsTest.tap(page, "債券類型"));
            ListsTest.findList(AppRun.latestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
            page.findViewById(R.id.chk_message).performClick();
            app.until("the chosen options", () -> shows(page, "債券類型:政府公債"::equals));
            app.until("the government bond", () -> shows(page, "中央政府公債113甲"::equals));
            assertTrue(ListsTest.texts(page).contains("[商品名稱][票面利率][參考買價][報價日期][到期殖利率][贖回殖利率][剩餘年期][發行幣別][配息頻率][最低面額][債券順位][專業投資人][商品代號][ISIN代碼]"));
            assertFalse(shows(page, "台積電無擔保公司債"::equals));
            // a long-press on its row opens the bond's page (FunctionLongClickListener 9, BondOpenPage's third tab)
            shown(page, "中央政府公債113甲").performLongClick();
            app.until("the bond's page", () -> ListsTest.texts(page).contains("[債券代號][A113][債券名稱][中央政府公債113甲][買賣價][99.95][參考價][100.00][幣別][新臺幣]"));
            assertEquals("說明", ((TextView) page.findViewById(R.id.group_star_button)).getText().toString()); // the quote notice's button
        }
    }

    /** The view under v showing text. */
    static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

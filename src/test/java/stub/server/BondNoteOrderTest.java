package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.Screen;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BondOpenPage;
import com.teltanor.etrade.tw.screen.function.BondOrderView;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.InfoPanelScreen;
import com.teltanor.etrade.tw.screen.function.TabContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 19 and 22: the bond and structured-note order forms open behind the terms the server sends (0x2010000A); the
 * bond form lists the server's bonds of the chosen market (0x20150010) and a bond's settlement currencies (0x20150011);
 * the note form looks up the server's notes.
 */
@RunWith(RobolectricTestRunner.class)
public class BondNoteOrderTest {
    /** Waits for the server's terms on the agreement panel, agrees and checks that the order form replaces it. */
    static void agree(AppRun app, View screen, String terms) throws Exception {
        View panel = screen.findViewById(R.id.agreement_root), form = screen.findViewById(R.id.form_group);
        TextView text = screen.findViewById(R.id.content_text);
        View confirm = panel.findViewById(R.id.link_target_confirm_button);
        app.until("the terms", () -> terms.equals(text.getText().toString()));
        assertFalse(form.isShown());
        ((CheckBox) panel.findViewById(R.id.agree_check)).setChecked(true);
        app.until("the confirm button", confirm::isEnabled);
        confirm.performClick();
        app.until("the order form", () -> form.isShown() && !panel.isShown());
    }

    /** Opens S1700's note form, agrees to its terms and puts the note of code on it by the form's search (by product code). */
    static ForexOrderScreen noteForm(AppRun app, String code) throws Exception {
        TabContainerView tabs = (TabContainerView) app.open(ActionCode.Open1700, Screen.S1700).getItems().get(1);
        app.until("the note order tab", () -> tabs.pages.get(0) != null);
        ForexOrderScreen form = (ForexOrderScreen) tabs.pages.get(0);
        agree(app, form.getView(), app.market.setting("fundTerms4", null));
        form.orderForm.inputFirst.performClick(); // the note search
        View dialog = AppRun.latestDialog().getWindow().getDecorView();
        java.util.List<View> found = new java.util.ArrayList<>();
        FundsTest.find(dialog, android.widget.RadioButton.class, found);
        found.get(1).performClick(); // by product code
        found.clear();
        FundsTest.find(dialog, android.widget.AutoCompleteTextView.class, found);
        android.widget.AutoCompleteTextView input = (android.widget.AutoCompleteTextView) found.get(0);
        input.setText(code);
        app.until("the server's notes", () -> input.isPopupShowing() && input.getAdapter().getCount() == 1);
        input.setListSelection(0);
        input.performCompletion();
        String[] note = app.market.table(0x20150013).stream().filter(n -> n[0].equals(code)).findFirst().get();
        app.until("the note", () -> note[9].equals(form.orderForm.inputFirst.getText().toString()));
        assertFalse(form.getView().findViewById(R.id.content_text).isShown()); // the terms went with their panel (58.7)
        return form;
    }

    @Test
    public void bondOrderOpensBehindTheBondTerms() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open1604, Screen.S1604);
            View form = ((BondOrderView) page.getItems().get(1)).getView();
            agree(app, form, app.market.setting("fundTerms3", null));
            // a buy of the domestic bonds the server lists (0x20150010): the first one is picked into the form
            BondOrderView view = (BondOrderView) page.getItems().get(1);
            view.viewHolder.buyRadio.performClick();
            form.findViewById(R.id.by_company_radio).performClick();
            TextView bond = form.findViewById(R.id.input_first);
            app.until("the first domestic bond", () -> app.market.bonds.get(0)[4].equals(bond.getText().toString()));
            // the picker lists each bond by its code and name; the code F205 typed there puts that bond on the form
            String[] f205 = app.market.bonds.get(2);
            bond.performClick();
            android.app.Dialog picker = AppRun.latestDialog();
            android.widget.AutoCompleteTextView code = picker.findViewById(R.id.stockCode);
            app.until("the listed bonds", () -> code.getAdapter().getCount() == app.market.bonds.size());
            assertEquals(f205[1] + " " + f205[4], code.getAdapter().getItem(2).toString());
            code.setText(f205[1]);
            picker.findViewById(R.id.btn_ok).performClick();
            app.until("the typed bond", () -> f205[4].equals(bond.getText().toString()));
            String info = ((TextView) form.findViewById(R.id.fund_info_text)).getText().toString();
            assertTrue(info, info.contains(f205[1]) && info.contains("R" + f205[5]));
            // its settlement currencies (0x20150011): a buy settles in each currency the user's trust holds cash in
            android.widget.Spinner currencies = view.viewHolder.branchSpinner;
            int held = app.market.fundBook.cash.get("A123456789").size();
            app.until("the bond's currencies", () -> currencies.getAdapter() != null && currencies.getAdapter().getCount() == held);
            assertEquals("TWD", ((app.codec.CurrencyInfo) currencies.getSelectedItem()).code);
            // a buy of 100,000: its fee conditions (0x24150011) and trade date (0x20150012) come, it is confirmed
            // with the password and taken (0x30150008) with an order number
            view.viewHolder.editButton.performClick(); // no amount yet: the check names the amount
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("[請輸入金額。]"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            view.viewHolder.priceMinInput.setText("100000");
            app.until("the fee conditions", () -> view.viewHolder.marketSpinner.getCount() > 0 && view.dateValue != null);
            view.viewHolder.editButton.performClick();
            app.until("the confirm page", () -> view.resultPanel.panel.isShown());
            // its summary names the bond's issuer (the catalog's 0x20150010) and the order channel its fee condition is named by
            assertEquals("發行機構 " + f205[6], view.resultPanel.label3.getText() + " " + view.resultPanel.value3.getText());
            assertEquals("下單管道 網路下單", view.resultPanel.label11.getText() + " " + view.resultPanel.value11.getText());
            // the fee the condition's rate (0.1 %) takes out of the 100,000, at TWD's decimals, adds up to the total
            assertEquals("99900.10 內含手續費 99.90 100000.00", view.resultPanel.value7.getText() + " " + view.resultPanel.value8.getText()
                    + " " + view.resultPanel.value9.getText());
            view.resultPanel.input.setText("pass1234");
            view.resultPanel.button1.performClick();
            app.until("the order number", () -> FundsTest.shows(view.actionPanel.panel, t -> t.matches("受理編號：B\\d{13}")));
        }
    }

    /** S2701's bond page (BondOpenPage) of the bond the search finds of the type at position type, long-pressed in its results. */
    private static BondOpenPage bondPage(AppRun app, int type, String name) throws Exception {
        app.login("A123456789", "pass1234");
        app.await(Screen.S2600);
        BasePage page = app.open(ActionCode.Open2701, Screen.S2701);
        app.until("the criteria", () -> FundsTest.shows(page.view, "債券類型"::equals));
        assertTrue(ListsTest.tap(page.view, "債券類型"));
        ListsTest.findList(AppRun.latestDialog().getWindow().getDecorView()).performItemClick(null, type, type);
        page.view.findViewById(R.id.chk_message).performClick();
        app.until("the bond", () -> FundsTest.shows(page.view, name::equals));
        FundsTest.shown(page.view, name).performLongClick();
        return (BondOpenPage) page.getItems().get(1);
    }

    /** Job 12: the bond page's 走勢圖 tab draws the bond's prices (0x5010000B of the search row's key). */
    @Test
    public void theBondPagesChartShowsTheBondsPrice() throws Exception {
        try (AppRun app = new AppRun()) {
            BondOpenPage bond = bondPage(app, 1, "中央政府公債113甲");
            bond.priceView.performClick();
            app.until("the bond's price", () -> bond.fundPage.summaryPanel.priceText.getText().toString().startsWith("99.95"));
            assertTrue(bond.fundPage.summaryPanel.priceChart.isShown());
            assertTrue(AppRun.dialogText() == null);
        }
    }

    /** Job 12: the bond page's 下單 checks the bond's trade date and hours (0x20150015) and opens S1604 with the bond. */
    @Test
    public void theBondPagesOrderOpensTheBondOrderWithTheBond() throws Exception {
        try (AppRun app = new AppRun()) {
            BondOpenPage bond = bondPage(app, 1, "中央政府公債113甲");
            bond.centerButton.performClick();
            BasePage page = app.await(Screen.S1604);
            View form = ((BondOrderView) page.getItems().get(1)).getView();
            agree(app, form, app.market.setting("fundTerms3", null));
            TextView picked = form.findViewById(R.id.input_first);
            app.until("the bond", () -> "中央政府公債113甲".contentEquals(picked.getText()));
        }
    }

    /** Issue 62.6: the bond page's 下單 opens a buy of the bond, which the typed amount orders to its number. */
    @Test
    public void theBondPagesOrderBuysTheBondAtTheTypedAmount() throws Exception {
        try (AppRun app = new AppRun()) {
            BondOpenPage bond = bondPage(app, 1, "中央政府公債113甲");
            bond.centerButton.performClick();
            BondOrderView view = (BondOrderView) app.await(Screen.S1604).getItems().get(1);
            agree(app, view.getView(), app.market.setting("fundTerms3", null));
            TextView picked = view.getView().findViewById(R.id.input_first);
            app.until("the bond", () -> "中央政府公債113甲".contentEquals(picked.getText()));
            TextView amount = view.viewHolder.priceMinInput.isShown() ? view.viewHolder.priceMinInput : view.viewHolder.priceMaxInput;
            amount.setText("100000");
            app.until("the fee conditions", () -> view.viewHolder.marketSpinner.getCount() > 0 && view.dateValue != null);
            view.viewHolder.editButton.performClick();
            app.until("the confirm page", () -> view.resultPanel.panel.isShown() || AppRun.dialogText() != null);
            assertEquals(null, AppRun.dialogText());
            assertEquals("100000.00", view.resultPanel.value9.getText().toString());
            view.resultPanel.input.setText("pass1234");
            view.resultPanel.button1.performClick();
            app.until("the order number", () -> FundsTest.shows(view.actionPanel.panel, t -> t.matches("受理編號：B\\d{13}")));
        }
    }

    /** Issue 63.11: the bond order form names the minimum amount of the bond in the chosen currency beside the amount. */
    @Test
    public void theBondFormNamesTheMinimumAmount() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            BondOrderView view = (BondOrderView) app.open(ActionCode.Open1604, Screen.S1604).getItems().get(1);
            agree(app, view.getView(), app.market.setting("fundTerms3", null));
            view.viewHolder.buyRadio.performClick();
            view.getView().findViewById(R.id.by_company_radio).performClick();
            app.until("the bond's currencies", () -> view.viewHolder.branchSpinner.getSelectedItem() != null);
            app.until("the minimum", () -> "最低金額：新臺幣(TWD)100,000元".contentEquals(view.viewHolder.priceMinLabel.getText()));
        }
    }

    /** Job 12: the bond page names a bond's seniority and interest frequency as its search row does, and its maturity. */
    @Test
    public void theBondPageAgreesWithTheSearchRow() throws Exception {
        try (AppRun app = new AppRun()) {
            BondOpenPage bond = bondPage(app, 2, "國泰金融債");
            InfoPanelScreen info = bond.fundPage.detailPanel;
            app.until("the bond's detail", () -> "F205".contentEquals(info.codeLabel.getText()));
            assertEquals("主順位 年配", info.flagLabel.getText() + " " + info.typeLabel.getText());
            assertTrue(info.maturityLabel.getText().toString().matches("\\d{4}/\\d{2}/\\d{2}"));
        }
    }

    /**
     * Job 22: on the note order form a note is found by its code's digits (0x50150007, market type 4), looked up
     * (0x20150013 in the note layout) and shown with its terms (0x20150014); its code is the note number the form sends.
     * It settles in its currency at the server's rate (0x2015000F) on its trade date (0x20150015); the order is
     * checked on the trust account (0x24150014), confirmed, taken (0x30150009) and listed on the order list tab
     * (0x22150016).
     */
    @Test
    public void aNoteIsLookedUpOrderedAndListed() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            ForexOrderScreen form = noteForm(app, "2601");
            TabContainerView tabs = (TabContainerView) app.top().getItems().get(1);
            String[] note = app.market.table(0x20150013).get(0);
            String info = form.orderForm.labelI.getText().toString();
            assertTrue(info, info.contains("R" + note[3]) && info.contains(note[0]));
            assertEquals("100.00", form.orderForm.numericFirst.getText().toString());
            app.until("its terms", () -> form.orderForm.labelQ.getText().toString().contains("99.50~100.50"));
            assertEquals(note[0], form.noteNo);
            app.until("the settlement rate and trade date", () -> form.currencyInfo != null && form.currentDate != null);
            assertEquals("USD", ((app.codec.OptionItem) form.orderForm.spinnerThird.getSelectedItem()).code);
            form.orderForm.numericSecond.setText("15,000"); // the minimum 10,000 and a step of 1,000
            form.orderForm.checkSecond.performClick(); // ticking the FX terms asks to agree to them (showCancelPrompt)
            assertTrue(AppRun.dialogText(), AppRun.dialogText().contains("[外匯交易約定事項][請確認您已詳閱並同意外匯交易約定事項。]"));
            app.answer(android.content.DialogInterface.BUTTON_POSITIVE);
            for (CheckBox box : new CheckBox[] {form.orderForm.checkFirst, form.orderForm.checkSecond})
                if (box.isShown()) box.setChecked(true);
            form.orderForm.buttonSecond.performClick();
            app.until("the confirm page", () -> form.detailPanel.container.isShown());
            // each caption beside the value it names (ViewUpdater 3): the account, the trade date
            assertTrue(form.detailPanel.labelA.getParent() == form.detailPanel.valueA.getParent() && form.detailPanel.labelD.getParent() == form.detailPanel.valueD.getParent());
            assertEquals("帳號 交易日期 " + form.currentDate, form.detailPanel.labelA.getText() + " " + form.detailPanel.labelD.getText() + " " + form.detailPanel.valueD.getText());
            form.detailPanel.confirmButton.performClick();
            app.until("the order number", () -> form.footerPanel.container.isShown());
            assertEquals("結構型商品委託結果", form.footerPanel.titleView.getText().toString());
            assertTrue(form.footerPanel.valueView.getText().toString().matches("委託書號：N\\d{13}")); // the number named (58.7)
            String number = form.footerPanel.valueView.getText().toString().replaceAll(".*(N\\d{13}).*", "$1");
            // 完成 empties the form, its note and the trading hours it asked for (56.5: no restart of their request)
            form.getView().findViewById(R.id.done_button).performClick();
            app.until("the empty form", () -> form.orderForm.inputFirst.isShown() && form.product == null);
            assertEquals("", form.orderForm.inputFirst.getText().toString());
            app.activity.navigateTo(null, ActionCode.Open1700_Tab3, null);
            app.until("the order list", () -> tabs.pages.get(2) != null
                    && FundsTest.shows(((com.teltanor.etrade.tw.screen.function.BaseScreen) tabs.pages.get(2)).getView(), number::equals));
            // its detail names each value beside it (58.7)
            View shown = FundsTest.shown(((com.teltanor.etrade.tw.screen.function.BaseScreen) tabs.pages.get(2)).getView(), number);
            assertEquals("[委託書號][" + number + "]", ListsTest.texts((View) shown.getParent()));
        }
    }

    /** Issue 57.8: a note the data gives status 05 (suspended) reads 可交易：否 and is refused as suspended. */
    @Test
    public void aSuspendedNoteReadsNotTradable() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600);
            ForexOrderScreen form = noteForm(app, "2603");
            String info = form.orderForm.labelI.getText().toString();
            assertTrue(info, info.endsWith("可交易：否"));
        }
    }

    /**
     * Issue 58.7: the form names the note's minimum and step; user B's order, with no balance in the account it
     * settles from, is refused by the message of that check (B's risk assessment, in force until 2029/01/10 by the
     * data file, lets the note's risk pass).
     */
    @Test
    public void theNoteFormNamesItsTermsAndItsChecks() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("B223456789", "secret99");
            app.await(Screen.S2600); // the preload's notices (B's promotion question, ...) are shown by then: put away
            app.until("the promotion question", () -> ListsTest.showing(app.activity.getString(R.string.promo_agree_message)) != null);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) d.dismiss();
            ForexOrderScreen form = noteForm(app, "2601");
            app.until("its minimum and step", () -> form.orderForm.labelT.getText().toString().equals("最低面額 美元(USD) 10000.00　累進面額 美元(USD) 1000.00"));
            app.until("the settlement rate and trade date", () -> form.currencyInfo != null && form.currentDate != null);
            form.orderForm.numericSecond.setText("15,000");
            form.orderForm.checkSecond.performClick(); // the FX terms agreed to
            ((android.app.AlertDialog) ListsTest.showing("外匯交易約定事項")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            form.orderForm.buttonSecond.performClick();
            app.until("the balance check's refusal", () -> ListsTest.showing("扣款帳戶餘額不足。") != null);
        }
    }

    @Test
    public void noteOrderOpensBehindTheNoteTerms() throws Exception {
        try (AppRun app = new AppRun()) {
            app.login("A123456789", "pass1234");
            app.await(Screen.S2600); // the preload lands before the menus can be used
            BasePage page = app.open(ActionCode.Open1700, Screen.S1700);
            TabContainerView tabs = (TabContainerView) page.getItems().get(1);
            app.until("the note order tab", () -> tabs.pages.get(0) != null);
            View note = ((ForexOrderScreen) tabs.pages.get(0)).getView();
            agree(app, note, app.market.setting("fundTerms4", null));
            assertTrue(FundsTest.shows(note, "投資屬性：穩健型"::equals)); // the preload's risk assessment, as on S1601
            // the second tab's form builds on the shared order form (StockOrderPanel's scroll view and unit row)
            app.activity.navigateTo(null, ActionCode.Open1700_Tab2, null);
            app.until("the second tab", () -> tabs.pages.get(1) != null && ((com.teltanor.etrade.tw.screen.function.BaseScreen) tabs.pages.get(1)).getView().isShown());
        }
    }
}

/*
 * Runs one of many small UI actions, chosen by the integer kind given at construction and applied
 * to the single target object; Android posts instances as Runnables, and dialogs and replies use
 * them as callbacks. Most kinds either clear a busy flag, send a quote request for a screen's
 * current key, or undo a pending lookup by clearing fields and removing its number from the
 * owner's pending set. Three kinds validate a fund switch, a fund purchase and a bond order field
 * by field, stopping at the first failure with an error dialog, and on success start a TaskChain
 * of submit steps. Kind 26 builds and sends two binary list requests for the watchlist. An
 * ActionTask is built inside its own code so that a dialog or reply can later run a different kind
 * of action against the same owner.
 */
package app.chart.util;

import gms.certificates.IntBytes;
import app.codec.CurrencyInfo;
import app.codec.OrderOption;
import app.codec.CurrencyBalance;
import app.codec.RecordEntry;
import com.teltanor.etrade.tw.screen.function.StatusLabel;
import app.records.ClientRequestItem;
import app.codec.FundHoldingRecord;
import app.codec.Operator;
import app.codec.AccountProfile;
import app.codec.Period;
import app.codec.OrderItem;
import app.codec.ScreenSession;
import app.codec.ResultCode;
import app.codec.PacketCodec;
import app.codec.ProductItem;
import app.core.ComponentDispatcher;
import app.core2.GridAdapter;
import app.values.BuildDate;
import app.values.DateValue;
import text.Texts;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.TypeNullRecord;
import app.records.RecordBase;
import app.task.TaskChain;
import text.StringUtil;

import android.view.View;
import android.widget.CheckBox;

import com.teltanor.etrade.tw.screen.function.BondOrderView;
import com.teltanor.etrade.tw.screen.function.ProductDescription;
import com.teltanor.etrade.tw.screen.function.WatchlistColumnsFunction;
import com.teltanor.etrade.tw.screen.function.UpdateViewTask;
import com.teltanor.etrade.tw.screen.function.ScreenActionClickListener;
import com.teltanor.etrade.tw.screen.function.SpinnerRequestListener;
import com.teltanor.etrade.tw.screen.function.LinkTarget;
import com.teltanor.etrade.tw.screen.function.ScreenTask;
import com.teltanor.etrade.tw.screen.function.ActionClickListener6;
import com.teltanor.etrade.tw.screen.function.FundOrderPanel;
import com.teltanor.etrade.tw.screen.function.OrderSubmitAction;
import com.teltanor.etrade.tw.screen.function.AccountOption;
import com.teltanor.etrade.tw.screen.function.TaggedItem;
import com.teltanor.etrade.tw.screen.function.WatchlistSettingsPage;
import com.teltanor.etrade.tw.screen.function.OrderFormClickListener2;
import com.teltanor.etrade.tw.screen.function.ExpandableSectionPage;
import com.teltanor.etrade.tw.screen.function.QuoteListAdapter;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ActionListener;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.QuickOrderView;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.StockReportDetailView;
import com.teltanor.etrade.tw.screen.function.StockOrderScreen;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.OrderPanel;
import com.teltanor.etrade.tw.screen.function.LabelWrapper2;
import com.teltanor.etrade.tw.screen.function.OrderDescription;
import com.teltanor.etrade.tw.screen.function.SelectItemWrapper;
import app.codec.FundTag;
import com.teltanor.etrade.tw.screen.function.InputFormPage;
import com.teltanor.etrade.tw.screen.function.ChildRowsView;
import com.teltanor.etrade.tw.screen.function.ScreenUpdateTask4;
import com.teltanor.etrade.tw.screen.function.OrderCallback;
import com.teltanor.etrade.tw.screen.function.OrderFunctionScreen;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Runnable whose work is chosen by {@code kind} and applied to {@code target}.
 */
public final class ActionTask
implements Runnable
{

    /**
     * Selects the branch of run(); kinds 5 to 28 have their own cases and any other value falls
     * through to the bond order check, so an unknown kind still casts target as an
     * OrderFormClickListener2.
     */
    public final int kind;
    /**
     * Object the chosen action works on; its real type depends on kind and each case casts it, so
     * a mismatched pair fails with a ClassCastException when run.
     */
    public final Object target;
    /** target under the name the order-list replies (ScreenUpdateTask 0-5) read: the requesting screen. */
    public final Object screen;

    /**
     * Stores the kind and the target, and also stores the target as screen so that reply handlers
     * reading that name see the same object.
     */
    public ActionTask(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
        this.screen = target;
    }

    /**
     * Checks a fund switch order from an ActionClickListener6's panel in a fixed order and stops
     * at the first failed rule, showing an error dialog and sometimes focusing the field at fault;
     * only when every rule passes does it stamp the order times and start the submit chain. It
     * runs for kind 18.
     */
    private final void validateSwitchOrder()
    {
        // Every check reads the panel's form and state, so the switch is judged on what the screen
        // shows at the moment of the click.
        FundOrderPanel owner = ((ActionClickListener6) target).owner;
        if (owner.currentItem == null) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690748), null);
            return;
        }
        // The placeholder entry counts as no selection and gets the same message as a missing
        // account context.
        AccountOption switchType = (AccountOption) owner.form.switchTypeSpinner.getSelectedItem();
        if (switchType == null || switchType == AccountOption.placeholder) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690782), null);
            return;
        }
        if (owner.accountContext == null) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690782), null);
            return;
        }
        // At least one of the units and cash boxes must be ticked before the amounts are looked
        // at.
        if (!owner.form.unitsCheck.isChecked() && !owner.form.cashCheck.isChecked()) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690792), null);
            return;
        }
        // A partial units switch with an empty units field fails; when auto-fill is ticked, the
        // dialog is given a kind 17 task wrapping this kind 18 task, so dismissing it clicks the
        // auto-fill button instead of focusing the field.
        if (owner.form.unitsCheck.isChecked() && owner.form.partialCheck.isChecked()
                && owner.form.unitsEdit.getText().toString().equals("")) {
            if (owner.form.autoFillCheck.isChecked()) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690766),
                        new ActionTask(17, this));
                return;
            }
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690766), null);
            owner.form.unitsEdit.requestFocus();
            return;
        }
        if (owner.form.cashCheck.isChecked() && owner.form.cashEdit.getText().toString().equals("")) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690750), null);
            owner.form.cashEdit.requestFocus();
            return;
        }
        // SelectItemWrapper.NONE is the spinner's empty entry and counts as no target fund.
        SelectItemWrapper targetOption = (SelectItemWrapper) owner.form.targetFundSpinner.getSelectedItem();
        if (targetOption == null || targetOption == SelectItemWrapper.NONE) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690783), null);
            return;
        }
        if (owner.tradingHours == null) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690773), null);
            return;
        }
        if ((LabelWrapper2) owner.form.optionSpinner.getSelectedItem() == null) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690775), null);
            return;
        }
        // When the source fund's currency type is "02" and the target's is not, the exchange
        // account, amount and rate views must all carry tags and the amount must not be blank.
        boolean sourceForeign = ((FundTag) owner.accountContext.store).currencyType.equals("02");
        FundTag targetFund = targetOption.item;
        if (sourceForeign && !targetFund.currencyType.equals("02") && (owner.form.fxAccountView.getTag() == null
                || owner.form.fxAmountView.getTag() == null || owner.form.fxRateView.getTag() == null
                || StringUtil.isBlank(owner.form.fxAmountView))) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690776), null);
            return;
        }
        // Whether a fee account is needed depends on the target fund code; if it is, the fee
        // account and amount views need tags and a non-blank amount.
        if (owner.needsFeeAccount(targetFund.fundCode) && (owner.form.feeAccountView.getTag() == null
                || owner.form.feeAmountView.getTag() == null || StringUtil.isBlank(owner.form.feeAmountView))) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690777), null);
            return;
        }
        // The agreement message depends on the target's settlement type "02", and the box is
        // unticked so the user must tick it again after reading.
        if (!owner.agreementChecked) {
            if (targetFund.settlementType.equals("02")) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690772), null);
            } else {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690771), null);
            }
            owner.form.agreementCheck.setChecked(false);
            return;
        }
        // The source holding must allow switching out and the target must allow switching in; each
        // flag must be exactly 'Y'.
        if (((FundTag) owner.accountContext.store).switchOutFlag != 'Y') {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690787), null);
            return;
        }
        if (targetFund.switchInFlag != 'Y') {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690779), null);
            return;
        }
        // The account profile is looked up by the current item's string form and may be null;
        // every later rule treats a null profile as the strictest case.
        AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.accountRecords.get(owner.currentItem.toString());
        // A fund with notice code "N" is refused for an account whose book flag is 'Y'.
        if (targetFund.noticeCode.equals("N") && owner.currentItem != null
                && record != null && record.bookFlag == 'Y') {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131689729), null);
            return;
        }
        // The holding spinner's selected TaggedItem supplies the units and amounts the entered
        // figures are checked against.
        FundHoldingRecord holding = ((TaggedItem) owner.form.holdingSpinner.getSelectedItem()).holding;
        // Available units are total minus pending, scaled down by one million: total 5,000,000,000
        // and pending 1,000,000,000 give 4,000, so entering 4,500 is refused.
        if (owner.form.unitsCheck.isChecked() && owner.form.partialCheck.isChecked()) {
            double units = 0.0;
            try {
                // If the units text does not parse, units stays 0.0 and passes this limit check.
                units = Double.parseDouble(owner.form.unitsEdit.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {}
            double availableUnits = holding.totalUnits - holding.pendingUnits;
            if (units > availableUnits / 1E06) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690753), null);
                owner.form.unitsEdit.requestFocus();
                return;
            }
        }
        // Unlike units, cash text that fails to parse is refused at once with the empty-cash
        // message.
        if (owner.form.cashCheck.isChecked()) {
            double cash = 0.0;
            try {
                cash = Double.parseDouble(owner.form.cashEdit.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690750), null);
                owner.form.cashEdit.requestFocus();
                return;
            }
            double availableCash;
            // Holding type "01" checks cash against the single amount, any other type against the
            // regular amount, both scaled down by one million.
            if (holding.holdingType.equals("01")) {
                availableCash = holding.singleAmount;
            } else {
                availableCash = holding.regularAmount;
            }
            if (cash > availableCash / 1E06) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690754), null);
                owner.form.cashEdit.requestFocus();
                return;
            }
        }
        // An expired assessment caps the allowed risk grade at 2.
        boolean assessmentExpired;
        // A missing profile or an empty expiry date counts as expired; otherwise the expiry date's
        // string form is compared with today's.
        if (record != null && !record.expireDate.isEmpty()) {
            DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
            assessmentExpired = record.expireDate.toString().compareTo(today.toString()) < 0;
        } else {
            assessmentExpired = true;
        }
        // Risk code '1' allows grade 2, '2' allows 5, '3' allows up to 127, anything else allows
        // 0; for example code '2' with an expired assessment is cut to 2, so a fund of grade 3 is
        // refused.
        char riskCode = record != null ? record.riskLevel : '0';
        int allowedRisk;
        if (riskCode == '1') {
            allowedRisk = 2;
        } else if (riskCode == '2') {
            allowedRisk = 5;
        } else if (riskCode == '3') {
            allowedRisk = 127;
        } else {
            allowedRisk = 0;
        }
        // The cap only applies when some risk is allowed, so a profile with code '0' stays at 0
        // and cannot buy any fund graded above 0.
        if (assessmentExpired && allowedRisk != 0) {
            allowedRisk = 2;
        }
        if (targetFund.riskLevel > allowedRisk) {
            AppUtils.showTitledDialog(owner.host.context, 2131231010, owner.host.context.getString(2131692689),
                    owner.host.context.getString(2131690781), null);
            return;
        }
        // Date rule '1' always needs a valid assessment, '2' only when the start date is on or after the cutoff.
        char dateRule = targetFund.dateRule;
        // With rule '2', a null profile or a start date at or after the fixed cutoff needs an
        // assessment; older start dates are exempt.
        boolean needsAssessment;
        if (dateRule == '1') {
            needsAssessment = true;
        } else if (dateRule == '2') {
            DateValue cutoff = new DateValue(2014, 7, 1);
            needsAssessment = record == null || record.startDate.toString().compareTo(cutoff.toString()) >= 0;
        } else {
            needsAssessment = false;
        }
        if (needsAssessment) {
            DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
            // The assessment must exist, be flagged 'Y' and have an end date not before today, or
            // a dialog opens whose button runs an ActionClickListener of kind 11 with this task,
            // and the switch stops here.
            if (record == null || record.assessedFlag != 'Y' || record.endDate.toString().compareTo(today.toString()) < 0) {
                ActionClickListener listener = new ActionClickListener(11, this);
                AppUtils.showMessageDialog(owner.host.context, owner.host.context.getString(2131692689), 2131231010,
                        owner.host.context.getString(2131692688), owner.host.context.getString(2131691852), null,
                        owner.host.context.getString(2131692659), listener, null);
                return;
            }
        }
        // The total is the amount field plus, for a cross-currency switch, the exchange amount
        // and, when a fee account is needed, the fee amount; a parse failure keeps whatever had
        // been added up to that point.
        double amount = 0.0;
        try {
            amount = Double.parseDouble(owner.form.amountEdit.getText().toString().replaceAll(",", ""));
            if (((FundTag) owner.accountContext.store).currencyType.equals("02") && !targetFund.currencyType.equals("02")) {
                amount += Double.parseDouble(owner.form.fxAmountView.getText().toString().replaceAll(",", ""));
            }
            if (owner.needsFeeAccount(targetFund.fundCode)) {
                amount += Double.parseDouble(owner.form.feeAmountView.getText().toString().replaceAll(",", ""));
            }
        } catch (Exception e) {}
        ResultCode payment = ((OrderDescription) owner.form.paymentSpinner.getSelectedItem()).category;
        ResultCode limit = ResultCode.LIMIT;
        // A zero total is only allowed with limit payment; otherwise the error is shown, the first
        // limit entry in the payment spinner is selected, and the user must submit again.
        if (amount == 0.0 && payment != limit) {
            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690759), null);
            int count = owner.form.paymentSpinner.getCount();
            for (int i = 0; i < count; i++) {
                if (((OrderDescription) owner.form.paymentSpinner.getItemAtPosition(i)).category == limit) {
                    owner.form.paymentSpinner.setSelection(i);
                    return;
                }
            }
            return;
        }
        ResultCode market = ResultCode.MARKET;
        // Market payment needs the fund info, and its amount divided by one million must cover the
        // total: 2,500,000,000 covers up to 2,500.
        if (payment == market) {
            Period period = owner.fundInfo;
            if (period == null) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690757), null);
                return;
            }
            double available = period.amount;
            if (available / 1E06 < amount) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690757), null);
                return;
            }
        }
        // If a non-market payment is chosen while the fund info would already cover a non-zero
        // total, the order is refused and the spinner is moved to the first market entry, steering
        // the user to market payment.
        if (payment != market && amount != 0.0) {
            Period period = owner.fundInfo;
            if (period != null) {
                double available = period.amount;
                if (available / 1E06 >= amount) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690758), null);
                    int count = owner.form.paymentSpinner.getCount();
                    for (int i = 0; i < count; i++) {
                        if (((OrderDescription) owner.form.paymentSpinner.getItemAtPosition(i)).category == market) {
                            owner.form.paymentSpinner.setSelection(i);
                            return;
                        }
                    }
                    return;
                }
            }
        }
        // Limit payment is checked in the same way against the owner's direction balance, again
        // divided by one million.
        if (payment == limit) {
            CurrencyBalance direction = owner.direction;
            if (direction == null) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690755), null);
                return;
            }
            double available = direction.amount;
            if (available / 1E06 < amount) {
                AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690755), null);
                return;
            }
        }
        // Open and close times are always stamped from one adjusted calendar reading, while the
        // limit, late and extra times are set only when the fund or form asks for them and are
        // nulled otherwise.
        Calendar calendar = AppUtils.getAdjustedCalendar();
        owner.openTime = new BuildDate(calendar);
        owner.closeTime = new BuildDate(calendar);
        if (targetFund.settlementType.equals("02")) {
            owner.limitTime = new BuildDate(calendar);
        } else {
            owner.limitTime = null;
        }
        if (targetFund.extraFlag == 'Y') {
            owner.lateTime = new BuildDate(calendar);
        } else {
            owner.lateTime = null;
        }
        // The extra time is only set when the extra box is both visible and ticked, so a hidden
        // but ticked box is ignored.
        if (owner.form.extraCheck.getVisibility() == View.VISIBLE && owner.form.extraCheck.isChecked()) {
            owner.extraTime = new BuildDate(calendar);
        } else {
            owner.extraTime = null;
        }
        // Steps 0 and 2 always run and step 1 only when the cash box is ticked; the chain runs
        // them in list order and then runs ScreenTask(owner, 1).
        OrderSubmitAction firstStep = new OrderSubmitAction(owner, 0);
        OrderSubmitAction secondStep = new OrderSubmitAction(owner, 1);
        owner.pendingData = null;
        OrderSubmitAction thirdStep = new OrderSubmitAction(owner, 2);
        ArrayList list = new ArrayList<>();
        list.add(firstStep);
        if (owner.form.cashCheck.isChecked()) {
            list.add(secondStep);
        }
        list.add(thirdStep);
        new TaskChain(list, new ScreenTask(owner, 1)).start();
    }

    /**
     * Rebuilds the watchlist filter summary, starts loading, and sends two requests for the
     * selected account or for all symbols, with replies going to OrderCallback 0 and 1 on this
     * task.
     */
    private final void reloadWatchlist()
    {
        OrderFunctionScreen screen = (OrderFunctionScreen) target;
        // A detached screen is left alone, so no label is set and no request is sent.
        if (OrderFunctionScreen.isDetached(screen)) {
            return;
        }
        // The label joins the product name (unless either unfiltered key is chosen), the quantity
        // category from a string array (unless index 0), and the sort name, separated by commas;
        // product X, quantity 2 and price 1 give "X," plus entry 2 and then entry 1.
        OrderKey market = screen.filter.product;
        String label;
        if (market != OrderKey.UNFILTERED && market != OrderKey.UNFILTERED_ALT) {
            label = Texts.concat("", screen.filter.product.name);
        } else {
            label = "";
        }
        if (screen.filter.quantity != 0) {
            String category = screen.host.context.getResources().getStringArray(2130903042)[screen.filter.quantity];
            if (!label.equals("")) {
                label = label.concat(",");
            }
            label = StringUtil.concat(label, category);
        }
        String sort = screen.host.context.getResources().getStringArray(2130903041)[screen.filter.price];
        StringBuilder builder = StringUtil.builderOf(!label.equals("") ? label.concat(",") : label, sort);
        String text = StringUtil.formatWith(screen.host.context, 2131692376, builder);
        screen.filterLabel.setText(text);
        screen.startLoading();
        ArrayList list = new ArrayList<>();
        RecordBase selected = (RecordBase) screen.accountSpinner.getSelectedItem();
        // Choosing the TypeNullRecord entry means every symbol from AppUtils.getAllSymbols is
        // requested; any other choice sends just that record.
        if (selected instanceof TypeNullRecord) {
            list.addAll(AppUtils.getAllSymbols());
        } else {
            list.add(selected);
        }
        ScreenSession listRequester = screen.recordCodec;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // The list request is one byte 32, an int 0, an int count, then each record's bytes
            // back to back.
            AppUtils.writeByte(stream, 32);
            AppUtils.writeBytes(stream, IntBytes.toBytes(0));
            int size = list.size();
            AppUtils.writeBytes(stream, IntBytes.toBytes(size));
            for (int i = 0; i < size; i++) {
                AppUtils.writeBytes(stream, ((RecordBase) list.get(i)).toBytes());
            }
        } catch (Exception e) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        // The list reply is handled by OrderCallback kind 0 and the quote reply by kind 1, both
        // holding this task.
        listRequester.send(stream.toByteArray(), new OrderCallback(this, 0));
        ScreenSession quoteRequester = screen.binaryRecordCodec;
        ByteArrayOutputStream quoteStream = new ByteArrayOutputStream();
        try {
            int size = list.size();
            // The quote request is a count followed by one 22-byte field per symbol; a 6-byte
            // symbol is padded with 16 zero bytes and a longer one is cut at 22.
            AppUtils.writeBytes(quoteStream, IntBytes.toBytes(size));
            for (int i = 0; i < size; i++) {
                RecordBase symbol = (RecordBase) list.get(i);
                // Each symbol is sent as a fixed 22-byte field.
                byte[] field = new byte[22];
                byte[] bytes = symbol.toBytes();
                System.arraycopy(bytes, 0, field, 0, Math.min(22, bytes.length));
                AppUtils.writeBytes(quoteStream, field);
            }
        } catch (Exception e) {
        } finally {
            try {
                quoteStream.close();
            } catch (Exception e) {}
        }
        quoteRequester.send(quoteStream.toByteArray(), new OrderCallback(this, 1));
    }

    /**
     * Dispatches on kind; each case casts target to the type it expects and returns, and the
     * default branch handles every kind not listed.
     */
    @Override
    public final void run()
    {
        switch (kind) {
            // Calls onLoad only on an active page that is ready, then clears ready and sets
            // pending so a repeated post does not load it again.
            case 5: {
                BaseScreen page = (BaseScreen) target;
                if (page.active && page.ready) {
                    page.onLoad();
                    page.ready = false;
                    page.pending = true;
                }
                return;
            }
            // Kinds 6 to 12 each clear the busy flag of a different screen type, letting it take
            // the next action.
            case 6:
                ((ExpandableSectionPage) target).busy = false;
                return;
            case 7:
                ((BaseScreen) target).busy = false;
                return;
            case 8:
                ((InputFormPage) target).busy = false;
                return;
            case 9:
                ((PageGroupList) target).busy = false;
                return;
            case 10:
                ((WatchlistColumnsFunction) target).busy = false;
                return;
            case 11:
                ((ChildRowsView) target).busy = false;
                return;
            case 12:
                ((WatchlistSettingsPage) target).busy = false;
                return;
            // Sends a quote request for the screen's current key, with a GridAdapter holding this
            // task, the key and 4 as the reply handler; nothing is sent when no key is set.
            case 13: {
                TradeOrderScreen2 screen = (TradeOrderScreen2) target;
                OrderKey stock = screen.currentItem;
                if (stock != null) {
                    screen.quoteRequest.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 4));
                }
                return;
            }
            // Checks a fund purchase form field by field in the same manner as the switch check,
            // stopping at the first failure, and on success stamps times and starts a two-step
            // submit chain.
            case 14: {
                LinkTarget owner = ((ScreenActionClickListener) target).owner;
                if (owner.currentItem == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690748), null);
                    return;
                }
                FundTag selectedFund = (FundTag) owner.form.fundSpinner.getSelectedItem();
                if (selectedFund == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690778), null);
                    return;
                }
                if (owner.listHolder == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690773), null);
                    return;
                }
                // A regular purchase needs at least one ticked child checkbox in the day
                // container; the loop shows the error only after scanning every child without
                // finding one.
                if (owner.form.regularCheck.isChecked()) {
                    int childCount = owner.form.dayContainer.getChildCount();
                    int i = 0;
                    while (true) {
                        if (i >= childCount) {
                            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690790), null);
                            return;
                        }
                        if (((CheckBox) owner.form.dayContainer.getChildAt(i)).isChecked()) {
                            break;
                        }
                        i++;
                    }
                }
                RecordEntry selectedLimit = (RecordEntry) owner.form.limitSpinner.getSelectedItem();
                if (selectedLimit == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690770), null);
                    return;
                }
                if ((StatusLabel) owner.form.paymentSpinner.getSelectedItem() == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690769), null);
                    return;
                }
                // A single purchase needs the single amount and otherwise the regular amount must
                // be filled in.
                if (owner.form.singleCheck.isChecked()) {
                    if (owner.form.singleAmountEdit.getText().toString().equals("")) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690749), null);
                        owner.form.singleAmountEdit.requestFocus();
                        return;
                    }
                } else if (owner.form.regularAmountEdit.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690760), null);
                    owner.form.regularAmountEdit.requestFocus();
                    return;
                }
                if ((OrderOption) owner.form.debitAccountSpinner.getSelectedItem() == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690789), null);
                    return;
                }
                if (!owner.agreementChecked) {
                    if (selectedFund.settlementType.equals("02")) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690772), null);
                    } else {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690771), null);
                    }
                    owner.form.agreementCheck.setChecked(false);
                    return;
                }
                // The buy flag for the chosen mode must be 'Y'; 'P' gets its own message and any
                // other value the mode's refusal message.
                if (owner.form.singleCheck.isChecked()) {
                    char singleFlag = selectedFund.singleBuyFlag;
                    if (singleFlag == 'P') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690780), null);
                        return;
                    }
                    if (singleFlag != 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690784), null);
                        return;
                    }
                } else if (owner.form.regularCheck.isChecked()) {
                    char regularFlag = selectedFund.regularBuyFlag;
                    if (regularFlag == 'P') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690780), null);
                        return;
                    }
                    if (regularFlag != 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690785), null);
                        return;
                    }
                }
                AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.accountRecords.get(owner.currentItem.toString());
                if (selectedFund.noticeCode.equals("N") && owner.currentItem != null
                        && record != null && record.bookFlag == 'Y') {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131689729), null);
                    return;
                }
                // This uses the same risk and assessment rules as the switch check, except that
                // the assessment dialog carries kind 4.
                // An expired assessment caps the allowed risk grade at 2.
                boolean assessmentExpired;
                if (record != null && !record.expireDate.isEmpty()) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    assessmentExpired = record.expireDate.toString().compareTo(today.toString()) < 0;
                } else {
                    assessmentExpired = true;
                }
                char riskCode = record != null ? record.riskLevel : '0';
                int allowedRisk;
                if (riskCode == '1') {
                    allowedRisk = 2;
                } else if (riskCode == '2') {
                    allowedRisk = 5;
                } else if (riskCode == '3') {
                    allowedRisk = 127;
                } else {
                    allowedRisk = 0;
                }
                if (assessmentExpired && allowedRisk != 0) {
                    allowedRisk = 2;
                }
                if (selectedFund.riskLevel > allowedRisk) {
                    AppUtils.showTitledDialog(owner.host.context, 2131231010, owner.host.context.getString(2131692689),
                            owner.host.context.getString(2131690781), null);
                    return;
                }
                // Date rule '1' always needs a valid assessment, '2' only when the start date is on or after the cutoff.
                char dateRule = selectedFund.dateRule;
                boolean needsAssessment;
                if (dateRule == '1') {
                    needsAssessment = true;
                } else if (dateRule == '2') {
                    DateValue cutoff = new DateValue(2014, 7, 1);
                    needsAssessment = record == null || record.startDate.toString().compareTo(cutoff.toString()) >= 0;
                } else {
                    needsAssessment = false;
                }
                if (needsAssessment) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    if (record == null || record.assessedFlag != 'Y' || record.endDate.toString().compareTo(today.toString()) < 0) {
                        ActionClickListener listener = new ActionClickListener(4, this);
                        AppUtils.showMessageDialog(owner.host.context, owner.host.context.getString(2131692689), 2131231010,
                                owner.host.context.getString(2131692688), owner.host.context.getString(2131691852), null,
                                owner.host.context.getString(2131692659), listener, null);
                        return;
                    }
                }
                // computeAmounts returns an array whose index 3 is compared with the balances and
                // index 2 with the fund's minimum and maximum.
                ResultCode category = ((StatusLabel) owner.form.paymentSpinner.getSelectedItem()).category;
                double[] amounts = owner.computeAmounts();
                // Only single purchases are checked against balances: market payment against the
                // period amount, limit payment against the direction amount, each divided by one
                // million.
                if (owner.form.singleCheck.isChecked() && category == ResultCode.MARKET) {
                    Period period = owner.period;
                    if (period == null) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690756), null);
                        owner.form.singleAmountEdit.requestFocus();
                        return;
                    }
                    double available = period.amount;
                    if (available / 1E06 < amounts[3]) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690756), null);
                        owner.form.singleAmountEdit.requestFocus();
                        return;
                    }
                }
                boolean single = owner.form.singleCheck.isChecked();
                ResultCode limit = ResultCode.LIMIT;
                if (single && category == limit) {
                    CurrencyBalance direction = owner.direction;
                    if (direction == null) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690762), null);
                        owner.form.singleAmountEdit.requestFocus();
                        return;
                    }
                    double available = direction.amount;
                    if (available / 1E06 < amounts[3]) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690762), null);
                        owner.form.singleAmountEdit.requestFocus();
                        return;
                    }
                }
                // The amount at index 2 must reach the fund limit's minimum; the message shows
                // both figures formatted with the shared two- and six-digit formats.
                RecordEntry fundLimit = (RecordEntry) owner.form.limitSpinner.getSelectedItem();
                double minAmount = fundLimit.minAmount;
                double orderAmount = amounts[2];
                if (orderAmount < minAmount) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690761,
                            AppConfig.groupedOptionalTwoFormat.format(orderAmount), AppConfig.groupedOptionalSixFormat.format(minAmount)), null);
                    if (owner.form.singleCheck.isChecked()) {
                        owner.form.singleAmountEdit.requestFocus();
                    } else {
                        owner.form.regularAmountEdit.requestFocus();
                    }
                    return;
                }
                // For regular purchases the amount above the minimum is checked against the step
                // size; both sides are rounded to whole numbers before the remainder so
                // floating-point noise does not count, and the message shows the step divided by
                // 100.
                if (owner.form.regularCheck.isChecked()) {
                    double step = fundLimit.step;
                    if ((double) Math.round((amounts[2] - (double) fundLimit.minAmount) * 1000000.0)
                            % (double) Math.round(step * 10000.0) != 0.0) {
                        String currency = AppUtils.lookupName((byte) 1, selectedLimit.currencyCode);
                        NumberFormat format = AppConfig.groupedOptionalTwoFormat;
                        AppUtils.showErrorDialog(owner.host.context, null,
                                owner.host.context.getString(2131690763, currency, format.format(step / 100.0)), null);
                        owner.form.regularAmountEdit.requestFocus();
                        return;
                    }
                }
                // Limit payment uses limit03 whatever its code; codes "01" to "04" pick limit01 to
                // limit04, and any other code gives 0, which means no ceiling.
                int maxAmount;
                if (category == limit) {
                    maxAmount = fundLimit.limit03;
                } else if (category.code.equals("01")) {
                    maxAmount = fundLimit.limit01;
                } else if (category.code.equals("02")) {
                    maxAmount = fundLimit.limit02;
                } else if (category.code.equals("03")) {
                    maxAmount = fundLimit.limit03;
                } else if (category.code.equals("04")) {
                    maxAmount = fundLimit.limit04;
                } else {
                    maxAmount = 0;
                }
                if (maxAmount != 0) {
                    // The limit is an unsigned 32-bit value.
                    double max = maxAmount & 0xffffffffL;
                    if (amounts[2] > max) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131690765,
                                AppUtils.lookupName((byte) 1, fundLimit.currencyCode),
                                AppUtils.formatQuantity((byte) 1, fundLimit.currencyCode, max)), null);
                        if (owner.form.singleCheck.isChecked()) {
                            owner.form.singleAmountEdit.requestFocus();
                            return;
                        }
                        owner.form.regularAmountEdit.requestFocus();
                        return;
                    }
                }
                // The second and third limit times are always set; the fourth depends on
                // settlement type "02", the fifth on the extra flag 'Y', and the sixth on the
                // visible and ticked extra box.
                Calendar calendar = AppUtils.getAdjustedCalendar();
                owner.secondaryLimit = new BuildDate(calendar);
                owner.thirdLimit = new BuildDate(calendar);
                if (selectedFund.settlementType.equals("02")) {
                    owner.fourthLimit = new BuildDate(calendar);
                } else {
                    owner.fourthLimit = null;
                }
                if (selectedFund.extraFlag == 'Y') {
                    owner.fifthLimit = new BuildDate(calendar);
                } else {
                    owner.fifthLimit = null;
                }
                if (owner.form.extraCheck.getVisibility() == View.VISIBLE && owner.form.extraCheck.isChecked()) {
                    owner.sixthLimit = new BuildDate(calendar);
                } else {
                    owner.sixthLimit = null;
                }
                // Steps 0 and 1 run in order, with pendingResult cleared first, and
                // UpdateViewTask(owner, 1) runs after them.
                SpinnerRequestListener firstStep = new SpinnerRequestListener(owner, 0);
                owner.pendingResult = null;
                SpinnerRequestListener secondStep = new SpinnerRequestListener(owner, 1);
                ArrayList list = new ArrayList<>();
                list.add(firstStep);
                list.add(secondStep);
                new TaskChain(list, new UpdateViewTask(owner, 1)).start();
                return;
            }
            // Restores the debit account adapter and reloads the accounts, then removes 1 from the
            // pending set held in the GridAdapter's source and drops its payload.
            case 15: {
                GridAdapter dispatcher = (GridAdapter) target;
                LinkTarget view = ((UpdateViewTask) dispatcher.source).screen;
                view.form.debitAccountSpinner.setAdapter(view.debitAdapter);
                UpdateViewTask callback = (UpdateViewTask) dispatcher.source;
                callback.screen.refreshDebitAccounts();
                GridAdapter pending = callback.screen.pendingRequests;
                ((HashSet) pending.source).remove(1);
                pending.payload = null;
                return;
            }
            // Kind 16 clicks the auto-fill button directly, while kind 17 gets its target through
            // the wrapped kind 18 task created by the switch check.
            case 16:
                ((ActionClickListener6) target).owner.form.autoFillButton.performClick();
                return;
            case 17:
                ((ActionClickListener6) ((ActionTask) target).target).owner.form.autoFillButton.performClick();
                return;
            case 18:
                validateSwitchOrder();
                return;
            // Undoes the exchange lookup by clearing the exchange amount and rate views and their
            // tags, resetting the rate text with three empty arguments, and removing 1 from the
            // pending set.
            case 19: {
                GridAdapter dispatcher = (GridAdapter) target;
                ((ScreenTask) dispatcher.source).screen.form.fxAmountView.setText("");
                ScreenTask callback = (ScreenTask) dispatcher.source;
                callback.screen.form.fxAmountView.setTag(null);
                FundOrderPanel view = callback.screen;
                view.form.fxRateView.setText(view.host.context.getString(2131691025, "", "", ""));
                callback.screen.form.fxRateView.setTag(null);
                GridAdapter pending = callback.screen.pendingRequests;
                ((HashSet) pending.source).remove(1);
                pending.payload = null;
                return;
            }
            // Undoes the fee lookup by clearing the fee amount view and its tag and removing 2
            // from the pending set; the ScreenTask is reached through an EventRelay here, not a
            // GridAdapter.
            case 20: {
                EventRelay holder = (EventRelay) target;
                ((ScreenTask) holder.target).screen.form.feeAmountView.setText("");
                ScreenTask callback = (ScreenTask) holder.target;
                callback.screen.form.feeAmountView.setTag(null);
                GridAdapter pending = callback.screen.pendingRequests;
                ((HashSet) pending.source).remove(2);
                pending.payload = null;
                return;
            }
            // Kinds 21 to 25 each send a quote request for their screen's key through that
            // screen's own requester, with reply numbers 12, 13, 14, 15 and 22; nothing is sent
            // when the key is null.
            case 21: {
                StockOrderPanel2 screen = (StockOrderPanel2) target;
                OrderKey stock = screen.pendingKey;
                if (stock != null) {
                    screen.priceFeed.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 12));
                }
                return;
            }
            case 22: {
                TradePanel screen = (TradePanel) target;
                OrderKey stock = screen.currentKey;
                if (stock != null) {
                    screen.sellRequester.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 13));
                }
                return;
            }
            case 23: {
                QuickOrderView screen = (QuickOrderView) target;
                OrderKey stock = screen.stock;
                if (stock != null) {
                    screen.ticker.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 14));
                }
                return;
            }
            case 24: {
                StockOrderScreen screen = (StockOrderScreen) target;
                OrderKey stock = screen.selectedQuote;
                if (stock != null) {
                    screen.quoteTicker.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 15));
                }
                return;
            }
            case 25: {
                OrderPanel screen = (OrderPanel) target;
                OrderKey stock = screen.pendingKey;
                if (stock != null) {
                    screen.parser.send(PacketCodec.packEntryWrapper(stock), new GridAdapter(this, stock, 22));
                }
                return;
            }
            case 26:
                reloadWatchlist();
                return;
            case 27:
                ((QuoteListAdapter) target).notifyDataSetChanged();
                return;
            // Starts loading, then sends the report's account bytes, its order number as a fixed
            // 5-byte field (zero-padded, or cut after 5 bytes) and its date bytes, with the reply
            // going to ActionListener kind 23.
            case 28: {
                StockReportDetailView screen = (StockReportDetailView) target;
                screen.startLoading();
                PacketCodec requester = screen.historyRequester;
                OrderItem query = screen.report;
                ClientRequestItem symbol = query.account;
                String period = query.orderNo;
                DateValue date = query.orderDate;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    AppUtils.writeBytes(stream, symbol.toBytes());
                    // The period is sent as a fixed 5-byte field.
                    byte[] periodField = new byte[5];
                    byte[] bytes = period.getBytes();
                    System.arraycopy(bytes, 0, periodField, 0, Math.min(bytes.length, 5));
                    AppUtils.writeBytes(stream, periodField);
                    AppUtils.writeBytes(stream, date.toBytes());
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {}
                }
                requester.send(stream.toByteArray(), new ActionListener(23, this));
                return;
            }
            // Checks a bond order form from an OrderFormClickListener2's view using the same
            // pattern and risk rules as the fund checks, then stamps the extra time and starts a
            // chain.
            default: {
                final BondOrderView owner = ((OrderFormClickListener2) target).owner;
                if (owner.record == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691273), null);
                    return;
                }
                ProductItem productItem = owner.selectedProductItem;
                if (productItem == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691286), null);
                    return;
                }
                if (owner.itemIndex == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691285), null);
                    return;
                }
                // When checkAll is ticked, at least one child checkbox in the container must be
                // ticked.
                if (owner.form.checkAll.isChecked()) {
                    int childCount = owner.form.checkboxContainer.getChildCount();
                    int l = 0;
                    while (true) {
                        if (l >= childCount) {
                            AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691292), null);
                            return;
                        }
                        if (((CheckBox) owner.form.checkboxContainer.getChildAt(l)).isChecked()) {
                            break;
                        }
                        l++;
                    }
                }
                CurrencyInfo selectedCurrency = (CurrencyInfo) owner.form.productSpinner.getSelectedItem();
                if (selectedCurrency == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691284), null);
                    return;
                }
                if ((ProductDescription) owner.form.categorySpinner.getSelectedItem() == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691283), null);
                    return;
                }
                // A buy needs the quantity field filled in and any other order the amount field,
                // and later errors focus whichever field was used.
                if (owner.form.buyCheck.isChecked()) {
                    if (owner.form.quantityEdit.getText().toString().equals("")) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691274), null);
                        owner.form.quantityEdit.requestFocus();
                        return;
                    }
                } else
                if (owner.form.amountEdit.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691277), null);
                    owner.form.amountEdit.requestFocus();
                    return;
                }
                if ((Operator) owner.form.operatorSpinner.getSelectedItem() == null) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691291), null);
                    return;
                }
                // A buy is refused for a blocked product or one whose buy flag is not 'Y'; the
                // sell checks only run when checkAll is ticked.
                if (owner.form.buyCheck.isChecked()) {
                    if (productItem.blocked == 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691290), null);
                        return;
                    }
                    if (productItem.buyEnabled != 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691288), null);
                        return;
                    }
                } else
                if (owner.form.checkAll.isChecked()) {
                    if (productItem.blocked == 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691290), null);
                        return;
                    }
                    if (productItem.sellEnabled != 'Y') {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691289), null);
                        return;
                    }
                }
                AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.accountRecords.get(owner.record.toString());
                if (productItem.noticeCode.equals("N") && owner.record != null
                        && accountProfile != null && accountProfile.bookFlag == 'Y') {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131689729), null);
                    return;
                }
                // An expired assessment caps the allowed risk grade at 2.
                boolean assessmentExpired;
                if (accountProfile != null && !accountProfile.expireDate.isEmpty()) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    assessmentExpired = accountProfile.expireDate.toString().compareTo(today.toString()) < 0;
                } else {
                    assessmentExpired = true;
                }
                char riskCode = accountProfile != null ? accountProfile.riskLevel : '0';
                int allowedRisk;
                if (riskCode == '1') {
                    allowedRisk = 2;
                } else if (riskCode == '2') {
                    allowedRisk = 5;
                } else if (riskCode == '3') {
                    allowedRisk = 127;
                } else {
                    allowedRisk = 0;
                }
                if (assessmentExpired && allowedRisk != 0) {
                    allowedRisk = 2;
                }
                // The product's maxQuantity is compared with the allowed risk grade, so the same
                // code-to-grade table and expiry cap as the fund checks decide it.
                if (productItem.maxQuantity > allowedRisk) {
                    AppUtils.showTitledDialog(owner.host.context, 2131231010, owner.host.context.getString(2131692689), owner.host.context
                            .getString(2131691287), null);
                    return;
                }
                // Date rule '1' always needs a valid assessment, '2' only when the start date is on or after the cutoff.
                char dateRule = productItem.dateRule;
                boolean needsAssessment;
                if (dateRule == '1') {
                    needsAssessment = true;
                } else if (dateRule == '2') {
                    DateValue cutoff = new DateValue(2014, 7, 1);
                    needsAssessment = accountProfile == null || accountProfile.startDate.toString().compareTo(cutoff.toString()) >= 0;
                } else {
                    needsAssessment = false;
                }
                if (needsAssessment) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    if (accountProfile == null || accountProfile.assessedFlag != 'Y' || accountProfile.endDate.toString().compareTo(today.toString()) < 0) {
                        // The assessment dialog here carries ActionClickListener kind 17.
                        AppUtils.showMessageDialog(owner.host.context, owner.host.context.getString(2131692689), 2131231010, owner.host.context
                                .getString(2131692688), owner.host.context.getString(2131691852), null, owner.host.context
                                .getString(2131692659), new ActionClickListener(17, this), null);
                        return;
                    }
                }
                ProductDescription currencyOption = (ProductDescription) owner.form.categorySpinner.getSelectedItem();
                // computeNumbers supplies index 3 for the balance checks on buys and index 2 for
                // the price, tick and quantity limits.
                double ad[] = owner.computeNumbers();
                if (owner.form.buyCheck.isChecked() && currencyOption.category == ResultCode.MARKET) {
                    if (owner.period == null) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691275), null);
                        owner.form.quantityEdit.requestFocus();
                        return;
                    }
                    if ((double) owner.period.amount / 1000000D < ad[3]) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691275), null);
                        owner.form.quantityEdit.requestFocus();
                        return;
                    }
                }
                if (owner.form.buyCheck.isChecked() && currencyOption.category == ResultCode.LIMIT) {
                    if (owner.direction == null) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691279), null);
                        owner.form.quantityEdit.requestFocus();
                        return;
                    }
                    if ((double) owner.direction.amount / 1000000D < ad[3]) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691279), null);
                        owner.form.quantityEdit.requestFocus();
                        return;
                    }
                }
                CurrencyInfo currencyInfo1 = (CurrencyInfo) owner.form.productSpinner.getSelectedItem();
                double price = currencyInfo1.price;
                // Index 2 must be at least the product's price; the message shows both values.
                if (ad[2] < price) {
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691278,
                            AppConfig.groupedOptionalTwoFormat.format(ad[2]), AppConfig.groupedOptionalSixFormat.format(price)), null);
                    if (owner.form.buyCheck.isChecked())
                        owner.form.quantityEdit.requestFocus();
                    else
                        owner.form.amountEdit.requestFocus();
                    return;
                }
                // With checkAll ticked, the amount above the price must be a whole number of
                // ticks, where the tick is divided by 100.
                if (owner.form.checkAll.isChecked() && (ad[2] - (double) currencyInfo1.price) % ((double) currencyInfo1.tick / 100D) != 0.0D) {
                    String s = AppUtils.lookupName((byte) 1, selectedCurrency.code);
                    NumberFormat numberformat = AppConfig.groupedOptionalTwoFormat;
                    double d = currencyInfo1.tick;
                    AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691280,
                            s, numberformat.format(d / 100D)), null);
                    owner.form.amountEdit.requestFocus();
                    return;
                }
                int i;
                // The quantity ceiling is chosen as in the fund check: limit payment takes qty03,
                // codes "01" to "04" take qty01 to qty04, and any other code gives 0, meaning no
                // ceiling.
                if (currencyOption.category == ResultCode.LIMIT)
                    i = currencyInfo1.qty03;
                else
                if (currencyOption.category.code.equals("01"))
                    i = currencyInfo1.qty01;
                else
                if (currencyOption.category.code.equals("02"))
                    i = currencyInfo1.qty02;
                else
                if (currencyOption.category.code.equals("03"))
                    i = currencyInfo1.qty03;
                else
                if (currencyOption.category.code.equals("04"))
                    i = currencyInfo1.qty04;
                else
                    i = 0;
                if (i != 0) {
                    // The limit is an unsigned 32-bit value.
                    double max = i & 0xffffffffL;
                    if (ad[2] > max) {
                        AppUtils.showErrorDialog(owner.host.context, null, owner.host.context.getString(2131691282,
                                currencyInfo1.name, AppUtils.formatNumber(max, selectedCurrency.digits)), null);
                        if (owner.form.buyCheck.isChecked()) {
                            owner.form.quantityEdit.requestFocus();
                            return;
                        }
                        owner.form.amountEdit.requestFocus();
                        return;
                    }
                }
                // Only the extra time is stamped here, and only when the extra box is visible and
                // ticked.
                Calendar calendar = AppUtils.getAdjustedCalendar();
                if (owner.form.extraCheck.getVisibility() == View.VISIBLE && owner.form.extraCheck.isChecked())
                    owner.calDepth = new BuildDate(calendar);
                else
                    owner.calDepth = null;
                // The chain is started with an empty step list and ScreenUpdateTask4(owner, 1) as
                // its completion task.
                ArrayList arraylist = new ArrayList<>();
                new TaskChain(arraylist, new ScreenUpdateTask4(owner, 1)).start();
                return;
            }
        }
    }
}

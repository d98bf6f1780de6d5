/*
 * Carries out one of many small screen and order actions, chosen by the integer type given at
 * construction. run() casts the stored owner to the class the chosen branch expects, so each type
 * must be paired with the right kind of owner or the cast throws. Most branches only page a list,
 * redraw table cells, flip a loading or busy flag, or restart a cached load. The large branches
 * check an order form field by field, showing a dialog and returning at the first failure, then
 * encode a byte request and hand it to a ScreenSession or TaskChain. Every callback they create
 * receives this task, so a reply reaches the owner through it. The last branch retitles a
 * condition-search panel and fires three queries.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.codec.Alert;
import app.codec.CurrencyInfo;
import app.codec.FundDetail;
import app.codec.RecordCodec;
import app.codec.OptionItem;
import app.codec.PackedRecord;
import app.codec.AccountProfile;
import app.codec.OrderList;
import app.codec.RecordLayout;
import app.codec.ResultCode;
import app.codec.FeeRateQuery;
import app.codec.TransactionRecord;
import app.codec.ProductItem;
import app.values.BuildDate;
import app.values.ChartKey;
import app.values.DateValue;
import app.dispatch.MultiBinder;
import gms.certificates.IntBytes;
import price.PriceRange;
import app.task.TaskUtils;
import text.StringConcat;
import app.records.ClientRequestItem;
import app.records.TypeIRecord;
import app.records.ViewEvent;
import app.task.TaskChain;
import app.task.TaskChain;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.codec.OrderRecord;

/**
 * As a Runnable it can be handed to anything that runs Runnables. All of its work is in run(), and
 * one instance serves only the branch its type names.
 */
public final class ActionTask implements Runnable {

    /**
     * Picks the branch of run(). Types 0 to 28 have their own case. Any other value falls to the
     * default branch, which casts the owner to ConditionSearchPanel.
     */
    public final int taskType;
    /**
     * The object each branch casts and works on. Its runtime class must match what the selected
     * branch casts it to.
     */
    public final Object owner;
    /** The owner under the names the condition-search replies read it by (ResponseCallback, ResponseTask4). */
    public final Object panel, host;
    /** The owner under the name the fingerprint reply (CallbackContext 27) reads its FingerprintTask by. */
    public final Object context;

    /**
     * Stores the type and copies the same owner into every alias field, so owner, panel, host and
     * context always refer to one object.
     */
    public ActionTask(int type, Object owner) {
        this.taskType = type;
        this.owner = owner;
        this.panel = owner;
        this.host = owner;
        this.context = owner;
    }

    @Override
    public final void run() {
        Object target = owner;
        switch (taskType) {
            // Completes an account load. It attaches the account adapter to the sub-account
            // spinner and refreshes the order info. It then removes id 1 from the load tracker's
            // pending set and nulls the tracker's payload.
            case 0: {
                ActionListener callback3 = (ActionListener) target;
                BondOrderView panel = ((ScreenUpdateTask4) callback3.owner).owner;
                panel.subAccountPanel.accountSpinner.setAdapter(panel.accountAdapter);
                ((ScreenUpdateTask4) callback3.owner).owner.refreshOrderInfo();
                ItemBuilder flag = ((ScreenUpdateTask4) callback3.owner).owner.loadTracker;
                ((HashSet) flag.pendingIds).remove(1);
                flag.payload = null;
                break;
            }
            // Cases 1 to 4, 12 and 13 only move a pagination control one page, each on the holder
            // reached through its owner. The first case of each pair goes to the next page and the
            // second to the previous one.
            case 1: {
                DelayedRefreshTask2 task = (DelayedRefreshTask2) target;
                task.callback.screen.detailHolder.pagination.goNextPage();
                break;
            }
            case 2: {
                DelayedRefreshTask2 task = (DelayedRefreshTask2) target;
                task.callback.screen.detailHolder.pagination.goPrevPage();
                break;
            }
            case 3: {
                DelayedRunnable task = (DelayedRunnable) target;
                task.owner.owner.scrollHolder.pagination.goNextPage();
                break;
            }
            case 4: {
                DelayedRunnable task = (DelayedRunnable) target;
                task.owner.owner.scrollHolder.pagination.goPrevPage();
                break;
            }
            // Checks an edit of an existing order taken from the dialog fields and builds a
            // PackedRecord that flags which parts changed, then sends it. Each failed check shows
            // a dialog and returns, usually after focusing the price input. Amounts in stockInfo
            // are stored times 1e6, so rawPrice / 1e6 is the original price in display units; for
            // example, 12500000 gives 12.5.
            case 5: {
                OrderSubmitClickListener2 listener = (OrderSubmitClickListener2) target;
                ResultCode resultCode = ((LabelHolder) listener.typeSpinner.getSelectedItem()).type;
                int orderSide = listener.sideSpinner.getSelectedItemPosition();
                MultiBinder taskPair = listener.orderRequest;
                // This is the first product in the request binder's chain. Its notice type and
                // risk level drive the notice and risk checks further down.
                ProductItem tradeRecord = (ProductItem) ((TaskChain) taskPair.second).value.get(0);
                // The profile is looked up by the account's text form and may be null. Every later
                // use of it either tests for null or falls back to a default such as an empty list
                // or grade '\0'.
                AccountProfile priceLimit = (AccountProfile) AppState.getInstance().settingsStore.profiles.get(listener.stockInfo.account.toString());
                String priceText = listener.priceInput.getText().toString();
                // Grouping commas are stripped before parsing, so "1,234.5" parses as 1234.5. Text
                // that does not parse leaves the price at 0.0, which then faces the same checks as
                // any other value.
                double inputPrice = 0.0;
                try {
                    inputPrice = Double.parseDouble(listener.priceInput.getText().toString().replaceAll(",", ""));
                } catch (Exception ex_0) {
                }
                OrderScreen orderScreen = listener.parentDialog;
                // The empty case is tested on the raw text, because an empty field has already
                // left inputPrice at 0.0 and would otherwise look like a real price.
                if (priceText.equals("")) {
                    Context ctx = orderScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131690760), null);
                    listener.priceInput.requestFocus();
                    return;
                }
                double rawPrice = listener.stockInfo.amount;
                // A changed price needs fee data stored as the total label's tag; without it a
                // fixed message saying there is no fee data is shown. The amount step further down
                // reads that tag as a BigDecimal array when the price changed, so this check keeps
                // that read from meeting a null tag.
                if (inputPrice != rawPrice / 1e6 && listener.totalLabel.getTag() == null) {
                    AppUtils.showErrorDialog(orderScreen.host.activity, null, "無手續費資料", null);
                    return;
                }
                // When isBuy is false, the price may not rise above the original. On failure the
                // field is reset to the original price, formatted with up to six decimals.
                if (!listener.isBuy) {
                    rawPrice = listener.stockInfo.amount;
                    if (inputPrice > rawPrice / 1e6) {
                        Context ctx = orderScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null, ctx.getString(2131691099), null);
                        NumberFormat fmt = AppConfig.optionalSixDecimalFormat;
                        rawPrice = listener.stockInfo.amount;
                        listener.priceInput.setText(fmt.format(rawPrice / 1e6));
                        listener.priceInput.requestFocus();
                        return;
                    }
                }
                CurrencyInfo currency = listener.account;
                // minAmount is compared directly with the display-unit price. It is not divided by
                // 1e6 the way stockInfo.amount is.
                double basePrice = currency.minAmount;
                if (inputPrice < basePrice) {
                    Context ctx = orderScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131690761,
                                                          AppConfig.groupedOptionalTwoFormat.format(inputPrice),
                                                          AppConfig.groupedOptionalSixFormat.format(basePrice)),
                                            null);
                    listener.priceInput.requestFocus();
                    return;
                }
                double tickSize = currency.increment;
                // Both sides are made whole numbers before the remainder is taken: the offset
                // above the minimum in millionths, against the increment times 1e4. One increment
                // unit is therefore 0.01 in price. Example: minimum 10, increment 100 (a step of
                // 1.00). A price of 12.5 gives 2500000 % 1000000 = 500000 and fails; 13 gives 0
                // and passes. The message shows increment / 100.
                if ((double) Math.round((inputPrice - basePrice) * 1000000.0)
                        % (double) Math.round(tickSize * 10000.0) != 0.0) {
                    Context ctx = orderScreen.host.activity;
                    String priceType = AppUtils.lookupName((byte) 1, listener.stockInfo.currency);
                    NumberFormat fmt = AppConfig.groupedOptionalTwoFormat;
                    tickSize = currency.increment;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131690763, priceType, fmt.format(tickSize / 100.0)),
                                            null);
                    listener.priceInput.requestFocus();
                    return;
                }
                // The cap comes from the currency limit that matches the selected payment type.
                // DEPOSIT_ACCOUNT uses limit03, just like method code 03. Any other code leaves 0,
                // and a 0 cap skips the check.
                int priceLimit_val;
                if (resultCode == ResultCode.DEPOSIT_ACCOUNT) {
                    priceLimit_val = currency.limit03;
                } else if (resultCode.methodCode.equals("01")) {
                    priceLimit_val = currency.limit01;
                } else if (resultCode.methodCode.equals("02")) {
                    priceLimit_val = currency.limit02;
                } else if (resultCode.methodCode.equals("03")) {
                    priceLimit_val = currency.limit03;
                } else if (resultCode.methodCode.equals("04")) {
                    priceLimit_val = currency.limit04;
                } else {
                    priceLimit_val = 0;
                }
                if (priceLimit_val != 0) {
                    // The masking reads the int as unsigned 32-bit, so a stored -1 becomes
                    // 4294967295 rather than a negative cap.
                    double limit = priceLimit_val & 4294967295L;
                    if (inputPrice > limit) {
                        Context ctx = orderScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131690765, currency.name,
                                                              AppUtils.formatNumber(limit, currency.decimals)),
                                                null);
                        listener.priceInput.requestFocus();
                        return;
                    }
                }
                // The record starts with identity fields copied from the original order, so the
                // change is tied to that order. The source is fixed at "04".
                PackedRecord priceInput = new PackedRecord();
                priceInput.fundType = listener.stockInfo.fundType;
                priceInput.account = listener.stockInfo.account;
                priceInput.orderId = listener.stockInfo.orderId;
                priceInput.currency = listener.stockInfo.currency;
                boolean debugEnabled = AppConfig.debugEnabled;
                priceInput.source = "04";
                // The trade date depends on a cutoff time: today at the hour, minute and second
                // from the binder's ChartKey. Calendar fields 11, 12 and 13 are HOUR_OF_DAY,
                // MINUTE and SECOND. At or before the cutoff the binder's first date is used;
                // after it, the third. With a 15:00:00 cutoff, 14:59 picks the first date and
                // 15:01 the third.
                Calendar now = AppUtils.getAdjustedCalendar();
                Calendar cutoff = (Calendar) now.clone();
                cutoff.set(11, ((ChartKey) ((MultiBinder) taskPair.fourth).second).hour);
                cutoff.set(12, ((ChartKey) ((MultiBinder) taskPair.fourth).second).minute);
                cutoff.set(13, ((ChartKey) ((MultiBinder) taskPair.fourth).second).second);
                if (now.compareTo(cutoff) <= 0) {
                    priceInput.tradeDate = (DateValue) ((MultiBinder) taskPair.fourth).first;
                } else {
                    priceInput.tradeDate = (DateValue) ((MultiBinder) taskPair.fourth).third;
                }
                priceInput.fundCode = listener.stockInfo.fundCode;
                priceInput.orderSeq = listener.stockInfo.orderSeq;
                priceInput.orderDate = listener.stockInfo.orderDate;
                // Payment stays unchanged ('N', original method, bank and account copied) in these
                // cases: the side is not 0; the deposit type meets original method 03; the
                // settlement type meets 05; or method, bank and account all match the selection.
                // Anything else is flagged 'Y' with the new payment.
                if (orderSide != 0) {
                    priceInput.payChanged = 'N';
                    priceInput.payMethod = listener.stockInfo.payMethod;
                    priceInput.payBank = listener.stockInfo.payBank;
                    priceInput.payAccount = listener.stockInfo.payAccount;
                } else if (resultCode == ResultCode.DEPOSIT_ACCOUNT && listener.stockInfo.payMethod.equals("03")) {
                    priceInput.payChanged = 'N';
                    priceInput.payMethod = listener.stockInfo.payMethod;
                    priceInput.payBank = listener.stockInfo.payBank;
                    priceInput.payAccount = listener.stockInfo.payAccount;
                } else if (resultCode == ResultCode.SETTLEMENT_ACCOUNT && listener.stockInfo.payMethod.equals("05")) {
                    priceInput.payChanged = 'N';
                    priceInput.payMethod = listener.stockInfo.payMethod;
                    priceInput.payBank = listener.stockInfo.payBank;
                    priceInput.payAccount = listener.stockInfo.payAccount;
                } else if (resultCode.methodCode.equals(listener.stockInfo.payMethod) &&
                           resultCode.bankCode.equals(listener.stockInfo.payBank) &&
                           resultCode.accountNo.equals(listener.stockInfo.payAccount)) {
                    priceInput.payChanged = 'N';
                    priceInput.payMethod = listener.stockInfo.payMethod;
                    priceInput.payBank = listener.stockInfo.payBank;
                    priceInput.payAccount = listener.stockInfo.payAccount;
                } else {
                    // Deposit and settlement types carry only a method code and empty bank fields.
                    // Other types take method, bank and account from the selected ResultCode.
                    priceInput.payChanged = 'Y';
                    if (resultCode == ResultCode.DEPOSIT_ACCOUNT) {
                        priceInput.payMethod = "03";
                        priceInput.payBank = "";
                        priceInput.payAccount = "";
                    } else if (resultCode == ResultCode.SETTLEMENT_ACCOUNT) {
                        priceInput.payMethod = "05";
                        priceInput.payBank = "";
                        priceInput.payAccount = "";
                        // For settlement, bank and account come from the first profile account
                        // whose category is not 02 and whose method is 05. With no profile, or no
                        // match, they stay empty strings.
                        ArrayList funds = priceLimit != null ? priceLimit.accounts : new ArrayList();
                        int fundIndex = 0;
                        int size = funds.size();
                        while (fundIndex < size) {
                            ResultCode quotaCode = (ResultCode) funds.get(fundIndex);
                            fundIndex++;
                            if (quotaCode.category.equals("02") || !quotaCode.methodCode.equals("05")) continue;
                            priceInput.payBank = quotaCode.bankCode;
                            priceInput.payAccount = quotaCode.accountNo;
                            break;
                        }
                    } else {
                        priceInput.payMethod = resultCode.methodCode;
                        priceInput.payBank = resultCode.bankCode;
                        priceInput.payAccount = resultCode.accountNo;
                    }
                }
                priceInput.channel = listener.stockInfo.channel;
                priceInput.tradeCode = listener.stockInfo.tradeCode;
                // If the side is not 0, or the price is unchanged, the original amount, fee and
                // fee rate are copied. Otherwise the new price is scaled by 1e6 and rounded, so
                // 12.345678 becomes 12345678. The fee is then the second BigDecimal of the label
                // tag, scaled the same way. In every path the fee rate is the original divided by
                // 100.
                if (orderSide != 0) {
                    priceInput.amountChanged = 'N';
                    priceInput.amount = listener.stockInfo.amount;
                    priceInput.feeRate = (int) (listener.stockInfo.feeRate / 100L);
                    priceInput.fee = listener.stockInfo.fee;
                } else {
                    tickSize = listener.stockInfo.amount;
                    if (inputPrice == tickSize / 1e6) {
                        priceInput.amountChanged = 'N';
                        priceInput.amount = listener.stockInfo.amount;
                        priceInput.feeRate = (int) (listener.stockInfo.feeRate / 100L);
                        priceInput.fee = listener.stockInfo.fee;
                    } else {
                        BigDecimal[] fees = (BigDecimal[]) listener.totalLabel.getTag();
                        BigDecimal baseFee = fees[0];
                        BigDecimal minFee = fees[1];
                        priceInput.amountChanged = 'Y';
                        priceInput.amount = Math.round(inputPrice * 1e6);
                        priceInput.feeRate = (int) (listener.stockInfo.feeRate / 100L);
                        priceInput.fee = Math.round(minFee.doubleValue() * 1e6);
                    }
                }
                // The charge type is the Integer tag of the first checked radio button in the
                // panel. -1 means no button is checked.
                int selectedCurrencyIndex = -1;
                int i = 0;
                int count = listener.panel.getChildCount();
                while (i < count) {
                    RadioButton btn = (RadioButton) listener.panel.getChildAt(i);
                    if (btn.isChecked()) {
                        selectedCurrencyIndex = (Integer) btn.getTag();
                        break;
                    }
                    i++;
                }
                if (orderSide != 0) {
                    priceInput.chargeChanged = 'N';
                    priceInput.chargeType = listener.stockInfo.chargeType;
                } else if (selectedCurrencyIndex == -1 || selectedCurrencyIndex == listener.stockInfo.chargeType) {
                    priceInput.chargeChanged = 'N';
                    priceInput.chargeType = listener.stockInfo.chargeType;
                } else {
                    priceInput.chargeChanged = 'Y';
                    priceInput.chargeType = selectedCurrencyIndex;
                }
                // The side spinner's position maps to a deduct type: 0 gives 01, 1 gives 03 and
                // anything else gives 02. A result that differs from oldDeductType counts as a
                // change in the checks below.
                if (orderSide == 0) {
                    priceInput.deductType = "01";
                } else if (orderSide == 1) {
                    priceInput.deductType = "03";
                } else {
                    priceInput.deductType = "02";
                }
                priceInput.oldDeductType = listener.stockInfo.deductType;
                priceInput.remark = listener.stockInfo.remark;
                // The password field holds the MD5 hex of quantityInput's text, not the text
                // itself.
                priceInput.password = AppUtils.md5Hex(listener.quantityInput.getText().toString());
                // With no change flag set and the same deduct type, the record would change
                // nothing. A message is shown instead and nothing is sent.
                if (priceInput.payChanged != 'Y' &&
                    priceInput.amountChanged != 'Y' &&
                    priceInput.chargeChanged != 'Y' &&
                    priceInput.deductType.equals(priceInput.oldDeductType)) {
                    // nothing was changed
                    Context ctx = orderScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131691100), null);
                    return;
                }
                // Only fund types F and S map to a product group for the alert lookup, 101 and
                // 102. Other types skip both alert checks.
                String productGroup;
                if (listener.stockInfo.fundType == 'F') {
                    productGroup = "101";
                } else if (listener.stockInfo.fundType == 'S') {
                    productGroup = "102";
                } else {
                    productGroup = null;
                }
                if (productGroup != null) {
                    if (!priceInput.deductType.equals(priceInput.oldDeductType)) {
                        // A changed deduct type looks up alert 1009 when switching to 01 and 1008
                        // otherwise. An alert with enabled 'Y' shows its message and stops the
                        // send.
                        String code = priceInput.deductType.equals("01") ? "1009" : "1008";
                        Alert alert = AppState.getInstance().accountStore.findAlert(priceInput.account,
                                                                                   productGroup,
                                                                                   code);
                        if (alert != null && alert.enabled == 'Y') {
                            AppUtils.showErrorDialog(orderScreen.host.activity, null, alert.message, null);
                            return;
                        }
                    }
                    // A change to payment, amount or charge type looks up alert 1007 for the same
                    // account and group. This check runs even when the deduct-type alert above did
                    // not block.
                    if (priceInput.payChanged == 'Y' || priceInput.amountChanged == 'Y' || priceInput.chargeChanged == 'Y') {
                        Alert alert = AppState.getInstance().accountStore.findAlert(priceInput.account,
                                                                                   productGroup,
                                                                                   "1007");
                        if (alert != null && alert.enabled == 'Y') {
                            AppUtils.showErrorDialog(orderScreen.host.activity, null, alert.message, null);
                            return;
                        }
                    }
                }
                // products that need a signed notice ask for it before the order is sent
                char noticeType = tradeRecord.noticeType;
                // Notice type 1 always reaches the check. Type 2 reaches it only when there is no
                // profile, or the profile's sign date is not before the fixed start date; dates
                // are compared through their text forms. Any other type skips the check.
                noticeCheck: {
                    if (noticeType != '1') {
                        if (noticeType != '2') {
                            break noticeCheck;
                        }
                        DateValue highPriceStartDate = new DateValue(2014, 7, 1);
                        if (priceLimit != null && priceLimit.signDate.toString().compareTo(highPriceStartDate.toString()) < 0) {
                            break noticeCheck;
                        }
                    }
                    // The notice check applies only to side 0. A missing profile or empty expiry
                    // gives one message, and an expiry before today gives another that names the
                    // expiry year, month and day. A current expiry gives null and lets the order
                    // continue.
                    if (listener.sideSpinner.getSelectedItemPosition() == 0) {
                        String msg;
                        if (priceLimit == null || priceLimit.noticeExpiry.isEmpty()) {
                            msg = orderScreen.host.activity.getString(2131691120);
                        } else {
                            DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                            if (priceLimit.noticeExpiry.toString().compareTo(today.toString()) < 0) {
                                msg = orderScreen.host.activity.getString(2131691119,
                                                                          Short.valueOf((short) priceLimit.noticeExpiry.year),
                                                                          Byte.valueOf((byte) priceLimit.noticeExpiry.month),
                                                                          Byte.valueOf((byte) priceLimit.noticeExpiry.day));
                            } else {
                                msg = null;
                            }
                        }
                        if (msg != null) {
                            // The dialog's confirming button is wired to an ActionClickListener
                            // tagged 21 that holds this task. Either way this run returns without
                            // sending.
                            ActionClickListener confirmCallback = new ActionClickListener(21, this);
                            Context ctx = orderScreen.host.activity;
                            AppUtils.showMessageDialog(
                                ctx,
                                ctx.getString(2131692689),
                                2131231010,
                                msg,
                                orderScreen.host.activity.getString(2131691121),
                                null,
                                orderScreen.host.activity.getString(2131691122),
                                confirmCallback,
                                null);
                            return;
                        }
                    }
                }
                // an expired risk assessment caps the allowed risk level at 2
                int expired;
                // The assessment counts as expired when there is no profile, the expiry is empty,
                // or the expiry text sorts before today's.
                if (priceLimit != null && !priceLimit.assessmentExpiry.isEmpty()) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    if (priceLimit.assessmentExpiry.toString().compareTo(today.toString()) >= 0) {
                        expired = 0;
                    } else {
                        expired = 1;
                    }
                } else {
                    expired = 1;
                }
                int transactionLimit;
                // The risk grade maps to the highest product risk level allowed: 1 gives 2, 2
                // gives 5, 3 gives 127, and anything else, including no profile, gives 0. An
                // expired assessment lowers a nonzero limit to 2. So grade 3 allows 127 when
                // current and 2 when expired, while an unknown grade allows 0 either way.
                switch (priceLimit != null ? priceLimit.riskGrade : '\0') {
                    case '1':
                        transactionLimit = 2;
                        break;
                    case '2':
                        transactionLimit = 5;
                        break;
                    case '3':
                        transactionLimit = 127;
                        break;
                    default:
                        transactionLimit = 0;
                        break;
                }
                int allowedLevel = expired != 0 && transactionLimit != 0 ? 2 : transactionLimit;
                // When the product is riskier than allowed, the edit may still proceed only under
                // three conditions. For side 0 the original deduct type must be 01, the price must
                // not rise, and the charge type must not change. Each failure shows the same
                // titled dialog.
                if (((ProductItem) ((TaskChain) taskPair.second).value.get(0)).riskLevel > allowedLevel) {
                    if (!listener.stockInfo.deductType.equals("01") &&
                        listener.sideSpinner.getSelectedItemPosition() == 0) {
                        Context ctx = orderScreen.host.activity;
                        AppUtils.showTitledDialog(ctx, 2131231010,
                                                 ctx.getString(2131692689),
                                                 orderScreen.host.activity.getString(2131690781),
                                                 null);
                        return;
                    }
                    double fundTotalPrice = listener.stockInfo.amount;
                    if (inputPrice > fundTotalPrice / 1e6) {
                        Context ctx = orderScreen.host.activity;
                        AppUtils.showTitledDialog(ctx, 2131231010,
                                                 ctx.getString(2131692689),
                                                 orderScreen.host.activity.getString(2131690781),
                                                 null);
                        return;
                    }
                    // The charge type is scanned from the radio buttons again, not taken from
                    // selectedCurrencyIndex. -1 (nothing checked) passes.
                    int foundIdx = -1;
                    int i_2 = 0;
                    while (i_2 < listener.panel.getChildCount()) {
                        RadioButton curBtn = (RadioButton) listener.panel.getChildAt(i_2);
                        if (curBtn.isChecked()) {
                            foundIdx = (Integer) curBtn.getTag();
                            break;
                        }
                        i_2++;
                    }
                    if (foundIdx != -1 && foundIdx != listener.stockInfo.chargeType) {
                        Context ctx = orderScreen.host.activity;
                        AppUtils.showTitledDialog(ctx, 2131231010,
                                                 ctx.getString(2131692689),
                                                 orderScreen.host.activity.getString(2131690781),
                                                 null);
                        return;
                    }
                }
                // The progress indicator is shown before the send. The encoded record goes out on
                // a new RecordCodec session tagged 21, and its reply goes to an ItemBuilder tagged
                // 6 that holds this task and the session.
                OrderScreen.showProgress(orderScreen);
                ScreenSession orderTask = new RecordCodec(orderScreen.host.activity,
                                                                orderScreen.host.pageId,
                                                                21);
                orderTask.send(RecordCodec.encodePackedRecord(priceInput), new ItemBuilder(this, orderTask, 6));
                return;
            }
            // Applies a fee quote reply to the price alert state. The name and code as name(code),
            // the amount text and the 元 unit go through StringBuilders.finish. The result fills
            // the first argument of a format string whose last two arguments are empty strings,
            // and that text is set on the label.
            case 6: {
                QuoteCallback quoteCallback = (QuoteCallback) target;
                PriceRange tradeCallback = ((PriceAlertState) quoteCallback.owner.owner).tradeType;
                CurrencyInfo currencyInfo = (CurrencyInfo) tradeCallback.info;
                String name = currencyInfo.name;
                String code = currencyInfo.code;
                String typeStr = androidx.fragment.app.StringBuilders.finish(new StringBuilder().append(name).append("(").append(code)
                        .append(") "), (String) tradeCallback.amountText, "元");
                String notice = ((OrderScreen) tradeCallback.screen).host.activity.getString(2131691092, typeStr, "", "");
                TextView tv = (TextView) tradeCallback.label;
                tv.setText(notice);
                // Clearing the tag drops any fee data held on the label along with its old text.
                tv.setTag(null);
                // Removes id 1 from the dirty set's pending ids and nulls its payload after the
                // label is updated.
                ItemBuilder flag_2 = ((PriceAlertState) quoteCallback.owner.owner).dirtySet;
                ((HashSet) flag_2.pendingIds).remove(1);
                flag_2.payload = null;
                break;
            }
            // Requests a fee rate for the alert state's item with market 4 and source 04. It sends
            // the price and quantity texts and the last price scaled by 1e6 and rounded, so 31.25
            // becomes 31250000. fillNames runs before encoding.
            case 7: {
                FeeRateQuery feeRateQueryRecord = new FeeRateQuery();
                PriceAlertState alertState = (PriceAlertState) target;
                feeRateQueryRecord.stockItem = alertState.stockItem;
                feeRateQueryRecord.market = 4;
                feeRateQueryRecord.priceText = alertState.priceText;
                feeRateQueryRecord.quantityText = alertState.quantityText;
                feeRateQueryRecord.accountNo = alertState.accountNo;
                feeRateQueryRecord.price = Math.round(alertState.lastPrice * 1e6);
                boolean debugEnabled = AppConfig.debugEnabled;
                feeRateQueryRecord.source = "04";
                double currentPrice = alertState.lastPrice;
                feeRateQueryRecord.fillNames();
                // The reply goes to a QuoteCallback holding this task and the unscaled last price.
                // Case 6 casts quoteCallback.owner.owner to PriceAlertState, the same class this
                // branch's owner has.
                alertState.priceTicker.send(ConfirmScreen.encodeEntry(feeRateQueryRecord),
                                            new QuoteCallback(this, currentPrice));
                break;
            }
            // Calls the screen's onAttach, then sends one lookup entry for the shown detail: a
            // count of 1, the account bytes, the fund code and the order sequence cut to int. The
            // reply goes to a CallbackDispatcher2 tagged 3.
            case 8: {
                HeaderListPage screen = (HeaderListPage) target;
                screen.onAttach();
                TaskChain taskChain = new TaskChain((byte) 0);
                FundDetail fundDetail = screen.detail;
                taskChain.extra = fundDetail.account;
                taskChain.key = fundDetail.fundCode;
                taskChain.number = (int) fundDetail.orderSeq;
                ScreenSession requestSender = screen.loader;
                TaskChain[] record_2 = { taskChain };
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An exception while encoding is caught and ignored, and whatever was written
                // before it is still sent. close() on a ByteArrayOutputStream does nothing, so
                // toByteArray still works afterwards.
                try {
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(1));
                    taskChain = record_2[0];
                    AppUtils.writeBytes(byteArrayOutputStream, ((ClientRequestItem) taskChain.extra).toBytes());
                    // This builds a fixed 20-byte text field. The code's default-charset bytes are
                    // copied in and the rest stays zero, so "ABC" gives 3 bytes followed by 17
                    // zeros. A longer code is cut at 20 bytes.
                    byte[] field = new byte[20];
                    byte[] stringBytes = ((String) taskChain.key).getBytes();
                    System.arraycopy(stringBytes, 0, field, 0, Math.min(stringBytes.length, 20));
                    AppUtils.writeBytes(byteArrayOutputStream, field);
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(taskChain.number));
                } catch (Exception ignored) {
                } finally {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                byte[] responseBytes = byteArrayOutputStream.toByteArray();
                CallbackDispatcher2 dispatcher2 = new CallbackDispatcher2(3, this);
                requestSender.send(responseBytes, dispatcher2);
                break;
            }
            // Clears the tab container's busy flag and does nothing else.
            case 9: {
                TabContainerView actionBarView = (TabContainerView) target;
                actionBarView.busy = false;
                break;
            }
            // Checks a priced order form and starts its submit chain. The checks run in a fixed
            // order: key, product, date, price text and amount text. Next come the limits item,
            // time-in-force and type choices, product status 05, trade type, restriction,
            // agreement and trading hours. Then risk, notice, amount minimum and step, the
            // optional price band, and funds. The first failure shows its message and returns.
            case 10: {
                ForexOrderScreen forexScreen = ((OrderScreenClickListener) target).screen;
                if (forexScreen.currentKey == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693088), null);
                    return;
                }
                if (forexScreen.product == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693106), null);
                    return;
                }
                if (forexScreen.currentDate == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693100), null);
                    return;
                }
                if (forexScreen.orderForm.priceEdit.getText().toString().equals("")) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693116), null);
                    forexScreen.orderForm.priceEdit.requestFocus();
                    return;
                }
                if (forexScreen.orderForm.amountEdit.getText().toString().equals("")) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693094), null);
                    forexScreen.orderForm.amountEdit.requestFocus();
                    return;
                }
                app.codec.NamedItem item;
                // The limits item is found by the product currency. A missing pending-order table
                // or a missing entry is reported with the same message as an empty amount.
                if (forexScreen.pendingOrder != null) {
                    item = forexScreen.pendingOrder.findByKey(forexScreen.product.currency);
                } else {
                    item = null;
                }
                if (item == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693094), null);
                    forexScreen.orderForm.amountEdit.requestFocus();
                    return;
                }
                OptionItem timeInForceOption = (OptionItem) forexScreen.orderForm.optionSpinner.getSelectedItem();
                if (timeInForceOption == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693093), null);
                    return;
                }
                StatusText orderTypeItem = (StatusText) forexScreen.orderForm.typeSpinner.getSelectedItem();
                if (orderTypeItem == null) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693092), null);
                    return;
                }
                if (forexScreen.product.status.equals("05")) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693111), null);
                    return;
                }
                // Only products with trade type 01 that are also marked tradable 'Y' pass.
                if (!(forexScreen.product.tradeType.equals("01") && forexScreen.product.tradable == 'Y')) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693114),
                                            null);
                    return;
                }
                // The profile is looked up by the key's text and may be null. A product with
                // restrictFlag N is refused for a profile marked restricted. A product needing an
                // agreement is refused unless the profile shows it signed, and that case uses the
                // screen's own showErrorDialog.
                AccountProfile settings = (AccountProfile) AppState.getInstance().settingsStore.profiles.get(forexScreen.currentKey.toString());
                if (forexScreen.product.restrictFlag.equals("N") && forexScreen.currentKey != null &&
                    settings != null && settings.restricted == 'Y') {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131689729), null);
                    return;
                }
                if (forexScreen.product.agreementRequired == 'Y' && forexScreen.currentKey != null) {
                    if (settings == null || settings.agreementSigned != 'Y') {
                        forexScreen.showErrorDialog(forexScreen.currentKey,
                                                    forexScreen.host.activity.getString(2131693110));
                        return;
                    }
                }
                // No message is shown here when the trading-hours check fails; this branch just
                // returns.
                if (!ForexOrderScreen.isWithinTradingHours(forexScreen)) {
                    return;
                }
                // an expired risk assessment caps the allowed risk level at 2
                int expired;
                // Uses the same expiry and grade rule as the order-change branch. For example,
                // grade 2 allows level 5 with a current assessment and 2 with an expired one.
                if (settings != null && !settings.assessmentExpiry.isEmpty()) {
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    if (settings.assessmentExpiry.toString().compareTo(today.toString()) >= 0) {
                        expired = 0;
                    } else {
                        expired = 1;
                    }
                } else {
                    expired = 1;
                }
                int transactionLimit;
                switch (settings != null ? settings.riskGrade : '\0') {
                    case '1':
                        transactionLimit = 2;
                        break;
                    case '2':
                        transactionLimit = 5;
                        break;
                    case '3':
                        transactionLimit = 127;
                        break;
                    default:
                        transactionLimit = 0;
                        break;
                }
                int allowedLevel = expired != 0 && transactionLimit != 0 ? 2 : transactionLimit;
                if (forexScreen.product.riskLevel > allowedLevel) {
                    Context ctx = forexScreen.host.activity;
                    AppUtils.showTitledDialog(ctx, 2131231010,
                                             ctx.getString(2131692689),
                                             forexScreen.host.activity.getString(2131693113),
                                             null);
                    return;
                }
                // products that need a signed notice ask for it before the order is sent
                char issuerStatus = forexScreen.product.noticeType;
                // Type 1 always checks the notice, and type 2 only when the profile's sign date is
                // not before the fixed start date. The notice must be signed 'Y' and its expiry
                // not before today. Otherwise a dialog whose button runs an ActionClickListener
                // tagged 25 holding this task is shown, and nothing is sent.
                noticeCheck: {
                    if (issuerStatus != '1') {
                        if (issuerStatus != '2') {
                            break noticeCheck;
                        }
                        DateValue noticeStartDate = new DateValue(2014, 7, 1);
                        if (settings.signDate.toString().compareTo(noticeStartDate.toString()) < 0) {
                            break noticeCheck;
                        }
                    }
                    DateValue today = new DateValue(AppUtils.getAdjustedCalendar());
                    if (settings.noticeSigned != 'Y' || settings.noticeExpiry.toString().compareTo(today.toString()) < 0) {
                        ActionClickListener dialogListener = new ActionClickListener(25, this);
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showMessageDialog(ctx,
                                                  ctx.getString(2131692689),
                                                  2131231010,
                                                  forexScreen.host.activity.getString(2131692688),
                                                  forexScreen.host.activity.getString(2131691852),
                                                  null,
                                                  forexScreen.host.activity.getString(2131692659),
                                                  dialogListener,
                                                  null);
                        return;
                    }
                }
                // The amount is checked against the item's minimum and step. minAmount is read as
                // unsigned and divided by 100, so 1000000 gives a minimum of 10000. An increment
                // of 100000 means steps of 1000: 12500 gives (2500 × 1e6) % 1e9 = 5e8 and fails,
                // while 13000 passes. The message shows increment / 100.
                double highPrice = Double.parseDouble(forexScreen.orderForm.amountEdit.getText().toString().replaceAll(",", ""));
                double basePrice = item.minAmount & 4294967295L;
                double threshold = basePrice / 100.0;
                if (highPrice < threshold) {
                    Context ctx = forexScreen.host.activity;
                    NumberFormat fmt = AppConfig.groupedOptionalSixFormat;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693095,
                                                          "",
                                                          fmt.format(highPrice),
                                                          fmt.format(threshold)),
                                            null);
                    forexScreen.orderForm.amountEdit.requestFocus();
                    return;
                }
                int increment = item.increment;
                double interval = increment & 4294967295L;
                if ((double) Math.round((highPrice - threshold) * 1000000.0)
                        % (double) Math.round(interval * 10000.0) != 0.0) {
                    Context ctx = forexScreen.host.activity;
                    NumberFormat fmt = AppConfig.groupedOptionalTwoFormat;
                    double tick = increment;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693096,
                                                          item.name,
                                                          fmt.format(tick / 100.0)),
                                            null);
                    forexScreen.orderForm.amountEdit.requestFocus();
                    return;
                }
                // With the band box checked, the price must lie within the buy reference price
                // (stored times 1e6) plus or minus priceBand in hundredths of a percent. Each
                // bound is rounded to the product decimals. Example: reference 30000000 and band
                // 500 give 30 × 0.95 = 28.5 up to 30 × 1.05 = 31.5.
                if (forexScreen.orderForm.bandCheck.isChecked()) {
                    double prevClose = forexScreen.product.buyReferencePrice;
                    double minLimit = prevClose / 1000000.0;
                    double discount = item.priceBand;
                    double lowerBound = AppUtils.roundToDecimals(minLimit * (1.0 - discount / 10000.0),
                                                                (short) forexScreen.product.decimals);
                    prevClose = forexScreen.product.buyReferencePrice;
                    minLimit = prevClose / 1000000.0;
                    discount = item.priceBand;
                    double upperBound = AppUtils.roundToDecimals(minLimit * (discount / 10000.0 + 1.0),
                                                                (short) forexScreen.product.decimals);
                    double orderPrice = Double.parseDouble(forexScreen.orderForm.priceEdit.getText().toString().replaceAll(",", ""));
                    if (orderPrice < lowerBound || orderPrice > upperBound) {
                        String lowerStr = AppUtils.formatWithPattern(lowerBound,
                                                                    AppUtils.buildDecimalPattern(forexScreen.product.decimals));
                        String upperStr = AppUtils.formatWithPattern(upperBound,
                                                                    AppUtils.buildDecimalPattern(forexScreen.product.decimals));
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693117, lowerStr, upperStr),
                                                null);
                        forexScreen.orderForm.priceEdit.requestFocus();
                        return;
                    }
                }
                // values[3] from computeAmounts is compared with the available balance, which is
                // stored times 1e6. Settlement orders use quoteData and deposit orders use
                // accountInfo. A missing source gets the same message as a shortfall.
                ResultCode orderResultCode = ((StatusText) forexScreen.orderForm.typeSpinner.getSelectedItem()).type;
                double[] values = forexScreen.computeAmounts();
                if (orderResultCode == ResultCode.SETTLEMENT_ACCOUNT) {
                    if (forexScreen.quoteData == null) {
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693089),
                                                null);
                        return;
                    }
                    double availableFunds = forexScreen.quoteData.balance;
                    if (availableFunds / 1000000.0 < values[3]) {
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693089),
                                                null);
                        return;
                    }
                }
                if (orderResultCode == ResultCode.DEPOSIT_ACCOUNT) {
                    if (forexScreen.accountInfo == null) {
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693091),
                                                null);
                        return;
                    }
                    double availableFunds = forexScreen.accountInfo.balance;
                    if (availableFunds / 1000000.0 < values[3]) {
                        Context ctx = forexScreen.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693091),
                                                null);
                        return;
                    }
                }
                // Start and end limits share one timestamp. Each is set only when its box is
                // visible (visibility 0 is View.VISIBLE) and checked; otherwise it is null.
                Calendar timestamp = AppUtils.getAdjustedCalendar();
                if (forexScreen.orderForm.startCheck.getVisibility() == 0 &&
                    forexScreen.orderForm.startCheck.isChecked()) {
                    forexScreen.startLimit = new BuildDate(timestamp);
                } else {
                    forexScreen.startLimit = null;
                }
                if (forexScreen.orderForm.endCheck.getVisibility() == 0 &&
                    forexScreen.orderForm.endCheck.isChecked()) {
                    forexScreen.endLimit = new BuildDate(timestamp);
                } else {
                    forexScreen.endLimit = null;
                }
                // Submission runs as a TaskChain holding a single app.screen.ActionTask of type 1
                // on the screen, with a ViewUpdater tagged 3 given to the chain.
                app.screen.ActionTask submitTask = new app.screen.ActionTask(1, forexScreen);
                ArrayList tasks = new ArrayList<>();
                tasks.add(submitTask);
                TaskChain chain = new TaskChain(tasks, new ViewUpdater(forexScreen, 3));
                chain.start();
                return;
            }
            // Checks a condition sell form in the same way as case 10, with these differences. The
            // mode choice must not be the placeholder, and the limits item is found by the stock
            // code in the order book. A holding must be chosen, and the date check happens in
            // validateDate. The band uses the sell reference price, and the amount is capped by
            // the holding's face value.
            case 11: {
                ConditionFormHolder panel = ((ActionClickListener9) target).owner;
                if (panel.currentEvent == null) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693088), null);
                    return;
                }
                SelectableItem selectedItem = (SelectableItem) panel.orderForm.modeSpinner.getSelectedItem();
                if (selectedItem == null || selectedItem == SelectableItem.PLACEHOLDER) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693106), null);
                    return;
                }
                if (panel.stockItem == null) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693106), null);
                    return;
                }
                if (panel.selectedDate == null) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693100), null);
                    return;
                }
                if (panel.orderForm.priceEdit.getText().toString().equals("")) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693116), null);
                    panel.orderForm.priceEdit.requestFocus();
                    return;
                }
                if (panel.orderForm.amountEdit.getText().toString().equals("")) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693098), null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                app.codec.NamedItem orderRef;
                if (panel.orderBook != null) {
                    orderRef = panel.orderBook.findByKey(panel.stockItem.code);
                } else {
                    orderRef = null;
                }
                if (orderRef == null) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693098), null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                // The holding chosen here supplies the face value cap further down.
                NamedItem selectedItem2 = (NamedItem) panel.orderForm.holdingSpinner.getSelectedItem();
                if (selectedItem2 == null) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693093), null);
                    return;
                }
                if (panel.stockItem.status.equals("05")) {
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null, ctx.getString(2131693111), null);
                    return;
                }
                // No message is shown here when validateDate fails; the branch just returns.
                if (!ConditionFormHolder.validateDate(panel)) {
                    return;
                }
                // The amount's minimum and step use the same arithmetic as case 10: unsigned read,
                // division by 100, then millionths against increment × 1e4.
                double orderPrice = Double.parseDouble(panel.orderForm.amountEdit.getText().toString().replaceAll(",", ""));
                double minPrice = orderRef.minAmount & 4294967295L;
                minPrice = minPrice / 100.0;
                if (orderPrice < minPrice) {
                    Context ctx = panel.host.activity;
                    NumberFormat fmt = AppConfig.groupedOptionalSixFormat;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693099, "",
                                                          fmt.format(orderPrice),
                                                          fmt.format(minPrice)),
                                            null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                int increment = orderRef.increment;
                double tickSize = increment & 4294967295L;
                if ((double) Math.round((orderPrice - minPrice) * 1000000.0)
                        % (double) Math.round(tickSize * 10000.0) != 0.0) {
                    Context ctx = panel.host.activity;
                    NumberFormat fmt = AppConfig.groupedOptionalTwoFormat;
                    double tick = increment;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693096,
                                                          orderRef.name,
                                                          fmt.format(tick / 100.0)),
                                            null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                if (panel.orderForm.bandCheck.isChecked()) {
                    double refPrice = panel.stockItem.sellReferencePrice;
                    refPrice = refPrice / 1000000.0;
                    double discount = orderRef.priceBand;
                    double lowerBound = AppUtils.roundToDecimals(refPrice * (1.0 - discount / 10000.0),
                                                                (short) panel.stockItem.decimals);
                    refPrice = panel.stockItem.sellReferencePrice;
                    refPrice = refPrice / 1000000.0;
                    discount = orderRef.priceBand;
                    double upperBound = AppUtils.roundToDecimals(refPrice * (discount / 10000.0 + 1.0),
                                                                (short) panel.stockItem.decimals);
                    double inputPrice = Double.parseDouble(panel.orderForm.priceEdit.getText().toString().replaceAll(",", ""));
                    if (inputPrice < lowerBound || inputPrice > upperBound) {
                        String lowerStr = AppUtils.formatWithPattern(lowerBound,
                                                                    AppUtils.buildDecimalPattern(panel.stockItem.decimals));
                        String upperStr = AppUtils.formatWithPattern(upperBound,
                                                                    AppUtils.buildDecimalPattern(panel.stockItem.decimals));
                        Context ctx = panel.host.activity;
                        AppUtils.showErrorDialog(ctx, null,
                                                ctx.getString(2131693117, lowerStr, upperStr),
                                                null);
                        panel.orderForm.priceEdit.requestFocus();
                        return;
                    }
                }
                // The amount may not exceed the holding's face value, which is stored times 1e6.
                // Any remainder must be zero or at least the minimum. Example with face 50000 and
                // minimum 10000: 45000 leaves 5000 and is refused with a fixed message about the
                // remaining face value; 40000 leaves 10000 and 50000 leaves 0, so both pass.
                OrderRecord selectedOrder = selectedItem2.target;
                double maxSellPrice = selectedOrder.faceValue;
                maxSellPrice = maxSellPrice / 1000000.0;
                if (orderPrice > maxSellPrice) {
                    String orderPriceStr = AppUtils.formatValueByCode((byte) 14,
                                                                     selectedOrder.currency,
                                                                     orderPrice);
                    String maxPriceStr = AppUtils.formatValueByCode((byte) 14,
                                                                   selectedOrder.currency,
                                                                   maxSellPrice);
                    Context ctx = panel.host.activity;
                    AppUtils.showErrorDialog(ctx, null,
                                            ctx.getString(2131693097, orderPriceStr, maxPriceStr),
                                            null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                double remainingValue = maxSellPrice - orderPrice;
                if (remainingValue > 0.0 && remainingValue < minPrice) {
                    AppUtils.showErrorDialog(panel.host.activity, null,
                                            "剩餘交易面額不符合最低交易面額限制，請重新輸入",
                                            null);
                    panel.orderForm.amountEdit.requestFocus();
                    return;
                }
                // Submits as a single-task chain of app.screen.ActionTask type 2 on the panel,
                // with a RefreshViewTask tagged 3.
                app.screen.ActionTask submitTask = new app.screen.ActionTask(2, panel);
                ArrayList tasks = new ArrayList<>();
                tasks.add(submitTask);
                TaskChain chain = new TaskChain(tasks, new RefreshViewTask(panel, 3));
                chain.start();
                return;
            }
            case 12: {
                PostRunnable task = (PostRunnable) target;
                task.owner.owner.detailHolder.pagination.goNextPage();
                break;
            }
            case 13: {
                PostRunnable task = (PostRunnable) target;
                task.owner.owner.detailHolder.pagination.goPrevPage();
                break;
            }
            // Cases 14, 15 and 18 redraw every cell of a grid. Rows come from the host's row list
            // and columns from a column id array, and each refresh passes false.
            case 14: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask) target;
                int rowCount = ((GridAdapter2) updateTask.owner).host.rows.size();
                int colCount = GridHost.columnIds(((GridAdapter2) updateTask.owner).host).length;
                int row = 0;
                while (row < rowCount) {
                    int col = 0;
                    while (col < colCount) {
                        ((GridAdapter2) updateTask.owner).host.grid.refreshCell(row, col, false);
                        col++;
                    }
                    row++;
                }
                break;
            }
            case 15: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask) target;
                int rowCount = ((StockTableAdapter) updateTask.owner).owner.rows.size();
                int colCount = AppUtils.columnIdsFund.length;
                int row = 0;
                while (row < rowCount) {
                    int col = 0;
                    while (col < colCount) {
                        ((StockTableAdapter) updateTask.owner).owner.grid.refreshCell(row, col, false);
                        col++;
                    }
                    row++;
                }
                break;
            }
            // The cell-changed prompt is off only while every row and column is redrawn with true,
            // and is turned back on after the loop.
            case 16: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask) target;
                QuoteGridAdapter adapter = (QuoteGridAdapter) updateTask.owner;
                adapter.owner.listView.setEnableCellChangedPrompt(false);
                int rowCount = adapter.owner.currentWatchlist.rows.size();
                int colCount = adapter.owner.codeValues.length;
                int row = 0;
                while (row < rowCount) {
                    int col = 0;
                    while (col < colCount) {
                        adapter.owner.listView.refreshCell(row, col, true);
                        col++;
                    }
                    row++;
                }
                adapter.owner.listView.setEnableCellChangedPrompt(true);
                break;
            }
            // Redraws only the selected row's cell in the column stored under key "16" in
            // codeIndex, then centres and selects that row. codeIndex must map "16" to an Integer
            // or the unboxing throws.
            case 17: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask) target;
                QuoteGridAdapter adapter = (QuoteGridAdapter) updateTask.owner;
                adapter.owner.listView.refreshCell(adapter.owner.selectedIndex, (Integer) adapter.owner.codeIndex.get("16"), false);
                adapter.owner.listView.setCenterVertical(adapter.owner.selectedIndex);
                adapter.owner.listView.setSelectedItemPosition(adapter.owner.selectedIndex);
                break;
            }
            case 18: {
                QuoteUpdateTask updateTask = (QuoteUpdateTask) target;
                int rowCount = ((StockListAdapter) updateTask.owner).host.rows.size();
                int colCount = ((StockListAdapter) updateTask.owner).host.getColumnIds().length;
                int row = 0;
                while (row < rowCount) {
                    int col = 0;
                    while (col < colCount) {
                        ((StockListAdapter) updateTask.owner).host.grid.refreshCell(row, col, false);
                        col++;
                    }
                    row++;
                }
                break;
            }
            // Cases 19, 22 and 26 reload cached data only when it exists. They disable pagination
            // first and pass a callback tagged 7 or 3 built on the page.
            case 19: {
                StockDetailPage detailPage = (StockDetailPage) target;
                if (detailPage.cachedQuote != null) {
                    detailPage.pagination.setEnabled(false);
                    detailPage.cachedQuote.load(new PageCallback(detailPage, 7));
                }
                break;
            }
            // Refreshes the tab view's list only when an adapter is set.
            case 20: {
                BaseAdapter adapter = ((ProgressTabView) target).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 21: {
                ((ChartRatioScreen) target).refreshChart();
                break;
            }
            case 22: {
                StockFunctionScreen screen = (StockFunctionScreen) target;
                if (screen.pendingPrices != null) {
                    screen.pagination.setEnabled(false);
                    screen.pendingPrices.load(new StateListener(screen, 3));
                }
                break;
            }
            // Case 23 sets loading on the screen reached three owners up, and case 24 clears it on
            // the listener's screen.
            case 23: {
                MarketDataTask task = (MarketDataTask) target;
                ((SelectionCallback) ((MarketDataTask) task.owner).owner).owner.setLoading(true);
                break;
            }
            case 24: {
                QuoteUpdateListener listener = (QuoteUpdateListener) target;
                listener.screen.setLoading(false);
                break;
            }
            case 25: {
                // Clears the tick chart page's busy flag.
                TickChartPage chartPage = (TickChartPage) target;
                chartPage.busy = false;
                break;
            }
            case 26: {
                FundDetailScreen detailScreen = (FundDetailScreen) target;
                if (detailScreen.fundInfo != null) {
                    detailScreen.pagination.setEnabled(false);
                    detailScreen.fundInfo.load(new ResultHandler(detailScreen, 3));
                }
                break;
            }
            // Both the unit and the period spinner of the stop-condition screen are reset to its
            // empty adapter.
            case 27: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                StopConditionScreen screen = ((SpinnerSelectionListener) dispatcher.target).screen;
                screen.unitSpinner.setAdapter(screen.emptyAdapter);
                screen = ((SpinnerSelectionListener) dispatcher.target).screen;
                screen.periodSpinner.setAdapter(screen.emptyAdapter);
                break;
            }
            // Builds a condition order from the stop-condition screen and sends it through
            // cleanupTask. The kinds are fixed at orderKind 2, priceKind 2, quantityKind 2 and
            // conditionKind 4, with source 26. Validity is 1 when the until-cancel radio is
            // checked and 2 otherwise.
            case 28: {
                StopConditionScreen screen = (StopConditionScreen) target;
                StockEntry selectedStock = (StockEntry) screen.unitSpinner.getSelectedItem();
                TransactionRecord order = new TransactionRecord();
                order.account = new TypeIRecord(AppState.getInstance().accountId);
                order.startDate = (DateValue) screen.dateInput.getTag();
                order.marketType = selectedStock.stock.marketType;
                order.code = selectedStock.stock.code;
                order.exchange = screen.request.exchange;
                boolean debugEnabled = AppConfig.debugEnabled;
                order.source = "26";
                order.orderKind = 2;
                order.priceKind = 2;
                order.quantityKind = 2;
                order.conditionKind = 4;
                if (screen.untilCancelRadio.isChecked()) {
                    order.validity = 1;
                } else {
                    order.validity = 2;
                }
                // Hidden spinners add nothing. A hidden type spinner leaves subAccount null,
                // written later as 22 zero bytes, and a hidden period becomes an empty string,
                // written as 3 zero bytes.
                if (screen.typeSpinner.getVisibility() == 0) {
                    order.subAccount = (ClientRequestItem) screen.typeSpinner.getSelectedItem();
                }
                if (screen.periodSpinner.getVisibility() == 0) {
                    order.period = ((TextHolder) screen.periodSpinner.getSelectedItem()).text;
                } else {
                    order.period = "";
                }
                // Each row holds two condition pairs: a kind in first with its value in second,
                // and a kind in fourth with its value in third. A row is kept when either pair has
                // a kind other than NONE and a non-null value. Only such pairs fill the row's
                // RecordLayout.
                for (MultiBinder conditionRow : screen.rows) {
                    if (conditionRow.first != StopCondition.NONE && conditionRow.second != null ||
                        conditionRow.fourth != StopCondition.NONE && conditionRow.third != null) {
                        RecordLayout detail = new RecordLayout();
                        if (conditionRow.first != StopCondition.NONE && conditionRow.second != null) {
                            screen.fillOrderField(detail,
                                                  (StopCondition) conditionRow.first,
                                                  (String) conditionRow.second);
                        }
                        if (conditionRow.fourth != StopCondition.NONE && conditionRow.third != null) {
                            screen.fillOrderField(detail,
                                                  (StopCondition) conditionRow.fourth,
                                                  (String) conditionRow.third);
                        }
                        order.conditions.add(detail);
                    }
                }
                Dialog dialog = screen.progressDialog;
                // A new progress dialog is made only when none exists or the current one is not
                // showing, so a visible one is reused.
                if (dialog == null || !dialog.isShowing()) {
                    ProgressDialog progressDialog = new ProgressDialog(screen.host.activity);
                    StringJoiner.showDialog(progressDialog, true, false);
                    screen.progressDialog = progressDialog;
                }
                TransactionRecord[] record = { order };
                // Fields are written in this order: count 1, int 0, account, start date, market
                // type byte, 20-byte code, exchange as short, 2-byte source, orderKind int,
                // priceKind byte, quantityKind int, conditionKind byte, validity short, a zero
                // byte, sub-account or 22 zeros, 3-byte period, condition count, then the
                // conditions. Changing any width shifts every later field.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bytes;
                try {
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(1));
                    order = record[0];
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(0));
                    AppUtils.writeBytes(byteArrayOutputStream, order.account.toBytes());
                    AppUtils.writeBytes(byteArrayOutputStream, order.startDate.toBytes());
                    AppUtils.writeByte(byteArrayOutputStream, order.marketType);
                    byte[] field = new byte[20];
                    byte[] stringBytes = order.code.getBytes();
                    System.arraycopy(stringBytes, 0, field, 0, Math.min(stringBytes.length, 20));
                    AppUtils.writeBytes(byteArrayOutputStream, field);
                    AppUtils.writeBytes(byteArrayOutputStream, TaskUtils.shortToBytes(order.exchange));
                    byte[] field2 = new byte[2];
                    byte[] fieldBytes = order.source.getBytes();
                    System.arraycopy(fieldBytes, 0, field2, 0, Math.min(fieldBytes.length, 2));
                    AppUtils.writeBytes(byteArrayOutputStream, field2);
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(order.orderKind));
                    AppUtils.writeByte(byteArrayOutputStream, order.priceKind);
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(order.quantityKind));
                    AppUtils.writeByte(byteArrayOutputStream, order.conditionKind);
                    AppUtils.writeBytes(byteArrayOutputStream, TaskUtils.shortToBytes(order.validity));
                    AppUtils.writeByte(byteArrayOutputStream, 0);
                    ClientRequestItem subAccount = order.subAccount;
                    if (subAccount != null) {
                        AppUtils.writeBytes(byteArrayOutputStream, subAccount.toBytes());
                    } else {
                        byte[] none = new byte[22];
                        Arrays.fill(none, (byte) 0);
                        AppUtils.writeBytes(byteArrayOutputStream, none);
                    }
                    field2 = new byte[3];
                    fieldBytes = order.period.getBytes();
                    System.arraycopy(fieldBytes, 0, field2, 0, Math.min(fieldBytes.length, 3));
                    AppUtils.writeBytes(byteArrayOutputStream, field2);
                    ArrayList detailList = order.conditions;
                    AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(detailList.size()));
                    int ti = 0;
                    int ts = detailList.size();
                    while (ti < ts) {
                        // Each condition is completed by fillOrderNames, then written as five
                        // groups. Each group has kind, operator and unit bytes, followed by its
                        // value cast to long and passed through a_2.a.
                        Object detail = detailList.get(ti);
                        ti++;
                        RecordLayout detail_3 = (RecordLayout) detail;
                        detail_3.fillOrderNames();
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.firstKind);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.firstOperator);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.firstUnit);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a((long) detail_3.firstValue));
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.secondKind);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.secondOperator);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.secondUnit);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a((long) detail_3.secondValue));
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.thirdKind);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.thirdOperator);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.thirdUnit);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a((long) detail_3.thirdValue));
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fourthKind);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fourthOperator);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fourthUnit);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a((long) detail_3.fourthValue));
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fifthKind);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fifthOperator);
                        AppUtils.writeByte(byteArrayOutputStream, detail_3.fifthUnit);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a((long) detail_3.fifthValue));
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                bytes = byteArrayOutputStream.toByteArray();
                // The reply goes to an AccountSpinnerCallback built on the screen.
                AccountSpinnerCallback accountWatcher = new AccountSpinnerCallback(screen);
                screen.cleanupTask.send(bytes, accountWatcher);
                break;
            }
            default: {
                // Any type above 28 lands here. The panel is refreshed only while isPanelVisible
                // returns false. It rebuilds the title and calls onAttach. It then sends three
                // requests: the update list with ResponseCallback tag 0, the cancel list with tag
                // 1, and a status query with tag 2.
                ConditionSearchPanel panel = (ConditionSearchPanel) target;
                if (!ConditionSearchPanel.isPanelVisible(panel)) {
                    // Title parts are joined with commas when present: the product name, the
                    // quantity label when quantity is above 0, and always the price label. Each
                    // label is taken from a string array by index. With no product and quantity 0,
                    // only the price label is used.
                    String filterText;
                    if (panel.filter.product != null) {
                        filterText = StringConcat.concat("", panel.filter.product.name);
                    } else {
                        filterText = "";
                    }
                    if (panel.filter.quantity > 0) {
                        String qtyLabel = panel.host.activity.getResources().getStringArray(2130903065)[panel.filter.quantity];
                        if (!filterText.equals("")) {
                            filterText = filterText.concat(",");
                        }
                        filterText = StringJoiner.concat(filterText, qtyLabel);
                    }
                    String priceLabel = panel.host.activity.getResources().getStringArray(2130903063)[panel.filter.price];
                    StringBuilder titleBuilder = StringJoiner.concatBuilder(!filterText.equals("") ? filterText.concat(",") : filterText,
                                                                            priceLabel);
                    String title = StringJoiner.formatString(panel.host.activity, 2131692376, titleBuilder);
                    panel.titleView.setText(title);
                    panel.onAttach();
                    ScreenSession tradeStatusTask = panel.updateTask;
                    TypeIRecord orders = new TypeIRecord(AppState.getInstance().accountId);
                    ArrayList def = new ArrayList<>();
                    def.add(orders);
                    // The update and cancel bodies share one form: the entry count, then each
                    // entry's bytes fitted into a 22-byte field, padded with zeros or cut at 22.
                    ByteArrayOutputStream orderOut = new ByteArrayOutputStream();
                    try {
                        int defSize = def.size();
                        AppUtils.writeBytes(orderOut, IntBytes.toBytes(defSize));
                        for (int ri = 0; ri < defSize; ri++) {
                            ViewEvent query = (ViewEvent) def.get(ri);
                            byte[] field = new byte[22];
                            byte[] queryBytes = query.toBytes();
                            System.arraycopy(queryBytes, 0, field, 0, Math.min(22, queryBytes.length));
                            AppUtils.writeBytes(orderOut, field);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            orderOut.close();
                        } catch (Exception ignored) {
                        }
                    }
                    byte[] orderBytes = orderOut.toByteArray();
                    ResponseCallback cb = new ResponseCallback(this, 0);
                    tradeStatusTask.send(orderBytes, cb);
                    // The same local variable carries each session in turn: the cancel list goes
                    // to cancelTask and the query below to queryTask.
                    tradeStatusTask = panel.cancelTask;
                    TypeIRecord cancels = new TypeIRecord(AppState.getInstance().accountId);
                    ArrayList cancelDef = new ArrayList<>();
                    cancelDef.add(cancels);
                    ByteArrayOutputStream cancelOut = new ByteArrayOutputStream();
                    try {
                        int cancelSize = cancelDef.size();
                        AppUtils.writeBytes(cancelOut, IntBytes.toBytes(cancelSize));
                        for (int ci = 0; ci < cancelSize; ci++) {
                            ViewEvent query = (ViewEvent) cancelDef.get(ci);
                            byte[] field = new byte[22];
                            byte[] queryBytes = query.toBytes();
                            System.arraycopy(queryBytes, 0, field, 0, Math.min(22, queryBytes.length));
                            AppUtils.writeBytes(cancelOut, field);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            cancelOut.close();
                        } catch (Exception ignored) {
                        }
                    }
                    byte[] cancelBytes = cancelOut.toByteArray();
                    cb = new ResponseCallback(this, 1);
                    tradeStatusTask.send(cancelBytes, cb);
                    TypeIRecord accounts = new TypeIRecord(AppState.getInstance().accountId);
                    byte productTypeFlag;
                    String productCode = "";
                    // Without a product filter, the type flag is 0 and the code is empty, so the
                    // code field is 20 zero bytes.
                    if (panel.filter.product != null) {
                        productTypeFlag = panel.filter.product.marketType;
                        productCode = panel.filter.product.code;
                    } else {
                        productTypeFlag = 0;
                    }
                    int statusFlag;
                    // The price filter index maps to a status flag: 1 gives 2, 2 gives 3, 3 gives
                    // 4, and anything else gives 1.
                    switch (panel.filter.price) {
                        case 1:
                            statusFlag = 2;
                            break;
                        case 2:
                            statusFlag = 3;
                            break;
                        case 3:
                            statusFlag = 4;
                            break;
                        default:
                            statusFlag = 1;
                            break;
                    }
                    tradeStatusTask = panel.queryTask;
                    // The query body holds the account bytes, the type flag, the 20-byte code, a
                    // -1 byte, the status flag, an int 0, and finally the byte 4.
                    ByteArrayOutputStream balanceOut = new ByteArrayOutputStream();
                    try {
                        AppUtils.writeBytes(balanceOut, accounts.toBytes());
                        AppUtils.writeByte(balanceOut, productTypeFlag);
                        byte[] productField = new byte[20];
                        byte[] codeBytes = productCode.getBytes();
                        System.arraycopy(codeBytes, 0, productField, 0, Math.min(codeBytes.length, 20));
                        AppUtils.writeBytes(balanceOut, productField);
                        AppUtils.writeByte(balanceOut, -1);
                        AppUtils.writeByte(balanceOut, statusFlag);
                        AppUtils.writeBytes(balanceOut, IntBytes.toBytes(0));
                        AppUtils.writeByte(balanceOut, 4);
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            balanceOut.close();
                        } catch (Exception ignored) {
                        }
                    }
                    byte[] balanceBytes = balanceOut.toByteArray();
                    cb = new ResponseCallback(this, 2);
                    tradeStatusTask.send(balanceBytes, cb);
                }
                break;
            }
        }
    }
}

/*
 * Routes a selection from any of several spinners on one LinkTarget into the branch picked by the
 * mode given at construction. Modes 0 to 5 each have their own case, and any other value falls to
 * the default case. Every branch works on shared state held by the owner: its formPanel widgets,
 * its sender objects, and fields such as selectedFund, productList, direction and period. Account
 * data comes from the AppState singleton's settingsStore records, looked up by an item's
 * toString(). Requests go out through the owner's senders, and each reply goes to a handler object
 * (GridAdapter, ThreadUtil, EventRelay with code 20 or 21 and this listener, or ListenerAdapter).
 * Mode 5 fills selectedFund and the default case reads it, so a fund must be picked before a row
 * in the default-mode spinner.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.core2.GridAdapter;
import app.codec.FundTag;
import app.codec.ItemIndex;
import app.codec.RecordEntry;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.codec.StockEntry;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.EventRelay;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.records.ClientRequestItem;
import thread.ThreadUtil;
import text.StringJoiner;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;

/**
 * OnItemSelectedListener shared by the spinners of an {@link LinkTarget}.
 *
 * Usage: new ItemSelectionListener2(this, mode), where mode selects the spinner served.
 */
public final class ItemSelectionListener2 implements AdapterView.OnItemSelectedListener {

    /** Discriminates between the different Spinner contexts. */
    public final int mode;

    /** Parent LinkTarget that owns the spinners. */
    public final LinkTarget owner;

    /**
     * @param owner parent LinkTarget that owns the spinners
     * @param mode which spinner this listener serves
     */
    public ItemSelectionListener2(LinkTarget owner, int mode) {
        // The mode is fixed for the lifetime of the listener. One instance is created per spinner,
        // so the same class can serve every spinner without keeping per-spinner state.
        this.mode = mode;
        this.owner = owner;
    }

    /** Empty no-selection handlers, one per mode; none of them is called. */
    private void noSelectionModeZero(AdapterView parent) {}
    private void noSelectionModeOne(AdapterView parent) {}
    private void noSelectionModeTwo(AdapterView parent) {}
    private void noSelectionModeThree(AdapterView parent) {}
    private void noSelectionModeFour(AdapterView parent) {}
    private void noSelectionModeFive(AdapterView parent) {}
    private void noSelectionDefaultMode(AdapterView parent) {}

    /**
     * Reacts to a new selection in the spinner selected by {@link #mode}.
     *
     * @param parent the Spinner that changed
     * @param view the newly selected View
     * @param position index of newly selected item
     * @param id row ID of the selected item
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // tag stays empty except in mode 5 when the fund's typeCode is "02". Because it also sets
        // the end of the red span, an empty tag gives that span zero length.
        String tag = "";
        LinkTarget screen = this.owner;

        switch (this.mode) {
            case 0: {
                LinkTarget owner0 = this.owner;
                // Mode 0 clears direction and period before it resets the senders and issues new
                // requests. Mode 5 clears the same two fields.
                owner0.direction = null;
                owner0.period = null;

                // Reset both request senders before issuing new requests
                owner0.primarySender.resetSession();
                owner0.secondarySender.resetSession();

                OrderFormViews4 formPanel = owner0.formPanel;

                // The payment text is reset to the resource formatted with an empty argument
                // before any reply arrives, so it no longer shows the previous choice's value.
                formPanel.paymentInfoText.setText(owner0.host.context.getString(2131690834, ""));

                RecordEntry selectedPriceType = (RecordEntry) formPanel.priceTypeSpinner.getSelectedItem();
                // slotType is dereferenced before the null check on selectedPriceType, so this
                // branch needs the payment spinner to have a selected item even when no price type
                // is chosen.
                StatusLabel slotType = (StatusLabel) formPanel.paymentSpinner.getSelectedItem();
                ResultCode category = slotType.category;

                if (selectedPriceType != null) {
                    // REQUIRED shows the payment text and sends a request for the current item and
                    // price-type code, with the reply going to a GridAdapter built with code 5.
                    // OPTIONAL shows the text without a request. Any other category hides it.
                    if (category == ResultCode.REQUIRED) {
                        formPanel.paymentInfoText.setVisibility(View.VISIBLE);
                        owner0.primarySender.send(
                            BinaryCodec.writeTagged((ClientRequestItem) owner0.currentItem, selectedPriceType.code),
                            new GridAdapter(owner0, selectedPriceType, 5)
                        );
                    } else if (category == ResultCode.OPTIONAL) {
                        formPanel.paymentInfoText.setVisibility(View.VISIBLE);
                    } else {
                        formPanel.paymentInfoText.setVisibility(View.GONE);
                    }

                    // The account record is keyed by the current item's string form. A missing
                    // record skips the second request without any message.
                    AccountProfile accountProfile = (AccountProfile) AppState.getInstance()
                            .settingsStore.records.get(owner0.currentItem.toString());
                    if (accountProfile != null && accountProfile.pcStatus == 48) { // '0'
                        // The second request packs the logged-in accountId, the profile's
                        // pcAccount and the price-type code. Its ThreadUtil handler also receives
                        // the selected price type and payment item.
                        owner0.secondarySender.send(
                            PacketCodec.packTripleStrings(
                                AppState.getInstance().accountId,
                                accountProfile.pcAccount,
                                selectedPriceType.code
                            ),
                            new ThreadUtil(owner0, selectedPriceType, slotType, 21, false)
                        );
                    }
                }
                return;
            }

            case 1:
            case 2:
                // Modes 1 and 2 only recompute the owner's summary text and send nothing.
                screen.updateSummaryText();
                return;

            case 3: {
                // --- account selector changed ---
                ClientRequestItem item = (ClientRequestItem) parent.getItemAtPosition(position);

                AccountProfile accountProfile = (AccountProfile) AppState.getInstance()
                        .settingsStore.records.get(item.toString());

                // An account flagged 'Y' disables the market radio first. If market was already
                // checked, a dialog is shown and the limit radio is clicked, so the order type
                // cannot stay on market.
                if (accountProfile != null && accountProfile.pcEnabled == 89) { // 'Y'
                    screen.formPanel.marketRadio.setEnabled(false);

                    // Market was already chosen: warn and switch to limit
                    if (screen.formPanel.marketRadio.isChecked()) {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131689722), null);
                        screen.formPanel.limitRadio.performClick();
                    }
                } else {
                    screen.formPanel.marketRadio.setEnabled(true);
                }

                // bindItem runs after the radio adjustments, so the owner receives the new account
                // with the order type already settled.
                screen.bindItem(item);
                return;
            }

            case 4: {
                // Clear previous fund selection
                screen.selectedFund = null;

                // Mode 4 clears selectedFund before asking for the product list of this market and
                // symbol. The empty OrderKey array adds no extra keys, and the reply goes to
                // EventRelay code 20 with this listener.
                StockEntry entry = (StockEntry) parent.getItemAtPosition(position);

                screen.productSender.send(
                    PacketCodec.packTitledEntries(entry.market, entry.symbol, new OrderKey[0]),
                    new EventRelay(20, this)
                );
                return;
            }

            case 5: {
                // FundTag selection → full order-form setup
                screen.productList = null;
                screen.codedReplyLists = null;
                screen.selectedTimeSlot = null;
                screen.direction = null;
                screen.period = null;

                FundTag fund = (FundTag) parent.getItemAtPosition(position);

                // Integer.MIN_VALUE is passed as the fourth key argument. The same OrderKey
                // instance is stored in AppState.priceCache and in screen.lastQuote.
                OrderKey quote = new OrderKey(fund.kind, fund.code, fund.name, Integer.MIN_VALUE);
                AppState.getInstance().priceCache = quote;
                screen.lastQuote = quote;
                screen.selectedFund = fund;

                String memo = fund.memo;
                // A newline is added only to a non-empty memo, and memo.length() then sets the
                // span offsets. For example, memo "ABC" becomes "ABC\n", the first three spans
                // cover 0 to 4, and the red span covers 4 to 4 plus tag.length(). An empty memo
                // gives zero-length spans.
                if (!memo.isEmpty()) memo = memo.concat("\n");

                if (fund.typeCode.equals("02")) {
                    tag = screen.host.context.getString(2131690731) + "\n";
                }

                // The risk grade is passed twice, once after "R" and once after "RR". The span
                // offsets below assume the formatted notice starts with memo followed directly by
                // tag.
                String notice = screen.host.context.getString(2131690883,
                        memo,
                        AppUtils.lookupName((byte) 1, fund.marketCode),
                        "R" + (int) fund.riskGrade,
                        "RR" + (int) fund.riskGrade,
                        fund.name,
                        tag);

                // Memo part: blue, bold, 14sp; following tag part: red
                SpannableString spannable = new SpannableString(notice);
                spannable.setSpan(new ForegroundColorSpan(-13736752),
                        0, memo.length(), 33);
                spannable.setSpan(new StyleSpan(1),
                        0, memo.length(), 33);
                spannable.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(screen.host.context, 14)),
                        0, memo.length(), 33);
                spannable.setSpan(new ForegroundColorSpan(-65536),
                        memo.length(), memo.length() + tag.length(), 33);

                screen.formPanel.expiryLabel.setText(spannable);

                // One checkbox per bit set in the 31-bit mask, labelled with bit + 1
                screen.formPanel.extraLayout.removeAllViews();
                // Bits 0 to 30 of screen.retryCount are tested, so the sign bit never adds a box.
                // For example, a value of 5 (binary 101) sets bits 0 and 2 and yields boxes
                // labelled and tagged 1 and 3.
                for (int bit = 0; bit < 31; bit++) {
                    if ((screen.retryCount & (1 << bit)) != 0) {
                        CheckBox chk = new CheckBox(screen.host.context);
                        int hour = bit + 1;
                        chk.setText(hour + screen.host.context.getString(2131689630));
                        chk.setTag(hour);
                        chk.setTextColor(-16777216);
                        chk.setTextSize(2, 14.0f);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);
                        // Only boxes after the first get a 10dp left margin, so the first box
                        // lines up with the row's edge.
                        if (screen.formPanel.extraLayout.getChildCount() != 0) {
                            lp.leftMargin = AppUtils.dpToPx(screen.host.context, 10);
                        }
                        screen.formPanel.extraLayout.addView(chk, lp);
                    }
                }

                // The fast-order label depends on typeCode "02", the same test that sets tag.
                if (fund.typeCode.equals("02")) {
                    screen.formPanel.fastOrderCheck.setText(2131690822);
                } else {
                    screen.formPanel.fastOrderCheck.setText(2131690820);
                }

                // Reset all checkboxes
                screen.formPanel.fastOrderCheck.setChecked(false);
                screen.formPanel.limitCheck.setChecked(false);
                screen.formPanel.marginCheck.setChecked(false);
                screen.formPanel.confirmCheck.setChecked(false);

                // The limit panel is shown only when shortFlag is 'Y'.
                screen.formPanel.limitPanel.setVisibility(
                        fund.shortFlag == 'Y' ? View.VISIBLE : View.GONE);

                screen.isSubmitting = false;

                // Fetch product detail for this fund
                screen.detailSender.send(
                        BinaryCodec.writeEntry(new OrderKey(fund.kind, fund.code)),
                        new EventRelay(21, this));

                // Point the quote updater at the new code
                QuoteFieldUpdater updater = screen.quoteUpdater;
                String code = fund.code;
                // With a null code, the delayed update on the updater's owner is removed, its busy
                // task is cleared and the symbol is nulled. A new code sets the symbol and
                // refreshes. A code equal to the current symbol does nothing here.
                if (code == null) {
                    // No code: stop pending updates
                    LinkTarget updaterOwner = (LinkTarget) updater.owner;
                    updaterOwner.handler.removeCallbacks(updaterOwner.delayedUpdate);
                    updaterOwner.busyTask.clear();
                    updater.symbol = null;
                } else if (!code.equals(updater.symbol)) {
                    updater.symbol = code;
                    updater.refresh();
                }
                // These three resets run on every fund change after any refresh above, so the
                // updater has no symbol, price or quote until the default branch sets a symbol.
                screen.quoteUpdater.setSymbol(null);
                screen.quoteUpdater.setPrice(Double.NEGATIVE_INFINITY);
                screen.quoteUpdater.setQuote(null);

                // Warn when the chosen side is not allowed for this fund
                if (screen.formPanel.buyRadio.isChecked()) {
                    if (fund.tradeFlag == 'P') {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690780), null);
                    } else if (fund.tradeFlag != 'Y') {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690784), null);
                    }
                } else if (screen.formPanel.sellRadio.isChecked()) {
                    if (fund.marginFlag == 'P') {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690780), null);
                    } else if (fund.marginFlag != 'Y') {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131690785), null);
                    }
                }

                if (fund.taxCode.equals("N") && screen.currentItem != null) {
                    AccountProfile accountProfile = (AccountProfile) AppState.getInstance()
                            .settingsStore.records.get(screen.currentItem.toString());
                    // This check applies only to tax code "N", and an item with no stored record
                    // shows no warning.
                    if (accountProfile != null && accountProfile.pcFlag == 'Y') {
                        Context ctx = screen.host.context;
                        AppUtils.showErrorDialog(ctx, null,
                                ctx.getString(2131689729), null);
                    }
                }
                return;
            }

            default: {
                // item selected from picker → price query + hint update
                if (screen.productList == null) {
                    return;
                }

                RecordEntry item = (RecordEntry) parent.getItemAtPosition(position);

                // ---- Buy-leg hint line -----------------------
                if (screen.formPanel.buyRadio.isChecked()) {
                    // Search the first list for a type "01" entry matching this code
                    String symbol = item.code;
                    // This is a linear scan of the first list for the first row whose type is "01"
                    // and whose code matches the picked code. Later duplicates are never reached.
                    RecordEntry optType = null;
                    ItemIndex allItems = screen.productList;
                    ArrayList entries = allItems.first;
                    int count = entries.size();
                    for (int index = 0; index < count; ++index) {
                        RecordEntry element = (RecordEntry) entries.get(index);
                        if (element.type.equals("01") && element.code.equals(symbol)) {
                            optType = element;
                            break;
                        }
                    }

                    String optName = AppUtils.lookupName((byte) 1,
                            optType.code);
                    String optCode = optType.code;
                    String optDate = AppConfig.groupedOptionalSixDigitFormat.format(optType.date);
                    String suffix = screen.host.context.getString(2131689667);
                    // The hint reads name(code)date followed by the suffix string. For example,
                    // code "123" with name "N" and date text "D" gives "N(123)D" plus the suffix.
                    String hint = StringJoiner.builderOf(optName, "(", optCode, ")", optDate)
                            .append(suffix).toString();
                    // The buy hint goes to amountLabel, while the sell hint below goes to
                    // priceLabel.
                    screen.formPanel.amountLabel.setText(
                            screen.host.context.getString(2131690886, hint));
                }

                // ---- Sell-leg hint line -----------------------
                if (screen.formPanel.sellRadio.isChecked()) {
                    // The sell leg's currency row is the picked one: the spinner lists the type "02" rows
                    // (LinkTarget.updateSpinnerSelection).
                    RecordEntry optType = item;
                    String optName = AppUtils.lookupName((byte) 1,
                            optType.code);
                    String optCode = optType.code;
                    String optDate = AppConfig.groupedOptionalSixDigitFormat.format(optType.date);
                    String suffix = screen.host.context.getString(2131689667);
                    String hint = StringJoiner.builderOf(optName, "(", optCode, ")", optDate)
                            .append(suffix).toString();
                    screen.formPanel.priceLabel.setText(
                            screen.host.context.getString(2131690886, hint));
                }

                // Update derived display fields
                screen.updateOptionSpinner();
                // The price and amount inputs are cleared and focus is dropped before their format
                // changes, so no old text stays under the new precision.
                screen.formPanel.priceInput.setText("");
                screen.formPanel.amountInput.setText("");

                View focused = screen.formPanel.rootLayout.getFocusedChild();
                if (focused != null) focused.clearFocus();

                byte scale = AppUtils.lookupCode((byte) 1, item.code);

                // Input precision:
                //   negative → 12 chars / 2 decimals,  0 → 12 chars, no decimals,  else → 12 chars / given scale
                if (scale < 0) {
                    // reset() comes before setFormat, and in the zero case clearFormat() comes
                    // before setMaxLength. For example, a scale of 4 gives setFormat(12, 4) on
                    // both inputs.
                    screen.formPanel.priceInput.reset();
                    screen.formPanel.amountInput.reset();
                    screen.formPanel.priceInput.setFormat(12, 2);
                    screen.formPanel.amountInput.setFormat(12, 2);
                } else if (scale == 0) {
                    screen.formPanel.priceInput.clearFormat();
                    screen.formPanel.amountInput.clearFormat();
                    screen.formPanel.priceInput.setMaxLength(12);
                    screen.formPanel.amountInput.setMaxLength(12);
                } else {
                    screen.formPanel.priceInput.reset();
                    screen.formPanel.amountInput.reset();
                    screen.formPanel.priceInput.setFormat(12, scale);
                    screen.formPanel.amountInput.setFormat(12, scale);
                }

                screen.formPanel.quantityInput.setText("");
                screen.formPanel.notesText.setVisibility(8);
                // listHolder and selectedTimeSlot are dropped because they belonged to the
                // previous pick.
                screen.listHolder = null;
                screen.selectedTimeSlot = null;

                // Send the price query for the chosen side
                RecordEntry priceType = (RecordEntry) screen.formPanel.priceTypeSpinner.getSelectedItem();
                // selectedFund and the price-type selection are used without a null check, so mode
                // 5 must have chosen a fund and a price type must be selected.
                FundTag fund = screen.selectedFund;
                screen.quoteUpdater.setQuote(null);
                // The buy side sends record kind 1 with ListenerAdapter mode 1. The else branch
                // sends kind 4 with mode 2, and it also runs when neither side is checked.
                if (screen.formPanel.buyRadio.isChecked()) {
                    screen.orderSender.send(
                            PacketCodec.packNamedRecord(
                                    (byte) 1,
                                    fund.code,
                                    priceType.code),
                            new ListenerAdapter(screen, 1));
                } else {
                    screen.orderSender.send(
                            PacketCodec.packNamedRecord(
                                    (byte) 4,
                                    fund.code,
                                    priceType.code),
                            new ListenerAdapter(screen, 2));
                }

                // Once the query is sent, the updater follows the picked code, the exchange
                // spinner gets the empty adapter and the summary is rebuilt.
                screen.quoteUpdater.setSymbol(item.code);
                screen.formPanel.exchangeSpinner.setAdapter(screen.emptyAdapter);
                screen.updateSummaryText();
                return;
            }
        }
    }

    /** Nothing to do for any mode. */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}

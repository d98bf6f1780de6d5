/*
 * Routes item selections from the order form's spinners into the form, using pageIndex to pick
 * which branch runs. An account option (5) clears the form and sends the account list and id
 * requests. An option entry (0) fills typeSpinner and a holdings group (6) fills itemSpinner. A
 * held item (any other index) sets input limits, refills currencySpinner and writes the summary. A
 * currency (2) rebuilds accountSpinner and asks for a rate, an account entry (3) asks for quota
 * and balance, and a type entry (1) refreshes the detail text and asks for a quote; later branches
 * cast the selections of spinners that earlier branches fill.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltanor.etrade.tw.R;

import app.core2.GridAdapter;
import app.dispatch.FunctionScreenHelper;
import app.codec.ChartEntry;
import app.codec.FundHoldingRecord;
import app.codec.FundTag;
import app.codec.NamedCount;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.codec.ReplyListPair;
import app.records.ClientRequestItem;
import thread.ThreadUtil;
import util.AppSession;
import util.CommonUtils;
import util.Formats;
import app.chart.util.EventRelay;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ScreenSession;
import app.codec.TradeRecord;

/**
 * Each instance is bound to one spinner through pageIndex, which is fixed at construction. All
 * instances made for one form share its FundOrderPanel. Both callbacks dispatch on pageIndex with
 * a switch, so a single class serves every spinner of the form.
 */
public final class ScreenSpinnerListener implements AdapterView.OnItemSelectedListener {
    // Selects which spinner of the order screen this listener serves.
    public final int pageIndex;
    /**
     * The form that every branch of onItemSelected reads and writes; that method copies it into a
     * local before the switch.
     */
    public final FundOrderPanel presenter;
    /** presenter under the name the account-option reply (ResponseRunnable 0) reads. */
    public final FundOrderPanel panel;
    /** The form under the name the fund lookup steps (DataTask 27/28/default, via DataCallback.source) read. */
    public final FundOrderPanel screen;

    /**
     * Stores the same panel reference in presenter, panel and screen, so the three fields always
     * point to one object. index is not range-checked, so any value outside 0 to 6 reaches the
     * default branch of onItemSelected.
     */
    public ScreenSpinnerListener(FundOrderPanel screen, int index) {
        pageIndex = index;
        presenter = screen;
        panel = screen;
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemIndex, long data) {
        FundOrderPanel screen = presenter;
        // The NONE wrapper that case 0 puts first in the typeSpinner list; case 1 compares against
        // it by reference to skip that row.
        SelectItemWrapper placeholder = SelectItemWrapper.NONE;
        // The account type that case 2 always adds to accountSpinner, and the one case 3 tests by
        // identity before it sends a quota request.
        ResultCode resultCode = ResultCode.OTHER_ACCOUNT;
        // Stays empty in every branch; it blanks text fields and fills every argument of the
        // format strings when they are reset.
        String label = "";

        switch (pageIndex) {
            case 0: {
                // Case 0: an OptionItem. The NONE item returns early, which leaves typeSpinner
                // with its old list.
                OptionItem item = (OptionItem) adapterView.getItemAtPosition(itemIndex);
                if (item != OptionItem.NONE) {
                    // The list starts with placeholder, so position 0 of the new typeSpinner
                    // adapter is the NONE entry and each FundTag follows in choices order; for
                    // example, three choices give four rows.
                    ArrayList<SelectItemWrapper> items = new ArrayList<>();
                    items.add(placeholder);
                    for (FundTag fundTag : item.choices) {
                        items.add(new SelectItemWrapper(fundTag));
                    }
                    ArrayAdapter<SelectItemWrapper> typeAdapter = new TypedListAdapter(2, screen.host.context, items);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    screen.orderSection.typeSpinner.setAdapter(typeAdapter);
                }
                return;
            }

            case 1: {
                // Case 1: a SelectItemWrapper. The placeholder row does nothing, so no quote
                // request goes out until a real FundTag is picked.
                SelectItemWrapper item = (SelectItemWrapper) adapterView.getItemAtPosition(itemIndex);
                if (item != placeholder) {
                    // This requires the item spinner to have a selection, since its fundHoldingRecord
                    // supplies the quote currency.
                    FundHoldingRecord fundHoldingRecord = ((TaggedItem) screen.orderSection.itemSpinner.getSelectedItem()).item;
                    String fundLabel = item.item.notice;
                    // The notice gets a trailing newline only when it is non-empty. This keeps the
                    // later spans, which end at fundLabel.length(), covering exactly the notice
                    // and its newline, or nothing when the notice is empty.
                    if (!fundLabel.isEmpty()) {
                        fundLabel = fundLabel.concat("\n");
                    }
                    FundTag tag = item.item;
                    String currencyLabel = "";
                    // Trade type "02" adds an extra line of text. The spans below are placed by
                    // offset, so they land on the notice and on this line only if item_detail_info
                    // begins with those two arguments in that order.
                    if (tag.tradeType.equals("02")) {
                        currencyLabel = screen.host.context.getString(R.string.conf_trfer_mp) + "\n";
                    }
                    String info = screen.host.context.getString(
                            R.string.item_detail_info,
                            fundLabel,
                            CommonUtils.currencyName((byte) 1, tag.currency),
                            "R" + (int) tag.riskLevel,
                            "RR" + (int) tag.riskLevel,
                            tag.fundCode,
                            currencyLabel
                    );
                    SpannableString styledInfo = new SpannableString(info);
                    // Example: notice "ABC" becomes "ABC\n", so the first three spans cover
                    // characters 0 to 3. With trade type "02", the fourth span starts at 4 and
                    // covers the length of currencyLabel. With no notice and another trade type,
                    // every range is empty.
                    styledInfo.setSpan(new ForegroundColorSpan(-13736752), 0, fundLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, fundLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledInfo.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(screen.host.context, 14)), 0, fundLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledInfo.setSpan(new ForegroundColorSpan(-65536), fundLabel.length(), fundLabel.length() + currencyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    screen.orderSection.withdrawStyleText.setText(styledInfo);
                    // The checkA caption depends on the same "02" test, and all four checks are
                    // cleared, so each new fund starts unchecked.
                    if (tag.tradeType.equals("02")) {
                        screen.orderSection.checkA.setText(R.string.conf_trfer);
                    } else {
                        screen.orderSection.checkA.setText(R.string.conf_nmt);
                    }
                    screen.orderSection.checkA.setChecked(false);
                    screen.orderSection.checkB.setChecked(false);
                    screen.orderSection.checkC.setChecked(false);
                    screen.orderSection.checkD.setChecked(false);
                    // noticeRow is shown only when noticeFlag is 'Y'.
                    screen.orderSection.noticeRow.setVisibility(tag.noticeFlag == 'Y' ? View.VISIBLE : View.GONE);
                    screen.dirty = false;
                    // fundRow is shown only when the account context's FundTag has market type
                    // "02" and the chosen fund does not. In that case the row takes the currency
                    // spinner's code as both text and tag, and a null selection keeps the old
                    // values. Otherwise the row is hidden and its name field is blanked. In both
                    // cases the code and price fields lose their text and tags.
                    if (((FundTag) screen.accountContext.store).marketType.equals("02") && !tag.marketType.equals("02")) {
                        screen.orderSection.fundRow.setVisibility(View.VISIBLE);
                        LabelWrapper2 selectedLabel = (LabelWrapper2) screen.orderSection.currencySpinner.getSelectedItem();
                        if (selectedLabel != null) {
                            screen.orderSection.fundNameText.setText(CommonUtils.currencyName((byte) 1, selectedLabel.value.code));
                            screen.orderSection.fundNameText.setTag(selectedLabel.value.code);
                        }
                        screen.orderSection.fundCodeText.setText(label);
                        screen.orderSection.fundCodeText.setTag(null);
                        screen.orderSection.fundPriceText.setText(screen.host.context.getString(R.string.conf_price_with_date, label, label, label));
                        screen.orderSection.fundPriceText.setTag(null);
                    } else {
                        screen.orderSection.fundRow.setVisibility(View.GONE);
                        screen.orderSection.fundNameText.setText(label);
                        screen.orderSection.fundNameText.setTag(null);
                        screen.orderSection.fundCodeText.setText(label);
                        screen.orderSection.fundCodeText.setTag(null);
                        screen.orderSection.fundPriceText.setText(screen.host.context.getString(R.string.conf_price_with_date, label, label, label));
                        screen.orderSection.fundPriceText.setTag(null);
                    }
                    // exchangeRow follows isFlagged for the fund code and is filled from the
                    // currency selection in the same way as fundRow; when it is hidden, its fields
                    // are blanked and their tags dropped.
                    if (screen.isFlagged(tag.fundCode)) {
                        screen.orderSection.exchangeRow.setVisibility(View.VISIBLE);
                        LabelWrapper2 selectedLabel = (LabelWrapper2) screen.orderSection.currencySpinner.getSelectedItem();
                        if (selectedLabel != null) {
                            screen.orderSection.exchangeText.setText(CommonUtils.currencyName((byte) 1, selectedLabel.value.code));
                            screen.orderSection.exchangeText.setTag(selectedLabel.value.code);
                        }
                        screen.orderSection.exchangeCodeText.setText(label);
                        screen.orderSection.exchangeCodeText.setTag(null);
                    } else {
                        screen.orderSection.exchangeRow.setVisibility(View.GONE);
                        screen.orderSection.exchangeText.setText(label);
                        screen.orderSection.exchangeText.setTag(null);
                        screen.orderSection.exchangeCodeText.setText(label);
                        screen.orderSection.exchangeCodeText.setTag(null);
                    }
                    // The note row, tradingHours and orderDate are reset before the quote request,
                    // so no value from the previous fund remains while the reply is pending.
                    screen.orderSection.noteText.setText(label);
                    screen.orderSection.noteRow.setVisibility(View.GONE);
                    screen.tradingHours = null;
                    screen.orderDate = null;
                    // The quote request carries the fund code and the currency of the item
                    // spinner's selected record; this listener goes into an EventRelay with code
                    // 25.
                    screen.quoteLoader.send(
                            PacketCodec.buildQuoteRequest((byte) 3, tag.fundCode, fundHoldingRecord.fundCurrency),
                            new EventRelay(25, this)
                    );
                    // Three-way update used throughout this class: a null key cancels
                    // resetRunnable, calls statusHolder.clear(1) and nulls the field; a different
                    // key stores it and schedules an update; an equal key does nothing, so
                    // reselecting the same fund triggers nothing here.
                    OrderFormState watcher = screen.priceWatcher;
                    String fundCode = tag.fundCode;
                    if (fundCode == null) {
                        watcher.screen.handler.removeCallbacks(watcher.screen.resetRunnable);
                        watcher.screen.statusHolder.clear(1);
                        watcher.fundId = null;
                    } else if (!fundCode.equals(watcher.fundId)) {
                        watcher.fundId = fundCode;
                        watcher.scheduleUpdate();
                    }
                    screen.priceWatcher.setDate(null);
                    // The same pattern on entryList, with clearRunnable, clear(2) and
                    // submitIfReady, keyed on fundSwhId. setTradeDate(null) follows it, as
                    // setDate(null) follows the watcher step.
                    OrderRequest entryList = screen.entryList;
                    String fundId = tag.fundCode;
                    if (fundId == null) {
                        entryList.owner.handler.removeCallbacks(entryList.owner.clearRunnable);
                        entryList.owner.statusHolder.clear(2);
                        entryList.fundSwhId = null;
                    } else if (!fundId.equals(entryList.fundSwhId)) {
                        entryList.fundSwhId = fundId;
                        entryList.submitIfReady();
                    }
                    screen.entryList.setTradeDate(null);
                    // The point check looks up the current item's AccountProfile by its string
                    // form. No current item or no stored record means no alert. The alert shows
                    // only when the fund's pointFlag is "N" and the profile's pointNotice is 'Y'.
                    AccountProfile pointRecord = screen.currentItem != null
                            ? (AccountProfile) AppSession.getInstance().settingsStore.records.get(screen.currentItem.toString()) : null;
                    if (tag.pointFlag.equals("N") && pointRecord != null && pointRecord.pointNotice == 'Y') {
                        CommonUtils.showAlert(screen.host.context, null, screen.host.context.getString(R.string.point_not_valid), null);
                    }
                }
                return;
            }

            case 2: {
                // Case 2: a currency. rate is an integer in hundredths, so 3150 is passed to
                // formatAmount as 31.5.
                LabelWrapper2 item = (LabelWrapper2) adapterView.getItemAtPosition(itemIndex);
                NamedCount currency = item.value;
                screen.orderSection.rateText.setText(
                        CommonUtils.formatAmount((byte) 1, currency.code, (double) currency.rate / 100.0d));
                // fundNameText and exchangeText both take the new code as text and tag, so they
                // follow the currency even while their rows are hidden.
                screen.orderSection.fundNameText.setText(CommonUtils.currencyName((byte) 1, currency.code));
                screen.orderSection.fundNameText.setTag(currency.code);
                screen.orderSection.exchangeText.setText(CommonUtils.currencyName((byte) 1, currency.code));
                screen.orderSection.exchangeText.setTag(currency.code);
                // accountSpinner is rebuilt only when there is a current item. The SECONDARY entry
                // goes first when a profile exists, the currency spinner's selection is TWD (in
                // any case) and balanceFlag is '0'. The resultCode entry is always added, so the
                // list has one or two rows.
                if (screen.currentItem != null) {
                    AccountProfile record = (AccountProfile) AppSession.getInstance().settingsStore.records.get(screen.currentItem.toString());
                    LabelWrapper2 selectedLabel = (LabelWrapper2) screen.orderSection.currencySpinner.getSelectedItem();
                    List<OrderDescription> descriptions = new ArrayList<>();
                    if (record != null && selectedLabel != null && selectedLabel.value.code.equalsIgnoreCase("TWD")
                            && record.balanceFlag == '0') {
                        descriptions.add(new OrderDescription(screen, (ClientRequestItem) screen.currentItem, ResultCode.SECONDARY));
                    }
                    descriptions.add(new OrderDescription(screen, (ClientRequestItem) screen.currentItem, resultCode));
                    ArrayAdapter<OrderDescription> accountAdapter =
                            new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, descriptions);
                    accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    screen.orderSection.accountSpinner.setAdapter(accountAdapter);
                }
                // tradeInfo is cleared before the rate request, so it holds nothing from the old
                // currency. The request pairs the item spinner's tag with the new code, which
                // needs a selection in itemSpinner, and hands this listener to an EventRelay with
                // code 26.
                screen.tradeInfo = null;
                TaggedItem selectedItem = (TaggedItem) screen.orderSection.itemSpinner.getSelectedItem();
                screen.rateLoader.send(
                        PacketCodec.buildRateRequest(selectedItem.tag, currency.code),
                        new EventRelay(26, this)
                );
                // Focus is dropped from whichever direct child of the form root holds it.
                View focusedChild = screen.orderSection.root.getFocusedChild();
                if (focusedChild != null) {
                    focusedChild.clearFocus();
                }
                // fhSwhFeeCryId follows the same null, changed or equal pattern as fundSwhId in
                // case 1.
                OrderRequest entryList = screen.entryList;
                String currencyCode = currency.code;
                if (currencyCode == null) {
                    entryList.owner.handler.removeCallbacks(entryList.owner.clearRunnable);
                    entryList.owner.statusHolder.clear(2);
                    entryList.fhSwhFeeCryId = null;
                } else if (!currencyCode.equals(entryList.fhSwhFeeCryId)) {
                    entryList.fhSwhFeeCryId = currencyCode;
                    entryList.submitIfReady();
                }
                return;
            }

            case 3: {
                // Case 3: direction and fundInfo are cleared, both senders are cancelled and
                // statusText is reset before anything is sent. When no currency is selected
                // nothing new goes out, and the form stays in this cleared state.
                screen.direction = null;
                screen.fundInfo = null;
                ScreenSession sender = screen.primarySender;
                sender.cancel();
                ScreenSession secondarySender = screen.secondarySender;
                secondarySender.cancel();
                screen.orderSection.statusText.setText(screen.host.context.getString(R.string.quote_data_interval, label));
                LabelWrapper2 currency = (LabelWrapper2) screen.orderSection.currencySpinner.getSelectedItem();
                // accountSpinner must have a selection here, because its type is read at once.
                OrderDescription accountInfo = (OrderDescription) screen.orderSection.accountSpinner.getSelectedItem();
                ResultCode code = accountInfo.type;
                if (currency != null) {
                    NamedCount namedCount = currency.value;
                    // The quota request goes out only for the resultCode entry, tested by
                    // identity; a SECONDARY entry skips it.
                    if (code == resultCode) {
                        sender.send(
                                BinaryCodec.buildQuotaRequest((ClientRequestItem) screen.currentItem, namedCount.code),
                                new GridAdapter(screen, currency, 9)
                        );
                    }
                    // The balance request does not depend on the entry type. It needs a stored
                    // profile with balanceFlag '0', the same test case 2 uses to add SECONDARY.
                    // currentItem must be non-null here, because toString() is called on it.
                    AccountProfile record = (AccountProfile) AppSession.getInstance().settingsStore.records.get(screen.currentItem.toString());
                    if (record != null && record.balanceFlag == '0') {
                        secondarySender.send(
                                PacketCodec.buildBalanceRequest(AppSession.getInstance().accountId, record.accountNo, namedCount.code),
                                new ThreadUtil(
                                        screen,
                                        currency,
                                        accountInfo,
                                        22,
                                        false
                                )
                        );
                    }
                }
                return;
            }

            case 4: {
                // Case 4: hands the clicked ClientRequestItem to showRequest and does nothing
                // else.
                ClientRequestItem item = (ClientRequestItem) adapterView.getItemAtPosition(itemIndex);
                screen.showRequest(item);
                return;
            }

            case 5: {
                // Case 5: the AccountOption placeholder is ignored; any other option restarts the
                // whole form.
                AccountOption accountOption = (AccountOption) adapterView.getSelectedItem();
                if (accountOption != AccountOption.placeholder) {
                    // Every dependent spinner gets emptyAdapter, and every text, tag and checkbox
                    // that later branches fill is blanked. priceWatcher and entryList are then
                    // reset, so nothing from the previous account remains before the new replies
                    // arrive.
                    screen.orderDate = null;
                    screen.fundList = null;
                    screen.orderSection.sideSpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.itemSpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.checkY.setChecked(false);
                    screen.orderSection.checkZ.setChecked(false);
                    screen.orderSection.filterSpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.typeSpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.withdrawStyleText.setText(screen.host.context.getString(R.string.item_detail_info, label, label, label, label, label, label));
                    screen.orderSection.noteText.setText(label);
                    screen.orderSection.noteRow.setVisibility(View.GONE);
                    screen.orderSection.groupSpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.currencySpinner.setAdapter(screen.emptyAdapter);
                    screen.orderSection.rateText.setText(label);
                    screen.orderSection.statusText.setText(screen.host.context.getString(R.string.placed_order, label));
                    screen.orderSection.fundNameText.setText(label);
                    screen.orderSection.fundNameText.setTag(null);
                    screen.orderSection.fundCodeText.setText(label);
                    screen.orderSection.fundCodeText.setTag(null);
                    screen.orderSection.fundPriceText.setText(screen.host.context.getString(R.string.conf_price_with_date, label, label, label));
                    screen.orderSection.fundPriceText.setTag(null);
                    screen.orderSection.exchangeText.setText(label);
                    screen.orderSection.exchangeText.setTag(null);
                    screen.orderSection.exchangeCodeText.setText(label);
                    screen.orderSection.exchangeCodeText.setTag(null);
                    screen.orderSection.checkA.setChecked(false);
                    screen.orderSection.checkB.setChecked(false);
                    screen.orderSection.checkC.setChecked(false);
                    screen.orderSection.checkD.setChecked(false);
                    screen.priceWatcher.reset();
                    screen.entryList.reset();
                    // accountContext is replaced before the requests go out. Later branches read
                    // it: the default branch reads its holder and case 1 reads its store.
                    screen.accountContext = new FunctionScreenHelper(screen, accountOption);
                    // The list request on chainLoader reports to DataCallback step 0, and the id
                    // request on requestSender to step 1; both callbacks hold this listener.
                    screen.chainLoader.send(PacketCodec.buildListRequest(accountOption.account), new DataCallback(this, 0));
                    ScreenSession requestSender = screen.requestSender;
                    String accountKey = accountOption.account.id;

                    // The id goes out as a fixed 20-byte field; write errors are ignored.
                    ByteArrayOutputStream payload = new ByteArrayOutputStream();
                    try {
                        // The id bytes, in the platform default charset, are copied into a zeroed
                        // 20-byte array and cut at 20. For example, an 8-byte id yields those 8
                        // bytes followed by 12 zeros, and a 25-byte id keeps only its first 20.
                        byte[] field = new byte[20];
                        byte[] bytes = accountKey.getBytes();
                        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
                        CommonUtils.writeBytes(payload, field);
                    } catch (Exception e) {
                    } finally {
                        try {
                            payload.close();
                        } catch (Exception e) {
                        }
                    }

                    // The request is sent even after a swallowed error, carrying whatever reached
                    // the stream.
                    requestSender.send(payload.toByteArray(), new DataCallback(this, 1));
                }
                return;
            }

            case 6: {
                // Case 6: the selected group's items are read as FundHoldingRecords and wrapped in
                // list order, each tagged with its fundCurrency.
                OrderStatusText item = (OrderStatusText) adapterView.getSelectedItem();
                List<TaggedItem> wrappers = new ArrayList<>();
                for (FundHoldingRecord fundHoldingRecord : (List<FundHoldingRecord>) item.items) {
                    wrappers.add(new TaggedItem(fundHoldingRecord.fundCurrency, fundHoldingRecord));
                }
                ArrayAdapter<TaggedItem> itemAdapter =
                        new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, wrappers);
                itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                screen.orderSection.itemSpinner.setAdapter(itemAdapter);

                // With pendingData set, the first row whose tag equals the pending currency is
                // selected, and a null pending currency never matches. For example, "USD" over
                // rows TWD, USD, USD selects index 1.
                if (screen.pendingData != null) {
                    int matchedIndex = -1;
                    for (int i = 0; i < wrappers.size(); i++) {
                        TaggedItem wrapper = wrappers.get(i);
                        if (screen.pendingData.currency != null && screen.pendingData.currency.equals(wrapper.tag)) {
                            matchedIndex = i;
                            break;
                        }
                    }

                    if (matchedIndex != -1) {
                        screen.orderSection.itemSpinner.setSelection(matchedIndex);
                    } else {
                        // With no match, an alert names the pending fund and the currency (an
                        // empty name if the currency is null) and pendingData is dropped. After a
                        // match, pendingData stays for the default branch to consume.
                        String pendingCurrency = screen.pendingData.currency;
                        String display = pendingCurrency != null
                                ? CommonUtils.currencyName((byte) 1, pendingCurrency)
                                : label;
                        CommonUtils.showAlert(
                                screen.host.context,
                                null,
                                screen.host.context.getString(
                                        R.string.cannot_select_search_sc,
                                        screen.pendingData.fund.name,
                                        display
                                ),
                                null
                        );
                        screen.pendingData = null;
                    }
                }

                // refreshState runs on both paths, after the new adapter is in place.
                FundOrderPanel.refreshState(screen);
                return;
            }

            default: {
                // Default branch: any pageIndex outside 0 to 6. The spinner's selection must be a
                // TaggedItem, like the rows case 6 puts in itemSpinner.
                FundHoldingRecord item = ((TaggedItem) adapterView.getSelectedItem()).item;

                // Quantity limits follow unitDecimals. A negative value gives decimal input with
                // setRangeFilters(12, 3), zero gives integer input of at most 12 characters, and a
                // positive value gives setRangeFilters(12, unitDecimals); for example, 4 yields
                // setRangeFilters(12, 4).
                if (item.unitDecimals < 0) {
                    screen.orderSection.quantityInput.setDecimalInputType();
                    screen.orderSection.quantityInput.setRangeFilters(12, 3);
                } else if (item.unitDecimals == 0) {
                    screen.orderSection.quantityInput.setIntegerInputType();
                    screen.orderSection.quantityInput.setMaxLength(12);
                } else {
                    screen.orderSection.quantityInput.setDecimalInputType();
                    screen.orderSection.quantityInput.setRangeFilters(12, item.unitDecimals);
                }

                // Price limits use the same three-way rule on the currency's decimal count, with 2
                // decimals when that count is negative.
                byte priceDecimals = CommonUtils.currencyDecimals((byte) 1, item.fundCurrency);

                if (priceDecimals < 0) {
                    screen.orderSection.priceInput.setDecimalInputType();
                    screen.orderSection.priceInput.setRangeFilters(12, 2);
                } else if (priceDecimals == 0) {
                    screen.orderSection.priceInput.setIntegerInputType();
                    screen.orderSection.priceInput.setMaxLength(12);
                } else {
                    screen.orderSection.priceInput.setDecimalInputType();
                    screen.orderSection.priceInput.setRangeFilters(12, priceDecimals);
                }

                // Pending trades fill extraItems and sum their units, which are in millionths. For
                // example, 1500000 and 2500000 total 4000000, and the quantity input is set to
                // 4.0. This path checks radioB and radioG, disables radioF and hides quantityRow.
                if (screen.pendingData != null && screen.pendingData.trades != null) {
                    screen.extraItems.clear();
                    long totalQuantity = 0L;
                    for (TradeRecord record : screen.pendingData.trades) {
                        ChartEntry entry = new ChartEntry();
                        entry.code = record.orderNo;
                        entry.amount = (long) record.units;
                        screen.extraItems.add(entry);
                        totalQuantity += entry.amount;
                    }

                    screen.orderSection.radioA.setEnabled(true);
                    screen.orderSection.radioA.setChecked(false);
                    screen.orderSection.radioB.setEnabled(true);
                    screen.orderSection.radioB.setChecked(true);
                    screen.orderSection.radioC.setEnabled(true);
                    screen.orderSection.radioD.setChecked(true);
                    screen.orderSection.radioE.setChecked(false);
                    screen.orderSection.radioRow.setVisibility(View.VISIBLE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioF.setChecked(false);
                    screen.orderSection.radioF.setEnabled(false);
                    screen.orderSection.radioG.setChecked(true);
                    screen.orderSection.radioG.setEnabled(true);
                    screen.orderSection.quantityInput.setEnabled(false);
                    screen.orderSection.quantityInput.clearFocus();
                    screen.orderSection.quantityInput.setValue((double) totalQuantity / 1000000.0d);
                    screen.orderSection.quantityRow.setVisibility(View.GONE);
                    screen.orderSection.priceInput.setText(label);
                    screen.updateAmountText();
                } else {
                    // Without pending trades, this path checks radioA and radioF, disables radioC,
                    // blanks the quantity and leaves quantityRow visible but disabled.
                    screen.extraItems.clear();
                    screen.orderSection.radioA.setEnabled(true);
                    screen.orderSection.radioA.setChecked(true);
                    screen.orderSection.radioB.setEnabled(true);
                    screen.orderSection.radioB.setChecked(false);
                    screen.orderSection.radioC.setEnabled(false);
                    screen.orderSection.radioD.setChecked(true);
                    screen.orderSection.radioE.setChecked(false);
                    screen.orderSection.radioRow.setVisibility(View.VISIBLE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioF.setChecked(true);
                    screen.orderSection.radioF.setEnabled(true);
                    screen.orderSection.radioG.setChecked(false);
                    screen.orderSection.radioG.setEnabled(true);
                    screen.orderSection.quantityInput.setEnabled(false);
                    screen.orderSection.quantityInput.clearFocus();
                    screen.orderSection.quantityInput.setText(label);
                    screen.orderSection.quantityRow.setEnabled(false);
                    screen.orderSection.quantityRow.setVisibility(View.VISIBLE);
                    screen.orderSection.priceInput.setText(label);
                    screen.updateAmountText();
                }

                // pendingData is consumed on both paths, so it shapes only one item selection.
                screen.pendingData = null;

                // payMode then overrides the radioD and radioE visibility and the row choice made
                // above. "01" shows only radioE with detailRow, "02" shows only radioD with
                // radioRow, "03" shows both with radioD checked, and any other code hides both
                // radios and both rows.
                if (item.payMode.equals("01")) {
                    screen.orderSection.radioD.setVisibility(View.GONE);
                    screen.orderSection.radioE.setVisibility(View.VISIBLE);
                    screen.orderSection.radioRow.setVisibility(View.GONE);
                    screen.orderSection.detailRow.setVisibility(View.VISIBLE);
                    screen.orderSection.radioD.setChecked(false);
                    screen.orderSection.radioE.setChecked(true);
                } else if (item.payMode.equals("02")) {
                    screen.orderSection.radioD.setVisibility(View.VISIBLE);
                    screen.orderSection.radioE.setVisibility(View.GONE);
                    screen.orderSection.radioRow.setVisibility(View.VISIBLE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioD.setChecked(true);
                    screen.orderSection.radioE.setChecked(false);
                } else if (item.payMode.equals("03")) {
                    screen.orderSection.radioD.setVisibility(View.VISIBLE);
                    screen.orderSection.radioE.setVisibility(View.VISIBLE);
                    screen.orderSection.radioRow.setVisibility(View.VISIBLE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioD.setChecked(true);
                    screen.orderSection.radioE.setChecked(false);
                } else {
                    screen.orderSection.radioD.setVisibility(View.GONE);
                    screen.orderSection.radioE.setVisibility(View.GONE);
                    screen.orderSection.radioRow.setVisibility(View.GONE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioD.setChecked(false);
                    screen.orderSection.radioE.setChecked(false);
                }

                // Status "11" runs last and forces the radio and quantity state of the
                // pending-trades path, and it also disables radioA. It re-checks radioD and shows
                // radioRow even when payMode "01" hid them. It sets no quantity value and does not
                // call updateAmountText.
                if (item.statusCode.equals("11")) {
                    screen.orderSection.radioA.setEnabled(false);
                    screen.orderSection.radioA.setChecked(false);
                    screen.orderSection.radioB.setEnabled(true);
                    screen.orderSection.radioB.setChecked(true);
                    screen.orderSection.radioC.setEnabled(true);
                    screen.orderSection.radioD.setChecked(true);
                    screen.orderSection.radioE.setChecked(false);
                    screen.orderSection.radioRow.setVisibility(View.VISIBLE);
                    screen.orderSection.detailRow.setVisibility(View.GONE);
                    screen.orderSection.radioF.setChecked(false);
                    screen.orderSection.radioF.setEnabled(false);
                    screen.orderSection.radioG.setChecked(true);
                    screen.orderSection.radioG.setEnabled(true);
                    screen.orderSection.quantityInput.setEnabled(false);
                    screen.orderSection.quantityInput.clearFocus();
                    screen.orderSection.quantityRow.setVisibility(View.GONE);
                    screen.orderSection.priceInput.setText(label);
                }

                // currencySpinner gets only the account currencies on the same side of TWD as the
                // fund: a TWD fund keeps only TWD entries, and any other fund keeps every non-TWD
                // entry. For example, a USD fund with TWD, USD and JPY lists USD and JPY.
                List<LabelWrapper2> currencyWrappers = new ArrayList<>();
                for (NamedCount namedCount : ((ReplyListPair) screen.accountContext.holder).currencies) {
                    if (item.fundCurrency.equals("TWD") && namedCount.code.equals("TWD")) {
                        currencyWrappers.add(new LabelWrapper2(namedCount));
                    } else if (!item.fundCurrency.equals("TWD") && !namedCount.code.equals("TWD")) {
                        currencyWrappers.add(new LabelWrapper2(namedCount));
                    }
                }

                ArrayAdapter<LabelWrapper2> currencyAdapter =
                        new ArrayAdapter<>(screen.host.context, android.R.layout.simple_spinner_item, currencyWrappers);
                currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                screen.orderSection.currencySpinner.setAdapter(currencyAdapter);

                // The first entry whose code equals the fund currency is selected; if there is
                // none, the adapter's default selection stands.
                for (int i = 0; i < currencyWrappers.size(); i++) {
                    LabelWrapper2 wrapper = currencyWrappers.get(i);
                    if (wrapper.value.code.equals(item.fundCurrency)) {
                        screen.orderSection.currencySpinner.setSelection(i);
                        break;
                    }
                }

                // The item's account and currency go to priceWatcher, and its account,
                // currencyMode and fundId go to entryList, each through the null, changed or equal
                // pattern. Equal keys trigger nothing, so picking the same holding again sends no
                // new update.
                OrderFormState formState = screen.priceWatcher;
                ClientRequestItem requestItem = item.account;
                if (requestItem == null) {
                    formState.screen.handler.removeCallbacks(formState.screen.resetRunnable);
                    formState.screen.statusHolder.clear(1);
                    formState.account = null;
                } else if (!requestItem.equals(formState.account)) {
                    formState.account = requestItem;
                    formState.scheduleUpdate();
                }

                formState = screen.priceWatcher;
                String currency = item.fundCurrency;
                if (currency == null) {
                    formState.screen.handler.removeCallbacks(formState.screen.resetRunnable);
                    formState.screen.statusHolder.clear(1);
                    formState.currency = null;
                } else if (!currency.equals(formState.currency)) {
                    formState.currency = currency;
                    formState.scheduleUpdate();
                }

                OrderRequest orderRequest = screen.entryList;
                ClientRequestItem accountRef = item.account;
                if (accountRef == null) {
                    orderRequest.owner.handler.removeCallbacks(orderRequest.owner.clearRunnable);
                    orderRequest.owner.statusHolder.clear(2);
                    orderRequest.account = null;
                } else if (!accountRef.equals(orderRequest.account)) {
                    orderRequest.account = accountRef;
                    orderRequest.submitIfReady();
                }

                orderRequest = screen.entryList;
                // currencyMode is stored as trustCryId.
                String classify = item.currencyMode;
                if (classify == null) {
                    orderRequest.owner.handler.removeCallbacks(orderRequest.owner.clearRunnable);
                    orderRequest.owner.statusHolder.clear(2);
                    orderRequest.trustCryId = null;
                } else if (!classify.equals(orderRequest.trustCryId)) {
                    orderRequest.trustCryId = classify;
                    orderRequest.submitIfReady();
                }

                OrderRequest fundRequest = screen.entryList;
                String fundCode = item.fundId;
                if (fundCode == null) {
                    fundRequest.owner.handler.removeCallbacks(fundRequest.owner.clearRunnable);
                    fundRequest.owner.statusHolder.clear(2);
                    fundRequest.fundId = null;
                } else if (!fundCode.equals(fundRequest.fundId)) {
                    fundRequest.fundId = fundCode;
                    fundRequest.submitIfReady();
                }

                // currencyMode "01" builds the cost and market-value lines from the fund-currency
                // fields; any other mode uses the trade-currency fields. Amounts are in
                // millionths, so a cost of 12345000000 is passed as 12345.0.
                String profitText;
                if (item.currencyMode.equals("01")) {
                    profitText = item.fundCurrency + " " + CommonUtils.formatAmount((byte) 1, item.fundCurrency, (double) item.fundCurrencyCost / 1000000.0d);
                } else {
                    profitText = item.tradeCurrency + " " + CommonUtils.formatAmount((byte) 1, item.tradeCurrency, (double) item.tradeCurrencyCost / 1000000.0d);
                }

                String marketValueText;
                if (item.currencyMode.equals("01")) {
                    marketValueText = item.fundCurrency + " " + CommonUtils.formatAmount((byte) 1, item.fundCurrency, (double) item.fundCurrencyValue / 1000000.0d);
                } else {
                    marketValueText = item.tradeCurrency + " " + CommonUtils.formatAmount((byte) 1, item.tradeCurrency, (double) item.tradeCurrencyValue / 1000000.0d);
                }

                String yieldText;
                // Both branches use the same profit and profitRate and differ only in the currency
                // used for label and format. Profit is in millionths and the rate in hundredths of
                // a percent, each prefixed with "+" when zero or above. For example, profit
                // 1250000 and rate 523 are formatted from 1.25 and 5.23.
                if (item.currencyMode.equals("01")) {
                    String value = CommonUtils.formatAmount((byte) 1, item.fundCurrency, (double) item.profit / 1000000.0d);
                    if (item.profit >= 0L) {
                        value = "+" + value;
                    }

                    String percent = Formats.percentFormat.format((double) item.profitRate / 100.0d);
                    if (item.profitRate >= 0) {
                        percent = "+" + percent;
                    }

                    yieldText = item.fundCurrency + " " + value + " (" + percent + "%)";
                } else {
                    String value = CommonUtils.formatAmount((byte) 1, item.tradeCurrency, (double) item.profit / 1000000.0d);
                    if (item.profit >= 0L) {
                        value = "+" + value;
                    }

                    String percent = Formats.percentFormat.format((double) item.profitRate / 100.0d);
                    if (item.profitRate >= 0) {
                        percent = "+" + percent;
                    }

                    yieldText = item.tradeCurrency + " " + value + " (" + percent + "%)";
                }

                // Balance, NAV and rate always use the trade currency. balance and exchangeRate
                // are in millionths, while the NAV goes through formatNumber with its own navScale
                // and is followed by navDate's string form in parentheses.
                String availableBalanceText = item.tradeCurrency + " " + Formats.balanceFormat.format((double) item.balance / 1000000.0d);
                String unitCostText = item.tradeCurrency + " " + CommonUtils.formatNumber(item.navValue, item.navScale, Integer.MIN_VALUE) + " (" + item.navDate.toString() + ")";
                String exchangeRateText = "(" + item.tradeCurrency + "/TWD) " + Formats.rateFormat.format((double) item.exchangeRate / 1000000.0d);

                // Units free to act on are units minus lockedUnits, in millionths; for example,
                // 5000000 minus 1000000 gives 4.0, which is then formatted to unitDecimals places.
                double projectedProfit = (double) (item.units - item.lockedUnits) / 1000000.0d;
                String returnRateText = CommonUtils.formatUnits(projectedProfit, item.unitDecimals);

                // The eight values fill fund_basic_info in this order, with fundId last.
                // updateAmountText then runs again, after all the settings above.
                screen.orderSection.summaryText.setText(screen.host.context.getString(
                        R.string.fund_basic_info,
                        profitText,
                        marketValueText,
                        yieldText,
                        availableBalanceText,
                        unitCostText,
                        exchangeRateText,
                        returnRateText,
                        item.fundId
                ));
                screen.updateAmountText();

                // codeLabel shows the same currency that the cost and value lines used.
                if (item.currencyMode.equals("01")) {
                    screen.orderSection.codeLabel.setText("(" + item.fundCurrency + ")");
                } else {
                    screen.orderSection.codeLabel.setText("(" + item.tradeCurrency + ")");
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Only pageIndex 2 reacts to an empty selection: it clears direction, fundInfo and
        // tradeInfo on the presenter, as cases 2 and 3 do on a real selection. Every other index
        // returns with no change.
        switch (pageIndex) {
            case 0:
            case 1:
                return;

            case 2:
                presenter.direction = null;
                presenter.fundInfo = null;
                presenter.tradeInfo = null;
                break;

            default:
                return;
        }
    }
}

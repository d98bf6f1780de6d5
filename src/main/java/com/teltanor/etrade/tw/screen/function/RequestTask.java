/*
 * Performs one UI action for the function screens, chosen by the kind code given at construction:
 * it builds and sends a binary query request, steps a pager back or forward, clears a ready flag,
 * or warns once about an empty option list. Request branches read the target screen's current
 * selections. They write them into a ByteArrayOutputStream as single bytes, fixed-width text
 * fields and count-prefixed record lists. The bytes go to the screen's ScreenSession with a
 * listener that carries this task to the reply step. Because kind and target are final, one
 * instance can be posted again and rereads the screen's state on every run.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.AdapterView;

import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.ScreenSession;

/**
 * Runnable posted by the function screens; {@code kind} selects which screen action runs on {@code target}.
 * Request payloads are written as fixed-width, zero-padded fields.
 */
public final class RequestTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 28 have their own case, and any other value
     * falls to the default branch, so the target must match the type that branch casts to.
     */
    public final int kind;
    /**
     * The screen or helper object a branch acts on. Each branch casts it to one concrete type, so
     * a target that does not match kind raises ClassCastException when run executes.
     */
    public final Object target;
    /** The target screen under the name the reply steps (QuoteLoadTask) read it by. */
    public final Object page;

    /**
     * Stores the same object twice, as target for run and as page for code that reads it by that
     * name. Nothing is read or sent until run is called.
     */
    public RequestTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.page = target;
    }

    @Override
    public final void run() {
        // Each branch reads its target's state at the moment run executes, not when the task was
        // created. Request branches return once the bytes are handed to send.
        switch (this.kind) {
            case 0:
                PageThree pageThree = (PageThree) this.target;
                pageThree.onAttach();
                // Positions 0, 1 and 2 map to TWD, USD and CNY with flag 'N'. Any other position
                // keeps flag 'Y' and an empty currency, so no bytes are copied into the three-byte
                // field. For example, position 1 gives "USD" and 'N'.
                char currencyCode = 'Y';
                String currency = "";
                int selectedCurrency = pageThree.currencySpinner.getSelectedItemPosition();
                if (selectedCurrency == 0) {
                    currency = "TWD";
                    currencyCode = 'N';
                } else if (selectedCurrency == 1) {
                    currency = "USD";
                    currencyCode = 'N';
                } else if (selectedCurrency == 2) {
                    currency = "CNY";
                    currencyCode = 'N';
                }
                app.records.TypeFRecord selectedCategory = (app.records.TypeFRecord) pageThree.typeSpinner.getSelectedItem();
                app.records.TypeFRecord[] categories;
                // The "all" entry expands to every concrete category.
                if (selectedCategory == app.records.TypeFRecord.EMPTY) {
                    ArrayList<app.records.TypeFRecord> items = new ArrayList<app.records.TypeFRecord>();
                    // Only entries other than EMPTY are kept, in list order. If the list holds
                    // nothing but EMPTY, categories is empty and the count written below is zero.
                    for (app.records.TypeFRecord item : pageThree.items) {
                        if (item != app.records.TypeFRecord.EMPTY) {
                            items.add(item);
                        }
                    }
                    categories = items.toArray(new app.records.TypeFRecord[0]);
                } else {
                    // A concrete choice is sent alone, as a one-element array.
                    categories = new app.records.TypeFRecord[]{selectedCategory};
                }
                ScreenSession sender3 = pageThree.sender;
                ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
                try {
                    // Layout: 3 currency bytes, one flag byte, the category count as encoded by
                    // ProtocolHeader.toBytes, then each category's own encoding in order.
                    byte[] currencyBytes = new byte[3];
                    byte[] currencyStr = currency.getBytes();
                    int index0 = 0;
                    // Copies at most three bytes. "TWD" fills the field exactly, a shorter value
                    // leaves trailing zero bytes, and a longer byte form would be cut to its first
                    // three.
                    System.arraycopy(currencyStr, 0, currencyBytes, 0, Math.min(currencyStr.length, currencyBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream3, currencyBytes);
                    app.chart.util.AppUtils.writeByte(stream3, currencyCode);
                    int categoryCount = categories.length;
                    app.chart.util.AppUtils.writeBytes(stream3, protocol.ProtocolHeader.toBytes(categoryCount));
                    for (int index = index0; index < categoryCount; index++) {
                        app.chart.util.AppUtils.writeBytes(stream3, categories[index].toBytes());
                    }
                } catch (Exception exc) {
                    return;
                } finally {
                    try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                        // still returns everything written.
                        stream3.close();
                    } catch (Exception ignored) {
                    }
                }
                // The listener is given this task, so the reply step can reach the screen through
                // target or page.
                sender3.send(stream3.toByteArray(), new DispatchListener(10, this));
                return;
            case 1:
                ListPanelScreen detailScreen = (ListPanelScreen) this.target;
                // The query is built and sent only while the main panel is not visible; otherwise
                // the branch does nothing.
                if (!ListPanelScreen.isMainPanelVisible(detailScreen)) {
                    String accountCode = "";
                    // Type index 0 adds no text. Higher indices take the matching entry of the
                    // account type filter value array.
                    if (detailScreen.refreshTask33.typeIndex > 0) {
                        accountCode = text.TextJoiner.join("", detailScreen.host.context.getResources().getStringArray(R.array.trading_details_account_type_filter_value)[detailScreen.refreshTask33.typeIndex]);
                    }
                    int runIndex = detailScreen.refreshTask33.periodIndex;
                    // The period selector works the same way: index 0 adds nothing, and otherwise
                    // the item name is appended, after a comma if a type was already chosen.
                    // Example: type value "A" and item name "B" give "A,B".
                    if (runIndex > 0) {
                        String dataName = detailScreen.actionItems.get(runIndex).name;
                        if (!accountCode.equals("")) {
                            accountCode = accountCode + ",";
                        }
                        accountCode = text.StringJoiner.join(accountCode, dataName);
                    }
                    SearchCriteria rowEntry = detailScreen.refreshTask33;
                    // Options 0 to 3 pick a fixed title. Option 4 shows the custom start and end
                    // dates joined by "-". Any other value falls back to the half-year title,
                    // which matches the six-month range chosen below.
                    String periodTitle = rowEntry.checkedOption == 0 ? detailScreen.host.context.getString(R.string.trading_summary_query_title_this_month)
                            : rowEntry.checkedOption == 1 ? detailScreen.host.context.getString(R.string.trading_summary_query_title_this_quarter)
                            : rowEntry.checkedOption == 2 ? detailScreen.host.context.getString(R.string.trading_summary_query_title_this_half_year)
                            : rowEntry.checkedOption == 3 ? detailScreen.host.context.getString(R.string.trading_summary_query_title_this_year)
                            : rowEntry.checkedOption == 4 ? text.StringJoiner.formatRange(rowEntry.startDate.toString(), "-", rowEntry.endDate.toString())
                            : detailScreen.host.context.getString(R.string.trading_summary_query_title_this_half_year);
                    // A non-empty prefix gets one more comma before the period title, so "A,B"
                    // becomes "A,B," followed by the title.
                    String detailTitleText = text.StringJoiner.join(accountCode.equals("") ? accountCode : accountCode + ",", periodTitle);
                    detailScreen.titleView.setText(detailTitleText);
                    // onAttach runs after the title is set and before the date range and the
                    // request are built.
                    detailScreen.onAttach();
                    com.teltanor.etrade.tw.screen.function.CalendarDate startValue;
                    com.teltanor.etrade.tw.screen.function.CalendarDate endValue;
                    SearchCriteria selections = detailScreen.refreshTask33;
                    // Options 0 to 3 reach back 1, 3, 6 and 12 months from the adjusted current
                    // date and use that date as the end. Option 4 uses the dates the user entered.
                    // Any other value gets six months, like option 2.
                    if (selections.checkedOption == 0) {
                        Calendar current2 = app.chart.util.AppUtils.getAdjustedCalendar();
                        // The clone gives addToCalendar its own calendar, so current2 keeps
                        // today's value for the end date whatever that call does to its argument.
                        Calendar calendar2 = (Calendar) current2.clone();
                        startValue = ViewUtils.addToCalendar(calendar2, Calendar.MONTH, -1, calendar2);
                        endValue = new com.teltanor.etrade.tw.screen.function.CalendarDate(current2);
                    } else if (selections.checkedOption == 1) {
                        Calendar current2 = app.chart.util.AppUtils.getAdjustedCalendar();
                        Calendar calendar2 = (Calendar) current2.clone();
                        startValue = ViewUtils.addToCalendar(calendar2, Calendar.MONTH, -3, calendar2);
                        endValue = new com.teltanor.etrade.tw.screen.function.CalendarDate(current2);
                    } else if (selections.checkedOption == 2) {
                        Calendar current2 = app.chart.util.AppUtils.getAdjustedCalendar();
                        Calendar calendar2 = (Calendar) current2.clone();
                        startValue = ViewUtils.addToCalendar(calendar2, Calendar.MONTH, -6, calendar2);
                        endValue = new com.teltanor.etrade.tw.screen.function.CalendarDate(current2);
                    } else if (selections.checkedOption == 3) {
                        Calendar current2 = app.chart.util.AppUtils.getAdjustedCalendar();
                        Calendar calendar2 = (Calendar) current2.clone();
                        startValue = ViewUtils.addToCalendar(calendar2, Calendar.MONTH, -12, calendar2);
                        endValue = new com.teltanor.etrade.tw.screen.function.CalendarDate(current2);
                    } else if (selections.checkedOption == 4) {
                        startValue = detailScreen.refreshTask33.startDate;
                        endValue = detailScreen.refreshTask33.endDate;
                    } else {
                        Calendar current2 = app.chart.util.AppUtils.getAdjustedCalendar();
                        Calendar calendar2 = (Calendar) current2.clone();
                        startValue = ViewUtils.addToCalendar(calendar2, Calendar.MONTH, -6, calendar2);
                        endValue = new com.teltanor.etrade.tw.screen.function.CalendarDate(current2);
                    }
                    // Unlike the title, the filter code is read for every period index, including
                    // 0, so actionItems must hold an entry at that index.
                    String accountFilterCode = detailScreen.actionItems.get(detailScreen.refreshTask33.periodIndex).code;
                    int categoryPosition = detailScreen.refreshTask33.typeIndex;
                    // Type index 1 sends "01", type index 2 sends "02", and every other index
                    // sends "00".
                    String payType = categoryPosition == 1 ? "01" : categoryPosition == 2 ? "02" : "00";
                    ScreenSession sender2 = detailScreen.dataStore;
                    // Only the category spinner's current item is sent. It is wrapped in a
                    // one-element array, which is why the count written below is fixed at 1.
                    app.records.TypeFRecord[] categoryArray = new app.records.TypeFRecord[]{(app.records.TypeFRecord) detailScreen.categorySpinner.getSelectedItem()};
                    ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                    // Layout: start date, end date, 2-byte pay type, 3-byte filter code, a count
                    // of 1, then the category's encoding.
                    try {
                        app.chart.util.AppUtils.writeBytes(stream2, startValue.toBytes());
                        app.chart.util.AppUtils.writeBytes(stream2, endValue.toBytes());
                        byte[] typeBytes = new byte[2];
                        byte[] typeStr = payType.getBytes();
                        System.arraycopy(typeStr, 0, typeBytes, 0, Math.min(typeStr.length, typeBytes.length));
                        app.chart.util.AppUtils.writeBytes(stream2, typeBytes);
                        byte[] filterBytes = new byte[3];
                        byte[] filterStr = accountFilterCode.getBytes();
                        System.arraycopy(filterStr, 0, filterBytes, 0, Math.min(filterStr.length, filterBytes.length));
                        app.chart.util.AppUtils.writeBytes(stream2, filterBytes);
                        app.chart.util.AppUtils.writeBytes(stream2, protocol.ProtocolHeader.toBytes(1));
                        app.chart.util.AppUtils.writeBytes(stream2, categoryArray[0].toBytes());
                    } catch (Exception exc2) {
                        // As in branch 0, an encoding failure ends the run with nothing sent.
                        return;
                    } finally {
                        try {
                            stream2.close();
                        } catch (Exception ignored2) {
                        }
                    }
                    sender2.send(stream2.toByteArray(), new DispatchListener(11, this));
                }
                return;
            case 2:
                ((TabPagerPage) this.target).ready = false;
                break;
            case 3:
                FundPortfolioDetailScreen target7 = (FundPortfolioDetailScreen) this.target;
                target7.onAttach();
                // The holding's account, fund code, purchase type, settlement type and contract, encoded
                // as a one-element array.
                app.dispatch.MultiBinder binding = new app.dispatch.MultiBinder(3);
                binding.first = target7.detail.header;
                binding.second = target7.detail.code;
                binding.third = target7.detail.typeCode;
                binding.fourth = target7.detail.settleType;
                binding.fifth = target7.detail.contractNo;
                // The single binder is encoded by RecordCodec as a whole rather than written field
                // by field here, and the reply is routed with id 13.
                target7.loader.send(app.codec.RecordCodec.encodeNamedEntries(new app.dispatch.MultiBinder[]{binding}), new DispatchListener(13, this));
                break;
            case 4:
                FundPortfolioPage target8 = (FundPortfolioPage) this.target;
                target8.onAttach();
                ItemsHolder data = target8.selectedSummary;
                // Side type 1 or 2 is sent unchanged; any other value sends 0.
                int tradeType = 0;
                int sideType = data.account.sideType;
                if (sideType == 1) {
                    tradeType = 1;
                } else if (sideType == 2) {
                    tradeType = 2;
                }
                // Order types 1, 2 and 3 map to "01", "02" and "11". Other values leave the text
                // empty, so nothing is copied into its two-byte field.
                String executeType = "";
                int orderType = data.account.orderType;
                if (orderType == 1) {
                    executeType = "01";
                } else if (orderType == 2) {
                    executeType = "02";
                } else if (orderType == 3) {
                    executeType = "11";
                }
                // Price type 1 or 2 maps to "01" or "02". Other values leave the text empty.
                String orderPriceType = "";
                int priceType = data.account.priceType;
                if (priceType == 1) {
                    orderPriceType = "01";
                } else if (priceType == 2) {
                    orderPriceType = "02";
                }
                ScreenSession loader6 = target8.loader;
                app.records.ClientRequestItem[] primary = data.items;
                ByteArrayOutputStream stream6 = new ByteArrayOutputStream();
                try {
                    // Layout: a leading byte of 1, the trade type byte, the 2-byte execute code,
                    // the 2-byte price code, the item count, then each item's encoding.
                    app.chart.util.AppUtils.writeByte(stream6, 1);
                    app.chart.util.AppUtils.writeByte(stream6, tradeType);
                    byte[] executeBytes = new byte[2];
                    byte[] executeStr = executeType.getBytes();
                    System.arraycopy(executeStr, 0, executeBytes, 0, Math.min(executeStr.length, executeBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream6, executeBytes);
                    byte[] priceBytes = new byte[2];
                    byte[] priceStr = orderPriceType.getBytes();
                    System.arraycopy(priceStr, 0, priceBytes, 0, Math.min(priceStr.length, priceBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream6, priceBytes);
                    int count = primary.length;
                    app.chart.util.AppUtils.writeBytes(stream6, protocol.ProtocolHeader.toBytes(count));
                    for (int idx = 0; idx < count; idx++) {
                        app.chart.util.AppUtils.writeBytes(stream6, primary[idx].toBytes());
                    }
                } catch (Exception exc6) {
                } finally {
                    try {
                        stream6.close();
                    } catch (Exception ignored6) {
                    }
                }
                // Exceptions during encoding are swallowed above, so this send still goes out with
                // whatever bytes were written before the failure.
                loader6.send(stream6.toByteArray(), new DispatchListener(14, this));
                break;
            case 5:
                RealizedDetailPage target9 = (RealizedDetailPage) this.target;
                target9.onAttach();
                // ThreadUtil serves only as a holder here: kind carries the account record, key
                // carries the fund code and label carries the account. The casts below read these
                // values back.
                thread.ThreadUtil thread7 = new thread.ThreadUtil(11, false);
                thread7.kind = target9.detail.a.record;
                thread7.key = target9.detail.code;
                thread7.label = target9.detail.account;
                ScreenSession loader7 = target9.loader;
                thread.ThreadUtil[] children = new thread.ThreadUtil[]{thread7};
                ByteArrayOutputStream stream7 = new ByteArrayOutputStream();
                try {
                    // The request always holds exactly one entry: the account record, the fund code
                    // in 6 bytes and the account number in 20.
                    app.chart.util.AppUtils.writeBytes(stream7, protocol.ProtocolHeader.toBytes(1));
                    thread.ThreadUtil leaf7 = children[0];
                    app.chart.util.AppUtils.writeBytes(stream7, ((app.records.ClientRequestItem) leaf7.kind).toBytes());
                    byte[] tickBytes = new byte[6];
                    byte[] tickStr = ((String) leaf7.key).getBytes();
                    System.arraycopy(tickStr, 0, tickBytes, 0, Math.min(tickStr.length, tickBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream7, tickBytes);
                    byte[] accountBytes = new byte[20];
                    byte[] accountStr = ((String) leaf7.label).getBytes();
                    System.arraycopy(accountStr, 0, accountBytes, 0, Math.min(accountStr.length, accountBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream7, accountBytes);
                } catch (Exception exc7) {
                } finally {
                    try {
                        stream7.close();
                    } catch (Exception ignored7) {
                    }
                }
                // As in branch 4, a failed write still sends the partial payload, here with reply
                // id 15.
                loader7.send(stream7.toByteArray(), new DispatchListener(15, this));
                break;
            case 6:
                AccountFunctionView target10 = (AccountFunctionView) this.target;
                target10.onAttach();
                com.teltanor.etrade.tw.screen.function.CalendarDate data3 = target10.listState.header.startDate;
                com.teltanor.etrade.tw.screen.function.CalendarDate entries2 = target10.listState.header.endDate;
                int picker = target10.listState.header.offset;
                int token = 1;
                // Picker 1 sends 2, picker 2 sends 3, and every other value sends 1. So picker 0
                // gives 1, and values outside 0 to 2 also give 1.
                if (picker == 1) {
                    token = 2;
                } else if (picker == 2) {
                    token = 3;
                }
                String statusCode = "";
                // Sort orders 1, 2 and 3 map to "01", "02" and "11", the same codes as the order
                // type in branch 4. Other values send no text.
                int variables = target10.listState.header.sortOrder;
                if (variables == 1) {
                    statusCode = "01";
                } else if (variables == 2) {
                    statusCode = "02";
                } else if (variables == 3) {
                    statusCode = "11";
                }
                // flags and quantity are both used as indices into the same list, so each must be
                // within its bounds or get throws before anything is written.
                String typeListCode = target10.listState.list.get(target10.listState.header.flags).code;
                String listCode = target10.listState.list.get(target10.listState.header.quantity).code;
                String statusCode2 = "";
                // Status 1 or 2 gives "01" or "02"; other values leave the text empty.
                int adapter = target10.listState.header.status;
                if (adapter == 1) {
                    statusCode2 = "01";
                } else if (adapter == 2) {
                    statusCode2 = "02";
                }
                com.teltanor.etrade.tw.screen.function.OrderKey history = target10.listState.header.filter;
                // A missing filter sends an empty symbol instead of failing on null.
                String tradeSymbol = history == null ? "" : history.code;
                ScreenSession sender6 = target10.sender;
                app.records.ClientRequestItem[] items6 = target10.listState.items;
                ByteArrayOutputStream stream10 = new ByteArrayOutputStream();
                try {
                    // Layout: start date, end date, one picker byte, 2-byte sort code, two 3-byte
                    // list codes, 2-byte status, 20-byte symbol, then the item count and each
                    // item's encoding.
                    app.chart.util.AppUtils.writeBytes(stream10, data3.toBytes());
                    app.chart.util.AppUtils.writeBytes(stream10, entries2.toBytes());
                    app.chart.util.AppUtils.writeByte(stream10, token);
                    byte[] statusBytes = new byte[2];
                    byte[] statusStr = statusCode.getBytes();
                    System.arraycopy(statusStr, 0, statusBytes, 0, Math.min(statusStr.length, statusBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream10, statusBytes);
                    byte[] symbolBytes = new byte[3];
                    byte[] symbolStr = typeListCode.getBytes();
                    System.arraycopy(symbolStr, 0, symbolBytes, 0, Math.min(symbolStr.length, symbolBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream10, symbolBytes);
                    byte[] quantityBytes = new byte[3];
                    byte[] quantityStr = listCode.getBytes();
                    System.arraycopy(quantityStr, 0, quantityBytes, 0, Math.min(quantityStr.length, quantityBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream10, quantityBytes);
                    byte[] statusBytes2 = new byte[2];
                    byte[] statusStr2 = statusCode2.getBytes();
                    System.arraycopy(statusStr2, 0, statusBytes2, 0, Math.min(statusStr2.length, statusBytes2.length));
                    app.chart.util.AppUtils.writeBytes(stream10, statusBytes2);
                    byte[] exchangeBytes = new byte[20];
                    byte[] exchangeStr = tradeSymbol.getBytes();
                    // A symbol longer than 20 bytes keeps only its first 20. Bytes from getBytes
                    // are counted, not characters.
                    System.arraycopy(exchangeStr, 0, exchangeBytes, 0, Math.min(exchangeStr.length, exchangeBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream10, exchangeBytes);
                    int groupCount = items6.length;
                    app.chart.util.AppUtils.writeBytes(stream10, protocol.ProtocolHeader.toBytes(groupCount));
                    for (int iter = 0; iter < groupCount; iter++) {
                        app.chart.util.AppUtils.writeBytes(stream10, items6[iter].toBytes());
                    }
                } catch (Exception exc10) {
                } finally {
                    try {
                        stream10.close();
                    } catch (Exception ignored10) {
                    }
                }
                // Encoding errors are swallowed, so this request is sent even if writing stopped
                // partway.
                sender6.send(stream10.toByteArray(), new DispatchListener(16, this));
                break;
            // Branches 7 to 14, 21, 22, 27 and 28 step a pager reached through the target's owner
            // chain. Odd kinds go back a page and even kinds go forward.
            case 7:
                ((Pagination2) ((RefreshTask) this.target).owner.host.content.pager).goPrevPage();
                break;
            case 8:
                ((Pagination2) ((RefreshTask) this.target).owner.host.content.pager).goNextPage();
                break;
            case 9:
                ((RowRunnable) this.target).owner.parent.detailHolder.pagination.goPrevPage();
                break;
            case 10:
                ((RowRunnable) this.target).owner.parent.detailHolder.pagination.goNextPage();
                break;
            case 11:
                ((PostRefreshTask) this.target).owner.host.detailHolder.pagination.goPrevPage();
                break;
            case 12:
                ((PostRefreshTask) this.target).owner.host.detailHolder.pagination.goNextPage();
                break;
            case 13:
                ((RefreshRunnable) this.target).owner.owner.detailHolder.pagination.goPrevPage();
                break;
            case 14:
                ((RefreshRunnable) this.target).owner.owner.detailHolder.pagination.goNextPage();
                break;
            case 15:
                BondListScreen target11 = (BondListScreen) this.target;
                target11.onAttach();
                ScreenSession loader11 = target11.bondLoader;
                // Layout: a 6-byte code, then the item's encoding. A code longer than six bytes is
                // cut, and a shorter one leaves trailing zero bytes.
                String code = target11.bondDetail.code;
                app.records.ClientRequestItem item = target11.bondDetail.item;
                ByteArrayOutputStream stream11 = new ByteArrayOutputStream();
                try {
                    byte[] codeBytes = new byte[6];
                    byte[] codeStr = code.getBytes();
                    System.arraycopy(codeStr, 0, codeBytes, 0, Math.min(codeStr.length, codeBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream11, codeBytes);
                    app.chart.util.AppUtils.writeBytes(stream11, item.toBytes());
                } catch (Exception exc11) {
                } finally {
                    try {
                        stream11.close();
                    } catch (Exception ignored11) {
                    }
                }
                // Encoding errors are swallowed, so the possibly partial payload is still sent
                // with reply id 25.
                loader11.send(stream11.toByteArray(), new DispatchListener(25, this));
                break;
            case 16:
                StockOrderFunction target12 = (StockOrderFunction) this.target;
                // Warn once when the option list is still empty while the view is shown.
                if (target12.getView().isShown()) {
                    app.chart.util.ScreenRef stockListener = target12.stateListener;
                    AdapterView<?> stockSpinner = target12.stockSpinner;
                    if (!stockListener.loaded) {
                        if (stockSpinner.getCount() == 0) {
                            app.chart.util.AppUtils.showErrorDialog(stockListener.screen.host.context, null, stockListener.screen.host.context.getString(R.string.trading_stock_name_options_empty), null);
                        }
                        // The flag is set whether or not the list was empty, so the dialog appears
                        // at most once. While the view is hidden the flag stays false, and a later
                        // run checks again.
                        stockListener.loaded = true;
                    }
                }
                break;
            case 17:
                DetailRowHolder2 target13 = (DetailRowHolder2) this.target;
                target13.onAttach();
                // ComponentDispatcher serves only as a holder: primary carries the detail's record
                // and secondary carries its reference number, and the casts below read them back.
                app.core.ComponentDispatcher packet = new app.core.ComponentDispatcher(18, false);
                packet.primary = target13.detail.header;
                packet.secondary = target13.detail.referenceNo;
                ScreenSession helper2 = target13.helper;
                app.core.ComponentDispatcher[] linkedPacket = new app.core.ComponentDispatcher[]{packet};
                ByteArrayOutputStream stream13 = new ByteArrayOutputStream();
                try {
                    // Layout: a count fixed at 1, the record's encoding, then the reference number
                    // in 20 bytes.
                    app.chart.util.AppUtils.writeBytes(stream13, protocol.ProtocolHeader.toBytes(1));
                    app.core.ComponentDispatcher bucket13 = linkedPacket[0];
                    app.chart.util.AppUtils.writeBytes(stream13, ((app.records.ClientRequestItem) bucket13.primary).toBytes());
                    byte[] nameBytes = new byte[20];
                    byte[] nameStr = ((String) bucket13.secondary).getBytes();
                    System.arraycopy(nameStr, 0, nameBytes, 0, Math.min(nameStr.length, nameBytes.length));
                    app.chart.util.AppUtils.writeBytes(stream13, nameBytes);
                } catch (Exception exc13) {
                } finally {
                    try {
                        stream13.close();
                    } catch (Exception ignored13) {
                    }
                }
                // The reply goes to an IndexedCallback with index 0 rather than a
                // DispatchListener. A swallowed encoding error still sends the partial bytes.
                helper2.send(stream13.toByteArray(), new IndexedCallback(0, this));
                break;
            case 18:
                CurrencyOrderPage target14 = (CurrencyOrderPage) this.target;
                // The same one-time empty-list warning as branch 16, here for the currency spinner
                // and with the same message text.
                if (target14.getView().isShown()) {
                    app.chart.util.ScreenRef switchListener = target14.dialogHelper;
                    AdapterView<?> payloadView = target14.currencySpinner;
                    if (!switchListener.loaded) {
                        if (payloadView.getCount() == 0) {
                            app.chart.util.AppUtils.showErrorDialog(switchListener.screen.host.context, null, switchListener.screen.host.context.getString(R.string.trading_stock_name_options_empty), null);
                        }
                        switchListener.loaded = true;
                    }
                }
                break;
            case 19:
                FundTradeQueryScreen target15 = (FundTradeQueryScreen) this.target;
                // The same one-time warning, for the account spinner.
                if (target15.getView().isShown()) {
                    app.chart.util.ScreenRef blocks = target15.resultHint;
                    AdapterView<?> blockView = target15.accountSpinner;
                    if (!blocks.loaded) {
                        if (blockView.getCount() == 0) {
                            app.chart.util.AppUtils.showErrorDialog(blocks.screen.host.context, null, blocks.screen.host.context.getString(R.string.trading_stock_name_options_empty), null);
                        }
                        blocks.loaded = true;
                    }
                }
                break;
            case 20:
                ConditionView target16 = (ConditionView) this.target;
                // The same one-time warning, for the category spinner.
                if (target16.getView().isShown()) {
                    app.chart.util.ScreenRef lifecycle = target16.refreshHandler;
                    AdapterView<?> lifecycleView = target16.categorySpinner;
                    if (!lifecycle.loaded) {
                        if (lifecycleView.getCount() == 0) {
                            app.chart.util.AppUtils.showErrorDialog(lifecycle.screen.host.context, null, lifecycle.screen.host.context.getString(R.string.trading_stock_name_options_empty), null);
                        }
                        lifecycle.loaded = true;
                    }
                }
                break;
            case 21:
                ((DelayedRefreshTask3) this.target).owner.host.content.pagination.goPrevPage();
                break;
            case 22:
                ((DelayedRefreshTask3) this.target).owner.host.content.pagination.goNextPage();
                break;
            case 23:
                ((MarketFunctionView) this.target).ready = false;
                break;
            case 24:
                // Kind 24 delegates to sendRequest, which builds its request from the deposit
                // view.
                sendRequest();
                break;
            case 25:
                ((BannerPageA) this.target).ready = false;
                break;
            case 26:
                ((PageIndicatorPanel) this.target).ready = false;
                break;
            case 27:
                ((DismissRunnable) this.target).owner.host.content.pager.goPrevPage();
                break;
            case 28:
                ((DismissRunnable) this.target).owner.host.content.pager.goNextPage();
                break;
            default:
                ((RefreshRunnable3) this.target).owner.host.detailViews.paginationView.goPrevPage();
                break;
        }
    }

    /**
     * Sends the request for kind 24. Its layout is the detail record's encoding, the name in 36
     * bytes and the branch in 2 bytes, and the reply goes to IndexedCallback index 8 with this
     * task.
     */
    private void sendRequest() {
        DepositFunctionView target = (DepositFunctionView) this.target;
        target.onAttach();
        ScreenSession loader = target.loader;
        final app.records.ClientRequestItem item = target.currentDetail.record;
        final String code = target.currentDetail.name;
        final String id = target.currentDetail.branch;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            app.chart.util.AppUtils.writeBytes(stream, item.toBytes());
            byte[] paddedCode = new byte[36];
            byte[] namePayload = code.getBytes();
            // A name longer than 36 bytes keeps its first 36, and a shorter one leaves trailing
            // zero bytes.
            System.arraycopy(namePayload, 0, paddedCode, 0, Math.min(namePayload.length, paddedCode.length));
            app.chart.util.AppUtils.writeBytes(stream, paddedCode);
            byte[] paddedId = new byte[2];
            byte[] idPayload = id.getBytes();
            System.arraycopy(idPayload, 0, paddedId, 0, Math.min(idPayload.length, paddedId.length));
            app.chart.util.AppUtils.writeBytes(stream, paddedId);
        } catch (Exception exc) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        // An encoding failure is swallowed above, so the request still goes out with the bytes
        // written before it.
        loader.send(stream.toByteArray(), new IndexedCallback(8, this));
    }
}

/*
 * Runs one of many small jobs for a screen, chosen by the integer kind and applied to the object
 * in target, which each branch casts to the one type it expects. The query branches rebuild a
 * comma-joined summary of the current filters and turn those filters into a date range, codes and
 * a market or group list. They pack these into a fixed-layout byte request and pass it to the
 * screen's session with a CallbackDispatcher or DispatchListener that carries this task, so the
 * reply handler can reach the same target. Other branches only move a pager forward or back, clear
 * a pending flag, or fill a reply holder with fixed rows and rebuild the screen. Both fields are
 * set once at construction, so an instance always runs the same job on the same object.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Bundle;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import gms.certificates.IntBytes;
import text.JoinedString;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.TypeIRecord;
import app.records.TypeFRecord;
import app.records.TypeSRecord;
import app.codec.AccountInfo;
import app.codec.CharFieldRecord;
import app.codec.ConfirmScreen;
import app.codec.DetailInfo;
import app.codec.FrameCodec;
import app.codec.OptionItem;
import app.codec.OrderDetail;
import packet.QuotaRecord;
import app.codec.ScreenSession;
import app.codec.ReplyListPair;
import text.StringJoiner;

import com.teltanor.component.Pagination2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A Runnable whose run method is a switch over kind: cases 0 to 28 each expect their own target
 * type, and any other value, negative ones included, falls to the default branch, which casts
 * target to OrderListScreen2.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run. If target is not the class that branch casts to, the cast on the
     * branch's first line throws ClassCastException and nothing else in the branch runs.
     */
    public final int kind;
    /**
     * The object the chosen branch reads and writes. Its class must match the cast in the branch
     * selected by kind.
     */
    public final Object target;
    /** target under the name the list replies (QuoteLoadTask) read it by. */
    public final Object page;

    /**
     * Stores the same reference in both target and page, so the two names can never point at
     * different objects.
     */
    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.page = target;
    }

    /**
     * Performs the job for kind once per call. Results reach the screen only through the fields a
     * branch writes directly, or later through the callback object handed to send, which holds a
     * reference back to this task.
     */
    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                ConditionFunction screen = (ConditionFunction)this.target;
                // When ConditionFunction.isListVisible reports true for this screen, the branch
                // returns at once: no title is set and no request is sent.
                if(ConditionFunction.isListVisible(screen)) {
                    return;
                }

                // The summary starts with the selected product's name, if one is selected. Later
                // parts get a comma in front only when the summary is already non-empty, so it
                // never starts with a comma.
                String summary = "";
                if(screen.cellAdapterState.selected != null) {
                    summary = StringJoiner.join(summary, screen.cellAdapterState.selected.name);
                }

                // Mode 0 adds no type label. A positive mode indexes the string array resource
                // directly, so it must stay below that array's length or the lookup throws.
                if(screen.cellAdapterState.mode > 0) {
                    String typeText = screen.host.activity.getResources().getStringArray(2130903066)[screen.cellAdapterState.mode];
                    if(!summary.equals("")) {
                        summary = summary + ",";
                    }

                    summary = JoinedString.concat(summary, typeText);
                }

                // Steps 0 to 3 each pick a fixed label, and step 4 shows the custom range as
                // start, a dash, then end. Any other step uses a label resource of its own,
                // although its date range below matches step 2.
                String periodText;
                if(screen.cellAdapterState.step == 0) {
                    periodText = screen.host.activity.getString(2131689737);
                } else if(screen.cellAdapterState.step == 1) {
                    periodText = screen.host.activity.getString(2131689739);
                } else if(screen.cellAdapterState.step == 2) {
                    periodText = screen.host.activity.getString(2131689734);
                } else if(screen.cellAdapterState.step == 3) {
                    periodText = screen.host.activity.getString(2131689742);
                } else if(screen.cellAdapterState.step == 4) {
                    periodText = JoinedString.concatThree(screen.cellAdapterState.startDate.toString(), "-", screen.cellAdapterState.endDate.toString());
                } else {
                    periodText = screen.host.activity.getString(2131689740);
                }

                if(!summary.equals("")) {
                    summary = summary + ",";
                }

                summary = JoinedString.concat(summary, periodText);
                // count indexes a second string array resource directly and must be in its range.
                // The label is joined onto the summary, and JoinedString.appendString then
                // combines the builder with one more string resource to make the title text.
                String statusText = screen.host.activity.getResources().getStringArray(2130903064)[screen.cellAdapterState.count];
                if(!summary.equals("")) {
                    summary = summary + ",";
                }

                StringBuilder titleBuilder = JoinedString.builderOf(summary, statusText);
                summary = JoinedString.appendString(screen.host.activity, 2131692376, titleBuilder);
                screen.titleView.setText(summary);
                // When extras are present, the built summary is still computed but the title is
                // then overwritten with a fixed text.
                if(screen.cellAdapterState.extras != null) {
                    screen.titleView.setText("\u89f8\u767c\u901a\u77e5\u7d00\u9304");
                }

                // onAttach is called after the title is set and before any request data is
                // gathered.
                screen.onAttach();
                // The request opens with the account id from the AppState singleton, serialized
                // through TypeIRecord.toBytes.
                TypeIRecord accountKey = new TypeIRecord(AppState.getInstance().accountId);
                QueryFilter query = screen.cellAdapterState;
                OrderKey selectedProduct = query.selected;
                // Without a selected product, type byte 0 and an empty code are used, so the code
                // field goes out as 20 zero bytes.
                byte productType = 0;
                String productCode = "";
                if(selectedProduct != null) {
                    productType = (byte) selectedProduct.type;
                    productCode = selectedProduct.code;
                }

                // Steps 0 to 3 shift a clone of the adjusted current calendar by -1, -3, -6 or -12
                // through ViewUtils.addToCalendar with field argument 2, and end at now. Step 4
                // uses the stored start and end dates unchanged. Any other step gets the same
                // range as step 2. Because of the clone, whatever addToCalendar does to its
                // calendar argument cannot alter now, which still supplies the end date.
                CalendarDate startDate;
                CalendarDate endDate;
                if(query.step == 0) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -1, from);
                    endDate = new CalendarDate(now);
                } else if(query.step == 1) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -3, from);
                    endDate = new CalendarDate(now);
                } else if(query.step == 2) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                } else if(query.step == 3) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -12, from);
                    endDate = new CalendarDate(now);
                } else if(query.step == 4) {
                    startDate = query.startDate;
                    endDate = query.endDate;
                } else {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                }

                // Modes 0 to 3 pass straight through as the record type byte. Any other mode,
                // negative or above 3, sends 0, the same as mode 0.
                QueryFilter options = screen.cellAdapterState;
                int recordType;
                if(options.mode == 0) {
                    recordType = 0;
                } else if(options.mode == 1) {
                    recordType = 1;
                } else if(options.mode == 2) {
                    recordType = 2;
                } else if(options.mode == 3) {
                    recordType = 3;
                } else {
                    recordType = 0;
                }

                // Status is mapped from count: 0 gives 2, 1 keeps the initial 3, 2 gives 4, and
                // any other value gives 1. For example, count 1 skips both branches and sends 3,
                // while count 5 reaches the ternary and sends 1.
                int status = 3;
                if(options.count == 0) {
                    status = 2;
                } else if(options.count != 1) {
                    status = options.count == 2 ? 4 : 1;
                }

                Bundle extras = options.extras;
                String code = "";
                int alertId;
                if(extras != null) {
                    // split takes a regular expression, so the dollar sign is escaped to match
                    // literally. Only the first piece is read as the alert id. For "12$x" the
                    // pieces are "12" and "x", and alertId becomes 12.
                    String[] parts = extras.getString("ExtData", "").split("\\$");
                    alertId = 0;

                    try {
                        alertId = Integer.parseInt(parts[0]);
                    } catch(Exception e) {
                        // an id that does not parse stays 0
                    }

                    // a triggered notification always looks back twelve months
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -12, from);
                    endDate = new CalendarDate(now);
                    // On the notification path, record type and product type are forced to 0 and
                    // code stays empty, whatever the filters say. Status still follows count as
                    // mapped above.
                    recordType = 0;
                    productType = 0;
                } else {
                    // On the normal path the selected product's code goes into the request and the
                    // alert id is 0.
                    code = productCode;
                    alertId = 0;
                }

                ScreenSession channel = screen.session;
                // Byte order of the request: account key, product type byte, 20-byte code, start
                // date, end date, record type byte, status byte, a constant byte 4, then alertId
                // through IntBytes.toBytes. The receiving side depends on this exact order.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Any exception from a write is caught and ignored. Whatever bytes were written
                // before it are still sent below.
                try {
                    AppUtils.writeBytes(stream, accountKey.toBytes());
                    AppUtils.writeByte(stream, productType);
                    // zero-padded fixed-width field
                    byte[] codeField = new byte[20];
                    // getBytes uses the platform default charset. The copy is capped at 20 bytes,
                    // so a longer code is cut by byte count, not by character, and a shorter one
                    // leaves trailing zeros.
                    byte[] codeBytes = code.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    AppUtils.writeBytes(stream, startDate.toBytes());
                    AppUtils.writeBytes(stream, endDate.toBytes());
                    AppUtils.writeByte(stream, recordType);
                    AppUtils.writeByte(stream, status);
                    AppUtils.writeByte(stream, 4);
                    AppUtils.writeBytes(stream, IntBytes.toBytes(alertId));
                } catch(Exception e) {
                } finally {
                    try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray below
                        // still returns everything written.
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // The callback holds id 15 and this task, which lets the reply handler find this
                // screen again through target or page.
                channel.send(stream.toByteArray(), new CallbackDispatcher(15, this));
                return;
            }
            case 1: {
                BaseScreen controller = (BaseScreen)this.target;
                // Only clears the flag. No request is sent and no view is changed.
                controller.pending = false;
                return;
            }
            case 2: {
                InfoPanelScreen form = (InfoPanelScreen)this.target;
                // Sends the screen's single stock key, encoded by ConfirmScreen.encodeCodes, with
                // callback id 23. This is the one sending branch that does not call onAttach
                // first.
                form.progress.send(ConfirmScreen.encodeCodes(new OrderKey[]{form.stockKey}), new CallbackDispatcher(23, this));
                return;
            }
            case 3: {
                PageTabPanel pagerScreen = (PageTabPanel)this.target;
                // As in case 1, this only clears the panel's pending flag.
                pagerScreen.pending = false;
                return;
            }
            case 4: {
                OrderListScreen screen = (OrderListScreen)this.target;
                screen.onAttach();
                TypeSRecord selected = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                TypeSRecord[] markets;
                // The ALL sentinel is compared by identity. When it is selected, the list is
                // walked in order and every entry except the sentinel is collected. If the list
                // holds nothing but the sentinel, the request carries a count of 0 and no markets.
                if(selected == TypeSRecord.ALL) {
                    // "all" expands to every concrete market in the list
                    ArrayList<TypeSRecord> chosen = new ArrayList<>();
                    ArrayList items = screen.items;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeSRecord market = (TypeSRecord)items.get(index);
                        index++;
                        if(market != TypeSRecord.ALL) {
                            chosen.add(market);
                        }
                    }

                    markets = chosen.toArray(new TypeSRecord[0]);
                } else {
                    markets = new TypeSRecord[]{selected};
                }

                ScreenSession channel = screen.session;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Byte order: constant byte 2, a 20-byte code field, constant byte 65, the
                    // market count through IntBytes.toBytes, then each market's own bytes.
                    AppUtils.writeByte(stream, 2);
                    byte[] codeField = new byte[20];
                    // The empty string yields no bytes, so the code field here is always 20 zeros.
                    byte[] codeBytes = "".getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    AppUtils.writeByte(stream, 65);
                    int length = markets.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, markets[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with callback id 27 and this task.
                channel.send(stream.toByteArray(), new CallbackDispatcher(27, this));
                return;
            }
            case 5: {
                PageRefreshTask task = (PageRefreshTask)this.target;
                // Cases 5 and 6 move the pagination reached through owner.host.detailViews one
                // page forward or back. They send nothing.
                task.owner.host.detailViews.pagination.goNextPage();
                return;
            }
            case 6: {
                PageRefreshTask task = (PageRefreshTask)this.target;
                task.owner.host.detailViews.pagination.goPrevPage();
                return;
            }
            case 7: {
                PortfolioDetailPage page = (PortfolioDetailPage)this.target;
                page.onAttach();
                // Frame type 1 is encoded with a CalendarDate of all zeros in place of a date,
                // serialNo turned into text by string concatenation, and the detail's single
                // record. It is sent with callback id 28.
                page.cache.send(FrameCodec.encodeFrame((byte)1, page.detail.stockCode, new CalendarDate(0, 0, 0), "" + page.detail.serialNo, new TypeSRecord[]{page.detail.record}), new CallbackDispatcher(28, this));
                return;
            }
            case 8: {
                PortfolioDetailPage2 page = (PortfolioDetailPage2)this.target;
                page.onAttach();
                ScreenSession channel = page.presenter;
                OrderDetail detail = page.detail;
                // Frame type 2 uses the detail's own trade date and serialNo as they are. It is
                // sent with callback id 29.
                channel.send(FrameCodec.encodeFrame((byte)2, detail.stockCode, detail.tradeDate, detail.serialNo, new TypeSRecord[]{detail.record}), new CallbackDispatcher(29, this));
                return;
            }
            case 9: {
                DelayedRefreshRunnable runnable = (DelayedRefreshRunnable)this.target;
                // Cases 9 and 10 page the pagination reached through owner.owner.detailHolder
                // forward or back and send nothing.
                runnable.owner.owner.detailHolder.pagination.goNextPage();
                return;
            }
            case 10: {
                DelayedRefreshRunnable runnable = (DelayedRefreshRunnable)this.target;
                runnable.owner.owner.detailHolder.pagination.goPrevPage();
                return;
            }
            case 11: {
                TradeRecordPanel panel = (TradeRecordPanel)this.target;
                // When TradeRecordPanel.isSummaryVisible reports true, nothing is set or sent.
                if(TradeRecordPanel.isSummaryVisible(panel)) {
                    return;
                }

                String summary;
                // In this panel the range type label comes first, then the product name, then the
                // period. Range type 0 adds no label, and a positive value indexes the array
                // resource directly, so it must be within its bounds.
                if(panel.dateRange.rangeType > 0) {
                    summary = StringJoiner.join("", panel.host.activity.getResources().getStringArray(2130903140)[panel.dateRange.rangeType]);
                } else {
                    summary = "";
                }

                if(panel.dateRange.stock != null) {
                    String productName = panel.dateRange.stock.name;
                    if(!summary.equals("")) {
                        summary = summary + ",";
                    }

                    summary = JoinedString.concat(summary, productName);
                }

                // Periods 0 to 3 pick fixed labels, and 4 shows start, dash, end. Any other period
                // reuses the period 2 label, which fits the date fallback below.
                String periodText;
                if(panel.dateRange.period == 0) {
                    periodText = panel.host.activity.getString(2131689737);
                } else if(panel.dateRange.period == 1) {
                    periodText = panel.host.activity.getString(2131689739);
                } else if(panel.dateRange.period == 2) {
                    periodText = panel.host.activity.getString(2131689734);
                } else if(panel.dateRange.period == 3) {
                    periodText = panel.host.activity.getString(2131689742);
                } else if(panel.dateRange.period == 4) {
                    periodText = JoinedString.concatThree(panel.dateRange.startDate.toString(), "-", panel.dateRange.endDate.toString());
                } else {
                    periodText = panel.host.activity.getString(2131689734);
                }

                if(!summary.equals("")) {
                    summary = summary + ",";
                }

                summary = JoinedString.concat(summary, periodText);
                panel.summaryText.setText(summary);
                // onAttach runs after the summary text is set and before the request is built.
                panel.onAttach();
                DateRangeFilter range = panel.dateRange;
                CalendarDate startDate;
                CalendarDate endDate;
                // This mirrors case 0: periods 0 to 3 shift a clone of now by -1, -3, -6 or -12
                // with field argument 2, period 4 uses the stored dates, and any other period uses
                // the period 2 range.
                if(range.period == 0) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -1, from);
                    endDate = new CalendarDate(now);
                } else if(range.period == 1) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -3, from);
                    endDate = new CalendarDate(now);
                } else if(range.period == 2) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                } else if(range.period == 3) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -12, from);
                    endDate = new CalendarDate(now);
                } else if(range.period == 4) {
                    startDate = range.startDate;
                    endDate = range.endDate;
                } else {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                }

                DateRangeFilter criteria = panel.dateRange;
                // Without a chosen stock, the code field is sent as 20 zero bytes.
                String code = "";
                if(criteria.stock != null) {
                    code = criteria.stock.code;
                }

                // The trade type byte comes from rangeType: 1 gives 84, 2 gives 78, and 0 or any
                // other value gives 32.
                int tradeType = 32;
                if(criteria.rangeType == 1) {
                    tradeType = 84;
                } else if(criteria.rangeType == 2) {
                    tradeType = 78;
                }

                TypeSRecord selected = (TypeSRecord)panel.filterSpinner.getSelectedItem();
                TypeSRecord[] markets;
                // Same ALL expansion as case 4, but over spinnerItems. A list holding only the
                // sentinel produces a count of 0.
                if(selected == TypeSRecord.ALL) {
                    ArrayList<TypeSRecord> chosen = new ArrayList<>();
                    ArrayList items = panel.spinnerItems;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeSRecord market = (TypeSRecord)items.get(index);
                        index++;
                        if(market != TypeSRecord.ALL) {
                            chosen.add(market);
                        }
                    }

                    markets = chosen.toArray(new TypeSRecord[0]);
                } else {
                    markets = new TypeSRecord[]{selected};
                }

                ScreenSession channel = panel.loader;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Byte order: two IntBytes values of 0, start date, end date, 20-byte stock code,
                // trade type byte, market count, then each market's bytes.
                try {
                    AppUtils.writeBytes(stream, IntBytes.toBytes(0));
                    AppUtils.writeBytes(stream, IntBytes.toBytes(0));
                    AppUtils.writeBytes(stream, startDate.toBytes());
                    AppUtils.writeBytes(stream, endDate.toBytes());
                    byte[] codeField = new byte[20];
                    byte[] codeBytes = code.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    AppUtils.writeByte(stream, tradeType);
                    int length = markets.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, markets[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Replies go to a DispatchListener with id 1 instead of a CallbackDispatcher.
                channel.send(stream.toByteArray(), new DispatchListener(1, this));
                return;
            }
            case 12: {
                FilterPanel screen = (FilterPanel)this.target;
                // onAttach runs before the spinner is read.
                screen.onAttach();
                TypeSRecord selected = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                TypeSRecord[] markets;
                // ALL expands over this screen's items list, skipping the sentinel. Any other
                // choice sends only that market.
                if(selected == TypeSRecord.ALL) {
                    ArrayList<TypeSRecord> chosen = new ArrayList<>();
                    ArrayList items = screen.items;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeSRecord market = (TypeSRecord)items.get(index);
                        index++;
                        if(market != TypeSRecord.ALL) {
                            chosen.add(market);
                        }
                    }

                    markets = chosen.toArray(new TypeSRecord[0]);
                } else {
                    markets = new TypeSRecord[]{selected};
                }

                ScreenSession channel = screen.session;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The request is only the market count followed by each market's bytes, with
                    // no dates or codes.
                    int length = markets.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, markets[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 2.
                channel.send(stream.toByteArray(), new DispatchListener(2, this));
                return;
            }
            case 13: {
                BatchOrderScreen screen = (BatchOrderScreen)this.target;
                // This branch sends nothing. It fills a new reply holder with three fixed position
                // rows and redraws from them.
                screen.onAttach();
                ReplyListPair lists = new ReplyListPair(4);
                // The rows go into the orderRecords list of a fresh ReplyListPair, so earlier rows
                // held by the screen are not kept.
                ArrayList positions = lists.orderRecords;
                AccountInfo first = new AccountInfo();
                // Each row reads the spinner selection again, so all three rows carry whatever
                // market is selected when the branch runs.
                first.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                first.stockCode = "2330";
                first.stockName = "\u53f0\u7a4d\u96fb";
                first.orderNo = "A00000";
                first.tradeAction = "\u73fe\u8cb7";
                first.price = 2000;
                first.quantity = 25000;
                first.cost = 50000000L;
                first.marketValue = 49800000L;
                first.profitLoss = -200000L;
                first.currencyCode = "TWD";
                first.currencyName = "\u53f0\u5e63";
                first.flag = 'Y';
                positions.add(first);
                AccountInfo second = new AccountInfo();
                second.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                second.stockCode = "2317";
                second.stockName = "\u9d3b\u6d77";
                second.orderNo = "A00001";
                second.tradeAction = "\u8cc7\u8cb7";
                second.price = 3000;
                second.quantity = 10000;
                second.cost = 30000000L;
                second.marketValue = 40000000L;
                second.profitLoss = 10000000L;
                second.currencyCode = "TWD";
                second.currencyName = "\u53f0\u5e63";
                second.flag = 'N';
                positions.add(second);
                AccountInfo third = new AccountInfo();
                third.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                third.stockCode = "8888";
                third.stockName = "\u51f1\u57fa";
                third.orderNo = "A00002";
                third.tradeAction = "\u8cc7\u8ce3";
                third.price = 1000;
                third.quantity = 10000;
                third.cost = 6500000L;
                third.marketValue = 7000000L;
                third.profitLoss = 500000L;
                third.currencyCode = "CNY";
                third.currencyName = "\u4eba\u6c11\u5e63";
                third.flag = 'N';
                positions.add(third);
                // result is replaced before rebuildData is called, so the rebuild reads these
                // three rows.
                screen.result = lists;
                screen.rebuildData();
                return;
            }
            case 14: {
                PullRefreshRunnable runnable = (PullRefreshRunnable)this.target;
                // Cases 14 and 15 page the pagination reached through owner.owner.detailHolder
                // forward or back and send nothing.
                runnable.owner.owner.detailHolder.pagination.goNextPage();
                return;
            }
            case 15: {
                PullRefreshRunnable runnable = (PullRefreshRunnable)this.target;
                runnable.owner.owner.detailHolder.pagination.goPrevPage();
                return;
            }
            case 16: {
                CalculatorDetailPage page = (CalculatorDetailPage)this.target;
                // onAttach runs before the selected item is read.
                page.onAttach();
                ScreenSession channel = page.refresher;
                AccountInfo item = page.selectedItem;
                // item is dereferenced outside the try block, so a null selectedItem or null
                // market throws out of run instead of being swallowed by the catch below.
                TypeSRecord market = item.market;
                String stockCode = item.stockCode;
                String orderNo = item.orderNo;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Byte order: the market's bytes, a 20-byte stock code, then a 6-byte order
                    // number.
                    AppUtils.writeBytes(stream, market.toBytes());
                    byte[] codeField = new byte[20];
                    byte[] codeBytes = stockCode.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    // The order number field is 6 bytes wide. A longer number is cut to its first
                    // 6 bytes, and a shorter one is padded with zeros.
                    byte[] orderField = new byte[6];
                    byte[] orderBytes = orderNo.getBytes();
                    System.arraycopy(orderBytes, 0, orderField, 0, Math.min(orderBytes.length, 6));
                    AppUtils.writeBytes(stream, orderField);
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 3.
                channel.send(stream.toByteArray(), new DispatchListener(3, this));
                return;
            }
            case 17: {
                CurrencyTradeListScreen screen = (CurrencyTradeListScreen)this.target;
                // This branch sends nothing either. It builds three fixed quota rows into
                // quotaRecords, each tagged with the current spinner market, and rebuilds the
                // screen from them.
                screen.onAttach();
                ReplyListPair lists = new ReplyListPair(4);
                QuotaRecord first = new QuotaRecord();
                first.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                first.stockCode = "2330";
                first.stockName = "\u53f0\u7a4d\u96fb";
                first.category = 'W';
                first.baseQuantity = 2000;
                first.baseLimit = 20000;
                first.baseAmount = 40000000L;
                first.usedAmount = 40000000L;
                first.maxLimit = 25000;
                first.maxAmount = 50000000L;
                first.approvedAmount = 50000000L;
                first.remainingAmount = 10000000L;
                first.currencyCode = "TWD";
                // currency is copied from currencyCode, so both fields hold the same text for
                // every row built here.
                first.currency = first.currencyCode;
                first.currencyName = "\u53f0\u5e63";
                lists.quotaRecords.add(first);
                QuotaRecord second = new QuotaRecord();
                second.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                second.stockCode = "2317";
                second.stockName = "\u9d3b\u6d77";
                second.category = 'W';
                second.baseQuantity = 2000;
                second.baseLimit = 20000;
                second.baseAmount = 40000000L;
                second.usedAmount = 40000000L;
                second.maxLimit = 25000;
                second.maxAmount = 50000000L;
                second.approvedAmount = 50000000L;
                second.remainingAmount = 10000000L;
                second.currencyCode = "TWD";
                second.currency = second.currencyCode;
                second.currencyName = "\u53f0\u5e63";
                lists.quotaRecords.add(second);
                QuotaRecord third = new QuotaRecord();
                third.market = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                third.stockCode = "8888";
                third.stockName = "\u51f1\u57fa";
                third.category = 'X';
                third.baseQuantity = 1000;
                third.baseLimit = 6000;
                third.baseAmount = 6000000L;
                third.usedAmount = 6000000L;
                third.maxLimit = 8000;
                third.maxAmount = 8000000L;
                third.approvedAmount = 8000000L;
                third.remainingAmount = 2000000L;
                third.currencyCode = "CNY";
                third.currency = third.currencyCode;
                third.currencyName = "\u4eba\u6c11\u5e63";
                lists.quotaRecords.add(third);
                // queryResult is replaced before rebuildData, so the rebuild sees only these rows.
                screen.queryResult = lists;
                screen.rebuildData();
                return;
            }
            case 18: {
                QuoteRefreshTask task = (QuoteRefreshTask)this.target;
                // Cases 18 and 19 page the pagination reached through owner.owner.tableLayout
                // forward or back and send nothing.
                task.owner.owner.tableLayout.pagination.goNextPage();
                return;
            }
            case 19: {
                QuoteRefreshTask task = (QuoteRefreshTask)this.target;
                task.owner.owner.tableLayout.pagination.goPrevPage();
                return;
            }
            case 20: {
                HorizontalListHolder holder = (HorizontalListHolder)this.target;
                // onAttach runs before the holder's data is read. data and its market are
                // dereferenced outside the try block.
                holder.onAttach();
                ScreenSession channel = holder.adapter;
                QuotaRecord data = holder.data;
                TypeSRecord market = data.market;
                String stockCode = data.stockCode;
                char category = data.category;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Byte order: the market's bytes, a 20-byte stock code, then the category char
                    // written through writeByte.
                    AppUtils.writeBytes(stream, market.toBytes());
                    byte[] codeField = new byte[20];
                    byte[] codeBytes = stockCode.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    AppUtils.writeByte(stream, category);
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 4.
                channel.send(stream.toByteArray(), new DispatchListener(4, this));
                return;
            }
            case 21: {
                MarketFilterScreen screen = (MarketFilterScreen)this.target;
                screen.onAttach();
                TypeSRecord selected = (TypeSRecord)screen.filterSpinner.getSelectedItem();
                TypeSRecord[] markets;
                if(selected == TypeSRecord.ALL) {
                    ArrayList<TypeSRecord> chosen = new ArrayList<>();
                    // On this screen queryResult holds the market choices for the spinner. ALL
                    // expands over it, skipping the sentinel.
                    ArrayList items = screen.queryResult;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeSRecord market = (TypeSRecord)items.get(index);
                        index++;
                        if(market != TypeSRecord.ALL) {
                            chosen.add(market);
                        }
                    }

                    markets = chosen.toArray(new TypeSRecord[0]);
                } else {
                    markets = new TypeSRecord[]{selected};
                }

                ScreenSession channel = screen.session;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The empty code again gives a 20-byte field of zeros. It is followed by the
                    // market count and each market's bytes.
                    byte[] codeField = new byte[20];
                    byte[] codeBytes = "".getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, codeField);
                    int length = markets.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, markets[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 5.
                channel.send(stream.toByteArray(), new DispatchListener(5, this));
                return;
            }
            case 22: {
                TabPagerScreen controller = (TabPagerScreen)this.target;
                // Only clears the pending flag of the tab pager.
                controller.pending = false;
                return;
            }
            case 23: {
                GroupedListScreen screen = (GroupedListScreen)this.target;
                screen.onAttach();
                // This branch uses TypeFRecord groups in place of markets, with the same rule: the
                // ALL sentinel, compared by identity, expands to every other entry of filterItems.
                TypeFRecord selected = (TypeFRecord)screen.filterSpinner.getSelectedItem();
                TypeFRecord[] groups;
                if(selected == TypeFRecord.ALL) {
                    ArrayList<TypeFRecord> chosen = new ArrayList<>();
                    ArrayList items = screen.filterItems;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeFRecord group = (TypeFRecord)items.get(index);
                        index++;
                        if(group != TypeFRecord.ALL) {
                            chosen.add(group);
                        }
                    }

                    groups = chosen.toArray(new TypeFRecord[0]);
                } else {
                    groups = new TypeFRecord[]{selected};
                }

                ScreenSession channel = screen.session;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // The request is only the group count followed by each group's bytes.
                    int length = groups.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, groups[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 7.
                channel.send(stream.toByteArray(), new DispatchListener(7, this));
                return;
            }
            case 24: {
                NextPageScreen task = (NextPageScreen)this.target;
                // Cases 24 and 25 page the pagination reached through owner.owner.detailViews
                // forward or back and send nothing.
                task.owner.owner.detailViews.pagination.goNextPage();
                return;
            }
            case 25: {
                NextPageScreen task = (NextPageScreen)this.target;
                task.owner.owner.detailViews.pagination.goPrevPage();
                return;
            }
            case 26: {
                FuturesPortfolioDetailPage screen = (FuturesPortfolioDetailPage)this.target;
                screen.onAttach();
                // Each DetailInfo in items is copied, in list order, into a new CharFieldRecord
                // holding the same seven fields, and the list is then turned into an array.
                ArrayList<CharFieldRecord> records = new ArrayList<>();
                for(DetailInfo detail : (List<DetailInfo>)screen.items) {
                    CharFieldRecord record = new CharFieldRecord();
                    record.market = detail.market;
                    record.recordType = detail.recordType;
                    record.groupCode = detail.groupCode;
                    record.itemCode = detail.itemCode;
                    record.itemFlag = detail.itemFlag;
                    record.noteCode = detail.noteCode;
                    record.noteFlag = detail.noteFlag;
                    records.add(record);
                }

                ScreenSession channel = screen.session;
                CharFieldRecord[] recordArray = records.toArray(new CharFieldRecord[0]);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Byte order: constant byte 1, then the record count. For each record: market
                    // bytes, record type byte, 6-byte group code, 20-byte item code, item flag
                    // byte, 20-byte note code, note flag byte.
                    AppUtils.writeByte(stream, 1);
                    AppUtils.writeBytes(stream, IntBytes.toBytes(recordArray.length));
                    for(CharFieldRecord record : recordArray) {
                        AppUtils.writeBytes(stream, record.market.toBytes());
                        AppUtils.writeByte(stream, record.recordType);
                        byte[] groupField = new byte[6];
                        // groupCode is read with no null check. A null value throws inside the
                        // try, the catch swallows it, and only the records written before it are
                        // sent.
                        byte[] groupBytes = record.groupCode.getBytes();
                        System.arraycopy(groupBytes, 0, groupField, 0, Math.min(groupBytes.length, 6));
                        AppUtils.writeBytes(stream, groupField);
                        // optional text fields are sent as zeros when missing
                        byte[] itemField = new byte[20];
                        String itemCode = record.itemCode;
                        if(itemCode != null) {
                            byte[] itemBytes = itemCode.getBytes();
                            System.arraycopy(itemBytes, 0, itemField, 0, Math.min(itemBytes.length, 20));
                        }

                        AppUtils.writeBytes(stream, itemField);
                        AppUtils.writeByte(stream, record.itemFlag);
                        byte[] noteField = new byte[20];
                        String noteCode = record.noteCode;
                        if(noteCode != null) {
                            byte[] noteBytes = noteCode.getBytes();
                            System.arraycopy(noteBytes, 0, noteField, 0, Math.min(noteBytes.length, 20));
                        }

                        AppUtils.writeBytes(stream, noteField);
                        AppUtils.writeByte(stream, record.noteFlag);
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 8.
                channel.send(stream.toByteArray(), new DispatchListener(8, this));
                return;
            }
            case 27: {
                DelayedPostRunnable page = (DelayedPostRunnable)this.target;
                // Cases 27 and 28 page the pagination reached through owner.owner.detailHolder
                // forward or back and send nothing.
                page.owner.owner.detailHolder.pagination.goNextPage();
                return;
            }
            case 28: {
                DelayedPostRunnable page = (DelayedPostRunnable)this.target;
                page.owner.owner.detailHolder.pagination.goPrevPage();
                return;
            }
            default: {
                OrderListScreen2 screen = (OrderListScreen2)this.target;
                // Any kind not listed above arrives here. When
                // OrderListScreen2.isPlaceholderVisible reports true, nothing is set or sent.
                if(OrderListScreen2.isPlaceholderVisible(screen)) {
                    return;
                }

                String summary;
                // A positive typeIndex adds its label from a string array resource. Index 0 adds
                // nothing.
                if(screen.searchCriteria.typeIndex > 0) {
                    summary = StringJoiner.join("", screen.host.activity.getResources().getStringArray(2130903114)[screen.searchCriteria.typeIndex]);
                } else {
                    summary = "";
                }

                // A positive periodIndex adds the label of that menuItems entry, so the index must
                // be within menuItems. Index 0 adds no label here, even though its code is still
                // sent below.
                int categoryIndex = screen.searchCriteria.periodIndex;
                if(categoryIndex > 0) {
                    String categoryLabel = ((OptionItem)screen.menuItems.get(categoryIndex)).label;
                    if(!summary.equals("")) {
                        summary = summary + ",";
                    }

                    summary = JoinedString.concat(summary, categoryLabel);
                }

                String periodText;
                // checkedOption 0 to 3 pick fixed labels, and 4 shows start, dash, end. Any other
                // value reuses the option 2 label.
                if(screen.searchCriteria.checkedOption == 0) {
                    periodText = screen.host.activity.getString(2131689737);
                } else if(screen.searchCriteria.checkedOption == 1) {
                    periodText = screen.host.activity.getString(2131689739);
                } else if(screen.searchCriteria.checkedOption == 2) {
                    periodText = screen.host.activity.getString(2131689734);
                } else if(screen.searchCriteria.checkedOption == 3) {
                    periodText = screen.host.activity.getString(2131689742);
                } else if(screen.searchCriteria.checkedOption == 4) {
                    periodText = JoinedString.concatThree(screen.searchCriteria.startDate.toString(), "-", screen.searchCriteria.endDate.toString());
                } else {
                    periodText = screen.host.activity.getString(2131689734);
                }

                if(!summary.equals("")) {
                    summary = summary + ",";
                }

                summary = JoinedString.concat(summary, periodText);
                screen.summaryText.setText(summary);
                // onAttach runs after the summary text is set and before the request is built.
                screen.onAttach();
                SearchCriteria criteria = screen.searchCriteria;
                // The order type byte comes from typeIndex: 1 gives 70, 2 gives 79, and any other
                // value gives 32.
                int orderType;
                if(criteria.typeIndex == 1) {
                    orderType = 70;
                } else if(criteria.typeIndex == 2) {
                    orderType = 79;
                } else {
                    orderType = 32;
                }

                CalendarDate startDate;
                CalendarDate endDate;
                // The same range rules as the other branches: options 0 to 3 shift a clone of now
                // by -1, -3, -6 or -12 with field argument 2, option 4 uses the stored dates, and
                // any other option uses the option 2 range.
                if(criteria.checkedOption == 0) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -1, from);
                    endDate = new CalendarDate(now);
                } else if(criteria.checkedOption == 1) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -3, from);
                    endDate = new CalendarDate(now);
                } else if(criteria.checkedOption == 2) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                } else if(criteria.checkedOption == 3) {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -12, from);
                    endDate = new CalendarDate(now);
                } else if(criteria.checkedOption == 4) {
                    startDate = criteria.startDate;
                    endDate = criteria.endDate;
                } else {
                    Calendar now = AppUtils.getAdjustedCalendar();
                    Calendar from = (Calendar)now.clone();
                    startDate = ViewUtils.addToCalendar(from, 2, -6, from);
                    endDate = new CalendarDate(now);
                }

                // The category code is read even at index 0, so menuItems must have an entry
                // there. The code is cut or zero-padded to 3 bytes.
                String categoryCode = ((OptionItem)screen.menuItems.get(screen.searchCriteria.periodIndex)).code;
                // The ALL sentinel expands over typeItems, skipping itself. Any other selection
                // sends only that group.
                TypeFRecord selected = (TypeFRecord)screen.filterSpinner.getSelectedItem();
                TypeFRecord[] groups;
                if(selected == TypeFRecord.ALL) {
                    ArrayList<TypeFRecord> chosen = new ArrayList<>();
                    ArrayList items = screen.typeItems;
                    int size = items.size();
                    int index = 0;
                    while(index < size) {
                        TypeFRecord group = (TypeFRecord)items.get(index);
                        index++;
                        if(group != TypeFRecord.ALL) {
                            chosen.add(group);
                        }
                    }

                    groups = chosen.toArray(new TypeFRecord[0]);
                } else {
                    groups = new TypeFRecord[]{selected};
                }

                ScreenSession channel = screen.session;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Byte order: order type byte, start date, end date, 3-byte category code,
                    // group count, then each group's bytes.
                    AppUtils.writeByte(stream, orderType);
                    AppUtils.writeBytes(stream, startDate.toBytes());
                    AppUtils.writeBytes(stream, endDate.toBytes());
                    byte[] categoryField = new byte[3];
                    byte[] categoryBytes = categoryCode.getBytes();
                    System.arraycopy(categoryBytes, 0, categoryField, 0, Math.min(categoryBytes.length, 3));
                    AppUtils.writeBytes(stream, categoryField);
                    int length = groups.length;
                    AppUtils.writeBytes(stream, IntBytes.toBytes(length));
                    for(int index = 0; index < length; index++) {
                        AppUtils.writeBytes(stream, groups[index].toBytes());
                    }
                } catch(Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch(Exception e) {
                    }
                }

                // Sent with listener id 9 and this task.
                channel.send(stream.toByteArray(), new DispatchListener(9, this));
                return;
            }
        }
    }

}

/*
 * Decodes fixed-layout binary reply bodies into record lists or single records and hands each
 * result to the screen that asked for it. Odd kinds and the default branch are decoding steps:
 * they read the Packet body in data, find the owning screen through the callback object held in
 * host, and post a new task with the next lower even kind (the default branch posts 28) through
 * that screen's activity runOnUiThread. The posted task gets the decoding task as host, so its UI
 * step walks host.host back to the same callback, stores the result on the screen and redraws it.
 * Several UI steps also show a not-found message when the decoded list is empty. Exceptions thrown
 * while decoding are caught and ignored, so a malformed body yields only the records completed
 * before the failure.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import codec.ByteDecoder;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenAdapter;
import app.dispatch.ConfigSet;
import text.StringJoiner;
import app.net.message.Packet;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.text.NumberFormat;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.SaveFileCodec;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.Locale3;

/**
 * Decodes binary query responses on a worker thread and binds the results on the UI thread.
 * {@code kind} selects the step; a decoding step posts a new task with the result as {@code data}
 * and itself as {@code host}.
 */
public final class ResponseTask6 implements Runnable {

    /**
     * Picks the branch in run. Values 0 to 28 each have their own case, and any other value,
     * negative or above 28, goes to the default branch, which decodes notice records and posts
     * kind 28.
     */
    public final int kind;
    /**
     * For decoding kinds this is the callback that issued the request, cast per kind to
     * IndexedCallback, CellViewFactory or ConfigSet. For UI kinds it is the ResponseTask6 that did
     * the decoding, and that task's own host leads back to the same callback.
     */
    public final Object host;
    /**
     * For decoding kinds this is a Packet whose body gets decoded. For UI kinds it is the list or
     * record that the paired decoding kind posted. Each cast must match what the pairing posts, or
     * run throws ClassCastException.
     */
    public final Object data;

    /**
     * The arguments come in the order host, data, kind, which differs from the field order. Every
     * post in this class passes this as host, which is what lets the UI kinds reach the original
     * callback.
     */
    public ResponseTask6(Object host, Object data, int kind) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    @Override
    public final void run() {
        // Each case returns straight after its work, so one task runs exactly one step, and the
        // order of the cases has no effect.
        switch (kind) {
        case 28:
            bindRecordAdapter();
            return;
        case 27:
            parseBalanceList();
            return;
        case 26:
            bindBalanceList();
            return;
        case 25:
            parseSummaryResponse();
            return;
        case 24:
            onSummaryLoaded();
            return;
        case 23:
            parseAccountList();
            return;
        case 22:
            bindAccountList();
            return;
        case 21:
            parseOrderList();
            return;
        case 20:
            onOrderListLoaded();
            return;
        case 19:
            decodeItems();
            return;
        case 18:
            onItemsReceived();
            return;
        case 17:
            parseItemList();
            return;
        case 16:
            onItemsLoaded();
            return;
        case 15:
            // The body goes to VariantCodec.decodeEntriesB. The result is posted to kind 14 only
            // when it holds at least one item, because bindSummary reads items.get(0) without a
            // check. An empty result posts nothing and leaves the views as they were.
            byte[] bodyE = ((Packet) data).body;
            app.codec.ReplyList resultE = app.codec.VariantCodec.decodeEntriesB(bodyE);
            if (!resultE.items.isEmpty()) {
                // The QuoteDetailPanel is the ConfigSet's owner, and its host activity supplies
                // the UI thread for kind 14.
                final QuoteDetailPanel parentE = (QuoteDetailPanel) ((ConfigSet) host).owner;
                parentE.host.activity.runOnUiThread(new ResponseTask6(this, resultE, 14));
            }
            return;
        case 14:
            bindSummary();
            return;
        case 13:
            parseRecordList();
            return;
        case 12:
            onRecordsLoaded();
            return;
        case 11:
            parseStockDetail();
            return;
        case 10:
            bindStockDetail();
            return;
        case 9:
            // The body starts with a 4-byte value that is read and dropped, then a 4-byte record
            // count. Each record has a fixed part of 22 + 4 + 3 + 5×8 + 36 + 2 + 4 = 111 bytes,
            // followed by a memo whose length is given by the last 4 of those bytes.
            byte[] bodyJ = ((Packet) data).body;
            OrderList litemsJ = new OrderList(0);
            ByteArrayInputStream inputJ = new ByteArrayInputStream(bodyJ);
            // Any exception in this block is caught and ignored, including the EOFException thrown
            // for a bad length. The list posted below then holds the records completed before the
            // failure.
            try {
                byte[] buf = new byte[4];
                // On a ByteArrayInputStream, read(buf) copies only the bytes that remain. Past the
                // end of the body the rest of the freshly allocated buf stays zero, so a short
                // field decodes from zero bytes instead of throwing.
                inputJ.read(buf);
                ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputJ.read(buf);
                int size = ByteDecoder.readInt(buf);
                // The loop stops at the declared count or when the body is used up, whichever
                // comes first. For example, a count of 5 with bytes for exactly 3 records ends
                // after the third, and a count of 0 or less gives an empty list.
                for (int i = 0; i < size && inputJ.available() > 0; i++) {
                    app.codec.AccountRecord2 item = new app.codec.AccountRecord2();
                    buf = new byte[22];
                    inputJ.read(buf);
                    item.request = new app.records.ClientRequestItem(buf);
                    buf = new byte[4];
                    inputJ.read(buf);
                    item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                    buf = new byte[3];
                    inputJ.read(buf);
                    item.branch = ByteDecoder.readString(3, buf);
                    buf = new byte[8];
                    inputJ.read(buf);
                    item.balance = ByteDecoder.readLong(buf);
                    buf = new byte[8];
                    inputJ.read(buf);
                    item.available = ByteDecoder.readLong(buf);
                    buf = new byte[8];
                    inputJ.read(buf);
                    item.margin = ByteDecoder.readLong(buf);
                    buf = new byte[8];
                    inputJ.read(buf);
                    item.deposit = ByteDecoder.readLong(buf);
                    buf = new byte[8];
                    inputJ.read(buf);
                    item.equity = ByteDecoder.readLong(buf);
                    buf = new byte[36];
                    inputJ.read(buf);
                    item.accountName = ByteDecoder.readString(36, buf);
                    buf = new byte[2];
                    inputJ.read(buf);
                    item.currency = ByteDecoder.readString(2, buf);
                    buf = new byte[4];
                    inputJ.read(buf);
                    int varLenJ = ByteDecoder.readInt(buf);
                    // The memo length comes from the body itself. A negative value, or one larger
                    // than the bytes left, throws EOFException, so the current record is never
                    // added and earlier records are kept. For example, with 10 bytes left a length
                    // of 12 ends decoding here.
                    if (varLenJ < 0 || varLenJ > inputJ.available()) {
                        throw new EOFException();
                    }
                    buf = new byte[varLenJ];
                    inputJ.read(buf);
                    item.memo = ByteDecoder.readText(varLenJ, buf);
                    // fillNames is applied to each record before it joins the list, so every
                    // listed record has been through it.
                    item.fillNames();
                    litemsJ.items.add(item);
                }
            } catch (Exception _e) {
            } finally {
                // Closing a ByteArrayInputStream releases nothing. The nested try only absorbs the
                // checked exception that close declares.
                try {
                    inputJ.close();
                } catch (Exception _e) {
                }
            }
            // The screen is found by casting host to IndexedCallback, its target to QueryTask2 and
            // taking that task's owner. These casts must match the request that created this task.
            IndexedCallback refJ = (IndexedCallback) host;
            QueryTask2 chainJ = (QueryTask2) refJ.target;
            final SummaryFunction outerJ = chainJ.owner;
            // Kind 8 receives this task as host, so it can repeat the same cast chain through
            // host.host.
            outerJ.host.activity.runOnUiThread(new ResponseTask6(this, litemsJ, 8));
            return;
        case 8:
            // The list replaces orders before refreshList runs, so the redraw uses the new
            // records. An empty list is stored and drawn in the same way, and then the not-found
            // message is shown as well.
            IndexedCallback refI2 = (IndexedCallback) ((ResponseTask6) host).host;
            QueryTask2 chainI2 = (QueryTask2) refI2.target;
            final SummaryFunction outerI2 = chainI2.owner;
            OrderList recordsI2 = (OrderList) data;
            outerI2.orders = recordsI2;
            outerI2.refreshList();
            if (recordsI2.items.isEmpty()) {
                final Activity activity = chainI2.owner.host.activity;
                StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
            }
            return;
        case 7:
            // The body starts with a dropped 4-byte value, then a 6-byte code, then a 4-byte
            // count. Each record has a fixed part of 22 + 4 + 6 + 3 + 8 + 4 = 47 bytes, followed
            // by a note whose length is given by the last 4 of those bytes.
            byte[] bodyH = ((Packet) data).body;
            app.codec.ListHolder ldataH = new app.codec.ListHolder(0);
            ByteArrayInputStream inputH = new ByteArrayInputStream(bodyH);
            try {
                byte[] buf = new byte[4];
                inputH.read(buf);
                ByteDecoder.readInt(buf);
                buf = new byte[6];
                inputH.read(buf);
                ldataH.code = ByteDecoder.readString(6, buf);
                // market receives the same string as code, because no separate market field is
                // read from this body.
                ldataH.market = ldataH.code;
                buf = new byte[4];
                inputH.read(buf);
                int size = ByteDecoder.readInt(buf);
                for (int i = 0; i < size && inputH.available() > 0; i++) {
                    app.codec.ItemRecord2 item = new app.codec.ItemRecord2();
                    buf = new byte[22];
                    inputH.read(buf);
                    // request header, not kept
                    new app.records.ClientRequestItem(buf);
                    buf = new byte[4];
                    inputH.read(buf);
                    item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                    buf = new byte[6];
                    inputH.read(buf);
                    item.code = ByteDecoder.readString(6, buf);
                    buf = new byte[3];
                    inputH.read(buf);
                    item.type = ByteDecoder.readString(3, buf);
                    buf = new byte[8];
                    inputH.read(buf);
                    item.price = ByteDecoder.readLong(buf);
                    buf = new byte[4];
                    inputH.read(buf);
                    int varLenH = ByteDecoder.readInt(buf);
                    // This is the same length rule as kind 9: a negative or oversized note length
                    // stops decoding and keeps only the records completed before it.
                    if (varLenH < 0 || varLenH > inputH.available()) {
                        throw new EOFException();
                    }
                    buf = new byte[varLenH];
                    inputH.read(buf);
                    item.note = ByteDecoder.readText(varLenH, buf);
                    item.fillNames();
                    ldataH.items.add(item);
                }
            } catch (Exception _e) {
            } finally {
                try {
                    inputH.close();
                } catch (Exception _e) {
                }
            }
            // The SearchPanelView is reached through the IndexedCallback's QueryRunnable target
            // and its panel.
            IndexedCallback refH = (IndexedCallback) host;
            QueryRunnable chainH = (QueryRunnable) refH.target;
            final SearchPanelView outerH = chainH.panel;
            outerH.host.activity.runOnUiThread(new ResponseTask6(this, ldataH, 6));
            return;
        case 6:
            // The holder is stored as resultData before populateList runs. An empty holder is
            // stored and drawn too, and then the not-found message follows.
            IndexedCallback refG2 = (IndexedCallback) ((ResponseTask6) host).host;
            QueryRunnable chainG2 = (QueryRunnable) refG2.target;
            final SearchPanelView outerG2 = chainG2.panel;
            app.codec.ListHolder holderG2 = (app.codec.ListHolder) data;
            outerG2.resultData = holderG2;
            outerG2.populateList();
            if (holderG2.items.isEmpty()) {
                final Activity activity = chainG2.panel.host.activity;
                StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
            }
            return;
        case 5:
            // The reply has a 4-byte result code, a 200-byte message, 22 request bytes and a
            // 20-byte string that is read and dropped. Only resultCode and message are passed on
            // to kind 4.
            byte[] bodyY = ((Packet) data).body;
            Locale3 resultY = new Locale3(false);
            ByteArrayInputStream inputY = new ByteArrayInputStream(bodyY);
            try {
                byte[] buf = new byte[4];
                inputY.read(buf);
                resultY.resultCode = ByteDecoder.readString(4, buf);
                buf = new byte[200];
                inputY.read(buf);
                resultY.message = ByteDecoder.readText(200, buf);
                buf = new byte[22];
                inputY.read(buf);
                // request header, not kept
                new app.records.ClientRequestItem(buf);
                buf = new byte[20];
                inputY.read(buf);
                ByteDecoder.readString(20, buf);
            } catch (Exception _e) {
            } finally {
                try {
                    inputY.close();
                } catch (Exception _e) {
                }
            }
            // Here host is a CellViewFactory. Its source is the AccountQueryScreen, and its data
            // is the record the request concerned; kind 4 reads both.
            CellViewFactory factoryJ1 = (CellViewFactory) host;
            AccountQueryScreen screenJ2 = (AccountQueryScreen) factoryJ1.source;
            screenJ2.host.activity.runOnUiThread(new ResponseTask6(this, resultY, 4));
            return;
        case 4:
            Locale3 msgC = (Locale3) data;
            // Only the exact string "0000" counts as success. Any other code shows the decoded
            // message in an error dialog and changes no record or button.
            boolean flagC = msgC.resultCode.equals("0000");
            CellViewFactory factoryC = (CellViewFactory) ((ResponseTask6) host).host;
            AccountQueryScreen scrC = (AccountQueryScreen) factoryC.source;
            if (!flagC) {
                AppUtils.showErrorDialog(scrC.host.activity, null, msgC.message, null);
            } else {
                final Activity activity = scrC.host.activity;
                StringJoiner.showMessage(activity, R.string.txt_cancel_order_success, activity, 1);
                // On success the record held in factoryC.data gets flag 'N' in place, so every
                // view holding that same object sees the change.
                app.codec.ReportInfo cRecord = (app.codec.ReportInfo) factoryC.data;
                cRecord.flag = 'N';
                AccountQueryScreen screenR2 = (AccountQueryScreen) factoryC.source;
                ListViewHolder4 lviR2 = screenR2.listHolder;
                // The list button is disabled only when the holder exists and the screen's
                // selectedRecord is this same object, compared by reference. If another record is
                // selected, the button is left enabled.
                if (lviR2 != null && screenR2.selectedRecord == cRecord) {
                    lviR2.button.setEnabled(false);
                }
                AccountQueryScreen screenP2 = (AccountQueryScreen) factoryC.source;
                DetailHolder dvP2 = screenP2.detailHolder;
                // The detail holder is checked separately from the list holder, so either button,
                // both or neither may end up disabled.
                if (dvP2 != null && screenP2.selectedRecord == (app.codec.ReportInfo) factoryC.data) {
                    dvP2.actionButton.setEnabled(false);
                }
            }
            return;
        case 3:
            // The body starts with a dropped 4-byte value and a 4-byte count. Each record then
            // takes a fixed 22 + 7 + 4 + 20 + 200 + 8 + 20 + 8 + 20 + 40 + 20 + 1 + 4 = 374 bytes,
            // with no length-prefixed part.
            byte[] bodyZ = ((Packet) data).body;
            ListsByCount litemsZ = new ListsByCount(18);
            ByteArrayInputStream inputZ = new ByteArrayInputStream(bodyZ);
            try {
                byte[] buf = new byte[4];
                inputZ.read(buf);
                ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputZ.read(buf);
                int size = ByteDecoder.readInt(buf);
                for (int i = 0; i < size && inputZ.available() > 0; i++) {
                    app.codec.ReportInfo item = new app.codec.ReportInfo();
                    buf = new byte[22];
                    inputZ.read(buf);
                    item.request = new app.records.ClientRequestItem(buf);
                    buf = new byte[7];
                    inputZ.read(buf);
                    item.buildDate = new app.values.BuildDate(buf);
                    buf = new byte[4];
                    inputZ.read(buf);
                    item.remarkNote = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                    buf = new byte[20];
                    inputZ.read(buf);
                    item.code = ByteDecoder.readString(20, buf);
                    buf = new byte[200];
                    inputZ.read(buf);
                    item.name = ByteDecoder.readText(200, buf);
                    buf = new byte[8];
                    inputZ.read(buf);
                    item.amount = ByteDecoder.readLong(buf);
                    buf = new byte[20];
                    inputZ.read(buf);
                    item.note = ByteDecoder.readString(20, buf);
                    buf = new byte[8];
                    inputZ.read(buf);
                    item.rate = ByteDecoder.readLong(buf);
                    buf = new byte[20];
                    inputZ.read(buf);
                    item.detail = ByteDecoder.readText(20, buf);
                    buf = new byte[40];
                    inputZ.read(buf);
                    item.remark = ByteDecoder.readText(40, buf);
                    buf = new byte[20];
                    inputZ.read(buf);
                    item.branch = ByteDecoder.readString(20, buf);
                    item.flag = (char) inputZ.read();
                    buf = new byte[4];
                    inputZ.read(buf);
                    item.count = ByteDecoder.readInt(buf);
                    item.fillNames();
                    litemsZ.items.add(item);
                }
            } catch (Exception _e) {
            } finally {
                try {
                    inputZ.close();
                } catch (Exception _e) {
                }
            }
            // The AccountQueryScreen is reached through the owner of the IndexedCallback's
            // ReloadTask target.
            IndexedCallback refZ = (IndexedCallback) host;
            ReloadTask threadZ = (ReloadTask) refZ.target;
            final AccountQueryScreen outerZ = threadZ.owner;
            outerZ.host.activity.runOnUiThread(new ResponseTask6(this, litemsZ, 2));
            return;
        case 2:
            IndexedCallback refO2 = (IndexedCallback) ((ResponseTask6) host).host;
            ReloadTask threadO2 = (ReloadTask) refO2.target;
            final AccountQueryScreen outerO2 = threadO2.owner;
            ListsByCount listZ = (ListsByCount) data;
            // queryResult is replaced before refreshContent(true), so the redraw uses the new
            // list. An empty list is stored as well, and then the not-found message is shown.
            outerO2.queryResult = listZ;
            outerO2.refreshContent(true);
            if (listZ.items.isEmpty()) {
                final Activity activity = threadO2.owner.host.activity;
                StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
            }
            return;
        case 1:
            byte[] bodyW = ((Packet) data).body;
            // Decoding is done by BinaryCodec.parseEntries, and the result is posted with no
            // emptiness check.
            OrderList resultW = BinaryCodec.parseEntries(bodyW);
            // The CellViewFactory's source is a SpinnerSelectListener3 whose owner supplies the
            // activity. Kind 0 reads the same factory's data as an AmountDisplay.
            CellViewFactory factoryW = (CellViewFactory) host;
            SpinnerSelectListener3 wrapperW = (SpinnerSelectListener3) factoryW.source;
            final Activity activityW = wrapperW.owner.host.activity;
            activityW.runOnUiThread(new ResponseTask6(this, resultW, 0));
            return;
        case 0:
            final CellViewFactory feedC2 = (CellViewFactory) ((ResponseTask6) host).host;
            SpinnerSelectListener3 wrapC2 = (SpinnerSelectListener3) feedC2.source;
            // The summary first gets the bare label, so it keeps that text when no entry matches
            // the selected currency. It also keeps it when the list is empty.
            wrapC2.owner.summaryView.setText(R.string.txt_contract_balance_money);
            OrderList itemsC2 = (OrderList) data;
            // Every entry whose code equals the AmountDisplay quote's currency overwrites the
            // summary text, so with several matches the last one is the one shown.
            for (Object o : itemsC2.items) {
                app.codec.CurrencyBalance entry = (app.codec.CurrencyBalance) o;
                if (entry.code.equals(((AmountDisplay) feedC2.data).quote.currency)) {
                    StringBuilder labelC2 = new StringBuilder()
                            .append((Object) wrapC2.owner.host.activity.getText(R.string.txt_contract_balance_money));
                    // The value is divided by one million before it is formatted. For example,
                    // 12500000 is passed as 12.5, together with the entry code and the label text.
                    wrapC2.owner.summaryView.setText(StringJoiner.formatValueWithUnit((byte) 1,
                            entry.code, entry.value / 1000000.0, labelC2));
                }
            }
            return;
        default:
            // Any kind outside 0 to 28 lands here. The body is a 4-byte count followed by fixed
            // records of 20 + 200 + 20 + 4 + 20 + 510 = 774 bytes. The two 20-byte fields are read
            // only to stay aligned and are not kept.
            byte[] bodyS2 = ((Packet) data).body;
            OrderList recordsS = new OrderList(20);
            ByteArrayInputStream inputS = new ByteArrayInputStream(bodyS2);
            try {
                byte[] bufS = new byte[4];
                inputS.read(bufS);
                int szS = ByteDecoder.readInt(bufS);
                for (int ixS = 0; ixS < szS && inputS.available() > 0; ixS++) {
                    app.codec.HolderRecord recS = new app.codec.HolderRecord();
                    bufS = new byte[20];
                    inputS.read(bufS);
                    ByteDecoder.readString(20, bufS);
                    bufS = new byte[200];
                    inputS.read(bufS);
                    String nameS = ByteDecoder.readText(200, bufS);
                    bufS = new byte[20];
                    inputS.read(bufS);
                    String codeS = ByteDecoder.readString(20, bufS);
                    bufS = new byte[4];
                    inputS.read(bufS);
                    recS.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(bufS);
                    bufS = new byte[20];
                    inputS.read(bufS);
                    ByteDecoder.readString(20, bufS);
                    bufS = new byte[510];
                    inputS.read(bufS);
                    // name and code are held in locals and set only after the description bytes
                    // are read. A record that fails part way is never added to the list.
                    recS.name = nameS;
                    recS.code = codeS;
                    recS.description = ByteDecoder.readText(510, bufS);
                    recS.fillNames();
                    recordsS.items.add(recS);
                }
            } catch (Exception exS) {
            } finally {
                try {
                    inputS.close();
                } catch (Exception exS2) {
                }
            }
            // The NoticeDetailScreen is the target of the IndexedCallback's DelayedAction target.
            // Kind 28 walks the same path starting from host.host.
            IndexedCallback refS = (IndexedCallback) host;
            DelayedAction holdS = (DelayedAction) refS.target;
            final NoticeDetailScreen pageS = (NoticeDetailScreen) holdS.target;
            pageS.host.activity.runOnUiThread(new ResponseTask6(this, recordsS, 28));
            return;
        }
    }

    /**
     * Decodes a detail reply that begins with 22 request bytes, a 20-byte string and a 200-byte
     * text, followed by a 2-byte chart code. The chart codes "01", "02" and "04" each read their
     * own block into a different sub-object of the RecentFundPanel, and any other code reads
     * nothing more. The panel is posted to kind 10 even if decoding stopped part way, carrying
     * whatever fields were filled.
     */
    private void parseStockDetail() {
        byte[] bodyI3 = ((Packet) data).body;
        app.codec.RecentFundPanel pitemI3 = new app.codec.RecentFundPanel(1);
        ByteArrayInputStream inputI3 = new ByteArrayInputStream(bodyI3);
        try {
            byte[] buf = new byte[22];
            inputI3.read(buf);
            // request header, not kept
            new app.records.ClientRequestItem(buf);
            buf = new byte[20];
            inputI3.read(buf);
            pitemI3.host = ByteDecoder.readString(20, buf);
            buf = new byte[200];
            inputI3.read(buf);
            pitemI3.watchItems = ByteDecoder.readText(200, buf);
            buf = new byte[2];
            inputI3.read(buf);
            pitemI3.chart = ByteDecoder.readString(2, buf);
            if (pitemI3.chart.equals("01")) {
                // For "01" the block fills rootView as a ScreenState and then listView as a
                // StateHolder. The casts and field writes rely on RecentFundPanel(1) having
                // created objects of those types.
                app.codec.ScreenState clItemI3 = (app.codec.ScreenState) pitemI3.rootView;
                buf = new byte[4];
                inputI3.read(buf);
                // A 4-byte field is consumed here and its value is not kept, which keeps the
                // fields after it aligned.
                ByteDecoder.readShort(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.price = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.high = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.low = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.close = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.changeRatio = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                clItemI3.volume = ByteDecoder.readInt(buf);
                app.codec.StateHolder liItemI3 = (app.codec.StateHolder) pitemI3.listView;
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.openDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.closeDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.highPrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.lowPrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.averagePrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.lastPrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.changeRate = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.tradeValue = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                liItemI3.volume = ByteDecoder.readInt(buf);
            } else if (((String) pitemI3.chart).equals("02")) {
                // For "02" the block fills adapter as a DateRangeFilter2 and then rowMap as a
                // DateRange, each with a 60-byte text at its end.
                DateRangeFilter2 alItemI3 = (DateRangeFilter2) pitemI3.adapter;
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.startDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.endDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.selection = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.count = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.offset = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                alItemI3.limit = ByteDecoder.readInt(buf);
                buf = new byte[60];
                inputI3.read(buf);
                alItemI3.filter = ByteDecoder.readText(60, buf);
                app.codec.DateRange rlItemI3 = (app.codec.DateRange) pitemI3.rowMap;
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.openDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.closeDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.highPrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.lowPrice = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.changeRate = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.volume = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputI3.read(buf);
                rlItemI3.amount = ByteDecoder.readInt(buf);
                buf = new byte[60];
                inputI3.read(buf);
                rlItemI3.note = ByteDecoder.readText(60, buf);
            } else if (((String) pitemI3.chart).equals("04")) {
                // For "04" only quoteFeed is filled: a TimeRange with two dates and four 8-byte
                // values.
                app.codec.TimeRange tlItemI3 = (app.codec.TimeRange) pitemI3.quoteFeed;
                buf = new byte[4];
                inputI3.read(buf);
                tlItemI3.startTime = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputI3.read(buf);
                tlItemI3.endTime = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[8];
                inputI3.read(buf);
                tlItemI3.openValue = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputI3.read(buf);
                tlItemI3.highValue = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputI3.read(buf);
                tlItemI3.lowValue = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputI3.read(buf);
                tlItemI3.closeValue = ByteDecoder.readLong(buf);
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputI3.close();
            } catch (Exception _e) {
            }
        }
        // The DepositFunctionView is the target of the IndexedCallback's RequestTask target. Kind
        // 10 repeats this path from host.host.
        IndexedCallback refI3 = (IndexedCallback) host;
        RequestTask grabberI3 = (RequestTask) refI3.target;
        DepositFunctionView viewI3 = (DepositFunctionView) grabberI3.target;
        viewI3.host.activity.runOnUiThread(new ResponseTask6(this, pitemI3, 10));
    }

    /**
     * Shows the decoded panel in the DepositFunctionView. The branch follows the view's
     * currentDetail.typeCode, not the chart code read from the body, so the two must agree for the
     * chosen block to hold data. Inside each branch a block is written only when its date is set,
     * so a block with a null date leaves its views unchanged.
     */
    private void bindStockDetail() {
        IndexedCallback refI = (IndexedCallback) ((ResponseTask6) host).host;
        RequestTask grabberI = (RequestTask) refI.target;
        DepositFunctionView viewI = (DepositFunctionView) grabberI.target;
        app.codec.RecentFundPanel pitemI = (app.codec.RecentFundPanel) data;
        viewI.currentItem = pitemI;
        // currentItem is assigned before this check, so a null result clears the stored item and
        // then writes nothing to the views.
        if (pitemI == null) return;
        if (viewI.currentDetail.typeCode.equals("01")) {
            app.codec.ScreenState rootI = (app.codec.ScreenState) pitemI.rootView;
            if (!rootI.date.isNull()) {
                StringJoiner.setCodeWithName(new StringBuilder().append((String) pitemI.host),
                        (String) pitemI.watchItems, viewI.headerTitle);
                viewI.valueA.setText(rootI.date.toString());
                NumberFormat format = AppConfig.groupedIntegerFormat;
                viewI.valueB.setText(format.format(rootI.price));
                viewI.valueC.setText(format.format(rootI.high));
                viewI.valueD.setText(format.format(rootI.low));
                viewI.valueE.setText(format.format(rootI.close));
                viewI.valueF.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat,
                        ((double) rootI.changeRatio) / 100.0, new StringBuilder(), "%"));
                StringBuilder volumeUnit = new StringBuilder();
                // Each unit text is built in a fresh builder: appendUnit writes first, then the
                // formatted number is appended after it.
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, volumeUnit, " ");
                viewI.valueG.setText(volumeUnit.append(format.format(rootI.volume)).toString());
            }
            app.codec.StateHolder pitemI2 = (app.codec.StateHolder) pitemI.listView;
            if (!pitemI2.closeDate.isNull()) {
                StringJoiner.setCodeWithName(new StringBuilder().append((String) pitemI.host),
                        (String) pitemI.watchItems, viewI.subTitle);
                viewI.valueH.setText(pitemI2.openDate.toString());
                viewI.valueI.setText(pitemI2.closeDate.toString());
                NumberFormat format = AppConfig.groupedIntegerFormat;
                viewI.valueJ.setText(format.format(pitemI2.highPrice));
                StringBuilder lowUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, lowUnit, " ");
                viewI.valueK.setText(lowUnit.append(format.format(pitemI2.lowPrice)).toString());
                StringBuilder averageUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, averageUnit, " ");
                viewI.valueL.setText(averageUnit.append(format.format(pitemI2.averagePrice)).toString());
                StringBuilder lastUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, lastUnit, " ");
                viewI.valueM.setText(lastUnit.append(format.format(pitemI2.lastPrice)).toString());
                viewI.valueN.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat,
                        ((double) pitemI2.changeRate) / 100.0, new StringBuilder(), "%"));
                StringBuilder tradeUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, tradeUnit, " ");
                viewI.valueO.setText(tradeUnit.append(format.format(pitemI2.tradeValue)).toString());
            }
            // The volume total is written even when the StateHolder block was skipped. It then
            // shows whatever volume that holder contains.
            StringBuilder totalUnit = new StringBuilder();
            UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, totalUnit, " ");
            viewI.summaryText.setText(totalUnit.append(AppConfig.groupedIntegerFormat.format(pitemI2.volume)).toString());
            return;
        }
        // For "02" the percentage comes from filterI.offset and range.changeRate, both scaled by
        // 100 like the "01" values, so 1234 shows as 12.34.
        if (viewI.currentDetail.typeCode.equals("02")) {
            DateRangeFilter2 filterI = (DateRangeFilter2) pitemI.adapter;
            if (!filterI.endDate.isNull()) {
                StringJoiner.setCodeWithName(new StringBuilder().append((String) pitemI.host),
                        (String) pitemI.watchItems, viewI.headerTitle);
                viewI.valueA.setText(filterI.startDate.toString());
                viewI.valueB.setText(filterI.endDate.toString());
                NumberFormat format = AppConfig.groupedIntegerFormat;
                viewI.valueC.setText(format.format(filterI.selection));
                viewI.valueD.setText(format.format(filterI.count));
                viewI.valueE.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat,
                        ((double) filterI.offset) / 100.0, new StringBuilder(), "%"));
                StringBuilder limitUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, limitUnit, " ");
                viewI.valueF.setText(limitUnit.append(format.format(filterI.limit)).toString());
                viewI.valueG.setText((String) filterI.filter);
            }
            app.codec.DateRange range = (app.codec.DateRange) pitemI.rowMap;
            if (!range.closeDate.isNull()) {
                StringJoiner.setCodeWithName(new StringBuilder().append((String) pitemI.host),
                        (String) pitemI.watchItems, viewI.subTitle);
                viewI.valueH.setText(range.openDate.toString());
                viewI.valueI.setText(range.closeDate.toString());
                NumberFormat format = AppConfig.groupedIntegerFormat;
                viewI.valueJ.setText(format.format(range.highPrice));
                StringBuilder lowUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, lowUnit, " ");
                viewI.valueK.setText(lowUnit.append(format.format(range.lowPrice)).toString());
                viewI.valueL.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat,
                        ((double) range.changeRate) / 100.0, new StringBuilder(), "%"));
                StringBuilder volumeUnit = new StringBuilder();
                UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, volumeUnit, " ");
                viewI.valueM.setText(volumeUnit.append(format.format(range.volume)).toString());
                viewI.valueN.setText(range.note);
            }
            // As in the "01" branch, the amount total is written whether or not the DateRange
            // block was shown.
            StringBuilder amountUnit = new StringBuilder();
            UnitFormatter.appendUnit((byte) 1, viewI.currentDetail.currency, amountUnit, " ");
            viewI.summaryText.setText(amountUnit.append(AppConfig.groupedIntegerFormat.format(range.amount)).toString());
            return;
        }
        // The "04" branch runs only when startTime is set. Its four values are divided by one
        // million before groupedOptionalSixFormat formats them, so 1500000 becomes 1.5.
        if (viewI.currentDetail.typeCode.equals("04") && !((app.codec.TimeRange) pitemI.quoteFeed).startTime.isNull()) {
            app.codec.TimeRange range = (app.codec.TimeRange) pitemI.quoteFeed;
            viewI.nameText.setText((String) pitemI.host);
            viewI.codeText.setText((String) pitemI.watchItems);
            viewI.priceText.setText(range.startTime.toString());
            viewI.changeText.setText(range.endTime.toString());
            NumberFormat format = AppConfig.groupedOptionalSixFormat;
            viewI.highText.setText(format.format(((double) range.openValue) / 1000000.0));
            viewI.lowText.setText(format.format(((double) range.highValue) / 1000000.0));
            viewI.closeText.setText(format.format(((double) range.lowValue) / 1000000.0));
            viewI.totalText.setText(format.format(((double) range.closeValue) / 1000000.0));
        }
    }

    /**
     * Decodes kind 13 bodies: a dropped 4-byte value, a 4-byte count, then fixed records of 22 + 4
     * + 2 + 20 + 40 + 4 + 8 + 20 + 4 + 6 = 130 bytes. The resulting OrderList is posted to kind 12
     * for the CalendarListScreen.
     */
    private void parseRecordList() {
        byte[] bodyq = ((Packet) data).body;
        OrderList litemsq = new OrderList(1);
        ByteArrayInputStream inputq = new ByteArrayInputStream(bodyq);
        try {
            byte[] buf = new byte[4];
            inputq.read(buf);
            ByteDecoder.readInt(buf);
            buf = new byte[4];
            inputq.read(buf);
            int size = ByteDecoder.readInt(buf);
            // This uses the same bound as the other fixed-record lists: it stops at the count or
            // when no bytes remain.
            for (int i = 0; i < size && inputq.available() > 0; i++) {
                app.codec.QuoteDetail2 item = new app.codec.QuoteDetail2();
                buf = new byte[22];
                inputq.read(buf);
                // request header, not kept
                new app.records.ClientRequestItem(buf);
                buf = new byte[4];
                inputq.read(buf);
                item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[2];
                inputq.read(buf);
                item.market = ByteDecoder.readString(2, buf);
                buf = new byte[20];
                inputq.read(buf);
                item.code = ByteDecoder.readString(20, buf);
                buf = new byte[40];
                inputq.read(buf);
                item.description = ByteDecoder.readText(40, buf);
                buf = new byte[4];
                inputq.read(buf);
                item.count = ByteDecoder.readInt(buf);
                buf = new byte[8];
                inputq.read(buf);
                item.price = ByteDecoder.readLong(buf);
                buf = new byte[20];
                inputq.read(buf);
                item.name = ByteDecoder.readString(20, buf);
                buf = new byte[4];
                inputq.read(buf);
                item.expiry = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[6];
                inputq.read(buf);
                item.unit = ByteDecoder.readString(6, buf);
                item.fillNames();
                litemsq.items.add(item);
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputq.close();
            } catch (Exception _e) {
            }
        }
        // The CalendarListScreen is the owner of the IndexedCallback's OrderQueryTask target.
        IndexedCallback refq = (IndexedCallback) host;
        OrderQueryTask threadq = (OrderQueryTask) refq.target;
        final CalendarListScreen outerq = threadq.owner;
        outerq.host.activity.runOnUiThread(new ResponseTask6(this, litemsq, 12));
    }

    /**
     * Stores the list as the screen's data before fillList, so the list draws from it. The
     * not-found message comes after the redraw when the list is empty.
     */
    private void onRecordsLoaded() {
        IndexedCallback refr = (IndexedCallback) ((ResponseTask6) host).host;
        CalendarListScreen screenr = ((OrderQueryTask) refr.target).owner;
        OrderList litemsr = (OrderList) data;
        screenr.data = litemsr;
        screenr.fillList();
        if (litemsr.items.isEmpty()) {
            final Activity activity = ((OrderQueryTask) refr.target).owner.host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    /**
     * Writes the first entry as "(code)name" and four prices scaled down by 10 to the power of
     * decimals. It needs at least one item, which kind 15 guarantees by posting only non-empty
     * results. The fourth value is open + high - low: with open 1050, high 1100, low 1000 and
     * decimals 2 it shows 1150 / 100 = 11.5.
     */
    private void bindSummary() {
        app.codec.DetailEntry itemp = (app.codec.DetailEntry) ((app.codec.ReplyList) data).items.get(0);
        ConfigSet viewp = (ConfigSet) ((ResponseTask6) host).host;
        ((TextView) viewp.titleView).setText("(" + itemp.code + ")" + itemp.name);
        NumberFormat priceFormat = AppConfig.priceFormat;
        ((TextView) viewp.openView).setText(priceFormat.format(((double) itemp.open) / Math.pow(10.0, itemp.decimals)));
        ((TextView) viewp.highView).setText(priceFormat.format(((double) itemp.high) / Math.pow(10.0, itemp.decimals)));
        ((TextView) viewp.lowView).setText(priceFormat.format(((double) itemp.low) / Math.pow(10.0, itemp.decimals)));
        ((TextView) viewp.netView).setText(priceFormat.format(((double) (itemp.open + itemp.high - itemp.low)) / Math.pow(10.0, itemp.decimals)));
    }

    /**
     * Decodes kind 17 bodies: a 4-byte count with no leading value, then fixed records of 408
     * bytes. The records go into a ReplyList, which is posted to kind 16 for the QuoteDetailPanel.
     */
    private void parseItemList() {
        byte[] bodyo = ((Packet) data).body;
        app.codec.ReplyList dpageo = new app.codec.ReplyList(14);
        ByteArrayInputStream inputo = new ByteArrayInputStream(bodyo);
        try {
            byte[] buf = new byte[4];
            inputo.read(buf);
            int size = ByteDecoder.readInt(buf);
            for (int i = 0; i < size && inputo.available() > 0; i++) {
                app.codec.EtfHolding item = new app.codec.EtfHolding();
                buf = new byte[22];
                inputo.read(buf);
                item.request = new app.records.ClientRequestItem(buf);
                buf = new byte[20];
                inputo.read(buf);
                item.code = ByteDecoder.readString(20, buf);
                buf = new byte[200];
                inputo.read(buf);
                item.description = ByteDecoder.readText(200, buf);
                buf = new byte[3];
                inputo.read(buf);
                item.market = ByteDecoder.readString(3, buf);
                buf = new byte[3];
                inputo.read(buf);
                item.unit = ByteDecoder.readString(3, buf);
                buf = new byte[2];
                inputo.read(buf);
                // This 2-byte field is not kept, but its bytes still have to be consumed so that
                // openPrice and the fields after it line up.
                ByteDecoder.readString(2, buf);
                buf = new byte[8];
                inputo.read(buf);
                item.openPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.highPrice = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputo.read(buf);
                item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.lowPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.closePrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.bidPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.askPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.limitPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.stopPrice = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputo.read(buf);
                item.quantity = ByteDecoder.readInt(buf);
                buf = new byte[8];
                inputo.read(buf);
                item.amount = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputo.read(buf);
                item.expiry = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[10];
                inputo.read(buf);
                item.symbol = ByteDecoder.readString(10, buf);
                buf = new byte[50];
                inputo.read(buf);
                item.remark = ByteDecoder.readText(50, buf);
                buf = new byte[2];
                inputo.read(buf);
                item.channel = ByteDecoder.readString(2, buf);
                buf = new byte[8];
                inputo.read(buf);
                item.fee = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputo.read(buf);
                item.tax = ByteDecoder.readInt(buf);
                // The list receives whatever fillNames returns, not the item variable directly.
                dpageo.items.add(item.fillNames());
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputo.close();
            } catch (Exception _e) {
            }
        }
        // The QuoteDetailPanel is the panel of the IndexedCallback's PendingActionRunnable target.
        IndexedCallback refo = (IndexedCallback) host;
        PendingActionRunnable threado = (PendingActionRunnable) refo.target;
        final QuoteDetailPanel outero = threado.panel;
        outero.host.activity.runOnUiThread(new ResponseTask6(this, dpageo, 16));
    }

    /**
     * Stores the page as quoteData, then calls fillDetail(true). The not-found message is added
     * afterwards when the page is empty.
     */
    private void onItemsLoaded() {
        IndexedCallback refo = (IndexedCallback) ((ResponseTask6) host).host;
        QuoteDetailPanel ownero = ((PendingActionRunnable) refo.target).panel;
        app.codec.ReplyList dpageo = (app.codec.ReplyList) data;
        ownero.quoteData = dpageo;
        ownero.fillDetail(true);
        if (dpageo.items.isEmpty()) {
            final Activity activity = ((PendingActionRunnable) refo.target).panel.host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    /**
     * Uses the same VariantCodec.decodeEntriesB as kind 15, but posts to kind 18 without checking
     * for emptiness. An empty page therefore still reaches the TradeListHolder and triggers its
     * not-found message.
     */
    private void decodeItems() {
        byte[] bodyj = ((Packet) data).body;
        app.codec.ReplyList dpagej = app.codec.VariantCodec.decodeEntriesB(bodyj);
        IndexedCallback refj = (IndexedCallback) host;
        final RefreshTask4 threadj = (RefreshTask4) refj.target;
        threadj.owner.host.activity.runOnUiThread(new ResponseTask6(this, dpagej, 18));
    }

    /**
     * Works like kind 16, for a TradeListHolder reached through the RefreshTask4 owner. It stores
     * the page as data before fillDetail(true).
     */
    private void onItemsReceived() {
        IndexedCallback refk = (IndexedCallback) ((ResponseTask6) host).host;
        TradeListHolder fviewk = ((RefreshTask4) refk.target).owner;
        app.codec.ReplyList dpagek = (app.codec.ReplyList) data;
        fviewk.data = dpagek;
        fviewk.fillDetail(true);
        if (dpagek.items.isEmpty()) {
            final Activity activity = ((RefreshTask4) refk.target).owner.host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    /**
     * Decodes kind 21 bodies: a dropped 4-byte value, a 4-byte count, then fixed records of 476
     * bytes. Each record is a QuoteRecord2, and the resulting ListsByCount is posted to kind 20
     * for the StockDetailScreen2.
     */
    private void parseOrderList() {
        byte[] bodyl2 = ((Packet) data).body;
        ListsByCount litemsl2 = new ListsByCount(19);
        ByteArrayInputStream inputl2 = new ByteArrayInputStream(bodyl2);
        try {
            byte[] buf = new byte[4];
            inputl2.read(buf);
            ByteDecoder.readInt(buf);
            buf = new byte[4];
            inputl2.read(buf);
            int size = ByteDecoder.readInt(buf);
            for (int i = 0; i < size && inputl2.available() > 0; i++) {
                app.codec.QuoteRecord2 item = new app.codec.QuoteRecord2();
                buf = new byte[22];
                inputl2.read(buf);
                item.request = new app.records.ClientRequestItem(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.expiry = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[20];
                inputl2.read(buf);
                item.name = ByteDecoder.readText(20, buf);
                buf = new byte[20];
                inputl2.read(buf);
                item.code = ByteDecoder.readString(20, buf);
                buf = new byte[200];
                inputl2.read(buf);
                item.remark = ByteDecoder.readText(200, buf);
                buf = new byte[3];
                inputl2.read(buf);
                item.market = ByteDecoder.readString(3, buf);
                buf = new byte[3];
                inputl2.read(buf);
                item.unit = ByteDecoder.readString(3, buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.open = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.high = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.volume = ByteDecoder.readInt(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.low = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.count = ByteDecoder.readInt(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.close = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.bid = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.ask = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.limit = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.stop = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.settle = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.previous = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputl2.read(buf);
                item.reference = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.startDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.endDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[50];
                inputl2.read(buf);
                item.description = ByteDecoder.readText(50, buf);
                buf = new byte[20];
                inputl2.read(buf);
                item.symbol = ByteDecoder.readText(20, buf);
                buf = new byte[20];
                inputl2.read(buf);
                item.isinCode = ByteDecoder.readString(20, buf);
                buf = new byte[2];
                inputl2.read(buf);
                item.category = ByteDecoder.readString(2, buf);
                buf = new byte[4];
                inputl2.read(buf);
                item.flags = ByteDecoder.readInt(buf);
                item.fillNames();
                litemsl2.items.add(item);
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputl2.close();
            } catch (Exception _e) {
            }
        }
        // The StockDetailScreen2 is the screen of the IndexedCallback's StockDetailRefreshTask
        // target.
        IndexedCallback refl2 = (IndexedCallback) host;
        StockDetailRefreshTask threadl2 = (StockDetailRefreshTask) refl2.target;
        final StockDetailScreen2 outerl2 = threadl2.screen;
        outerl2.host.activity.runOnUiThread(new ResponseTask6(this, litemsl2, 20));
    }

    /**
     * Stores the list as result before renderContent(true), and shows the not-found message after
     * the redraw when it is empty.
     */
    private void onOrderListLoaded() {
        IndexedCallback refm = (IndexedCallback) ((ResponseTask6) host).host;
        StockDetailScreen2 screenm = ((StockDetailRefreshTask) refm.target).screen;
        final ListsByCount litemsm = (ListsByCount) data;
        screenm.result = litemsm;
        screenm.renderContent(true);
        if (litemsm.items.isEmpty()) {
            final Activity activity = ((StockDetailRefreshTask) refm.target).screen.host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    /**
     * Decodes kind 23 bodies: a 4-byte count, then fixed records of 586 bytes, each ending in a
     * 1-byte status and a 160-byte text. The resulting ListsByCount is posted to kind 22.
     */
    private void parseAccountList() {
        byte[] bodyk2 = ((Packet) data).body;
        ListsByCount litemsk2 = new ListsByCount(17);
        ByteArrayInputStream inputk2 = new ByteArrayInputStream(bodyk2);
        try {
            byte[] buf = new byte[4];
            inputk2.read(buf);
            int size = ByteDecoder.readInt(buf);
            for (int i = 0; i < size && inputk2.available() > 0; i++) {
                app.codec.ContractInfo item = new app.codec.ContractInfo();
                buf = new byte[22];
                inputk2.read(buf);
                // request header, not kept
                new app.records.ClientRequestItem(buf);
                buf = new byte[20];
                inputk2.read(buf);
                item.code = ByteDecoder.readString(20, buf);
                buf = new byte[20];
                inputk2.read(buf);
                item.name = ByteDecoder.readString(20, buf);
                buf = new byte[7];
                inputk2.read(buf);
                item.listDate = new app.values.BuildDate(buf);
                buf = new byte[4];
                inputk2.read(buf);
                item.expiry = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[2];
                inputk2.read(buf);
                item.currency = ByteDecoder.readString(2, buf);
                buf = new byte[3];
                inputk2.read(buf);
                item.tickSize = ByteDecoder.readString(3, buf);
                buf = new byte[3];
                inputk2.read(buf);
                item.lotSize = ByteDecoder.readString(3, buf);
                buf = new byte[20];
                inputk2.read(buf);
                // This 20-byte string is dropped, but reading it keeps the description and the
                // fields after it aligned. The 7-byte string further down is handled the same way.
                ByteDecoder.readString(20, buf);
                buf = new byte[200];
                inputk2.read(buf);
                item.description = ByteDecoder.readText(200, buf);
                buf = new byte[2];
                inputk2.read(buf);
                item.flags = ByteDecoder.readShort(buf);
                buf = new byte[8];
                inputk2.read(buf);
                item.openPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputk2.read(buf);
                item.highPrice = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputk2.read(buf);
                item.lowPrice = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputk2.read(buf);
                item.count = ByteDecoder.readInt(buf);
                buf = new byte[4];
                inputk2.read(buf);
                item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[8];
                inputk2.read(buf);
                item.closePrice = ByteDecoder.readLong(buf);
                buf = new byte[4];
                inputk2.read(buf);
                item.position = ByteDecoder.readInt(buf);
                buf = new byte[2];
                inputk2.read(buf);
                item.type = ByteDecoder.readString(2, buf);
                buf = new byte[7];
                inputk2.read(buf);
                ByteDecoder.readString(7, buf);
                buf = new byte[20];
                inputk2.read(buf);
                item.symbol = ByteDecoder.readString(20, buf);
                buf = new byte[40];
                inputk2.read(buf);
                item.memo = ByteDecoder.readText(40, buf);
                buf = new byte[9];
                inputk2.read(buf);
                item.account = ByteDecoder.readString(9, buf);
                // status is read with read(), so once the body is used up it becomes (byte) -1
                // instead of raising an exception.
                item.status = (byte) inputk2.read();
                buf = new byte[160];
                inputk2.read(buf);
                item.extra = ByteDecoder.readText(160, buf);
                item.fillNames();
                litemsk2.items.add(item);
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputk2.close();
            } catch (Exception _e) {
            }
        }
        // The MessageFunctionView is the target of the IndexedCallback's DelayedAction target.
        IndexedCallback refk2b = (IndexedCallback) host;
        DelayedAction holderk2b = (DelayedAction) refk2b.target;
        MessageFunctionView viewk2b = (MessageFunctionView) holderk2b.target;
        viewk2b.host.activity.runOnUiThread(new ResponseTask6(this, litemsk2, 22));
    }

    /**
     * Wraps each ContractInfo in its own DataHolderD and passes the list to bodyView.setBody. The
     * body is set even when the list is empty, and only then is the not-found message shown.
     */
    private void bindAccountList() {
        IndexedCallback refk2 = (IndexedCallback) ((ResponseTask6) host).host;
        DelayedAction holderk2 = (DelayedAction) refk2.target;
        MessageFunctionView viewk2 = (MessageFunctionView) holderk2.target;
        ArrayList<DataHolderD> itemk2 = new ArrayList<DataHolderD>();
        ListsByCount datak2 = (ListsByCount) data;
        for (Object o : datak2.items) {
            DataHolderD xitemk2 = new DataHolderD();
            xitemk2.data = (app.codec.ContractInfo) o;
            itemk2.add(xitemk2);
        }
        viewk2.bodyView.setBody(itemk2);
        if (datak2.items.isEmpty()) {
            final Activity activity = ((MessageFunctionView) holderk2.target).host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    private void parseSummaryResponse() {
        byte[] bodyk3 = ((Packet) data).body;
        // Decoding is done by SaveFileCodec.readRecordsA. The group is posted to kind 24 without an
        // emptiness check.
        app.core.ComponentDispatcher datak3 = SaveFileCodec.readRecordsA(bodyk3);
        // The ConditionRunnable's target is the PortfolioPanel, whose activity runs kind 24.
        IndexedCallback refk3b = (IndexedCallback) host;
        final ConditionRunnable threadk3 = (ConditionRunnable) refk3b.target;
        threadk3.target.host.activity.runOnUiThread(new ResponseTask6(this, datak3, 24));
    }

    /**
     * Stores the group and sets the hint to the last-updated label followed by primary's text, so
     * primary must be a DateValue. bindData(true) runs next. The not-found check then looks at
     * secondary, which must be an ArrayList, rather than at primary.
     */
    private void onSummaryLoaded() {
        IndexedCallback refk3 = (IndexedCallback) ((ResponseTask6) host).host;
        ConditionRunnable holderk3 = (ConditionRunnable) refk3.target;
        PortfolioPanel viewk3 = holderk3.target;
        app.core.ComponentDispatcher rdatak3 = (app.core.ComponentDispatcher) data;
        viewk3.dataResult = rdatak3;
        viewk3.hintText.setText(
                holderk3.target.host.activity.getString(R.string.txt_last_updated_time)
                        + ((app.values.DateValue) rdatak3.primary).toString());
        holderk3.target.bindData(true);
        if (((ArrayList) rdatak3.secondary).isEmpty()) {
            final Activity activity = holderk3.target.host.activity;
            StringJoiner.showMessage(activity, R.string.err_not_found, activity, 0);
        }
    }

    /**
     * Decodes kind 27 bodies: a 4-byte count, then fixed records of 4 + 3 + 8 + 8 + 8 + 20 = 51
     * bytes with no request header. The resulting ListsByCount is posted to kind 26.
     */
    private void parseBalanceList() {
        byte[] bodyj3 = ((Packet) data).body;
        ListsByCount litemsj3 = new ListsByCount(16);
        ByteArrayInputStream inputj3 = new ByteArrayInputStream(bodyj3);
        try {
            byte[] buf = new byte[4];
            inputj3.read(buf);
            int size = ByteDecoder.readInt(buf);
            for (int i = 0; i < size && inputj3.available() > 0; i++) {
                app.codec.OrderRecord4 item = new app.codec.OrderRecord4();
                buf = new byte[4];
                inputj3.read(buf);
                item.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                buf = new byte[3];
                inputj3.read(buf);
                item.branch = ByteDecoder.readString(3, buf);
                buf = new byte[8];
                inputj3.read(buf);
                item.amount = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputj3.read(buf);
                item.fee = ByteDecoder.readLong(buf);
                buf = new byte[8];
                inputj3.read(buf);
                item.total = ByteDecoder.readLong(buf);
                buf = new byte[20];
                inputj3.read(buf);
                item.note = ByteDecoder.readString(20, buf);
                item.fillNames();
                litemsj3.items.add(item);
            }
        } catch (Exception _e) {
        } finally {
            try {
                inputj3.close();
            } catch (Exception _e) {
            }
        }
        IndexedCallback refj3b = (IndexedCallback) host;
        DelayedAction holderj3b = (DelayedAction) refj3b.target;
        final PortfolioDetailPage3 viewj3b = (PortfolioDetailPage3) holderj3b.target;
        viewj3b.host.activity.runOnUiThread(new ResponseTask6(this, litemsj3, 26));
    }

    /**
     * Wraps each OrderRecord4 in an ItemHolder2 and sets the list view's body. Unlike most list
     * kinds, an empty list shows no not-found message; the view just gets an empty body.
     */
    private void bindBalanceList() {
        IndexedCallback refj3 = (IndexedCallback) ((ResponseTask6) host).host;
        DelayedAction holderj3 = (DelayedAction) refj3.target;
        PortfolioDetailPage3 viewj3 = (PortfolioDetailPage3) holderj3.target;
        viewj3.currentData = (ListsByCount) data;
        ArrayList<ItemHolder2> cdpage = new ArrayList<ItemHolder2>();
        for (Object o : viewj3.currentData.items) {
            ItemHolder2 ppageCD = new ItemHolder2();
            ppageCD.item = (app.codec.OrderRecord4) o;
            cdpage.add(ppageCD);
        }
        viewj3.listView.setBody(cdpage);
    }

    /**
     * Only a non-empty list replaces the notice list's adapter, with a ScreenAdapter over the
     * records. An empty list keeps the current adapter and shows the not-found message instead.
     */
    private void bindRecordAdapter() {
        OrderList recordsS2 = (OrderList) data;
        boolean emptyS2 = recordsS2.items.isEmpty();
        IndexedCallback refS2 = (IndexedCallback) ((ResponseTask6) host).host;
        DelayedAction holdS2 = (DelayedAction) refS2.target;
        if (!emptyS2) {
            NoticeDetailScreen pageS2 = (NoticeDetailScreen) holdS2.target;
            pageS2.noticeList.setAdapter(new ScreenAdapter(pageS2, recordsS2, 10));
            return;
        }
        final Activity actS2 = ((NoticeDetailScreen) holdS2.target).host.activity;
        StringJoiner.showMessage(actS2, R.string.err_not_found, actS2, 0);
    }
}

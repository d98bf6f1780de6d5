/*
 * Decodes fixed-layout binary reply bodies into record objects, then uses them to update chart,
 * portfolio, quote and constituent-list screens. run() dispatches on taskCode. A decoding branch
 * reads a Packet body, builds a result object and posts a new task with itself as owner through
 * the host handler's runOnUiThread. The receiving branch walks back through owner.owner to reach
 * the screen it changes. Several receiving branches apply a result only when its type and code
 * still equal the screen's current key, so replies for an earlier selection are dropped. The
 * parsers written here stop at the first exception and still post whatever they read.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.widget.TextView;

import app.list.MultiTypeListAdapter;
import codec.ByteCodec;
import app.values.ChartKey;
import app.values.DateValue;
import app.codec.BinaryCodec;
import app.codec.BinaryRecordCodec;
import app.codec.ConstituentList;
import app.codec.IndexConstituents;
import app.codec.CounterRecord2;
import codec.DailyQuote;
import app.codec.Interval2;
import app.codec.ItemRecord;
import app.codec.ListNode;
import app.codec.LongHolder;
import app.codec.OrderList;
import app.codec.OrderRecord;
import app.codec.PacketCodec;
import app.codec.QuoteSnapshot2;
import app.codec.RecordCodec;
import app.codec.MarketStatistics;
import codec.RowEntry;
import app.codec.RowHolder;
import app.codec.ConstituentQuote;
import app.codec.ConstituentUpdate;
import app.codec.StatusRecord;
import app.codec.ReplyList;
import app.codec.BreadthChartData;
import app.codec.TimeRange2;
import com.teltanor.etrade.tw.screen.function.TradeInfoPanel;
import app.codec.TypedLong;
import text.StringUtil;
import app.net.message.Packet;
import app.io.RecordComparator;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.TextHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses response packets off the UI thread and applies the results on it.
 * Even task codes usually decode a packet, the following odd code shows the result.
 */
public final class LoadTask implements Runnable {

    /**
     * Selects the run() branch. Codes 0 to 28 have their own case; any other value, such as 29 or
     * a negative code, falls to the default branch, which fills a condition result page.
     */
    public final int taskCode;
    /**
     * Whatever created the task. Decoding branches cast it to ChartPanelListener, ResultCallback3,
     * ActionCallback or RequestCallbackHandler. Receiving branches cast it to the decoding
     * LoadTask and read that task's owner, so the object passed here must fit the cast chain of
     * the chosen code.
     */
    public final Object owner;
    /**
     * For decoding branches, a Packet whose body is read. For receiving branches, the object
     * decoded by the task that posted this one, such as a ReplyList, Interval2 or StatusRecord.
     */
    public final Object payload;

    /**
     * Arguments come as owner, payload, code. Decoding branches build their follow-up as new
     * LoadTask(this, result, code), which makes the decoding task the owner of the receiving task.
     */
    public LoadTask(Object owner, Object payload, int taskCode) {
        this.taskCode = taskCode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Reads a 4-byte record count, then up to that many 146-byte item records. Each record is a
     * type byte, a 20-byte code, a skipped int, a status byte, eight ints from low to amount,
     * three longs, seven ints, three longs and three ints. The list is posted as code 17, and case
     * 17 uses only its first record.
     */
    private final void parseItemRecords() {
        byte[] body = ((Packet) payload).body;
        ReplyList replyList = new ReplyList(3);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);

            // The loop ends at the declared count, or when no bytes remain before a record starts.
            // available() is not rechecked inside a record, so a record cut off part-way is still
            // decoded from the bytes present. The unread tail of each new buffer stays zero, and
            // the record is still added unless a decode call throws.
            for (int i = 0; i < count && stream.available() > 0; i++) {
                ItemRecord itemRecord = new ItemRecord();
                // At end of stream read() returns -1 instead of throwing, and the byte cast keeps
                // it as -1.
                itemRecord.type = (byte) stream.read();
                byte[] buffer1 = new byte[20];
                stream.read(buffer1);
                itemRecord.code = ByteCodec.readText(20, buffer1);
                byte[] buffer2 = new byte[4];
                stream.read(buffer2);
                // The decoded int is discarded; the read only moves the stream past four bytes.
                ByteCodec.readInt(buffer2);
                itemRecord.status = (byte) stream.read();
                byte[] buffer3 = new byte[4];
                stream.read(buffer3);
                itemRecord.low = ByteCodec.readInt(buffer3);
                byte[] buffer4 = new byte[4];
                stream.read(buffer4);
                itemRecord.price = ByteCodec.readInt(buffer4);
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                itemRecord.prevClose = ByteCodec.readInt(buffer5);
                byte[] buffer6 = new byte[4];
                stream.read(buffer6);
                itemRecord.high = ByteCodec.readInt(buffer6);
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                itemRecord.bid = ByteCodec.readInt(buffer7);
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                itemRecord.ask = ByteCodec.readInt(buffer8);
                byte[] buffer9 = new byte[4];
                stream.read(buffer9);
                itemRecord.volume = ByteCodec.readInt(buffer9);
                byte[] buffer10 = new byte[4];
                stream.read(buffer10);
                itemRecord.amount = ByteCodec.readInt(buffer10);
                byte[] buffer11 = new byte[8];
                stream.read(buffer11);
                // limitUp, limitDown and turnover take 8 bytes each. Every field is located only
                // by its position, so changing any buffer size shifts all later fields of this
                // record and all following records.
                itemRecord.limitUp = ByteCodec.readLong(buffer11);
                byte[] buffer12 = new byte[8];
                stream.read(buffer12);
                itemRecord.limitDown = ByteCodec.readLong(buffer12);
                byte[] buffer13 = new byte[8];
                stream.read(buffer13);
                itemRecord.turnover = ByteCodec.readLong(buffer13);
                byte[] buffer14 = new byte[4];
                stream.read(buffer14);
                itemRecord.openInterest = ByteCodec.readInt(buffer14);
                byte[] buffer15 = new byte[4];
                stream.read(buffer15);
                itemRecord.settle = ByteCodec.readInt(buffer15);
                byte[] buffer16 = new byte[4];
                stream.read(buffer16);
                itemRecord.reference = ByteCodec.readInt(buffer16);
                byte[] buffer17 = new byte[4];
                stream.read(buffer17);
                itemRecord.maxPrice = ByteCodec.readInt(buffer17);
                byte[] buffer18 = new byte[4];
                stream.read(buffer18);
                itemRecord.minPrice = ByteCodec.readInt(buffer18);
                byte[] buffer19 = new byte[4];
                stream.read(buffer19);
                itemRecord.avgPrice = ByteCodec.readInt(buffer19);
                byte[] buffer20 = new byte[4];
                stream.read(buffer20);
                itemRecord.lastVolume = ByteCodec.readInt(buffer20);
                byte[] buffer21 = new byte[8];
                stream.read(buffer21);
                // dayHigh, dayLow and weekHigh are longs, while weekLow, monthHigh and monthLow
                // after them are ints. The sizes must match the ItemRecord field types that cases
                // 3 and 11 write into.
                itemRecord.dayHigh = ByteCodec.readLong(buffer21);
                byte[] buffer22 = new byte[8];
                stream.read(buffer22);
                itemRecord.dayLow = ByteCodec.readLong(buffer22);
                byte[] buffer23 = new byte[8];
                stream.read(buffer23);
                itemRecord.weekHigh = ByteCodec.readLong(buffer23);
                byte[] buffer24 = new byte[4];
                stream.read(buffer24);
                itemRecord.weekLow = ByteCodec.readInt(buffer24);
                byte[] buffer25 = new byte[4];
                stream.read(buffer25);
                itemRecord.monthHigh = ByteCodec.readInt(buffer25);
                byte[] buffer26 = new byte[4];
                stream.read(buffer26);
                itemRecord.monthLow = ByteCodec.readInt(buffer26);
                // Records are kept in arrival order, so index 0 in case 17 is the first record of
                // the body.
                replyList.items.add(itemRecord);
            }
        } catch (Exception e) {
            // a truncated packet keeps the records read so far
        } finally {
            // Closing a ByteArrayInputStream has no effect. The empty catch only satisfies the
            // checked IOException of close().
            try {
                stream.close();
            } catch (Exception e) {
                ;
            }
        }

        ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, replyList, 17));
    }

    /**
     * Decodes a 55-byte update header: 22 bytes of text (skipped), type byte, 20-byte code, a
     * skipped byte, two 3-byte ChartKeys, a value int and a group byte. Exactly five 87-byte
     * constituent quotes follow. The ConstituentUpdate is posted as code 21.
     */
    private final void parseServiceRecord() {
        byte[] body = ((Packet) payload).body;
        ConstituentUpdate constituentUpdate = new ConstituentUpdate();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer = new byte[22];
            stream.read(buffer);
            // The decoded text is not kept; only the stream position matters.
            ByteCodec.readText(22, buffer);
            constituentUpdate.type = (byte) stream.read();
            byte[] buffer1 = new byte[20];
            stream.read(buffer1);
            constituentUpdate.code = ByteCodec.readText(20, buffer1);
            stream.read();
            byte[] buffer2 = new byte[3];
            stream.read(buffer2);
            // ChartKey is built from the three raw bytes with a leading 0 argument, the same way
            // as in parseConnection and case 2.
            constituentUpdate.from = new ChartKey(0, buffer2);
            byte[] buffer3 = new byte[3];
            stream.read(buffer3);
            constituentUpdate.to = new ChartKey(0, buffer3);
            byte[] buffer4 = new byte[4];
            stream.read(buffer4);
            constituentUpdate.value = ByteCodec.readInt(buffer4);
            constituentUpdate.group = (byte) stream.read();

            // each group carries five schedules
            for (int i = 0; i < 5; i++) {
                // This loop has no available() check, so all five quotes are attempted even on a
                // short body. Reads past the end return -1 and leave buffers zero rather than
                // throwing.
                ConstituentQuote schedule = new ConstituentQuote();
                stream.read();
                byte[] buffer5 = new byte[20];
                stream.read(buffer5);
                schedule.code = ByteCodec.readText(20, buffer5);
                byte[] buffer6 = new byte[40];
                stream.read(buffer6);
                // The name is 40 bytes decoded by readWideText, while codes are 20 bytes decoded
                // by readText.
                schedule.name = ByteCodec.readWideText(40, buffer6);
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                schedule.firstValue = ByteCodec.readInt(buffer7);
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                schedule.secondValue = ByteCodec.readInt(buffer8);
                byte[] buffer9 = new byte[4];
                stream.read(buffer9);
                schedule.thirdValue = ByteCodec.readInt(buffer9);
                byte[] buffer10 = new byte[2];
                stream.read(buffer10);
                // scale is the only 2-byte field in a quote. A skipped int follows it before
                // fourthValue.
                schedule.scale = ByteCodec.readShort(buffer10);
                byte[] buffer11 = new byte[4];
                stream.read(buffer11);
                ByteCodec.readInt(buffer11);
                byte[] buffer12 = new byte[4];
                stream.read(buffer12);
                schedule.fourthValue = ByteCodec.readInt(buffer12);
                byte[] buffer13 = new byte[4];
                stream.read(buffer13);
                schedule.fifthValue = ByteCodec.readInt(buffer13);
                // Numbers the quotes so that each group owns a block of five: group 0 gets 1 to 5
                // and group 1 gets 6 to 10. Case 21 removes and replaces rows by exactly these
                // bounds.
                schedule.index = constituentUpdate.group * 5 + i + 1;
                constituentUpdate.schedules.add(schedule);
            }
        } catch (Exception e) {
            // a truncated packet keeps the schedules read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                ;
            }
        }

        ((ResultCallback3) owner).owner.parent.host.handler.runOnUiThread(new LoadTask(this, constituentUpdate, 21));
    }

    /**
     * Decodes an 81-byte header: two ChartKeys, a status byte, 20-byte code, 40-byte wide-text
     * name, port short, amount int, a skipped int and the calendar count. Each calendar is then a
     * skipped byte, an entry count and 115-byte entries. The IndexConstituents is posted as code
     * 23.
     */
    private final void parseConnection() {
        byte[] body = ((Packet) payload).body;
        IndexConstituents connection = new IndexConstituents();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer = new byte[3];
            stream.read(buffer);
            connection.from = new ChartKey(0, buffer);
            byte[] buffer1 = new byte[3];
            stream.read(buffer1);
            connection.to = new ChartKey(0, buffer1);
            connection.status = (byte) stream.read();
            byte[] buffer2 = new byte[20];
            stream.read(buffer2);
            connection.code = ByteCodec.readText(20, buffer2);
            byte[] buffer3 = new byte[40];
            stream.read(buffer3);
            connection.name = ByteCodec.readWideText(40, buffer3);
            byte[] buffer4 = new byte[2];
            stream.read(buffer4);
            // port is a short that case 21 and case 23 pass as the second argument of
            // formatPriceWithSuffix alongside amount.
            connection.port = ByteCodec.readShort(buffer4);
            byte[] buffer5 = new byte[4];
            stream.read(buffer5);
            connection.amount = ByteCodec.readInt(buffer5);
            byte[] buffer6 = new byte[4];
            stream.read(buffer6);
            ByteCodec.readInt(buffer6);
            byte[] buffer7 = new byte[4];
            stream.read(buffer7);
            int calendarCount = ByteCodec.readInt(buffer7);

            // Both loops stop when bytes run out. A calendar whose entries were cut short is still
            // added with the entries decoded so far, because the add after the inner loop runs
            // whenever no exception escapes.
            for (int i = 0; i < calendarCount && stream.available() > 0; i++) {
                ConstituentList calendars = new ConstituentList();
                stream.read();
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                int entryCount = ByteCodec.readInt(buffer8);
                int index = 0;

                // entryCount applies to this calendar only; index restarts at 0 for each calendar.
                while (index < entryCount && stream.available() > 0) {
                    ConstituentQuote schedule = new ConstituentQuote();
                    // The first 87 bytes of an entry have the same layout as a quote in
                    // parseServiceRecord, so both fill ConstituentQuote the same way.
                    stream.read();
                    byte[] buffer9 = new byte[20];
                    stream.read(buffer9);
                    schedule.code = ByteCodec.readText(20, buffer9);
                    byte[] buffer10 = new byte[40];
                    stream.read(buffer10);
                    schedule.name = ByteCodec.readWideText(40, buffer10);
                    byte[] buffer11 = new byte[4];
                    stream.read(buffer11);
                    schedule.firstValue = ByteCodec.readInt(buffer11);
                    byte[] buffer12 = new byte[4];
                    stream.read(buffer12);
                    schedule.secondValue = ByteCodec.readInt(buffer12);
                    byte[] buffer13 = new byte[4];
                    stream.read(buffer13);
                    schedule.thirdValue = ByteCodec.readInt(buffer13);
                    byte[] buffer14 = new byte[2];
                    stream.read(buffer14);
                    schedule.scale = ByteCodec.readShort(buffer14);
                    byte[] buffer15 = new byte[4];
                    stream.read(buffer15);
                    ByteCodec.readInt(buffer15);
                    byte[] buffer16 = new byte[4];
                    stream.read(buffer16);
                    schedule.fourthValue = ByteCodec.readInt(buffer16);
                    byte[] buffer17 = new byte[4];
                    stream.read(buffer17);
                    schedule.fifthValue = ByteCodec.readInt(buffer17);
                    // These 28 trailing bytes (an int and three longs) have no counterpart in
                    // parseServiceRecord's quotes. They are read only to reach the next entry.
                    byte[] buffer18 = new byte[4];
                    stream.read(buffer18);
                    ByteCodec.readInt(buffer18);
                    byte[] buffer19 = new byte[8];
                    stream.read(buffer19);
                    ByteCodec.readLong(buffer19);
                    byte[] buffer20 = new byte[8];
                    stream.read(buffer20);
                    ByteCodec.readLong(buffer20);
                    byte[] buffer21 = new byte[8];
                    stream.read(buffer21);
                    ByteCodec.readLong(buffer21);
                    // index is incremented before it is stored, so entries are numbered from 1
                    // within each calendar. For the first calendar, which case 23 shows, this
                    // matches the group*5+i+1 numbering that case 21 uses to find the rows it
                    // replaces.
                    index++;
                    schedule.index = index;
                    calendars.entries.add(schedule);
                }

                // The calendar is added even when it holds no entries. Case 23 only requires the
                // calendars list to be non-empty.
                connection.calendars.add(calendars);
            }
        } catch (Exception e) {
            // a truncated packet keeps the calendars read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                ;
            }
        }

        ((ResultCallback3) owner).owner.parent.host.handler.runOnUiThread(new LoadTask(this, connection, 23));
    }

    /**
     * Decodes a type byte, 20-byte code and count, then 64-byte daily quotes. Only date, volume,
     * previous volume, close and previous close are kept; the other eleven ints of each quote are
     * skipped. The ListNode is posted as code 25.
     */
    private final void parseListNode() {
        byte[] body = ((Packet) payload).body;
        ListNode listNode = new ListNode(1);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            listNode.type = (byte) stream.read();
            byte[] buffer = new byte[20];
            stream.read(buffer);
            listNode.code = ByteCodec.readText(20, buffer);
            byte[] buffer1 = new byte[4];
            stream.read(buffer1);
            int count = ByteCodec.readInt(buffer1);

            for (int i = 0; i < count && stream.available() > 0; i++) {
                DailyQuote quote = new DailyQuote();
                byte[] buffer2 = new byte[4];
                stream.read(buffer2);
                // DateValue is built straight from the four raw bytes; parseRowHolder reads row
                // dates the same way.
                quote.date = new DateValue(buffer2);
                byte[] buffer3 = new byte[4];
                stream.read(buffer3);
                ByteCodec.readInt(buffer3);
                byte[] buffer4 = new byte[4];
                stream.read(buffer4);
                ByteCodec.readInt(buffer4);
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                ByteCodec.readInt(buffer5);
                byte[] buffer6 = new byte[4];
                stream.read(buffer6);
                ByteCodec.readInt(buffer6);
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                ByteCodec.readInt(buffer7);
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                ByteCodec.readInt(buffer8);
                byte[] buffer9 = new byte[4];
                stream.read(buffer9);
                ByteCodec.readInt(buffer9);
                byte[] buffer10 = new byte[4];
                stream.read(buffer10);
                ByteCodec.readInt(buffer10);
                byte[] buffer11 = new byte[4];
                stream.read(buffer11);
                // volume and previousVolume come after eight skipped ints, and three more skipped
                // ints separate them from close and previousClose.
                quote.volume = ByteCodec.readInt(buffer11);
                byte[] buffer12 = new byte[4];
                stream.read(buffer12);
                quote.previousVolume = ByteCodec.readInt(buffer12);
                byte[] buffer13 = new byte[4];
                stream.read(buffer13);
                ByteCodec.readInt(buffer13);
                byte[] buffer14 = new byte[4];
                stream.read(buffer14);
                ByteCodec.readInt(buffer14);
                byte[] buffer15 = new byte[4];
                stream.read(buffer15);
                ByteCodec.readInt(buffer15);
                byte[] buffer16 = new byte[4];
                stream.read(buffer16);
                quote.close = ByteCodec.readInt(buffer16);
                byte[] buffer17 = new byte[4];
                stream.read(buffer17);
                quote.previousClose = ByteCodec.readInt(buffer17);
                listNode.nodes.add(quote);
            }
        } catch (Exception e) {
            // a truncated packet keeps the quotes read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                ;
            }
        }

        ((ActionCallback) owner).owner.parent.host.handler.runOnUiThread(new LoadTask(this, listNode, 25));
    }

    /**
     * Runs on the UI thread as code 25. It fills the close, change, volume and volume-change
     * labels of the TradeInfoPanel2 from the first daily quote. This happens only when the
     * ListNode's type and code equal the page's credentials key, so a reply for an earlier
     * selection is ignored.
     */
    private final void updateQuoteLabels() {
        ActionCallback callback = (ActionCallback) ((LoadTask) owner).owner;
        OrderKey selectedItem = callback.owner.credentials;
        // With no credentials set, the reply is dropped and updateSummary is skipped as well.
        if (selectedItem != null) {
            int type = selectedItem.type;
            ListNode listNode = (ListNode) payload;
            if (type == listNode.type && selectedItem.code.equals(listNode.code)) {
                TradeInfoPanel2 page = callback.owner;
                // The page keeps the whole ListNode as holdingList; only its first quote is shown
                // here.
                page.holdingList = listNode;
                // All four labels are blanked first, so a ListNode with no quotes leaves them
                // empty instead of showing the previous item's values.
                page.closeText.setText("");
                page.changeText.setText("");
                page.volumeText.setText("");
                page.volumeChangeText.setText("");
                ListNode quoteData = page.holdingList;
                if (quoteData.nodes.size() >= 1) {
                    DailyQuote quote = (DailyQuote) quoteData.nodes.get(0);
                    // Masking with 0xffffffffL reads the int as an unsigned 32-bit value, so -1
                    // becomes 4294967295. The result is scaled by 1000 before formatPrice; for
                    // example, close 12345 is passed as 12345000.
                    String close = AppUtils.formatPrice((quote.close & 0xffffffffL) * 1000L);
                    page.closeText.setText(close);
                    StringBuilder builder = new StringBuilder();
                    NumberFormat numberFormat = AppConfig.numberFormat;
                    StringBuilder volumeBuilder = builder.append(numberFormat.format(quote.volume & 0xffffffffL));
                    // TextHelper appends the text of a string resource, passed by number, to the
                    // formatted volume. The volume change below uses the same resource.
                    String volume = TextHelper.appendString(page.parent.host.handler, 2131692681, volumeBuilder);
                    page.volumeText.setText(volume);
                    // Change is unsigned close minus unsigned previous close, times 1000. Close
                    // 12345 with previous 12000 gives 345000 and a '+' prefix. Close 11900 gives
                    // -100000, no prefix, and the fall color.
                    String change = AppUtils.formatPrice(((quote.close & 0xffffffffL) - (quote.previousClose & 0xffffffffL)) * 1000L);
                    int changeColor;
                    // Equal values count as a rise, so an unchanged close shows '+' and the rise
                    // color.
                    if ((quote.close & 0xffffffffL) >= (quote.previousClose & 0xffffffffL)) {
                        change = StringUtil.join("+", change);
                        changeColor = AppConfig.riseColor;
                    } else {
                        changeColor = AppConfig.fallColor;
                    }
                    page.changeText.setText(change);
                    page.changeText.setTextColor(changeColor);
                    // Volume change uses the same unsigned subtraction but no scaling. Volume 5000
                    // with previous 6000 gives -1000, formatted by the shared NumberFormat and
                    // shown in the fall color; 6000 over 5000 gives +1000 in the rise color.
                    StringBuilder volumeChangeBuilder = new StringBuilder()
                            .append(numberFormat.format((quote.volume & 0xffffffffL) - (quote.previousVolume & 0xffffffffL)));
                    String volumeChange = TextHelper.appendString(page.parent.host.handler, 2131692681, volumeChangeBuilder);
                    int volumeChangeColor;
                    if ((quote.volume & 0xffffffffL) >= (0xffffffffL & quote.previousVolume)) {
                        volumeChange = StringUtil.join("+", volumeChange);
                        volumeChangeColor = AppConfig.riseColor;
                    } else {
                        volumeChangeColor = AppConfig.fallColor;
                    }
                    page.volumeChangeText.setText(volumeChange);
                    page.volumeChangeText.setTextColor(volumeChangeColor);
                }
                // updateSummary runs whenever the key matched, including when the quote list was
                // empty.
                TradeInfoPanel2.updateSummary(callback.owner);
            }
        }
    }

    /**
     * Decodes a type byte, 20-byte code, a skipped int and a count, then 33-byte rows. Each row is
     * a kind byte, 4-byte date, two skipped longs, a value int and two skipped ints. Every row
     * goes both into the flat rows list and into a per-kind list in rowsByKind. The RowHolder is
     * posted as code 27.
     */
    private final void parseRowHolder() {
        byte[] body = ((Packet) payload).body;
        RowHolder rowHolder = new RowHolder(1);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            rowHolder.type = (byte) stream.read();
            byte[] buffer = new byte[20];
            stream.read(buffer);
            rowHolder.code = ByteCodec.readText(20, buffer);
            byte[] buffer1 = new byte[4];
            stream.read(buffer1);
            ByteCodec.readInt(buffer1);
            byte[] buffer2 = new byte[4];
            stream.read(buffer2);
            int count = ByteCodec.readInt(buffer2);

            for (int i = 0; i < count && stream.available() > 0; i++) {
                RowEntry entry = new RowEntry();
                // The kind byte is the key into rowsByKind. Through read(), it can be -1 when the
                // body ends at a row boundary inside the declared count.
                entry.kind = (byte) stream.read();
                byte[] buffer3 = new byte[4];
                stream.read(buffer3);
                entry.date = new DateValue(buffer3);
                byte[] buffer4 = new byte[8];
                stream.read(buffer4);
                ByteCodec.readLong(buffer4);
                byte[] buffer5 = new byte[8];
                stream.read(buffer5);
                ByteCodec.readLong(buffer5);
                byte[] buffer6 = new byte[4];
                stream.read(buffer6);
                entry.value = ByteCodec.readInt(buffer6);
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                ByteCodec.readInt(buffer7);
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                ByteCodec.readInt(buffer8);
                ((ArrayList) rowHolder.rows).add(entry);
                // entries are also grouped by kind
                List list = (List) ((SparseArray) rowHolder.rowsByKind).get(entry.kind);
                // The first row of a kind creates that kind's list and later rows append to it.
                // Each list therefore keeps arrival order, and index 0 is the first row received
                // for that kind.
                if (list == null) {
                    list = new ArrayList<>();
                    ((SparseArray) rowHolder.rowsByKind).put(entry.kind, list);
                }
                list.add(entry);
            }
        } catch (Exception e) {
            // a truncated packet keeps the rows read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                ;
            }
        }

        ((ActionCallback) owner).owner.parent.host.handler.runOnUiThread(new LoadTask(this, rowHolder, 27));
    }

    /**
     * Runs on the UI thread as code 27. Like updateQuoteLabels, it applies the RowHolder only when
     * its type and code equal the page's credentials. It then stores the holder as detailList and
     * refreshes four rows of latest and previous labels.
     */
    private final void updateRowGroups() {
        LoadTask parentTask = (LoadTask) owner;
        OrderKey selectedItem = ((ActionCallback) parentTask.owner).owner.credentials;
        if (selectedItem != null) {
            int type = selectedItem.type;
            RowHolder rowHolder = (RowHolder) payload;
            if (type == rowHolder.type && selectedItem.code.equals(rowHolder.code)) {
                TradeInfoPanel2 page = ((ActionCallback) parentTask.owner).owner;
                page.detailList = rowHolder;
                // All eight labels are cleared first, so a kind with no rows, or with only one,
                // shows blanks.
                page.firstRowLatest.setText("");
                page.firstRowPrevious.setText("");
                page.secondRowLatest.setText("");
                page.secondRowPrevious.setText("");
                page.thirdRowLatest.setText("");
                page.thirdRowPrevious.setText("");
                page.fourthRowLatest.setText("");
                page.fourthRowPrevious.setText("");
                RowHolder rowData = page.detailList;
                // Maps kinds to display rows in this order: kind 1 to the first row, 3 to the
                // second, 2 to the third and 0 to the fourth. kinds and views must stay aligned by
                // index.
                byte[] kinds = {1, 3, 2, 0};
                TextView[][] views = {
                        {page.firstRowLatest, page.firstRowPrevious},
                        {page.secondRowLatest, page.secondRowPrevious},
                        {page.thirdRowLatest, page.thirdRowPrevious},
                        {page.fourthRowLatest, page.fourthRowPrevious}
                };
                for (int i = 0; i < 4; i++) {
                    List list = (List) ((SparseArray) rowData.rowsByKind).get(kinds[i]);
                    if (list != null) {
                        // The first row of a kind fills the latest label and the second fills the
                        // previous label with its date. Rows past the second are not shown.
                        if (list.size() >= 1) {
                            RowEntry entry = (RowEntry) list.get(0);
                            // An int multiplied by a long is computed in 64 bits, so the scaling
                            // cannot overflow. Value -25 gives formatPrice(-25000000), no '+' and
                            // the fall color. Value 0 gets '+' and the rise color.
                            String text = AppUtils.formatPrice(entry.value * 1000000L);
                            if (entry.value >= 0) {
                                text = StringUtil.join("+", text);
                            }
                            views[i][0].setText(text);
                            if (entry.value < 0) {
                                views[i][0].setTextColor(AppConfig.fallColor);
                            } else {
                                views[i][0].setTextColor(AppConfig.riseColor);
                            }
                        }
                        if (list.size() >= 2) {
                            RowEntry entry = (RowEntry) list.get(1);
                            String text = AppUtils.formatPrice(entry.value * 1000000L);
                            if (entry.value >= 0) {
                                text = StringUtil.join("+", text);
                            }
                            // The date is formatted by DateValue.format and wrapped in parentheses
                            // after the signed value.
                            String textWithDate = TextHelper.concat(text, "(" + entry.date.format() + ")");
                            // the date suffix is drawn smaller
                            SpannableString string = new SpannableString(textWithDate);
                            // The span runs from text.length() to the end of textWithDate. Only
                            // the characters after the value's length are drawn at 0.8 of the
                            // normal size.
                            string.setSpan(new RelativeSizeSpan(0.8F), text.length(), textWithDate.length(), 33);
                            views[i][1].setText(string);
                            if (entry.value < 0) {
                                views[i][1].setTextColor(AppConfig.fallColor);
                            } else {
                                views[i][1].setTextColor(AppConfig.riseColor);
                            }
                        }
                    }
                }
                // As in updateQuoteLabels, the summary is refreshed whenever the key matched,
                // whether or not any kind had rows.
                TradeInfoPanel2.updateSummary(((ActionCallback) parentTask.owner).owner);
            }
        }
    }

    /**
     * Code 0 and the even codes from 2 to 28 decode a Packet and post a follow-up task. The odd
     * codes from 1 to 27 expect owner to be the decoding LoadTask. Codes 18, 22, 24, 26 and 28
     * decode in the private methods above; 25 and 27 display their results.
     */
    @Override
    public final void run() {
        switch (taskCode) {
            case 0: {
                // Decoding is delegated to RecordCodec. The result goes to a QuoteUpdateTask with
                // code 29, posted on the StockChartScreen that is reached through two owner hops
                // from the RequestCallbackHandler.
                MarketStatistics header = RecordCodec.parseFileHeader(((Packet) payload).body);
                ((StockChartScreen) ((RequestCallbackHandler) owner).owner.owner).host.handler.runOnUiThread(new QuoteUpdateTask(this, header, 29));
                return;
            }
            case 1: {
                // Receives the BreadthChartData from case 2. The panel stores it in listView
                // before renderChart draws from it.
                app.codec.RecentFundPanel panel = ((RequestCallbackHandler) ((LoadTask) owner).owner).owner;
                BreadthChartData group = (BreadthChartData) payload;
                panel.listView = group;
                app.codec.RecentFundPanel.renderChart(panel, group);
                return;
            }
            case 2: {
                // Decodes breadth data: a 4-byte counter count, then 15-byte counters (a 3-byte
                // ChartKey and up, equal and down ints). Two shorts follow, then a one-byte range
                // count and 4-byte ranges of start and end shorts. The result is posted to case 1.
                byte[] body = ((Packet) payload).body;
                BreadthChartData group = new BreadthChartData();

                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    byte[] flag4 = new byte[4];
                    stream.read(flag4);
                    int counterCount = ByteCodec.readInt(flag4);

                    for (int i = 0; i < counterCount && stream.available() > 0; ++i) {
                        CounterRecord2 counter = new CounterRecord2();
                        byte[] buffer = new byte[3];
                        stream.read(buffer);
                        counter.key = new ChartKey(0, buffer);
                        byte[] buffer2 = new byte[4];
                        stream.read(buffer2);
                        counter.upValue = ByteCodec.readInt(buffer2);
                        byte[] buffer3 = new byte[4];
                        stream.read(buffer3);
                        counter.equalValue = ByteCodec.readInt(buffer3);
                        byte[] buffer4 = new byte[4];
                        stream.read(buffer4);
                        counter.downValue = ByteCodec.readInt(buffer4);
                        group.counters.add(counter);
                    }

                    byte[] buffer5 = new byte[2];
                    stream.read(buffer5);
                    // The two shorts are read after the counter loop. If the counter count
                    // overstated the body, they come from whatever bytes follow the last counter
                    // read.
                    group.firstCode = ByteCodec.readShort(buffer5);
                    byte[] buffer6 = new byte[2];
                    stream.read(buffer6);
                    group.secondCode = ByteCodec.readShort(buffer6);
                    // The range count is a single unsigned byte, 0 to 255. At end of stream read()
                    // returns -1, so the loop then runs zero times.
                    int rangeCount = stream.read();

                    for (int i = 0; i < rangeCount && stream.available() > 0; ++i) {
                        TimeRange2 range2 = new TimeRange2();
                        byte[] buffer7 = new byte[2];
                        stream.read(buffer7);
                        range2.start = ByteCodec.readShort(buffer7);
                        byte[] buffer8 = new byte[2];
                        stream.read(buffer8);
                        range2.end = ByteCodec.readShort(buffer8);
                        group.ranges.add(range2);
                    }
                } catch (Exception e) {
                    // a truncated packet keeps what was read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                        ;
                    }
                }

                ((StockChartScreen) ((RequestCallbackHandler) owner).owner.owner).host.handler.runOnUiThread(new LoadTask(this, group, 1));
                return;
            }
            case 3: {
                // Receives a StatusRecord from case 4. State -1 zeroes the current snapshot and
                // folds the ratio's latest value into its running average. Any other state copies
                // the status price, total and totalAmount into the snapshot.
                StatusRecord status = (StatusRecord) payload;
                byte state = status.state;
                LoadTask parentTask = (LoadTask) owner;
                if (state == -1) {
                    PortfolioSummaryScreen screen = ((ChartPanelListener) parentTask.owner).owner;
                    ItemRecord snapshot = screen.snapshot;
                    if (snapshot != null) {
                        // Every price, volume and range field is reset to zero. Type, code and
                        // status keep their values.
                        snapshot.price = 0;
                        snapshot.prevClose = 0;
                        snapshot.high = 0;
                        snapshot.low = 0;
                        snapshot.bid = 0;
                        snapshot.ask = 0;
                        snapshot.volume = 0;
                        snapshot.amount = 0;
                        snapshot.limitUp = 0L;
                        snapshot.limitDown = 0L;
                        snapshot.turnover = 0L;
                        snapshot.openInterest = 0;
                        snapshot.settle = 0;
                        snapshot.reference = 0;
                        snapshot.maxPrice = 0;
                        snapshot.minPrice = 0;
                        snapshot.avgPrice = 0;
                        snapshot.lastVolume = 0;
                        snapshot.dayHigh = 0L;
                        snapshot.dayLow = 0L;
                        snapshot.weekHigh = 0L;
                        snapshot.weekLow = 0;
                        snapshot.monthHigh = 0;
                        snapshot.monthLow = 0;
                        PortfolioSummaryScreen.bindPieChart(screen);
                        // Detail rows are rebound as well, because the fields they read were
                        // zeroed above.
                        PortfolioSummaryScreen.bindDetailRows(((ChartPanelListener) parentTask.owner).owner);
                    }

                    PortfolioSummaryScreen ratioScreen = ((ChartPanelListener) parentTask.owner).owner;
                    OrderRecord ratioSnapshot = ratioScreen.ratioSnapshot;
                    if (ratioSnapshot != null) {
                        ratioSnapshot.current = 0;
                        // Weighted average in integer arithmetic: the old smoothed value counts
                        // five times and latest once. It must run before latest is zeroed on the
                        // next line. For example, smoothed 120 and latest 60 give (600+60)/6 =
                        // 110.
                        ratioSnapshot.smoothed = (ratioSnapshot.smoothed * 5 + ratioSnapshot.latest) / 6;
                        ratioSnapshot.latest = 0;
                        ratioSnapshot.count = 0;
                        PortfolioSummaryScreen.bindTrendBar(ratioScreen);
                    }
                } else {
                    PortfolioSummaryScreen screen = ((ChartPanelListener) parentTask.owner).owner;
                    ItemRecord snapshot = screen.snapshot;
                    if (snapshot != null) {
                        // Only the pie chart is rebound on this path; detail rows and the trend
                        // bar are not redrawn.
                        snapshot.low = status.price;
                        snapshot.prevClose = status.total;
                        // totalAmount is narrowed to int by the cast before it is stored as high.
                        snapshot.high = (int) status.totalAmount;
                        PortfolioSummaryScreen.bindPieChart(screen);
                    }

                    OrderRecord ratioSnapshot = ((ChartPanelListener) parentTask.owner).owner.ratioSnapshot;
                    if (ratioSnapshot != null) {
                        // The trend bar is not rebound here. latest is folded into smoothed when a
                        // later -1 state arrives.
                        ratioSnapshot.latest = status.price;
                    }
                }
                return;
            }
            case 4: {
                // Decoding is delegated to BinaryRecordCodec.readStats. The result is posted to
                // case 3.
                StatusRecord status = BinaryRecordCodec.readStats(((Packet) payload).body);
                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, status, 3));
                return;
            }
            case 5: {
                // Copies bid, ask, volume and amount from a QuoteSnapshot2 into the snapshot and
                // rebinds the detail rows. Nothing happens while no snapshot exists; case 17
                // installs it.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                ItemRecord snapshot = record.snapshot;
                if (snapshot != null) {
                    QuoteSnapshot2 quote = (QuoteSnapshot2) payload;
                    snapshot.bid = quote.bidValue;
                    snapshot.ask = quote.askValue;
                    snapshot.volume = quote.volumeValue;
                    snapshot.amount = quote.amountValue;
                    PortfolioSummaryScreen.bindDetailRows(record);
                }
                return;
            }
            case 6: {
                // Decoding is delegated to RecordCodec.parseSectionHeader. The result is posted to
                // case 5.
                QuoteSnapshot2 quote = RecordCodec.parseSectionHeader(((Packet) payload).body);
                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, quote, 5));
                return;
            }
            case 7: {
                // Fills limitDown, settle, turnover and reference from an Interval2 decoded in
                // case 8. The long fields take first and third, and the int fields take second and
                // fourth.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                ItemRecord snapshot = record.snapshot;
                if (snapshot != null) {
                    Interval2 interval2 = (Interval2) payload;
                    snapshot.limitDown = interval2.first;
                    snapshot.settle = interval2.second;
                    snapshot.turnover = interval2.third;
                    snapshot.reference = interval2.fourth;
                    PortfolioSummaryScreen.bindDetailRows(record);
                }
                return;
            }
            case 8: {
                // Reads a 67-byte layout shared by cases 10 and 12. A 22-byte text, one byte and a
                // 20-byte text are skipped, then a long, int, long and int go into first to
                // fourth. The three cases parse identically, so only the posted code decides which
                // snapshot fields receive the values.
                byte[] body = ((Packet) payload).body;
                Interval2 interval2 = new Interval2();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    byte[] buffer9 = new byte[22];
                    stream.read(buffer9);
                    // The decoded text is not kept; only the stream position matters.
                    ByteCodec.readText(22, buffer9);
                    stream.read();
                    byte[] buffer10 = new byte[20];
                    stream.read(buffer10);
                    ByteCodec.readText(20, buffer10);
                    byte[] buffer11 = new byte[8];
                    stream.read(buffer11);
                    interval2.first = ByteCodec.readLong(buffer11);
                    byte[] buffer12 = new byte[4];
                    stream.read(buffer12);
                    interval2.second = ByteCodec.readInt(buffer12);
                    byte[] buffer13 = new byte[8];
                    stream.read(buffer13);
                    interval2.third = ByteCodec.readLong(buffer13);
                    byte[] buffer14 = new byte[4];
                    stream.read(buffer14);
                    interval2.fourth = ByteCodec.readInt(buffer14);
                } catch (Exception e) {
                    // a truncated packet keeps what was read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                        ;
                    }
                }

                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, interval2, 7));
                return;
            }
            case 9: {
                // Fills maxPrice, minPrice, avgPrice and lastVolume from case 10's Interval2. The
                // int fields maxPrice and minPrice take the longs first and third through
                // narrowing casts.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                ItemRecord snapshot = record.snapshot;
                if (snapshot != null) {
                    Interval2 interval2 = (Interval2) payload;
                    snapshot.maxPrice = (int) interval2.first;
                    snapshot.minPrice = (int) interval2.third;
                    snapshot.avgPrice = interval2.second;
                    snapshot.lastVolume = interval2.fourth;
                    PortfolioSummaryScreen.bindDetailRows(record);
                }
                return;
            }
            case 10: {
                // Same 67-byte layout as case 8; the result is posted to case 9.
                byte[] body = ((Packet) payload).body;
                Interval2 interval2 = new Interval2();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    byte[] buffer15 = new byte[22];
                    stream.read(buffer15);
                    ByteCodec.readText(22, buffer15);
                    stream.read();
                    byte[] buffer16 = new byte[20];
                    stream.read(buffer16);
                    ByteCodec.readText(20, buffer16);
                    byte[] buffer17 = new byte[8];
                    stream.read(buffer17);
                    interval2.first = ByteCodec.readLong(buffer17);
                    byte[] buffer18 = new byte[4];
                    stream.read(buffer18);
                    interval2.second = ByteCodec.readInt(buffer18);
                    byte[] buffer19 = new byte[8];
                    stream.read(buffer19);
                    interval2.third = ByteCodec.readLong(buffer19);
                    byte[] buffer20 = new byte[4];
                    stream.read(buffer20);
                    interval2.fourth = ByteCodec.readInt(buffer20);
                } catch (Exception e) {
                    // a truncated packet keeps what was read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                        ;
                    }
                }

                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, interval2, 9));
                return;
            }
            case 11: {
                // Fills dayLow from first, weekHigh from third, monthHigh from second and monthLow
                // from fourth. This keeps longs in long fields and ints in int fields.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                ItemRecord snapshot = record.snapshot;
                if (snapshot != null) {
                    Interval2 interval2 = (Interval2) payload;
                    snapshot.dayLow = interval2.first;
                    snapshot.weekHigh = interval2.third;
                    snapshot.monthHigh = interval2.second;
                    snapshot.monthLow = interval2.fourth;
                    PortfolioSummaryScreen.bindDetailRows(record);
                }
                return;
            }
            case 12: {
                // Same 67-byte layout as case 8; the result is posted to case 11.
                byte[] body = ((Packet) payload).body;
                Interval2 interval2 = new Interval2();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    byte[] buffer21 = new byte[22];
                    stream.read(buffer21);
                    ByteCodec.readText(22, buffer21);
                    stream.read();
                    byte[] buffer22 = new byte[20];
                    stream.read(buffer22);
                    ByteCodec.readText(20, buffer22);
                    byte[] buffer23 = new byte[8];
                    stream.read(buffer23);
                    interval2.first = ByteCodec.readLong(buffer23);
                    byte[] buffer24 = new byte[4];
                    stream.read(buffer24);
                    interval2.second = ByteCodec.readInt(buffer24);
                    byte[] buffer25 = new byte[8];
                    stream.read(buffer25);
                    interval2.third = ByteCodec.readLong(buffer25);
                    byte[] buffer26 = new byte[4];
                    stream.read(buffer26);
                    interval2.fourth = ByteCodec.readInt(buffer26);
                } catch (Exception e) {
                    // a truncated packet keeps what was read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                        ;
                    }
                }

                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, interval2, 11));
                return;
            }
            case 13: {
                // Stores the footer value, narrowed to int, as the ratio's current value and
                // redraws the trend bar. A -1 state in case 3 later resets current to 0.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                OrderRecord orderRecord = record.ratioSnapshot;
                if (orderRecord != null) {
                    orderRecord.current = (int) ((TypedLong) payload).value;
                    PortfolioSummaryScreen.bindTrendBar(record);
                }
                return;
            }
            case 14: {
                // Decoding is delegated to BinaryRecordCodec.readFooter. The result is posted to
                // case 13.
                TypedLong typedLong = BinaryRecordCodec.readFooter(((Packet) payload).body);
                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, typedLong, 13));
                return;
            }
            case 15: {
                // The 8-byte value from case 16 is narrowed to int as the ratio's count. Case 3
                // resets the count on a -1 state.
                PortfolioSummaryScreen record = ((ChartPanelListener) ((LoadTask) owner).owner).owner;
                OrderRecord orderRecord = record.ratioSnapshot;
                if (orderRecord != null) {
                    orderRecord.count = (int) ((LongHolder) payload).value;
                    PortfolioSummaryScreen.bindTrendBar(record);
                }
                return;
            }
            case 16: {
                // Reads 51 bytes: the same 43-byte skipped prefix as cases 8, 10 and 12, then one
                // long. The result is posted to case 15.
                byte[] body = ((Packet) payload).body;
                LongHolder longHolder = new LongHolder();

                ByteArrayInputStream stream = new ByteArrayInputStream(body);

                try {
                    byte[] buffer27 = new byte[22];
                    stream.read(buffer27);
                    ByteCodec.readText(22, buffer27);
                    stream.read();
                    byte[] buffer28 = new byte[20];
                    stream.read(buffer28);
                    ByteCodec.readText(20, buffer28);
                    byte[] buffer29 = new byte[8];
                    stream.read(buffer29);
                    longHolder.value = ByteCodec.readLong(buffer29);
                } catch (Exception e) {
                    // a truncated packet keeps what was read so far
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e2) {
                        ;
                    }
                }

                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, longHolder, 15));
                return;
            }
            case 17: {
                // Only the first decoded item is considered. It replaces the whole snapshot when
                // its type and code match the screen's selectedItem; cases 3 to 11 then update
                // that snapshot field by field.
                ReplyList replyList = (ReplyList) payload;
                if (!replyList.items.isEmpty()) {
                    ItemRecord itemRecord = (ItemRecord) replyList.items.get(0);
                    byte type = itemRecord.type;
                    ChartPanelListener chartPanelListener = (ChartPanelListener) ((LoadTask) owner).owner;
                    OrderKey selectedItem = chartPanelListener.owner.selectedItem;
                    if (type == selectedItem.type && itemRecord.code.equals(selectedItem.code)) {
                        PortfolioSummaryScreen screen = chartPanelListener.owner;
                        screen.snapshot = itemRecord;
                        PortfolioSummaryScreen.bindPieChart(screen);
                        PortfolioSummaryScreen.bindDetailRows(chartPanelListener.owner);
                    }
                }
                return;
            }
            case 18:
                // Decoding happens in parseItemRecords, which posts to case 17 itself.
                parseItemRecords();
                return;
            case 19: {
                // The ratio counterpart of case 17. The first OrderRecord becomes ratioSnapshot if
                // it matches selectedItem, and cases 3, 13 and 15 update it later.
                OrderList orderList = (OrderList) payload;
                if (!orderList.orders.isEmpty()) {
                    OrderRecord orderRecord2 = (OrderRecord) orderList.orders.get(0);
                    int type = orderRecord2.type;
                    ChartPanelListener chartPanelListener2 = (ChartPanelListener) ((LoadTask) owner).owner;
                    OrderKey selectedItem = chartPanelListener2.owner.selectedItem;
                    if (type == selectedItem.type && orderRecord2.code.equals(selectedItem.code)) {
                        PortfolioSummaryScreen screen = chartPanelListener2.owner;
                        screen.ratioSnapshot = orderRecord2;
                        PortfolioSummaryScreen.bindTrendBar(screen);
                    }
                }
                return;
            }
            case 20: {
                // Decoding is delegated to BinaryCodec.parseTags. The result is posted to case 19.
                OrderList orderList = BinaryCodec.parseTags(((Packet) payload).body);
                ((ChartPanelListener) owner).owner.host.handler.runOnUiThread(new LoadTask(this, orderList, 19));
                return;
            }
            case 21: {
                // Applies a five-row group update from case 22 to the TradeInfoPanel's constituent
                // list. It runs only when case 23 has loaded a connection whose status byte and
                // code equal the update's type and code. Groups other than 0 and 1 are ignored.
                ResultCallback3 resultCallback3 = (ResultCallback3) ((LoadTask) owner).owner;
                IndexConstituents connection = resultCallback3.owner.connection;
                if (connection != null) {
                    byte status = connection.status;
                    ConstituentUpdate constituentUpdate = (ConstituentUpdate) payload;
                    if (status == constituentUpdate.type && connection.code.equals(constituentUpdate.code)) {
                        byte group = constituentUpdate.group;
                        if (group == 0 || group == 1) {
                            TradeInfoPanel page = resultCallback3.owner;
                            IndexConstituents current = page.connection;
                            // The range and amount are overwritten on the page's connection
                            // object, so the header rebuilt below shows the updated values.
                            current.from = constituentUpdate.from;
                            current.to = constituentUpdate.to;
                            current.amount = constituentUpdate.value;
                            // Group 1 gives base 5 and replaces the rows indexed 6 to 10; group 0
                            // replaces 1 to 5.
                            int base = group * 5;
                            int firstIndex = base + 1;
                            int lastIndex = base + 5;

                            // drop the rows of this group before adding the new ones
                            for (int i15 = page.rows.size() - 1; i15 >= 0; --i15) {
                                // The loop walks backward, so removing a row does not shift rows
                                // that are still to be checked.
                                int rowIndex = ((ConstituentQuote) resultCallback3.owner.rows.get(i15)).index;
                                if (rowIndex >= firstIndex && rowIndex <= lastIndex) {
                                    resultCallback3.owner.rows.remove(i15);
                                }
                            }

                            ArrayList schedules = constituentUpdate.schedules;
                            int size = schedules.size();
                            int position = 0;
                            while (position < size) {
                                Object item = schedules.get(position);
                                position++;
                                ConstituentQuote schedule = (ConstituentQuote) item;
                                String code = schedule.code;
                                // Quotes with a null or empty code are not re-added, so a group
                                // can end up with fewer than five rows.
                                if (code != null && !code.equals("")) {
                                    resultCallback3.owner.rows.add(schedule);
                                }
                            }

                            // New rows are appended at the end, so sorting restores display order
                            // before the adapter is told to redraw.
                            Collections.sort(resultCallback3.owner.rows, new RecordComparator(6));
                            resultCallback3.owner.session.notifyDataSetChanged();
                            // A negative value selects the second string resource. Both formats
                            // take the name, the from and to keys as text, and the amount
                            // formatted with the connection's port.
                            if (constituentUpdate.value < 0) {
                                TradeInfoPanel resultPage = resultCallback3.owner;
                                TextView headerText = resultPage.headerText;
                                Context context = resultPage.hostContext();
                                IndexConstituents shown = resultCallback3.owner.connection;
                                String name = shown.name;
                                String from = shown.from.toText();
                                String to = resultCallback3.owner.connection.to.toText();
                                IndexConstituents amountSource = resultCallback3.owner.connection;
                                headerText.setText(context.getString(2131691776, name, from, to,
                                        AppUtils.formatPriceWithSuffix(amountSource.amount, amountSource.port, 0)));
                            } else {
                                TradeInfoPanel resultPage = resultCallback3.owner;
                                TextView headerText = resultPage.headerText;
                                Context context = resultPage.hostContext();
                                IndexConstituents shown = resultCallback3.owner.connection;
                                String name = shown.name;
                                String from = shown.from.toText();
                                String to = resultCallback3.owner.connection.to.toText();
                                IndexConstituents amountSource = resultCallback3.owner.connection;
                                headerText.setText(context.getString(2131691775, name, from, to,
                                        AppUtils.formatPriceWithSuffix(amountSource.amount, amountSource.port, 0)));
                            }
                        }
                    }
                }
                return;
            }
            case 22:
                parseServiceRecord();
                return;
            case 23: {
                // Installs a freshly decoded IndexConstituents: it becomes the page's connection,
                // supplies the row list and gets a new list adapter of kind 1, then the header is
                // set. A reply with no calendars changes nothing. Unlike case 21, there is no type
                // or code check.
                IndexConstituents indexConstituents2 = (IndexConstituents) payload;
                if (!indexConstituents2.calendars.isEmpty()) {
                    ResultCallback3 resultCallback3 = (ResultCallback3) ((LoadTask) owner).owner;
                    TradeInfoPanel page = resultCallback3.owner;
                    page.connection = indexConstituents2;
                    // The page keeps the calendar's own entries list, not a copy. Rows removed or
                    // added in case 21 therefore also change indexConstituents2.calendars. Only the first
                    // calendar is ever shown.
                    page.rows = ((ConstituentList) indexConstituents2.calendars.get(0)).entries;
                    // A new adapter is built for every reply and set on the list, replacing any
                    // earlier one.
                    resultCallback3.owner.session = new MultiTypeListAdapter(1, resultCallback3.owner);
                    TradeInfoPanel listPage = resultCallback3.owner;
                    listPage.list.setAdapter(listPage.session);
                    // The same choice of string resource as in case 21, made on the connection's
                    // own amount.
                    if (indexConstituents2.amount < 0) {
                        TradeInfoPanel resultPage = resultCallback3.owner;
                        resultPage.headerText.setText(resultPage.hostContext()
                                .getString(
                                        2131691776,
                                        indexConstituents2.name,
                                        indexConstituents2.from.toText(),
                                        indexConstituents2.to.toText(),
                                        AppUtils.formatPriceWithSuffix(indexConstituents2.amount,
                                                indexConstituents2.port,
                                                0)
                                )
                        );
                    } else {
                        TradeInfoPanel resultPage = resultCallback3.owner;
                        resultPage.headerText.setText(resultPage.hostContext()
                                .getString(
                                        2131691775,
                                        indexConstituents2.name,
                                        indexConstituents2.from.toText(),
                                        indexConstituents2.to.toText(),
                                        AppUtils.formatPriceWithSuffix(indexConstituents2.amount,
                                                indexConstituents2.port,
                                                0)
                                )
                        );
                    }
                }
                return;
            }
            case 24:
                // Decoding happens in parseConnection, which posts to case 23.
                parseConnection();
                return;
            case 25:
                // The result of parseListNode, applied by updateQuoteLabels.
                updateQuoteLabels();
                return;
            case 26:
                // Decoding happens in parseListNode, which posts to case 25.
                parseListNode();
                return;
            case 27:
                // The result of parseRowHolder, applied by updateRowGroups.
                updateRowGroups();
                return;
            case 28:
                // Decoding happens in parseRowHolder, which posts to case 27.
                parseRowHolder();
                return;
            default: {
                // Handles any unlisted code. owner is a ScreenTask2 whose owner is an
                // ActionCallback2. The branch shows the orders on the ConditionResultPage and then
                // sends the same list twice. BinaryRecordCodec encodes it for the grid panel with
                // a callback of code 2, and PacketCodec packs it as OrderKey[] for the side panel
                // with a callback of code 1.
                ActionCallback2 actionCallback = (ActionCallback2) ((ScreenTask2) owner).owner;
                // The page cache is cleared before the new items are installed.
                actionCallback.owner.cache.clear();
                ConditionResultPage resultPage = actionCallback.owner;
                OrderList orderList = (OrderList) payload;
                // items refers to the OrderList's own orders list, which the two encodings below
                // also read.
                resultPage.items = orderList.orders;
                // A new adapter of kind 2 is built for every result and set on the list view.
                resultPage.adapter = new MultiTypeListAdapter(2, actionCallback.owner);
                ConditionResultPage listPage = actionCallback.owner;
                listPage.listView.setAdapter(listPage.adapter);
                ConditionResultPage gridPage = actionCallback.owner;
                ArrayList orders = orderList.orders;
                byte[] bytes = BinaryRecordCodec.encodeList(orders);
                // Each request gets its own ActionCallback2 bound to the same page, with codes 2
                // and 1 for the grid and side panels.
                ActionCallback2 actionCallback2 = new ActionCallback2(gridPage, 2);
                gridPage.gridPanel.send(bytes, actionCallback2);
                ConditionResultPage sidePage = actionCallback.owner;
                ArrayList sideOrders = orderList.orders;
                // toArray(new OrderKey[0]) throws ArrayStoreException if any element is not a
                // OrderKey. This orders list must hold only OrderKey objects.
                byte[] bytes1 = PacketCodec.packEntryList((OrderKey[]) sideOrders.toArray(new OrderKey[0]));
                ActionCallback2 actionCallback21 = new ActionCallback2(sidePage, 1);
                sidePage.sidePanel.send(bytes1, actionCallback21);
                return;
            }
        }
    }
}

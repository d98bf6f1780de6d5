/*
 * Decodes fixed-width binary reply bodies into record containers and hands them to screens in two
 * steps, with taskId choosing the step. A decode step takes a Packet payload and reads a 4-byte
 * count, then that many fixed-layout records, from a ByteArrayInputStream. It then posts a new
 * QuoteLoadTask to the page's activity with runOnUiThread; that task's holder is the decoder
 * itself, its payload is the built container, and its taskId names the matching apply step. The
 * apply step reaches the page again through holder.holder, stores the container on it and
 * refreshes its views. Decode exceptions are swallowed, so the apply step still receives every
 * record completed before a failure.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import codec.ByteCodec;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.AccountRecord;
import app.codec.BinaryRecordCodec;
import app.codec.CounterRecord;
import model.FundHolding;
import model.FundHoldingItem;
import app.codec.FundProfile;
import model.FundRecord;
import app.codec.IndexMap;
import app.codec.ItemIndex;
import app.codec.ListHolder;
import app.codec.RecentFundPanel;
import app.codec.StockItem;
import app.codec.PositionInfo;
import app.codec.ProfileRecord;
import app.codec.QuoteRecord4;
import app.codec.RecordCodec;
import app.codec.RecordTypeFive;
import app.codec.RecordTypeFour;
import app.codec.RecordTypeOne;
import app.codec.RecordTypeThree;
import app.codec.RecordTypeTwo;
import model.HoldingItem;
import model.DetailItem;
import app.codec.StatsRecord;
import model.StockQuote;
import app.codec.ReplyList;
import app.codec.FundHoldingGroup;
import model.VoucherRecord;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.ItemKey;
import app.records.TypeFRecord;
import app.values.BuildDate;
import app.values.DateValue;
import ui.UiHelper;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.OrderRecord;
import app.codec.TradeRecord;

/* Decodes binary responses off the UI thread and applies the results to the pages; taskId selects the step. */
public final class QuoteLoadTask implements Runnable {
    /**
     * Selects what run() does. Each decode step posts the id of its apply step: 4 posts 3, 6 posts
     * 5, 11 posts 10, 13 posts 12, 15 posts 14, 17 posts 16, 19 posts 18, 21 posts 20, 23 posts
     * 22, 25 posts 24, 27 posts 26, 2 posts 1, 9 posts 8, and default posts 28. Step 7 stands
     * alone, and step 0 posts a RecordTask instead.
     */
    public final int taskId;
    /**
     * In a decode step this is the listener (DispatchListener or TaskCallback2) whose target or
     * owner leads to the page. In an apply step it is the decode task that posted it, so the page
     * is one hop further away, through holder.holder. In step 7 it is a TabPagerPage.
     */
    public final Object holder;
    /**
     * In a decode step this is a Packet whose body holds the binary reply. In an apply step it is
     * the container the decoder built (OrderList, ItemIndex, ListsByCount, ReplyList, ListHolder
     * or RecentFundPanel). In step 7 it is an ItemKey.
     */
    public final Object payload;

    /**
     * Stores the three values without checks. The casts in run() are the first place a wrong
     * holder or payload type shows up, as a ClassCastException when the task runs.
     */
    public QuoteLoadTask(Object holder, Object payload, int taskId) {
        this.taskId = taskId;
        this.holder = holder;
        this.payload = payload;
    }

    /**
     * Decodes step 4 and posts step 3 to the PageThree's activity. The body is a 4-byte count
     * followed by that many quote records, each read field by field into a QuoteRecord4 that is
     * added to an OrderList. Many fields are read and their value discarded, such as the 22-byte
     * TypeFRecord and several 8-byte longs. They must still be read, because each one moves the
     * stream to the next field; removing any of them shifts every later field of the record.
     */
    private final void parseStockQuotes() {
        byte[] body = ((Packet) payload).body;
        OrderList u = new OrderList(5);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            // read(byte[]) on a ByteArrayInputStream returns the number of bytes copied, or -1 at
            // the end of data, and its result is ignored here and in every decoder below. Past the
            // end the newly allocated buffer stays zero-filled, so a short body gives zero-byte
            // fields rather than an exception.
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            // A count of zero or less skips the loop, and an empty OrderList is posted.
            for (int n = 0; n < n1; n++) {
                QuoteRecord4 t = new QuoteRecord4();
                buffer = new byte[22];
                stream.read(buffer);
                // These 22 bytes are read so the later offsets line up, and the TypeFRecord built
                // from them is dropped. An exception from its constructor would still end decoding
                // at this record.
                new TypeFRecord(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.a = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.b = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.c = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.d = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.e = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.f = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.g = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.h = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.i = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.j = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.k = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.l = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.m = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.n = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.o = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.p = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.q = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.r = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.s = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                t.t = ByteCodec.readInt(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                t.u = ByteCodec.readInt(buffer);
                // One byte is skipped between the two ints and the next long. read() returns -1 at
                // the end of data rather than throwing.
                stream.read();
                buffer = new byte[8];
                stream.read(buffer);
                t.v = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.w = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.x = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.y = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.z = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.A = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.B = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.C = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.D = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.E = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.F = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.G = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.H = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.I = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.J = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.K = ByteCodec.readLong(buffer);
                // Four bytes are consumed here and handed to readShort, whose result is dropped.
                // Three more bytes are then skipped before the final long L, so seven bytes
                // separate K from L.
                buffer = new byte[4];
                stream.read(buffer);
                ByteCodec.readShort(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                t.L = ByteCodec.readLong(buffer);
                // A record is added only after all its fields are read. A failure partway through
                // therefore loses that record but keeps the ones before it.
                u.a.add(t);
            }
        } catch (Exception ignored) {

        } finally {
            // Any exception ends the loop silently, and whatever the OrderList holds at that point
            // is still posted. Closing a ByteArrayInputStream has no effect, and any exception
            // from it is swallowed too.
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((PageThree) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, u, 3));
    }

    /**
     * Applies step 3 on the UI thread. It stores the OrderList on the PageThree found through
     * holder.holder's RequestTask, then fills the text views from the first record only. Amounts
     * are longs in hundredths, divided by 100.0 and passed to amountFormat, so t.m = -12345 is
     * formatted as -123.45 and colored negative.
     */
    private final void bindQuoteViews() {
        PageThree p = (PageThree) ((RequestTask) ((DispatchListener) ((QuoteLoadTask) holder).holder).target).page;
        p.n0 = (OrderList) payload;
        // An empty list still replaces n0, but every view keeps whatever it showed before.
        if (p.n0.a.isEmpty()) {
            return;
        }
        QuoteRecord4 t = (QuoteRecord4) p.n0.a.get(0);
        p.p.setText(AppConfig.amountFormat.format(t.m / 100.0));
        // Zero counts as positive: values at or above 0 get positiveColor and only negative values
        // get negativeColor. The same rule is applied below to H, h, m, G and l.
        if (t.m >= 0L) {
            p.p.setTextColor(AppConfig.positiveColor);
        } else {
            p.p.setTextColor(AppConfig.negativeColor);
        }
        // Several fields feed two views. t.p goes to q and y, t.q to s and C, t.F to t and V, t.c
        // to u and I, t.d to v and J, t.b to w and H, and t.u to x and K. The colored values t.m
        // and t.H also each appear twice, in p and E and in r and F.
        p.q.setText(AppConfig.amountFormat.format(t.p / 100.0));
        p.r.setText(AppConfig.amountFormat.format(t.H / 100.0));
        if (t.H >= 0L) {
            p.r.setTextColor(AppConfig.positiveColor);
        } else {
            p.r.setTextColor(AppConfig.negativeColor);
        }
        p.s.setText(AppConfig.amountFormat.format(t.q / 100.0));
        p.t.setText(AppConfig.amountFormat.format(t.F / 100.0));
        p.u.setText(AppConfig.amountFormat.format(t.c / 100.0));
        p.v.setText(AppConfig.amountFormat.format(t.d / 100.0));
        p.w.setText(AppConfig.amountFormat.format(t.b / 100.0));
        // Percentages are also stored in hundredths. t.u = 1234 becomes 12.34, is formatted with
        // percentFormat, and gets a "%" appended by formatWithSuffix.
        p.x.setText(UiHelper.formatWithSuffix(AppConfig.percentFormat, t.u / 100.0, new StringBuilder(), "%"));
        p.y.setText(AppConfig.amountFormat.format(t.p / 100.0));
        p.z.setText(AppConfig.amountFormat.format(t.L / 100.0));
        p.A.setText(AppConfig.amountFormat.format(t.g / 100.0));
        p.B.setText(AppConfig.amountFormat.format(t.i / 100.0));
        p.C.setText(AppConfig.amountFormat.format(t.q / 100.0));
        p.D.setText(AppConfig.amountFormat.format(t.h / 100.0));
        if (t.h >= 0L) {
            p.D.setTextColor(AppConfig.positiveColor);
        } else {
            p.D.setTextColor(AppConfig.negativeColor);
        }
        p.E.setText(AppConfig.amountFormat.format(t.m / 100.0));
        if (t.m >= 0L) {
            p.E.setTextColor(AppConfig.positiveColor);
        } else {
            p.E.setTextColor(AppConfig.negativeColor);
        }
        p.F.setText(AppConfig.amountFormat.format(t.H / 100.0));
        if (t.H >= 0L) {
            p.F.setTextColor(AppConfig.positiveColor);
        } else {
            p.F.setTextColor(AppConfig.negativeColor);
        }
        p.G.setText(AppConfig.amountFormat.format(t.G / 100.0));
        if (t.G >= 0L) {
            p.G.setTextColor(AppConfig.positiveColor);
        } else {
            p.G.setTextColor(AppConfig.negativeColor);
        }
        p.H.setText(AppConfig.amountFormat.format(t.b / 100.0));
        p.I.setText(AppConfig.amountFormat.format(t.c / 100.0));
        p.J.setText(AppConfig.amountFormat.format(t.d / 100.0));
        p.K.setText(UiHelper.formatWithSuffix(AppConfig.percentFormat, t.u / 100.0, new StringBuilder(), "%"));
        p.L.setText(AppConfig.amountFormat.format(t.l / 100.0));
        if (t.l >= 0L) {
            p.L.setTextColor(AppConfig.positiveColor);
        } else {
            p.L.setTextColor(AppConfig.negativeColor);
        }
        p.M.setText(AppConfig.amountFormat.format(t.a / 100.0));
        p.N.setText(AppConfig.amountFormat.format(t.e / 100.0));
        p.O.setText(AppConfig.amountFormat.format(t.f / 100.0));
        p.P.setText(AppConfig.amountFormat.format(t.B / 100.0));
        p.Q.setText(AppConfig.amountFormat.format(t.C / 100.0));
        p.R.setText(AppConfig.amountFormat.format(t.D / 100.0));
        p.S.setText(AppConfig.amountFormat.format(t.E / 100.0));
        p.T.setText(AppConfig.amountFormat.format(t.j / 100.0));
        p.U.setText(AppConfig.amountFormat.format(t.k / 100.0));
        p.V.setText(AppConfig.amountFormat.format(t.F / 100.0));
        p.W.setText(AppConfig.amountFormat.format(t.w / 100.0));
        p.X.setText(AppConfig.amountFormat.format(t.x / 100.0));
        p.Y.setText(AppConfig.amountFormat.format(t.A / 100.0));
        p.Z.setText(AppConfig.amountFormat.format(t.v / 100.0));
        p.a0.setText(AppConfig.amountFormat.format(t.n / 100.0));
        p.b0.setText(AppConfig.amountFormat.format(t.o / 100.0));
        p.c0.setText(AppConfig.amountFormat.format(t.J / 100.0));
        p.d0.setText(AppConfig.amountFormat.format(t.z / 100.0));
        p.e0.setText(AppConfig.amountFormat.format(t.y / 100.0));
        p.f0.setText(UiHelper.formatWithSuffix(AppConfig.percentFormat, t.t / 100.0, new StringBuilder(), "%"));
        p.g0.setText(AppConfig.amountFormat.format((t.r + t.I) / 100.0));
        p.h0.setText(AppConfig.amountFormat.format(t.I / 100.0));
        p.i0.setText(AppConfig.amountFormat.format(t.r / 100.0));
        p.j0.setText(AppConfig.amountFormat.format(t.s / 100.0));
        // K uses its own scale and format. It is divided by 1,000,000, so 2,500,000 becomes 2.5
        // before millionsFormat formats it.
        p.k0.setText(AppConfig.millionsFormat.format(t.K / 1000000.0));
    }

    /**
     * Decodes step 6 into an OrderList of FundRecord entries and posts step 5 to the
     * ListPanelScreen's activity. Every field read here is stored: a 22-byte TypeFRecord, codes of
     * 2, 3 and 4 bytes, an 8-byte long, a 7-byte BuildDate, a 20-byte string, 84 bytes of text, an
     * int, a 3-byte code and one character.
     */
    private final void parseDetailRecords() {
        byte[] body = ((Packet) payload).body;
        OrderList u = new OrderList(6);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                FundRecord s = new FundRecord();
                buffer = new byte[22];
                stream.read(buffer);
                s.a = new TypeFRecord(buffer);
                buffer = new byte[2];
                stream.read(buffer);
                s.b = ByteCodec.readString(2, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                s.c = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                s.d = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                s.e = ByteCodec.readString(4, buffer);
                buffer = new byte[7];
                stream.read(buffer);
                s.f = new BuildDate(buffer);
                buffer = new byte[20];
                stream.read(buffer);
                s.g = ByteCodec.readString(20, buffer);
                buffer = new byte[84];
                stream.read(buffer);
                // The width passed to readText or readString matches the buffer size on each call.
                // Changing one without the other would decode a different slice and misalign the
                // rest of the record.
                s.h = ByteCodec.readText(84, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                s.i = ByteCodec.readInt(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                s.j = ByteCodec.readString(3, buffer);
                // The last byte becomes a char directly. At the end of data, read() returns -1,
                // which casts to the char U+FFFF instead of failing.
                s.k = (char) stream.read();
                // fillNames runs after every field of the record is set and before the record is
                // added, so it sees the complete record.
                s.fillNames();
                u.a.add(s);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((ListPanelScreen) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, u, 5));
    }

    /**
     * Decodes step 11 into an ItemIndex with two counted sections and posts step 10 to the
     * FundPortfolioPage's activity. First come HoldingItem rows, which go into z.a (and into z.b
     * for type "00"). Then a second count gives that many DetailItem summaries, which go into z.c.
     * The second count is read only after the first loop has consumed all its rows, so the
     * sections must appear in this order.
     */
    private final void parseSecuritiesLists() {
        byte[] body = ((Packet) payload).body;
        ItemIndex z = new ItemIndex(4);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                HoldingItem y = new HoldingItem();
                // One leading byte of each row is skipped before the 20-byte code.
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                y.code = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                // The name arrives as two 40-byte text fields that are joined, so 80 bytes of the
                // row form one name string.
                y.name = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                y.name += ByteCodec.readText(40, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                y.currency = ByteCodec.readString(3, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                y.type = ByteCodec.readString(2, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                y.cost = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                y.marketValue = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                y.fee = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                y.pnl = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                y.pnlRate = ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                y.dayPnl = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                y.dayRate = ByteCodec.readInt(buffer);
                z.a.add(y);
                // Items whose type equals "00" go into z.b as well as z.a. z.b is a subset holding
                // the same objects, not copies.
                if (y.type.equals("00")) {
                    z.b.add(y);
                }
            }

            // If the first section fails partway, the catch skips this second section entirely.
            // z.c then stays empty while z.a keeps its completed rows.
            buffer = new byte[4];
            stream.read(buffer);
            n1 = ByteCodec.readInt(buffer);
            for (int n2 = 0; n2 < n1; n2++) {
                DetailItem summary = new DetailItem();
                buffer = new byte[3];
                stream.read(buffer);
                summary.currency = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                summary.cost = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                summary.value = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                summary.fee = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                summary.pnl = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                summary.pnlRate = ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                summary.dayPnl = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                summary.dayRate = ByteCodec.readInt(buffer);
                z.c.add(summary);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((FundPortfolioPage) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, z, 10));
    }

    /**
     * Decodes step 13 and posts step 12 to the RealizedDetailPage's activity. The body is a
     * counted list of FundHolding headers, and each header is followed by its own count of
     * FundHoldingItem rows. For example, two holdings with three and zero items mean three item
     * layouts are read after the first header and none after the second.
     */
    private final void parseFundHoldings() {
        byte[] body = ((Packet) payload).body;
        ListsByCount u = new ListsByCount(10);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                FundHolding holding = new FundHolding();
                buffer = new byte[22];
                stream.read(buffer);
                // The 22-byte key, the skipped byte and the 20-byte code are read only to move
                // past them; none of them is stored on the holding.
                new ItemKey(buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                holding.a = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                holding.a += ByteCodec.readText(40, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                holding.b = ByteCodec.readShort(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                holding.c = ByteCodec.readInt(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                holding.d = new DateValue(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                // n2 counts the items of this holding only. Zero or a negative value skips the
                // inner loop, and the holding is still added with no items.
                int n2 = ByteCodec.readInt(buffer);
                for (int k = 0; k < n2; k++) {
                    FundHoldingItem item = new FundHoldingItem();
                    buffer = new byte[4];
                    stream.read(buffer);
                    item.a = new DateValue(buffer);
                    buffer = new byte[4];
                    stream.read(buffer);
                    item.b = new DateValue(buffer);
                    buffer = new byte[6];
                    stream.read(buffer);
                    // Six bytes between the second date and the 3-byte code are consumed and
                    // dropped.
                    ByteCodec.readString(6, buffer);
                    buffer = new byte[3];
                    stream.read(buffer);
                    item.c = ByteCodec.readString(3, buffer);
                    buffer = new byte[8];
                    stream.read(buffer);
                    item.d = ByteCodec.readLong(buffer);
                    buffer = new byte[8];
                    stream.read(buffer);
                    item.e = ByteCodec.readLong(buffer);
                    buffer = new byte[8];
                    stream.read(buffer);
                    item.f = ByteCodec.readLong(buffer);
                    buffer = new byte[4];
                    stream.read(buffer);
                    item.g = ByteCodec.readInt(buffer);
                    buffer = new byte[4];
                    stream.read(buffer);
                    item.h = new DateValue(buffer);
                    item.i = (char) stream.read();
                    buffer = new byte[20];
                    stream.read(buffer);
                    item.j = ByteCodec.readString(20, buffer);
                    buffer = new byte[2];
                    stream.read(buffer);
                    item.k = ByteCodec.readString(2, buffer);
                    buffer = new byte[40];
                    stream.read(buffer);
                    item.l = ByteCodec.readText(40, buffer);
                    buffer = new byte[20];
                    stream.read(buffer);
                    item.m = ByteCodec.readString(20, buffer);
                    holding.e.add(item);
                }
                // A holding is added after all its items are read. A failure inside the item loop
                // therefore drops the whole holding, not only the unfinished item.
                u.a.add(holding);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((RealizedDetailPage) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, u, 12));
    }

    /**
     * Applies step 12, and only the first holding in the list is shown. The holding is stored on
     * the page and its b is recorded as the scale of a new FileHeader. The cost label shows c
     * formatted by AppUtils.formatScaled with that scale, and the value label shows the DateValue
     * d as text. Each item becomes one QueryHolder row whose conditions come from the item.
     */
    private final void bindFundHoldings() {
        ListsByCount b = (ListsByCount) payload;
        // An empty list leaves the page untouched, including any holding shown from an earlier
        // reply.
        if (!b.a.isEmpty()) {
            DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
            RealizedDetailPage page = (RealizedDetailPage) ((RequestTask) task.target).page;
            page.holding = (FundHolding) b.a.get(0);
            // page and u are the same object, read twice from the same target, so the null check
            // below tests the holding just stored. It is null only when the list's first entry is
            // itself null.
            RealizedDetailPage u = (RealizedDetailPage) ((RequestTask) task.target).page;
            FundHolding holding = u.holding;
            if (holding != null) {
                u.summary = new app.codec.FileHeader(); // the decimals the rows' profit cells read
                u.summary.scale = holding.b;
                u.costLabel.setText(AppUtils.formatScaled(holding.c, holding.b, 0));
                u.valueLabel.setText(u.holding.d.toString());
                ArrayList list = new ArrayList<>();
                ArrayList items = u.holding.e;
                int size = items.size();
                // One QueryHolder per item, in decoded order, as the page's cells (CellViewFactory kind 15) read it.
                for (int i = 0; i < size; i++) {
                    FundHoldingItem item = (FundHoldingItem) items.get(i);
                    QueryHolder row = new QueryHolder();
                    row.conditions = item.conditions();
                    list.add(row);
                }
                u.detailList.setBody(list);
            }
        }
    }

    /**
     * Decodes step 15 into an ItemIndex and posts step 14 to the AccountFunctionView's activity.
     * Every ProfileRecord goes into w.a in body order. Each record is also grouped by its first
     * two codes into IndexMap entries in w.c. A second counted section of CounterRecord rows then
     * fills w.b.
     */
    private final void parseOrderBooks() {
        byte[] body = ((Packet) payload).body;
        ItemIndex w = new ItemIndex(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            HashMap hashMap = new HashMap();
            for (int n = 0; n < n1; n++) {
                ProfileRecord p = new ProfileRecord();
                buffer = new byte[2];
                stream.read(buffer);
                p.a = ByteCodec.readString(2, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                p.b = ByteCodec.readString(3, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                p.c = ByteCodec.readString(2, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                p.d = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                p.e = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                p.f = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                p.g = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                p.h = ByteCodec.readInt(buffer);
                // The raw fields d to h are copied into named fields, so both sets hold the same
                // values; changing the decode means the named copies must follow.
                p.balance = p.d;
                p.capital = p.e;
                p.profit = p.f;
                p.returnAmount = p.g;
                p.changeRate = p.h;
                w.a.add(p);
                // Groups are keyed by the two codes joined with a hyphen, so a = "01" and b =
                // "TWD" give "01-TWD". The first record with a key creates its IndexMap and
                // appends it to w.c. As a result, w.c lists each key once, in order of first
                // appearance.
                String string = p.a + "-" + p.b;
                IndexMap q = (IndexMap) hashMap.get(string);
                if (q == null) {
                    q = new IndexMap();
                    q.a = p.a;
                    q.b = p.b;
                    q.accountType = p.a;
                    q.currency = p.b;
                    w.c.add(q);
                    hashMap.put(string, q);
                }
                // Each record is then filed in its group's map under its third code c.
                q.c.put(p.c, p);
            }

            // The counter section starts after all profile records. If the first loop fails, the
            // catch skips this section and w.b stays empty.
            buffer = new byte[4];
            stream.read(buffer);
            n1 = ByteCodec.readInt(buffer);
            for (int n2 = 0; n2 < n1; n2++) {
                CounterRecord r = new CounterRecord();
                buffer = new byte[3];
                stream.read(buffer);
                r.a = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                r.b = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                r.c = ByteCodec.readInt(buffer);
                // As with the profiles, the raw fields are mirrored into the named fields
                // currency, balance and changeRate.
                r.currency = r.a;
                r.balance = r.b;
                r.changeRate = r.c;
                w.b.add(r);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((AccountFunctionView) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, w, 14));
    }

    /**
     * Applies step 16 with the ReplyList that step 17 got from BinaryRecordCodec.readRecordsB. The
     * list is stored on the StockDetailScreen reached through holder.holder and its
     * FilterSummaryTask, and showData(true) refreshes the screen. The toast check comes after the
     * refresh, so the screen is redrawn even when nothing came back.
     */
    private final void applyFirstResult() {
        DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
        StockDetailScreen u = ((FilterSummaryTask) task.target).page;
        ReplyList groups = (ReplyList) payload;
        u.groups = groups;
        u.showData(true);
        if (groups.a.isEmpty()) {
            Activity activity = ((FilterSummaryTask) task.target).page.host.activity;
            UiHelper.showToast(activity, 2131691851, activity, 0);
        }
    }

    /**
     * Decodes step 19 into a ListsByCount of FundProfile entries and posts step 18 to the
     * TradeRecordScreen's activity through SubmitOrderTask. Each record is a long fixed layout of
     * keys, codes, dates, amounts and texts. After the read, the same values are copied under the
     * names that the list and detail screens use.
     */
    private final void parseLongRecords() {
        byte[] body = ((Packet) payload).body;
        ListsByCount u = new ListsByCount(9);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            // This leading int is read and dropped so that the count is taken from offset 4.
            ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                FundProfile l = new FundProfile();
                buffer = new byte[22];
                stream.read(buffer);
                l.a = new ItemKey(buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                l.b = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                l.c = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                // Both c and x are built by joining two 40-byte text halves.
                l.c += ByteCodec.readText(40, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                l.d = ByteCodec.readShort(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.e = new DateValue(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                l.f = ByteCodec.readString(3, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                l.g = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.h = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.i = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.j = ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.k = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.l = ByteCodec.readInt(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.m = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.n = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.o = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.p = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.q = ByteCodec.readInt(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.r = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.s = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.t = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.u = ByteCodec.readLong(buffer);
                buffer = new byte[6];
                stream.read(buffer);
                l.v = ByteCodec.readString(6, buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                l.w = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                l.x = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                l.x += ByteCodec.readText(40, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                l.y = ByteCodec.readString(2, buffer);
                // z and K each take one raw byte. At the end of data, read() returns -1, and the
                // byte cast keeps it as -1.
                l.z = (byte) stream.read();
                buffer = new byte[8];
                stream.read(buffer);
                l.A = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                l.B = new DateValue(buffer);
                buffer = new byte[2];
                stream.read(buffer);
                l.C = ByteCodec.readString(2, buffer);
                buffer = new byte[7];
                stream.read(buffer);
                ByteCodec.readString(7, buffer);
                buffer = new byte[20];
                stream.read(buffer);
                l.D = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                l.E = ByteCodec.readText(40, buffer);
                buffer = new byte[20];
                stream.read(buffer);
                l.F = ByteCodec.readString(20, buffer);
                buffer = new byte[20];
                stream.read(buffer);
                l.G = ByteCodec.readString(20, buffer);
                buffer = new byte[9];
                stream.read(buffer);
                ByteCodec.readString(9, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.H = ByteCodec.readLong(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                l.I = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                l.J = ByteCodec.readLong(buffer);
                l.K = (byte) stream.read();
                buffer = new byte[50];
                stream.read(buffer);
                l.L = ByteCodec.readString(50, buffer);
                buffer = new byte[100];
                stream.read(buffer);
                l.M = ByteCodec.readText(100, buffer);
                buffer = new byte[6];
                stream.read(buffer);
                l.N = ByteCodec.readString(6, buffer);
                // The trade under the names the trade-record list and its detail read (CellViewFactory
                // bindDealColumn, TradeRecordScreen): amounts and units in millionths.
                l.code = l.b; l.name = l.c; l.tradeDate = l.e; l.currency = l.f; l.baseCurrency = l.g;
                // valueScale narrows the 4-byte int j to a short, so out-of-range values wrap: j =
                // 70000 becomes 4464. nav and latestNav both take i.
                l.units = l.h; l.nav = l.latestNav = l.i; l.valueScale = (short) l.j; l.price = l.k; l.value = l.l;
                l.cost = l.m; l.navDate = l.n; l.profit = l.o; l.profitRate = l.p; l.settleDate = l.r;
                l.settleAmount = l.s; l.valueDate = l.t; l.fee = l.u; l.channel = l.v; l.reference = l.w;
                l.remark = l.x; l.orderType = l.y; l.side = l.z; l.tax = l.A; l.latestNavDate = l.B;
                l.categoryCode = l.C; l.agentCode = l.D; l.agentName = l.E; l.channelCode = l.F; l.channelName = l.G;
                l.totalProfit = l.H; l.otherCurrency = l.I; l.otherAmount = l.J; l.note = l.L; l.exchange = l.M;
                // orderTypeSuffix is always empty, and account is taken from the ItemKey decoded
                // first in each row, so that key must be kept on l.a.
                l.settleType = l.N; l.orderTypeSuffix = ""; l.account = l.a.record.account;
                l.tradeType = l.C; // the realized detail's amount header (CellViewFactory 15), by the category as its remark
                // ... and the names of its one-record page (TradeRecordScreen.bindRecord).
                l.date = l.e; l.transNo = l.w; l.fromCurrency = l.g; l.fundCurrency = l.f; l.obtainAmount = l.k;
                // Several detail names share one source. orderPrice and dealPrice both read i,
                // orderPriceDate and bidDate both read n, and largeCategory, typeCode,
                // categoryCode and tradeType all read C.
                l.fundAmount = l.h; l.orderPriceDate = l.bidDate = l.n; l.orderPrice = l.dealPrice = l.i; l.askDate = l.r;
                l.askPrice = l.s; l.largeCategory = l.C; l.typeCode = l.C; l.typeName = ""; l.buyType = l.y; l.buyRisk = "";
                l.dealDate = l.t; l.exchangeType = l.v; l.exchangeName = l.E; l.exchangeCode = l.D;
                // These four detail fields have no source field in this layout and are set to
                // empty strings.
                l.obtainingAccount = l.chargeAccount = l.payNum = l.feeType = "";
                u.a.add(l);
            }

        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((SubmitOrderTask) ((DispatchListener) holder).target).page.host.activity.runOnUiThread(new QuoteLoadTask(this, u, 18));
    }

    /**
     * Applies step 18. It stores the ListsByCount on the TradeRecordScreen as recordData and
     * rebinds with bindRecord(true). It shows the toast when no record was decoded, which includes
     * a decode that failed before its first record.
     */
    private final void applyLongResults() {
        DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
        TradeRecordScreen u = ((SubmitOrderTask) task.target).page;
        ListsByCount result = (ListsByCount) payload;
        u.recordData = result;
        u.bindRecord(true);
        if (result.a.isEmpty()) {
            Activity activity = ((SubmitOrderTask) task.target).page.host.activity;
            UiHelper.showToast(activity, 2131691851, activity, 0);
        }
    }

    /**
     * Decodes step 21 and posts step 20 to the TransactionPage's activity through
     * RefreshOptionsTask. Like step 19, the body opens with a dropped int and then the count. Each
     * AccountRecord is passed through toTransaction, and the list holds what that call returns
     * rather than the records themselves.
     */
    private final void parseAccountRecords() {
        byte[] body = ((Packet) payload).body;
        ListsByCount u = new ListsByCount(5);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                AccountRecord record = new AccountRecord();
                buffer = new byte[22];
                stream.read(buffer);
                record.a = new ItemKey(buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                // The count sits at offset 4 after the dropped int, and each record again begins
                // with a 22-byte key and one skipped byte before this 20-byte code.
                record.b = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.c = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.c += ByteCodec.readText(40, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.d = ByteCodec.readShort(buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.e = ByteCodec.readString(2, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.f = new DateValue(buffer);
                record.g = (byte) stream.read();
                // This is the longest fixed text in the layout: 160 bytes go to h.
                buffer = new byte[160];
                stream.read(buffer);
                record.h = ByteCodec.readText(160, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                record.i = ByteCodec.readString(3, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                record.j = ByteCodec.readString(3, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.k = ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.l = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.m = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.n = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.o = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.p = new DateValue(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.q = ByteCodec.readInt(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.r = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.s = ByteCodec.readLong(buffer);
                buffer = new byte[7];
                stream.read(buffer);
                record.t = new BuildDate(buffer);
                buffer = new byte[20];
                stream.read(buffer);
                record.u = ByteCodec.readString(20, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                int n2 = ByteCodec.readInt(buffer);
                // This is the one variable-length field: a 4-byte length, capped at the bytes left
                // in the stream, then that many bytes of text. With 500 declared and 120 left, 120
                // are read. A negative length stays negative through Math.min, so the array
                // allocation throws and decoding ends like any other failure.
                n2 = Math.min(n2, stream.available());
                buffer = new byte[n2];
                stream.read(buffer);
                record.v = ByteCodec.readText(n2, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.w = ByteCodec.readString(2, buffer);
                buffer = new byte[7];
                stream.read(buffer);
                ByteCodec.readString(7, buffer);
                buffer = new byte[20];
                stream.read(buffer);
                record.x = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.y = ByteCodec.readText(40, buffer);
                buffer = new byte[9];
                stream.read(buffer);
                ByteCodec.readString(9, buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                record.z = ByteCodec.readString(20, buffer);
                // toTransaction runs inside the try for each record. An exception there also ends
                // decoding, and the earlier transactions are kept.
                u.a.add(record.toTransaction());
            }

        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((RefreshOptionsTask) ((DispatchListener) holder).target).page.host.activity.runOnUiThread(new QuoteLoadTask(this, u, 20));
    }

    /**
     * Applies step 20. It stores the list on the TransactionPage, redraws it with
     * refreshList(true), and shows the toast afterwards when the list is empty.
     */
    private final void applyAccountResults() {
        DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
        TransactionPage u = ((RefreshOptionsTask) task.target).page;
        ListsByCount result = (ListsByCount) payload;
        u.data = result;
        u.refreshList(true);
        if (result.a.isEmpty()) {
            Activity activity = ((RefreshOptionsTask) task.target).page.host.activity;
            UiHelper.showToast(activity, 2131691851, activity, 0);
        }
    }

    /**
     * Decodes step 23 and posts step 22 to the DividendScreen's activity through RequestTask2. The
     * layout opens with a dropped int and the count. Each record starts with a 22-byte key, one
     * byte and a 20-byte code, and ends with a 6-byte string. Each OrderRecord is converted with
     * toLeg before it is added.
     */
    private final void parseOrderRecords() {
        byte[] body = ((Packet) payload).body;
        ListsByCount u = new ListsByCount(4);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                OrderRecord record = new OrderRecord();
                buffer = new byte[22];
                stream.read(buffer);
                new ItemKey(buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                record.a = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.b = ByteCodec.readText(40, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.b += ByteCodec.readText(40, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.c = new DateValue(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.d = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.e = ByteCodec.readLong(buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.f = ByteCodec.readString(2, buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.g = ByteCodec.readInt(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                record.h = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.i = ByteCodec.readLong(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                record.j = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.k = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.l = ByteCodec.readLong(buffer);
                // Two 3-byte codes here, and later blocks of 7 and 9 bytes, are consumed and
                // dropped only to keep the following offsets aligned.
                buffer = new byte[3];
                stream.read(buffer);
                ByteCodec.readString(3, buffer);
                buffer = new byte[3];
                stream.read(buffer);
                ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.m = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.n = new DateValue(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                record.o = new DateValue(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.p = ByteCodec.readLong(buffer);
                buffer = new byte[20];
                stream.read(buffer);
                record.q = ByteCodec.readString(20, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.r = ByteCodec.readString(2, buffer);
                buffer = new byte[7];
                stream.read(buffer);
                ByteCodec.readString(7, buffer);
                buffer = new byte[20];
                stream.read(buffer);
                record.s = ByteCodec.readString(20, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                record.t = ByteCodec.readText(40, buffer);
                buffer = new byte[9];
                stream.read(buffer);
                ByteCodec.readString(9, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                record.u = ByteCodec.readString(2, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                record.v = ByteCodec.readLong(buffer);
                record.w = (byte) stream.read();
                buffer = new byte[50];
                stream.read(buffer);
                record.x = ByteCodec.readString(50, buffer);
                buffer = new byte[100];
                stream.read(buffer);
                record.y = ByteCodec.readText(100, buffer);
                buffer = new byte[6];
                stream.read(buffer);
                record.z = ByteCodec.readString(6, buffer);
                u.a.add(record.toLeg());
            }

        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((RequestTask2) ((DispatchListener) holder).target).page.host.activity.runOnUiThread(new QuoteLoadTask(this, u, 22));
    }

    /**
     * Applies step 22. It stores the list as dividendData, calls refreshContent(true), and shows
     * the toast when the list is empty.
     */
    private final void applyOrderResults() {
        DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
        DividendScreen u = ((RequestTask2) task.target).page;
        ListsByCount result = (ListsByCount) payload;
        u.dividendData = result;
        u.refreshContent(true);
        if (result.a.isEmpty()) {
            Activity activity = ((RequestTask2) task.target).page.host.activity;
            UiHelper.showToast(activity, 2131691851, activity, 0);
        }
    }

    /**
     * Decodes step 25 into a ReplyList and posts step 24. The page is reached through
     * TaskCallback2.owner rather than a DispatchListener target. Unlike most layouts here, each
     * record begins with the 22-byte key directly, with no skipped byte after it.
     */
    private final void parseVoucherRecords() {
        byte[] body = ((Packet) payload).body;
        ReplyList h = new ReplyList(9);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                VoucherRecord v = new VoucherRecord();
                buffer = new byte[22];
                stream.read(buffer);
                v.a = new ItemKey(buffer);
                buffer = new byte[6];
                stream.read(buffer);
                v.b = ByteCodec.readString(6, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                v.c = ByteCodec.readText(40, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.d = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.e = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                v.f = ByteCodec.readInt(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                v.g = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.h = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.i = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.j = ByteCodec.readLong(buffer);
                // k and n each take one raw byte, as a char and as a byte.
                v.k = (char) stream.read();
                buffer = new byte[4];
                stream.read(buffer);
                v.l = ByteCodec.readInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                v.m = ByteCodec.readLong(buffer);
                v.n = (byte) stream.read();
                // The value returned by fillNames is what goes into the list, so the list holds
                // whatever that call returns.
                h.a.add(v.fillNames());
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((TaskCallback2) holder).owner.page.host.activity.runOnUiThread(new QuoteLoadTask(this, h, 24));
    }

    /**
     * Applies step 24 by storing the list as stockData on the AssetAllocationView and calling
     * refreshViews(false). No toast is shown for an empty list here.
     */
    private final void applyVoucherResults() {
        AssetAllocationView u = ((TaskCallback2) ((QuoteLoadTask) holder).holder).owner.page;
        u.stockData = (ReplyList) payload;
        u.refreshViews(false);
    }

    /**
     * Decodes step 27 into a ListHolder and posts step 26 through TaskCallback2.owner. A 6-byte
     * header string goes into a.a, followed by a counted list of StatsRecord rows in a.b.
     */
    private final void parseSettlementRecords() {
        byte[] body = ((Packet) payload).body;
        ListHolder a = new ListHolder(1);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);

        try {
            byte[] buffer;
            buffer = new byte[6];
            stream.read(buffer);
            // The header is read before the count, so the count sits at offset 6 of the body.
            a.a = ByteCodec.readString(6, buffer);
            buffer = new byte[4];
            stream.read(buffer);
            int n1 = ByteCodec.readInt(buffer);
            for (int n = 0; n < n1; n++) {
                StatsRecord u = new StatsRecord();
                buffer = new byte[22];
                stream.read(buffer);
                new ItemKey(buffer);
                stream.read();
                buffer = new byte[20];
                stream.read(buffer);
                ByteCodec.readString(20, buffer);
                buffer = new byte[200];
                stream.read(buffer);
                // The text a is 200 bytes plus an appended 40-byte text, so 240 bytes of each row
                // form one string.
                u.a = ByteCodec.readText(200, buffer);
                buffer = new byte[40];
                stream.read(buffer);
                u.a += ByteCodec.readText(40, buffer);
                buffer = new byte[2];
                stream.read(buffer);
                ByteCodec.readString(2, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                u.b = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                u.c = ByteCodec.readLong(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                u.d = ByteCodec.readInt(buffer);
                buffer = new byte[3];
                stream.read(buffer);
                u.e = ByteCodec.readString(3, buffer);
                buffer = new byte[8];
                stream.read(buffer);
                u.f = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                u.g = ByteCodec.readLong(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                u.h = ByteCodec.readLong(buffer);
                a.b.add(u);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        ((TaskCallback2) holder).owner.page.host.activity.runOnUiThread(new QuoteLoadTask(this, a, 26));
    }

    /**
     * Applies step 26 by storing the ListHolder as bondData and calling refreshViews(false) on the
     * same AssetAllocationView that step 24 updates. The two replies fill separate fields of that
     * view.
     */
    private final void applySettlementResults() {
        AssetAllocationView u = ((TaskCallback2) ((QuoteLoadTask) holder).holder).owner.page;
        u.bondData = (ListHolder) payload;
        u.refreshViews(false);
    }

    /**
     * Applies step 28 on the BondListScreen. It stores the decoded RecentFundPanel as
     * selectedBond, then picks one of its lists by the code of bondDetail and wraps each element
     * in a ValueHolder9 row. Codes "01" to "06" and "21" each map to one list and one element
     * type. Any other code leaves the row list empty, and setBody still receives that empty list.
     */
    private final void bindTypedItems() {
        BondListScreen u = (BondListScreen) ((RequestTask) ((DispatchListener) ((QuoteLoadTask) holder).holder).target).page;
        u.selectedBond = (RecentFundPanel) payload;
        ArrayList list = new ArrayList<>();
        // bondDetail.code is dereferenced directly, so it must be non-null whenever this runs.
        if (u.bondDetail.code.equals("01")) {
            ArrayList c = (ArrayList) u.selectedBond.watchItems;
            int size = c.size();
            for (int i = 0; i < size; i++) {
                Object o = c.get(i);
                // entries of this list cannot be cast to the row type; only null entries pass
                if (o != null) {
                    throw new ClassCastException();
                }
                ValueHolder9 vb = new ValueHolder9();
                vb.value = null;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("02")) {
            ArrayList d = (ArrayList) u.selectedBond.chart;
            int size = d.size();
            for (int i = 0; i < size; i++) {
                // Each branch casts its elements to one record type. An element of another type
                // throws ClassCastException, which nothing here catches, so binding stops before
                // setBody.
                RecordTypeOne b = (RecordTypeOne) d.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = b;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("03")) {
            ArrayList e = (ArrayList) u.selectedBond.rootView;
            int size = e.size();
            for (int i = 0; i < size; i++) {
                RecordTypeTwo c2 = (RecordTypeTwo) e.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = c2;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("04")) {
            ArrayList f = (ArrayList) u.selectedBond.listView;
            int size = f.size();
            for (int i = 0; i < size; i++) {
                RecordTypeThree d = (RecordTypeThree) f.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = d;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("05")) {
            ArrayList g = (ArrayList) u.selectedBond.session;
            int size = g.size();
            for (int i = 0; i < size; i++) {
                RecordTypeFour e = (RecordTypeFour) g.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = e;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("06")) {
            ArrayList h = (ArrayList) u.selectedBond.rowMap;
            int size = h.size();
            for (int i = 0; i < size; i++) {
                RecordTypeFive f = (RecordTypeFive) h.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = f;
                list.add(vb);
            }
        } else if (u.bondDetail.code.equals("21")) {
            ArrayList items = (ArrayList) u.selectedBond.adapter;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                StockItem g2 = (StockItem) items.get(i);
                ValueHolder9 vb = new ValueHolder9();
                vb.value = g2;
                list.add(vb);
            }
        }
        u.bondList.setBody(list);
    }

    /**
     * Dispatches on taskId. Decode steps read a Packet on whatever thread runs the task, then post
     * their apply step with runOnUiThread. Apply steps change views, which Android allows only on
     * the UI thread, and that posting puts them there. Case 0 instead posts a RecordTask built
     * from this task, its list and 29.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                {
                    // Case 0 decodes PositionInfo rows into a ReplyList for the
                    // FuturesPortfolioDetailPage. Each row carries two legs of the same shape: a
                    // 20-byte string that is dropped, a 40-byte text, a short, a flag byte, two
                    // dropped ints and an int price. After the legs come the quantity, a long
                    // value, a 3-byte code, a DateValue, a 6-byte code and a flag byte.
                    byte[] body = ((Packet) payload).body;
                    ReplyList o = new ReplyList(12);
                    ByteArrayInputStream stream = new ByteArrayInputStream(body);

                    try {
                        byte[] buffer = new byte[4];
                        stream.read(buffer);
                        int n1 = ByteCodec.readInt(buffer);
                        for (int n = 0; n < n1; n++) {
                            PositionInfo b = new PositionInfo();
                            buffer = new byte[22];
                            stream.read(buffer);
                            b.id = new TypeFRecord(buffer);
                            b.type = (char) stream.read();
                            buffer = new byte[6];
                            stream.read(buffer);
                            ByteCodec.readString(6, buffer);
                            stream.read();
                            buffer = new byte[20];
                            stream.read(buffer);
                            ByteCodec.readString(20, buffer);
                            buffer = new byte[40];
                            stream.read(buffer);
                            b.column1Text = ByteCodec.readText(40, buffer);
                            buffer = new byte[2];
                            stream.read(buffer);
                            b.column5PriceSuffix = ByteCodec.readShort(buffer);
                            b.column2Value = (char) stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            b.column5Price = ByteCodec.readInt(buffer);
                            buffer = new byte[20];
                            stream.read(buffer);
                            ByteCodec.readString(20, buffer);
                            buffer = new byte[40];
                            stream.read(buffer);
                            b.column2SecondText = ByteCodec.readText(40, buffer);
                            buffer = new byte[2];
                            stream.read(buffer);
                            b.column5SecondPriceSuffix = ByteCodec.readShort(buffer);
                            b.column2SecondValue = (char) stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            b.column5SecondPrice = ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            b.quantity = ByteCodec.readInt(buffer);
                            buffer = new byte[8];
                            stream.read(buffer);
                            b.column4Value = ByteCodec.readLong(buffer);
                            buffer = new byte[3];
                            stream.read(buffer);
                            b.column7Text = ByteCodec.readString(3, buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            b.column8Value = new DateValue(buffer);
                            buffer = new byte[6];
                            stream.read(buffer);
                            b.column9Text = ByteCodec.readString(6, buffer);
                            b.o = (char) stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            // Four bytes feed readShort and are dropped, then six more bytes and
                            // one final byte close the row.
                            ByteCodec.readShort(buffer);
                            buffer = new byte[6];
                            stream.read(buffer);
                            ByteCodec.readString(6, buffer);
                            stream.read();
                            o.a.add(b);
                        }
                    } catch (Exception ignored) {

                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    ((FuturesPortfolioDetailPage) ((BackgroundTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new RecordTask(this, o, 29));
                    return;
                }
            case 1:
                {
                    // Case 1 applies step 2. It stores the ListsByCount on OrderListScreen2
                    // through BackgroundTask, calls applyResult, and shows the toast when the list
                    // is empty.
                    DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
                    OrderListScreen2 u = (OrderListScreen2) ((BackgroundTask) task.target).page;
                    ListsByCount result = (ListsByCount) payload;
                    u.queryResult = result;
                    u.applyResult();
                    if (result.a.isEmpty()) {
                        Activity activity = ((OrderListScreen2) ((BackgroundTask) task.target).page).host.activity;
                        UiHelper.showToast(activity, 2131691851, activity, 0);
                    }
                    return;
                }
            case 2:
                {
                    // Case 2 decodes StockQuote rows and pairs them by c. Rows with c == '2' are
                    // held back, rows with c == '1' are indexed by d + b + m and kept, and any
                    // other c is kept unindexed. After the loop, each '2' row is attached as y to
                    // the '1' row with the same key. fillNames then runs on the kept rows, once y
                    // is set, and they are posted as step 1.
                    byte[] body = ((Packet) payload).body;
                    ListsByCount u = new ListsByCount(12);
                    ByteArrayInputStream stream = new ByteArrayInputStream(body);
                    try {
                        HashMap hashMap = new HashMap();
                        ArrayList list1 = new ArrayList();
                        ArrayList list2 = new ArrayList();
                        byte[] buffer = new byte[4];
                        stream.read(buffer);
                        int n = ByteCodec.readInt(buffer);
                        for (int n2 = 0; n2 < n; ++n2) {
                            StockQuote v = new StockQuote();
                            buffer = new byte[22];
                            stream.read(buffer);
                            v.a = new TypeFRecord(buffer);
                            stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.b = new DateValue(buffer);
                            v.c = (char) stream.read();
                            buffer = new byte[6];
                            stream.read(buffer);
                            v.d = ByteCodec.readString(6, buffer);
                            stream.read();
                            buffer = new byte[20];
                            stream.read(buffer);
                            ByteCodec.readString(20, buffer);
                            buffer = new byte[40];
                            stream.read(buffer);
                            v.e = ByteCodec.readText(40, buffer);
                            v.f = (char) stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.g = ByteCodec.readInt(buffer);
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.h = ByteCodec.readLong(buffer);
                            buffer = new byte[3];
                            stream.read(buffer);
                            v.i = ByteCodec.readString(3, buffer);
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.j = ByteCodec.readLong(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.k = ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.l = ByteCodec.readInt(buffer);
                            buffer = new byte[6];
                            stream.read(buffer);
                            v.m = ByteCodec.readString(6, buffer);
                            v.n = (byte) stream.read();
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.o = new DateValue(buffer);
                            v.p = (char) stream.read();
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.q = ByteCodec.readLong(buffer);
                            buffer = new byte[3];
                            stream.read(buffer);
                            ByteCodec.readString(3, buffer);
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.r = ByteCodec.readLong(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.s = ByteCodec.readInt(buffer);
                            buffer = new byte[4];
                            stream.read(buffer);
                            v.t = ByteCodec.readInt(buffer);
                            buffer = new byte[6];
                            stream.read(buffer);
                            v.u = ByteCodec.readString(6, buffer);
                            v.v = (byte) stream.read();
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.w = ByteCodec.readLong(buffer);
                            buffer = new byte[8];
                            stream.read(buffer);
                            v.x = ByteCodec.readLong(buffer);
                            // A '2' row never reaches the output list itself, and one with no
                            // matching '1' row is dropped.
                            if (v.c == '2') {
                                list2.add(v);
                                continue;
                            }
                            if (v.c == '1') {
                                // The key joins d, the DateValue's toString and m. A later '1' row
                                // with the same key replaces the earlier one in the HashMap, so
                                // the partner attaches to the last such row, while both rows stay
                                // in list1.
                                hashMap.put(v.d + v.b.toString() + v.m, v);
                                list1.add(v);
                                continue;
                            }
                            list1.add(v);
                        }
                        // attach each '2' entry to its matching '1' entry
                        int size = list2.size();
                        for (int i = 0; i < size; i++) {
                            StockQuote v2 = (StockQuote) list2.get(i);
                            StockQuote q = (StockQuote) hashMap.get(v2.d + v2.b.toString() + v2.m);
                            if (q != null) {
                                q.y = v2;
                            }
                        }
                        for (Object o : list1) {
                            ((StockQuote) o).fillNames();
                        }
                        // list1 is copied out only after the whole body decodes. Any exception
                        // leaves u.a empty, unlike the decoders that add each record as soon as it
                        // is read.
                        u.a.addAll(list1);
                    } catch (Exception ignored) {

                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    ((OrderListScreen2) ((BackgroundTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, u, 1));
                    return;
                }
            case 3:
                bindQuoteViews();
                return;
            case 4:
                parseStockQuotes();
                return;
            case 5:
                {
                    // Case 5 applies step 6. The OrderList becomes pageData on the
                    // ListPanelScreen, rebuildList redraws it, and an empty list also shows the
                    // toast.
                    DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
                    ListPanelScreen u = (ListPanelScreen) ((RequestTask) task.target).page;
                    OrderList book = (OrderList) payload;
                    u.pageData = book;
                    u.rebuildList();
                    if (book.a.isEmpty()) {
                        Activity activity = ((ListPanelScreen) ((RequestTask) task.target).page).host.activity;
                        UiHelper.showToast(activity, 2131691851, activity, 0);
                    }
                    return;
                }
            case 6:
                parseDetailRecords();
                return;
            case 7:
                {
                    // Case 7 is not part of a decode and apply pair: holder is a TabPagerPage and
                    // payload is an ItemKey. It takes the page stored at key 0 of pages and, if
                    // that page exists, selects the first spinner entry equal to the key. With no
                    // page or no match, nothing changes.
                    SparseArray l = ((TabPagerPage) holder).pages;
                    StockDetailScreen u = (StockDetailScreen) l.get(0);
                    if (u != null) {
                        int count = u.spinner.getCount();
                        for (int n = 0; n < count; ++n) {
                            // Every spinner item is cast to ItemKey, so the spinner must hold only
                            // ItemKey values, and ItemKey.equals decides the match.
                            if (((ItemKey) u.spinner.getItemAtPosition(n)).equals((ItemKey) payload)) {
                                u.spinner.setSelection(n);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
            case 8:
                {
                    // Case 8 applies step 9, and only the first FundHoldingGroup is used. Each of
                    // its TradeRecord entries is wrapped in a SelectionItem. u.items refers to the
                    // same list object that is passed to setBody.
                    ListsByCount b = (ListsByCount) payload;
                    if (!b.a.isEmpty()) {
                        DispatchListener task = (DispatchListener) ((QuoteLoadTask) holder).holder;
                        FundPortfolioDetailScreen u = (FundPortfolioDetailScreen) ((RequestTask) task.target).page;
                        u.selectedItem = (FundHoldingGroup) b.a.get(0);
                        if (u.selectedItem != null) {
                            ArrayList list = new ArrayList<>();
                            ArrayList c = u.selectedItem.entries;
                            int size = c.size();
                            for (int i = 0; i < size; i++) {
                                TradeRecord u2 = (TradeRecord) c.get(i);
                                SelectionItem m = new SelectionItem();
                                m.b = u2;
                                list.add(m);
                            }
                            u.listView.setBody(list);
                            u.items = list;
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Case 9 leaves the whole layout to RecordCodec.parseEntryTable, with no try
                    // here, and posts the result as step 8 to the FundPortfolioDetailScreen's
                    // activity.
                    ListsByCount u = RecordCodec.parseEntryTable(((Packet) payload).body);
                    ((FundPortfolioDetailScreen) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, u, 8));
                    return;
                }
            case 10:
                {
                    // Case 10 stores step 11's ItemIndex as portfolio and calls updateViews. Empty
                    // sections are passed on without a toast.
                    FundPortfolioPage u = (FundPortfolioPage) ((RequestTask) ((DispatchListener) ((QuoteLoadTask) holder).holder).target).page;
                    u.portfolio = (ItemIndex) payload;
                    u.updateViews();
                    return;
                }
            case 11:
                parseSecuritiesLists();
                return;
            case 12:
                bindFundHoldings();
                return;
            case 13:
                parseFundHoldings();
                return;
            case 14:
                {
                    // Case 14 does the same with step 15's ItemIndex on the AccountFunctionView,
                    // storing it as itemIndex before updateViews.
                    AccountFunctionView z = (AccountFunctionView) ((RequestTask) ((DispatchListener) ((QuoteLoadTask) holder).holder).target).page;
                    z.itemIndex = (ItemIndex) payload;
                    z.updateViews();
                    return;
                }
            case 15:
                parseOrderBooks();
                return;
            case 16:
                applyFirstResult();
                return;
            case 17:
                {
                    // Case 17 hands the body to BinaryRecordCodec.readRecordsB and posts step 16.
                    // Nothing here catches an exception from that call.
                    ReplyList groups = BinaryRecordCodec.readRecordsB(((Packet) payload).body);
                    ((FilterSummaryTask) ((DispatchListener) holder).target).page.host.activity.runOnUiThread(new QuoteLoadTask(this, groups, 16));
                    return;
                }
            case 18:
                applyLongResults();
                return;
            case 19:
                parseLongRecords();
                return;
            case 20:
                applyAccountResults();
                return;
            case 21:
                parseAccountRecords();
                return;
            case 22:
                applyOrderResults();
                return;
            case 23:
                parseOrderRecords();
                return;
            case 24:
                applyVoucherResults();
                return;
            case 25:
                parseVoucherRecords();
                return;
            case 26:
                applySettlementResults();
                return;
            case 27:
                parseSettlementRecords();
                return;
            case 28:
                bindTypedItems();
                return;
            default:
                {
                    // Any other taskId, including 29 and negative values, decodes a
                    // RecentFundPanel with BinaryRecordCodec.readPayload and posts step 28 to the
                    // BondListScreen's activity.
                    RecentFundPanel h = BinaryRecordCodec.readPayload(((Packet) payload).body);
                    ((BondListScreen) ((RequestTask) ((DispatchListener) holder).target).page).host.activity.runOnUiThread(new QuoteLoadTask(this, h, 28));
                    return;
                }
        }
    }
}

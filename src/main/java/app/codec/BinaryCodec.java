/*
 * Decodes binary reply bodies into the screens' record and list types, and encodes request bodies
 * into the same kind of fixed-width layout. An instance only carries a variant that picks the
 * message class and function code of its request; all the codecs are static. Each parser written
 * here wraps the bytes in a ByteArrayInputStream and reads fields strictly in wire order, so a
 * field's position depends on the width of every field before it, and it swallows exceptions and
 * returns the object filled so far. Each encoder appends fields to a ByteArrayOutputStream,
 * cutting or zero-padding strings to their field width, and returns whatever was written even
 * after a failure. The one-line methods at the end expose the same layouts under the names callers
 * use.
 */
package app.codec;

import app.records.ClientRequestItem;
import android.app.Activity;

import app.values.ChartKey;
import app.values.DateValue;
import codec.ByteCodec;
import gms.certificates.IntBytes;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.task.TaskChain;
import app.chart.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A session for one request kind: the variant, fixed at construction, decides what the overridden
 * getMessageClass and getFunctionCode report, while the static codecs need no instance at all.
 */
public final class BinaryCodec
extends ScreenSession {
    /**
     * Selects the request: 0 to 28 each map to a fixed function code and anything else to a
     * default, and 0 to 27 also choose message class 1.
     */
    public final int variant;

    /**
     * The activity and type pass to ScreenSession unchanged; variant is final, so a session keeps
     * its request kind for its whole life.
     */
    public BinaryCodec(Activity activity, int type, int variant) {
        super(activity, type);
        this.variant = variant;
    }

    /**
     * Decodes a 246-byte status reply: a 4-byte code, a 200-byte text, a 22-byte record and a
     * 20-byte code, read in that order.
     */
    public static ResultMessage parseHeader(byte[] data) {
        ResultMessage agency = new ResultMessage();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] codeBytes = new byte[4];
            // On a ByteArrayInputStream, read(byte[]) returns -1 or a short count instead of
            // throwing when the data runs out, leaving the rest of the buffer as zeros; the count
            // it returns goes unused here, so a truncated reply still fills later fields from
            // those zero bytes.
            byteArrayInputStream.read(codeBytes);
            agency.code = ByteCodec.readCode(4, codeBytes);
            byte[] nameBytes = new byte[200];
            byteArrayInputStream.read(nameBytes);
            agency.name = ByteCodec.readText(200, nameBytes);
            // The 22 bytes must be consumed even though the record is dropped, or the 20-byte code
            // would be read from offset 204 (4 + 200) instead of 226 (204 + 22).
            byte[] recordBytes = new byte[22];
            byteArrayInputStream.read(recordBytes);
            // parsed but not kept
            new TypeTRecord(recordBytes);
            byte[] remarkBytes = new byte[20];
            byteArrayInputStream.read(remarkBytes);
            agency.remark = ByteCodec.readCode(20, remarkBytes);
            // The screens read the text as message and the 20-byte field (the order number) as detail.
            agency.message = agency.name;
            agency.detail = agency.remark;
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                // Closing a ByteArrayInputStream has no effect, so the close and its empty catch
                // change nothing about the returned object.
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        // On an exception, fields not yet reached keep whatever ResultMessage's constructor gave
        // them, and message and detail are copied only after all four fields have decoded.
        return agency;
    }

    /**
     * Reads a 4-byte count, then count entries of 11 bytes each: a 3-byte code and an 8-byte
     * amount. Two entries, for example, take 4 + 2 × 11 = 26 bytes. A zero or negative count
     * leaves the list empty.
     */
    public static OrderList parseEntries(byte[] data) {
        OrderList orderList = new OrderList(3);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            // Nothing bounds the count by the data left, so a count larger than the reply keeps
            // adding entries built from zero-filled buffers unless a decode throws.
            for (int i = 0; i < count; ++i) {
                CurrencyBalance direction = new CurrencyBalance();
                byte[] codeBytes = new byte[3];
                byteArrayInputStream.read(codeBytes);
                direction.code = ByteCodec.readCode(3, codeBytes);
                byte[] valueBytes = new byte[8];
                byteArrayInputStream.read(valueBytes);
                direction.value = ByteCodec.readLong(valueBytes);
                // fillNames runs only after code and value are set, so it sees this entry's
                // decoded fields.
                direction.fillNames();
                orderList.items.add(direction);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * Reads two shorts (start and end), a 4-byte count, then count points of 11 bytes each: a
     * 4-byte date, a 3-byte key and a 4-byte count. The header is 8 bytes, so three points need 8
     * + 3 × 11 = 41 bytes.
     */
    public static VixSeries parseRecords(byte[] data) {
        VixSeries vixSeries = new VixSeries();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] startBytes = new byte[2];
            byteArrayInputStream.read(startBytes);
            vixSeries.startId = ByteCodec.readShort(startBytes);
            byte[] endBytes = new byte[2];
            byteArrayInputStream.read(endBytes);
            vixSeries.endId = ByteCodec.readShort(endBytes);
            // The session start and end as the chart screen reads them.
            vixSeries.startTime = vixSeries.startId;
            vixSeries.endTime = vixSeries.endId;
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            // The point count comes after the 8-byte header; a count of 0 returns a series with
            // only its start and end fields set.
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                VixPoint link = new VixPoint();
                byte[] dateBytes = new byte[4];
                byteArrayInputStream.read(dateBytes);
                // DateValue and ChartKey receive the raw bytes themselves; this method only slices
                // out the 4 and 3 bytes they are given.
                link.date = new DateValue(dateBytes);
                byte[] keyBytes = new byte[3];
                byteArrayInputStream.read(keyBytes);
                link.key = new ChartKey(0, keyBytes);
                byte[] linkCountBytes = new byte[4];
                byteArrayInputStream.read(linkCountBytes);
                link.count = ByteCodec.readInt(linkCountBytes);
                // The chart screen reads the point's time and value under these names.
                link.time = link.key;
                link.value = link.count;
                // Points are appended in wire order; nothing here sorts them or checks their dates
                // against startId and endId.
                vixSeries.links.add(link);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return vixSeries;
    }

    /**
     * The sector list reply under the shape the sector screens read (ScreenTask2 17/23): the
     * QuoteRecord3 rows parseDetails reads, as the items of a ReplyList.
     */
    public static ReplyList parseDetailGroups(byte[] data) {
        ReplyList groups = new ReplyList(0);
        // Only the rows in parseDetails' first list are copied; parseDetails already swallows
        // errors, so a bad reply yields an empty or partial group list rather than an exception.
        groups.items.addAll(parseDetails(data).first);
        return groups;
    }

    /**
     * The bond product lookup reply (the answer to ConfirmScreen.buildRequest): a count, then per
     * row the 20-byte product code and its 200-byte name, each a model.BookEntry. A count past the
     * end of the data stops with the rows read so far.
     */
    /**
     * The terms reply of BinaryCodec 5 (0x2010000A) that the bond order's agreement step reads (ResponseTask5 1):
     * parseBlobs' layout (int count, per text a kind byte, an int, int length and the text), each text as a
     * BookEntry whose code is the kind and whose name is the text.
     */
    public static OrderList parseOrderBook(byte[] data) {
        OrderList result = new OrderList(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                model.BookEntry entry = new model.BookEntry();
                // read() yields 0 to 255, so the kind becomes its decimal text, for example byte 5
                // gives "5"; past the end of the data it yields -1 and the code becomes "-1".
                entry.code = String.valueOf(stream.read());
                // These four bytes follow the kind in parseBlobs' layout too and are read only to
                // move past them.
                byte[] skipped = new byte[4];
                stream.read(skipped);
                byte[] lengthBytes = new byte[4];
                stream.read(lengthBytes);
                int length = ByteCodec.readInt(lengthBytes);
                // A negative length or one beyond the bytes still unread ends the loop before
                // allocating, keeping the rows already added; with 10 bytes left, a length of 12
                // stops here and drops this row.
                if (length < 0 || length > stream.available()) break;
                byte[] textBytes = new byte[length];
                stream.read(textBytes);
                // readText gets exactly length bytes, so the name spans the whole variable-width
                // text field.
                entry.name = ByteCodec.readText(length, textBytes);
                result.items.add(entry);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                stream.close();
            }
            catch (Exception exception) {}
        }
        return result;
    }

    /**
     * Reads three sections in order: a count of 73-byte instrument rows (market byte, 20-byte
     * code, 40-byte name, 3-byte exchange, 1-byte option type, lot size, tick size), a count of
     * 15-byte window entries, and a 42-byte trailer. Each section's start depends on the one
     * before, so a short first section shifts everything that follows.
     */
    public static RowHolder parseIndex(byte[] data) {
        RowHolder rowHolder = new RowHolder(2);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                OrderKey stockInfo = new OrderKey();
                // Every row here gets the same fixed flags value, unlike parseLinks, which reads
                // flags from the wire.
                stockInfo.flags = 0x80000;
                stockInfo.market = (byte)byteArrayInputStream.read();
                stockInfo.kind = stockInfo.market; // the key encoders write kind as the market byte
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                stockInfo.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[40];
                byteArrayInputStream.read(nameBytes);
                stockInfo.name = ByteCodec.readText(40, nameBytes);
                byte[] exchangeBytes = new byte[3];
                byteArrayInputStream.read(exchangeBytes);
                stockInfo.exchange = ByteCodec.readCode(3, exchangeBytes);
                byte[] kindBytes = new byte[1];
                byteArrayInputStream.read(kindBytes);
                stockInfo.optionType = ByteCodec.readCode(1, kindBytes);
                byte[] lotSizeBytes = new byte[4];
                byteArrayInputStream.read(lotSizeBytes);
                stockInfo.lotSize = ByteCodec.readInt(lotSizeBytes);
                byte[] tickSizeBytes = new byte[4];
                byteArrayInputStream.read(tickSizeBytes);
                stockInfo.tickSize = ByteCodec.readInt(tickSizeBytes);
                ((ArrayList) rowHolder.source).add(stockInfo);
            }
            // The window count follows directly after the last instrument row, so it is found at
            // the right place only when every row consumed its full 73 bytes.
            byte[] windowCountBytes = new byte[4];
            byteArrayInputStream.read(windowCountBytes);
            int windowCount = ByteCodec.readInt(windowCountBytes);
            for (int i = 0; i < windowCount; ++i) {
                Window2 window2 = new Window2();
                byte[] idBytes = new byte[4];
                byteArrayInputStream.read(idBytes);
                window2.id = ByteCodec.readInt(idBytes);
                // A 4-byte field is read and passed to readShort, and the result is dropped;
                // consuming all four bytes keeps value at offset 8 and code at offset 12 of the
                // 15-byte entry.
                byte[] skippedShortBytes = new byte[4];
                byteArrayInputStream.read(skippedShortBytes);
                ByteCodec.readShort(skippedShortBytes);
                byte[] valueBytes = new byte[4];
                byteArrayInputStream.read(valueBytes);
                window2.value = ByteCodec.readInt(valueBytes);
                byte[] codeBytes = new byte[3];
                byteArrayInputStream.read(codeBytes);
                window2.code = ByteCodec.readCode(3, codeBytes);
                ((HashMap) rowHolder.extra).put(window2.code + window2.id, window2);
            }
            // The trailer is one status byte and a 20-byte code kept as the holder's code, then
            // one byte and a second 20-byte code that are read and dropped.
            rowHolder.status = (byte)byteArrayInputStream.read();
            byte[] labelBytes = new byte[20];
            byteArrayInputStream.read(labelBytes);
            rowHolder.code = ByteCodec.readCode(20, labelBytes);
            byteArrayInputStream.read();
            byte[] skippedLabelBytes = new byte[20];
            byteArrayInputStream.read(skippedLabelBytes);
            ByteCodec.readCode(20, skippedLabelBytes);
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return rowHolder;
    }

    /**
     * Reads a 4-byte count, then count rows of 146 bytes each: market byte, 20-byte code, 40-byte
     * name, date int, a short, status byte, a dropped 2-byte code, three baseline ints, ten price
     * ints from open to last, then volume, turnover and one more long that is dropped. Rows go
     * into the index's first list, which parseDetailGroups copies.
     */
    public static ItemIndex parseDetails(byte[] data) {
        ItemIndex itemIndex = new ItemIndex(1);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                QuoteRecord3 quoteRecord3 = new QuoteRecord3();
                quoteRecord3.market = (byte)byteArrayInputStream.read();
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                quoteRecord3.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[40];
                byteArrayInputStream.read(nameBytes);
                quoteRecord3.name = ByteCodec.readText(40, nameBytes);
                byte[] dateBytes = new byte[4];
                byteArrayInputStream.read(dateBytes);
                // The date stays a plain int here, not wrapped in DateValue as in parseSlots and
                // parseCatalog.
                quoteRecord3.date = ByteCodec.readInt(dateBytes);
                byte[] sessionBytes = new byte[2];
                byteArrayInputStream.read(sessionBytes);
                quoteRecord3.session = ByteCodec.readShort(sessionBytes);
                quoteRecord3.status = (byte)byteArrayInputStream.read();
                // The 2-byte code after the status is read and dropped so the baselines start at
                // offset 70 of the row.
                byte[] skippedCodeBytes = new byte[2];
                byteArrayInputStream.read(skippedCodeBytes);
                ByteCodec.readCode(2, skippedCodeBytes);
                // These three ints are kept as baseline5, baseline10 and baseline20, in that wire
                // order.
                byte[] skippedFirstIntBytes = new byte[4];
                byteArrayInputStream.read(skippedFirstIntBytes);
                quoteRecord3.baseline5 = ByteCodec.readInt(skippedFirstIntBytes);
                byte[] skippedSecondIntBytes = new byte[4];
                byteArrayInputStream.read(skippedSecondIntBytes);
                quoteRecord3.baseline10 = ByteCodec.readInt(skippedSecondIntBytes);
                byte[] skippedThirdIntBytes = new byte[4];
                byteArrayInputStream.read(skippedThirdIntBytes);
                quoteRecord3.baseline20 = ByteCodec.readInt(skippedThirdIntBytes);
                // Ten ints follow in this fixed order; nothing in the data labels them, so
                // swapping any two reads here would swap the decoded prices.
                byte[] openBytes = new byte[4];
                byteArrayInputStream.read(openBytes);
                quoteRecord3.open = ByteCodec.readInt(openBytes);
                byte[] highBytes = new byte[4];
                byteArrayInputStream.read(highBytes);
                quoteRecord3.high = ByteCodec.readInt(highBytes);
                byte[] lowBytes = new byte[4];
                byteArrayInputStream.read(lowBytes);
                quoteRecord3.low = ByteCodec.readInt(lowBytes);
                byte[] closeBytes = new byte[4];
                byteArrayInputStream.read(closeBytes);
                quoteRecord3.close = ByteCodec.readInt(closeBytes);
                byte[] previousCloseBytes = new byte[4];
                byteArrayInputStream.read(previousCloseBytes);
                quoteRecord3.previousClose = ByteCodec.readInt(previousCloseBytes);
                byte[] upperLimitBytes = new byte[4];
                byteArrayInputStream.read(upperLimitBytes);
                quoteRecord3.upperLimit = ByteCodec.readInt(upperLimitBytes);
                byte[] lowerLimitBytes = new byte[4];
                byteArrayInputStream.read(lowerLimitBytes);
                quoteRecord3.lowerLimit = ByteCodec.readInt(lowerLimitBytes);
                byte[] bidBytes = new byte[4];
                byteArrayInputStream.read(bidBytes);
                quoteRecord3.bid = ByteCodec.readInt(bidBytes);
                byte[] askBytes = new byte[4];
                byteArrayInputStream.read(askBytes);
                quoteRecord3.ask = ByteCodec.readInt(askBytes);
                byte[] lastBytes = new byte[4];
                byteArrayInputStream.read(lastBytes);
                quoteRecord3.last = ByteCodec.readInt(lastBytes);
                byte[] volumeBytes = new byte[8];
                byteArrayInputStream.read(volumeBytes);
                quoteRecord3.volume = ByteCodec.readLong(volumeBytes);
                byte[] turnoverBytes = new byte[8];
                byteArrayInputStream.read(turnoverBytes);
                quoteRecord3.turnover = ByteCodec.readLong(turnoverBytes);
                // The last 8 bytes of the row are consumed only so that the next row's market byte
                // is read from the right place.
                byte[] skippedLongBytes = new byte[8];
                byteArrayInputStream.read(skippedLongBytes);
                ByteCodec.readLong(skippedLongBytes);
                // The sector table measures change against the reference price, the previous close.
                quoteRecord3.refPrice = quoteRecord3.reference = quoteRecord3.previousClose;
                // The short after the date is the price decimals the sector table formats prices with.
                quoteRecord3.decimals = quoteRecord3.session;
                // The market under the name the sector table keys its rows and volume shares by (QuoteTableAdapter2).
                quoteRecord3.marketType = quoteRecord3.market;
                // The aliases above are set before the row is added, so readers of first always
                // see them filled.
                itemIndex.first.add(quoteRecord3);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return itemIndex;
    }

    /**
     * Uses the same text layout as parseOrderBook: a count, then per text a kind byte, an int, a
     * 4-byte length and that many text bytes. Only the text is kept, as a NameItem name; a 12-byte
     * text makes a 21-byte record.
     */
    public static OrderList parseBlobs(byte[] data) {
        OrderList orderList = new OrderList(9);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                codec.NameItem accountItem = new codec.NameItem();
                // The kind byte and the int after it are read and dropped here, whereas
                // parseOrderBook keeps the kind as the entry's code.
                byteArrayInputStream.read();
                byte[] skippedIntBytes = new byte[4];
                byteArrayInputStream.read(skippedIntBytes);
                ByteCodec.readInt(skippedIntBytes);
                byte[] lengthBytes = new byte[4];
                byteArrayInputStream.read(lengthBytes);
                int length = ByteCodec.readInt(lengthBytes);
                // Bounding length by available() stops a corrupt length from allocating a huge
                // array or reading text that is not there; the loop ends with the names added so
                // far.
                if (length < 0 || length > byteArrayInputStream.available()) break;
                byte[] textBytes = new byte[length];
                byteArrayInputStream.read(textBytes);
                accountItem.name = ByteCodec.readText(length, textBytes);
                orderList.items.add(accountItem);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * The kind-5 name list (an order screen's agreement or notice text, the first row's name) under
     * the name the order screens parse it by: parseBlobs' layout.
     */
    public static OrderList parseNameItems(byte[] data) {
        return parseBlobs(data);
    }

    /**
     * Reads a 4-byte count, then rows of a market byte, 20-byte code, 40-byte name and 4-byte
     * flags: 65 bytes, or 105 when the flags announce a second name part. Because the row length
     * varies, each row's flags must be decoded before the next row's start is known.
     */
    public static OrderList parseLinks(byte[] data) {
        OrderList orderList = new OrderList(14);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                OrderKey stockInfo = new OrderKey();
                stockInfo.market = (byte)byteArrayInputStream.read();
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                stockInfo.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[40];
                byteArrayInputStream.read(nameBytes);
                stockInfo.name = ByteCodec.readText(40, nameBytes);
                byte[] flagsBytes = new byte[4];
                byteArrayInputStream.read(flagsBytes);
                stockInfo.flags = ByteCodec.readInt(flagsBytes);
                // the top flag bit marks a name continued in a further 40 bytes
                if ((stockInfo.flags & 0x80000000) != 0) {
                    byte[] moreNameBytes = new byte[40];
                    byteArrayInputStream.read(moreNameBytes);
                    // The two 40-byte parts are joined in wire order, so the name comes from up to
                    // 80 bytes; the test is on the int's sign bit, so any negative flags value
                    // takes this branch.
                    stockInfo.name = stockInfo.name + ByteCodec.readText(40, moreNameBytes);
                }
                orderList.items.add(stockInfo);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * Reads a 4-byte count, then 67-byte rows: a dropped 3-byte code, a 60-byte name and a 4-byte
     * price. Five rows, for example, need 4 + 5 × 67 = 339 bytes.
     */
    public static OrderList parseItems(byte[] data) {
        OrderList orderList = new OrderList(17);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                models.QuoteRow namedInt = new models.QuoteRow();
                byte[] skippedCodeBytes = new byte[3];
                byteArrayInputStream.read(skippedCodeBytes);
                ByteCodec.readCode(3, skippedCodeBytes);
                byte[] titleBytes = new byte[60];
                byteArrayInputStream.read(titleBytes);
                namedInt.name = ByteCodec.readText(60, titleBytes);
                byte[] valueBytes = new byte[4];
                byteArrayInputStream.read(valueBytes);
                namedInt.price = ByteCodec.readInt(valueBytes);
                orderList.items.add(namedInt);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * Reads a 4-byte count, then 223-byte order rows: market byte, 20-byte code, 100-byte name,
     * 20-byte account code, 3-byte currency, 2-byte order type and side, 8-byte order number,
     * quantity, status byte, date, six 8-byte values of which the second and third are dropped, a
     * time int and a 6-byte reference.
     */
    public static OrderList parseSlots(byte[] data) {
        OrderList orderList = new OrderList(22);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                OrderController orderController = new OrderController();
                orderController.market = (byte)byteArrayInputStream.read();
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                orderController.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[100];
                byteArrayInputStream.read(nameBytes);
                orderController.name = ByteCodec.readText(100, nameBytes);
                byte[] accountCodeBytes = new byte[20];
                byteArrayInputStream.read(accountCodeBytes);
                orderController.accountCode = ByteCodec.readCode(20, accountCodeBytes);
                byte[] currencyBytes = new byte[3];
                byteArrayInputStream.read(currencyBytes);
                orderController.currency = ByteCodec.readCode(3, currencyBytes);
                byte[] orderTypeBytes = new byte[2];
                byteArrayInputStream.read(orderTypeBytes);
                orderController.orderType = ByteCodec.readCode(2, orderTypeBytes);
                byte[] sideBytes = new byte[2];
                byteArrayInputStream.read(sideBytes);
                orderController.side = ByteCodec.readCode(2, sideBytes);
                byte[] orderNumberBytes = new byte[8];
                byteArrayInputStream.read(orderNumberBytes);
                orderController.orderNumber = ByteCodec.readLong(orderNumberBytes);
                byte[] quantityBytes = new byte[4];
                byteArrayInputStream.read(quantityBytes);
                orderController.quantity = ByteCodec.readInt(quantityBytes);
                orderController.status = (char)byteArrayInputStream.read();
                byte[] dateBytes = new byte[4];
                byteArrayInputStream.read(dateBytes);
                orderController.date = new DateValue(dateBytes);
                byte[] priceBytes = new byte[8];
                byteArrayInputStream.read(priceBytes);
                orderController.price = ByteCodec.readLong(priceBytes);
                // These two 8-byte values sit between price and filled quantity; reading them
                // keeps filledQuantity at offset 189 of the row.
                byte[] skippedFirstLongBytes = new byte[8];
                byteArrayInputStream.read(skippedFirstLongBytes);
                ByteCodec.readLong(skippedFirstLongBytes);
                byte[] skippedSecondLongBytes = new byte[8];
                byteArrayInputStream.read(skippedSecondLongBytes);
                ByteCodec.readLong(skippedSecondLongBytes);
                byte[] filledQuantityBytes = new byte[8];
                byteArrayInputStream.read(filledQuantityBytes);
                orderController.filledQuantity = ByteCodec.readLong(filledQuantityBytes);
                byte[] filledAmountBytes = new byte[8];
                byteArrayInputStream.read(filledAmountBytes);
                orderController.filledAmount = ByteCodec.readLong(filledAmountBytes);
                byte[] feeBytes = new byte[8];
                byteArrayInputStream.read(feeBytes);
                orderController.fee = ByteCodec.readLong(feeBytes);
                byte[] timeBytes = new byte[4];
                byteArrayInputStream.read(timeBytes);
                orderController.time = ByteCodec.readInt(timeBytes);
                byte[] referenceBytes = new byte[6];
                byteArrayInputStream.read(referenceBytes);
                orderController.reference = ByteCodec.readCode(6, referenceBytes);
                // fillNames is called only once every field, reference included, has been set.
                orderController.fillNames();
                orderList.items.add(orderController);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * Reads a 4-byte count, then 159-byte holding rows: 156 bytes of fields followed by 3 bytes
     * that are read and dropped. Two rows need 4 + 2 × 159 = 322 bytes.
     */
    public static OrderList parseTags(byte[] data) {
        OrderList orderList = new OrderList(25);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                OrderRecord orderRecord = new OrderRecord();
                orderRecord.market = (byte)byteArrayInputStream.read();
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                orderRecord.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[40];
                byteArrayInputStream.read(nameBytes);
                orderRecord.name = ByteCodec.readText(40, nameBytes);
                byte[] quantityBytes = new byte[4];
                byteArrayInputStream.read(quantityBytes);
                orderRecord.quantity = ByteCodec.readInt(quantityBytes);
                // Two ints after quantity are read and dropped; type then follows as a 2-byte
                // short, not an int.
                byte[] skippedFirstIntBytes = new byte[4];
                byteArrayInputStream.read(skippedFirstIntBytes);
                ByteCodec.readInt(skippedFirstIntBytes);
                byte[] skippedSecondIntBytes = new byte[4];
                byteArrayInputStream.read(skippedSecondIntBytes);
                ByteCodec.readInt(skippedSecondIntBytes);
                byte[] typeBytes = new byte[2];
                byteArrayInputStream.read(typeBytes);
                orderRecord.type = ByteCodec.readShort(typeBytes);
                byte[] availableBytes = new byte[4];
                byteArrayInputStream.read(availableBytes);
                orderRecord.available = ByteCodec.readInt(availableBytes);
                orderRecord.side = (byte)byteArrayInputStream.read();
                byte[] costBytes = new byte[4];
                byteArrayInputStream.read(costBytes);
                orderRecord.cost = ByteCodec.readInt(costBytes);
                byte[] priceBytes = new byte[4];
                byteArrayInputStream.read(priceBytes);
                orderRecord.price = ByteCodec.readInt(priceBytes);
                // Of these four 8-byte values only the first and third are kept, as totalVolume
                // and totalAmount.
                byte[] skippedFirstLongBytes = new byte[8];
                byteArrayInputStream.read(skippedFirstLongBytes);
                orderRecord.totalVolume = ByteCodec.readLong(skippedFirstLongBytes);
                byte[] skippedSecondLongBytes = new byte[8];
                byteArrayInputStream.read(skippedSecondLongBytes);
                ByteCodec.readLong(skippedSecondLongBytes);
                byte[] skippedThirdLongBytes = new byte[8];
                byteArrayInputStream.read(skippedThirdLongBytes);
                orderRecord.totalAmount = ByteCodec.readLong(skippedThirdLongBytes);
                byte[] skippedFourthLongBytes = new byte[8];
                byteArrayInputStream.read(skippedFourthLongBytes);
                ByteCodec.readLong(skippedFourthLongBytes);
                // Nine ints follow, from marketValue to dividend; the order of these reads is the
                // only thing mapping wire positions to fields.
                byte[] marketValueBytes = new byte[4];
                byteArrayInputStream.read(marketValueBytes);
                orderRecord.marketValue = ByteCodec.readInt(marketValueBytes);
                byte[] profitBytes = new byte[4];
                byteArrayInputStream.read(profitBytes);
                orderRecord.profit = ByteCodec.readInt(profitBytes);
                byte[] profitRateBytes = new byte[4];
                byteArrayInputStream.read(profitRateBytes);
                orderRecord.profitRate = ByteCodec.readInt(profitRateBytes);
                byte[] todayBoughtBytes = new byte[4];
                byteArrayInputStream.read(todayBoughtBytes);
                orderRecord.todayBought = ByteCodec.readInt(todayBoughtBytes);
                byte[] todaySoldBytes = new byte[4];
                byteArrayInputStream.read(todaySoldBytes);
                orderRecord.todaySold = ByteCodec.readInt(todaySoldBytes);
                byte[] frozenBytes = new byte[4];
                byteArrayInputStream.read(frozenBytes);
                orderRecord.frozen = ByteCodec.readInt(frozenBytes);
                byte[] pendingBytes = new byte[4];
                byteArrayInputStream.read(pendingBytes);
                orderRecord.pending = ByteCodec.readInt(pendingBytes);
                byte[] settledBytes = new byte[4];
                byteArrayInputStream.read(settledBytes);
                orderRecord.settled = ByteCodec.readInt(settledBytes);
                byte[] dividendBytes = new byte[4];
                byteArrayInputStream.read(dividendBytes);
                orderRecord.dividend = ByteCodec.readInt(dividendBytes);
                // fillQuoteNames runs once every decoded field is set and before the padding read,
                // which touches no field.
                orderRecord.fillQuoteNames();
                // These three bytes close each row; consuming them puts the next row's market byte
                // at offset 159, and without this read every later row would be shifted by three
                // bytes.
                byteArrayInputStream.read(new byte[3]);
                orderList.items.add(orderRecord);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return orderList;
    }

    /**
     * Writes a zero byte, the kind byte and the value through IntBytes.toBytes, in that order.
     */
    public static byte[] writeHeader(byte kind, int value) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(byteArrayOutputStream, 0);
            AppUtils.writeByte(byteArrayOutputStream, kind);
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(value));
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written, including the part written before any failure.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes the kind byte, the code cut or zero-padded to 2 bytes, the flag byte and the value
     * through IntBytes.toBytes.
     */
    public static byte[] writeRecord(byte kind, String code, char flag, int value) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(byteArrayOutputStream, kind);
            byte[] codeField = new byte[2];
            // getBytes() uses the platform default charset (UTF-8 on Android) and the cut counts
            // bytes: "AB" fills the field, "A" becomes A and a zero byte, "ABC" loses the C. A
            // null code throws inside the try, so only the kind byte is returned.
            byte[] codeBytes = code.getBytes();
            System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, codeField);
            AppUtils.writeByte(byteArrayOutputStream, flag);
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(value));
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes first then second, each through IntBytes.toBytes, with nothing between them.
     */
    public static byte[] writePair(int first, int second) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(first));
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(second));
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /** OrderActionClickListener2's condition order (data.OrderRequest.toSummary). */
    public static byte[] writeSummary(data.OrderRequest request) {
        // toSummary runs outside any try, so an exception from it reaches the caller instead of
        // producing partial bytes.
        return writeSummary(request.toSummary());
    }

    /** FundTradeQueryClickListener's fund trade order (codec.OrderFormData.toSummary). */
    public static byte[] writeSummary(codec.OrderFormData order) {
        // As with the other overload, the conversion happens before the guarded encoder runs, so
        // its failures propagate.
        return writeSummary(order.toSummary());
    }

    /**
     * Writes a SummaryRecord as fixed fields: kind's own bytes, level, two 2-byte types, a 20-byte
     * label, the period bytes, count, a 20-byte title, 2-byte subtype and group, a 3-byte unit,
     * min, max, status's own bytes, then the length-prefixed memo. A null string field ends the
     * output at that field.
     */
    public static byte[] writeSummary(SummaryRecord summaryRecord) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, summaryRecord.kind.toBytes());
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(summaryRecord.level));
            byte[] typeAField = new byte[2];
            byte[] typeABytes = summaryRecord.typeA.getBytes();
            System.arraycopy(typeABytes, 0, typeAField, 0, Math.min(typeABytes.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, typeAField);
            byte[] typeBField = new byte[2];
            byte[] typeBBytes = summaryRecord.typeB.getBytes();
            System.arraycopy(typeBBytes, 0, typeBField, 0, Math.min(typeBBytes.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, typeBField);
            byte[] labelField = new byte[20];
            byte[] labelBytes = summaryRecord.label.getBytes();
            System.arraycopy(labelBytes, 0, labelField, 0, Math.min(labelBytes.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, labelField);
            // The period's bytes sit between the label and the count, with no padding added here.
            AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a(summaryRecord.period));
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(summaryRecord.count));
            byte[] titleField = new byte[20];
            byte[] titleBytes = summaryRecord.title.getBytes();
            System.arraycopy(titleBytes, 0, titleField, 0, Math.min(titleBytes.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, titleField);
            byte[] subtypeField = new byte[2];
            byte[] subtypeBytes = summaryRecord.subtype.getBytes();
            System.arraycopy(subtypeBytes, 0, subtypeField, 0, Math.min(subtypeBytes.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, subtypeField);
            byte[] groupField = new byte[2];
            byte[] groupBytes = summaryRecord.group.getBytes();
            System.arraycopy(groupBytes, 0, groupField, 0, Math.min(groupBytes.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, groupField);
            byte[] unitField = new byte[3];
            byte[] unitBytes = summaryRecord.unit.getBytes();
            System.arraycopy(unitBytes, 0, unitField, 0, Math.min(unitBytes.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, unitField);
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(summaryRecord.min));
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(summaryRecord.max));
            AppUtils.writeBytes(byteArrayOutputStream, summaryRecord.status.toBytes());
            // The memo is the only variable-width field, so its length comes first; a 2-byte memo
            // writes the length and then those 2 bytes. Being last, no other field's offset
            // depends on it.
            byte[] memoBytes = summaryRecord.memo.getBytes();
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(memoBytes.length));
            AppUtils.writeBytes(byteArrayOutputStream, memoBytes);
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /** The fund and bond list requests the screens build as a ProductListQuery. */
    public static byte[] writeBundle(ProductListQuery scheme) {
        // toForm runs before the guarded encoder, so its exceptions reach the caller.
        return writeBundle(scheme.toForm());
    }

    /**
     * Writes a kind byte, an 80-byte title, level, mode and flags bytes, a count of filter
     * criteria each as id, 20-byte code and 20-byte name, then a count of stocks each as its
     * 20-byte code. Counts precede their entries, so a failure mid-list leaves a count that
     * promises more entries than follow.
     */
    public static byte[] writeBundle(OrderForm2 orderForm2) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(byteArrayOutputStream, orderForm2.kind);
            byte[] titleField = new byte[80];
            // The title is encoded as UTF-16LE, two bytes per basic character, so the 80-byte
            // field holds 40 characters: a 50-character title keeps its first 40, and a
            // 10-character one is followed by 60 zero bytes.
            byte[] titleBytes = orderForm2.title.getBytes("UTF-16LE");
            System.arraycopy(titleBytes, 0, titleField, 0, Math.min(titleBytes.length, 80));
            AppUtils.writeBytes(byteArrayOutputStream, titleField);
            AppUtils.writeByte(byteArrayOutputStream, orderForm2.level);
            AppUtils.writeByte(byteArrayOutputStream, orderForm2.mode);
            AppUtils.writeByte(byteArrayOutputStream, orderForm2.flags);
            // The lists are raw ArrayLists and each element is cast when read, so an element of
            // another type throws and the catch returns the bytes written up to that point.
            ArrayList headsigns = orderForm2.headsigns;
            int headsignCount = headsigns.size();
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(headsignCount));
            for (int i = 0; i < headsignCount; ++i) {
                FilterCriterion filterCriterion = (FilterCriterion)headsigns.get(i);
                AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(filterCriterion.id));
                byte[] codeField = new byte[20];
                byte[] codeBytes = filterCriterion.code.getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, codeField);
                byte[] nameField = new byte[20];
                byte[] nameBytes = filterCriterion.name.getBytes();
                System.arraycopy(nameBytes, 0, nameField, 0, Math.min(nameBytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, nameField);
            }
            ArrayList stocks = orderForm2.stocks;
            int stockCount = stocks.size();
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(stockCount));
            for (int i = 0; i < stockCount; ++i) {
                // Only each stock's code is sent, cut or zero-padded to 20 bytes; its market and
                // name are not written here.
                OrderKey stockInfo = (OrderKey)stocks.get(i);
                byte[] codeField = new byte[20];
                byte[] codeBytes = stockInfo.code.getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, codeField);
            }
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes a count of 1 and the stock's code in 20 bytes, the same shape as writeBundle's stock
     * section with one stock; unlike writeEntries there is no leading zero byte and no market
     * byte.
     */
    public static byte[] writeEntry(OrderKey stockInfo) {
        OrderKey[] stockInfos = new OrderKey[]{stockInfo};
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(1));
            byte[] codeField = new byte[20];
            byte[] codeBytes = stockInfos[0].code.getBytes();
            System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, codeField);
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes the record's own toBytes output unchanged, then the code cut or zero-padded to 3
     * bytes; "USD" fills the field and "HK" gets one trailing zero byte.
     */
    public static byte[] writeTagged(ClientRequestItem typeTRecord, String code) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, typeTRecord.toBytes());
            byte[] codeField = new byte[3];
            byte[] codeBytes = code.getBytes();
            System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, codeField);
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes the prefix in 5 bytes, the number of codes, then each code in 20 bytes. Prefix "AB"
     * with codes {"X","Y"} gives A, B and three zeros, the count 2 through IntBytes.toBytes, and
     * two 20-byte fields. A null code ends the output after the codes before it.
     */
    public static byte[] writeNames(String prefix, String[] codes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] prefixField = new byte[5];
            byte[] prefixBytes = prefix.getBytes();
            System.arraycopy(prefixBytes, 0, prefixField, 0, Math.min(prefixBytes.length, 5));
            AppUtils.writeBytes(byteArrayOutputStream, prefixField);
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(codes.length));
            for (int i = 0; i < codes.length; ++i) {
                byte[] codeField = new byte[20];
                byte[] codeBytes = codes[i].getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, codeField);
            }
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes data.length through IntBytes.toBytes and then each byte of data one call at a time;
     * an empty array writes only the zero count.
     */
    public static byte[] writeBytes(byte[] data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(data.length));
            for (int i = 0; i < data.length; ++i) {
                AppUtils.writeByte(byteArrayOutputStream, data[i]);
            }
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes a zero byte, the number of stocks, then per stock its market byte and its code in 20
     * bytes, so each stock adds 21 bytes. An empty array writes only the zero byte and a count of
     * 0.
     */
    public static byte[] writeEntries(OrderKey[] stockInfos) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(byteArrayOutputStream, 0);
            AppUtils.writeBytes(byteArrayOutputStream, IntBytes.toBytes(stockInfos.length));
            for (int i = 0; i < stockInfos.length; ++i) {
                AppUtils.writeByte(byteArrayOutputStream, stockInfos[i].market);
                byte[] codeField = new byte[20];
                byte[] codeBytes = stockInfos[i].code.getBytes();
                System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, codeField);
            }
        }
        catch (Exception exception) {
            // returns what was written so far
        }
        finally {
            try {
                byteArrayOutputStream.close();
            }
            catch (Exception exception) {}
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads a 4-byte total, a 4-byte count, then product rows of 390 fixed bytes plus a note whose
     * length is the row's last fixed field. Each row goes into records, and rows whose activeFlag
     * is 'Y' also go into active, keeping the same order. total is stored as sent and never
     * compared with the number of rows decoded.
     */
    public static TaskChain parseCatalog(byte[] data) {
        TaskChain taskChain = new TaskChain(2);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] totalBytes = new byte[4];
            byteArrayInputStream.read(totalBytes);
            taskChain.total = ByteCodec.readInt(totalBytes);
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                ProductItem productItem = new ProductItem();
                byte[] codeBytes = new byte[20];
                byteArrayInputStream.read(codeBytes);
                // code and from receive the same value, as do name and to below and groupName and
                // issuer, so readers using either name agree.
                productItem.from = productItem.code = ByteCodec.readCode(20, codeBytes);
                byte[] nameBytes = new byte[200];
                byteArrayInputStream.read(nameBytes);
                productItem.to = productItem.name = ByteCodec.readText(200, nameBytes);
                byte[] typeBytes = new byte[2];
                byteArrayInputStream.read(typeBytes);
                productItem.type = ByteCodec.readCode(2, typeBytes);
                byte[] groupCodeBytes = new byte[3];
                byteArrayInputStream.read(groupCodeBytes);
                productItem.groupCode = ByteCodec.readCode(3, groupCodeBytes);
                byte[] groupNameBytes = new byte[60];
                byteArrayInputStream.read(groupNameBytes);
                productItem.issuer = productItem.groupName = ByteCodec.readText(60, groupNameBytes);
                productItem.activeFlag = (char)byteArrayInputStream.read();
                productItem.visibleFlag = (char)byteArrayInputStream.read();
                // the bond order's buy and sell flags (BondOrderView.bindTrip, the order check ActionTask)
                productItem.buyFlag = productItem.buyEnabled = productItem.activeFlag;
                productItem.sellFlag = productItem.sellEnabled = productItem.visibleFlag;
                byte[] shortCodeBytes = new byte[10];
                byteArrayInputStream.read(shortCodeBytes);
                productItem.shortCode = ByteCodec.readCode(10, shortCodeBytes);
                byte[] descriptionBytes = new byte[50];
                byteArrayInputStream.read(descriptionBytes);
                productItem.description = ByteCodec.readText(50, descriptionBytes);
                byte[] subCodeBytes = new byte[5];
                byteArrayInputStream.read(subCodeBytes);
                productItem.subCode = ByteCodec.readCode(5, subCodeBytes);
                byte[] labelBytes = new byte[10];
                byteArrayInputStream.read(labelBytes);
                productItem.label = ByteCodec.readText(10, labelBytes);
                productItem.mark = (char)byteArrayInputStream.read();
                // One byte after mark and the six-byte code after it are read and dropped, putting
                // level at offset 370 of the row.
                byteArrayInputStream.read();
                byte[] skippedCodeBytes = new byte[6];
                byteArrayInputStream.read(skippedCodeBytes);
                ByteCodec.readCode(6, skippedCodeBytes);
                productItem.level = (byte)byteArrayInputStream.read();
                productItem.riskRating = productItem.level; // the risk level the bond order shows as "R" + riskRating
                productItem.option = (char)byteArrayInputStream.read();
                byte[] amountBytes = new byte[8];
                byteArrayInputStream.read(amountBytes);
                productItem.amount = ByteCodec.readLong(amountBytes);
                byte[] dateBytes = new byte[4];
                byteArrayInputStream.read(dateBytes);
                productItem.date = new DateValue(dateBytes);
                byte[] categoryBytes = new byte[2];
                byteArrayInputStream.read(categoryBytes);
                productItem.category = ByteCodec.readCode(2, categoryBytes);
                byte[] noteLengthBytes = new byte[4];
                byteArrayInputStream.read(noteLengthBytes);
                int noteLength = ByteCodec.readInt(noteLengthBytes);
                // A bad note length ends the loop before this product is added, so the product
                // being read is dropped while earlier ones stay in records and active.
                if (noteLength < 0 || noteLength > byteArrayInputStream.available()) break;
                byte[] noteBytes = new byte[noteLength];
                byteArrayInputStream.read(noteBytes);
                productItem.note = ByteCodec.readText(noteLength, noteBytes);
                taskChain.records.add(productItem);
                // Only an exact 'Y' counts; 'N', 'y' or any other value keeps the product out of
                // active.
                if (productItem.activeFlag != 'Y') continue;
                taskChain.active.add(productItem);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return taskChain;
    }

    /**
     * Reads a 4-byte count, then 49-byte rows: a dropped 20-byte code, a 2-byte group code, a
     * 3-byte code and six ints from count to used. Each row goes into first; group "01" rows also
     * go into second and "02" rows into third.
     */
    public static GroupIndex parseGroups(byte[] data) {
        GroupIndex groupIndex = new GroupIndex(2);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        try {
            byte[] countBytes = new byte[4];
            byteArrayInputStream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; ++i) {
                KeyedItem keyedItem = new KeyedItem();
                byte[] skippedCodeBytes = new byte[20];
                byteArrayInputStream.read(skippedCodeBytes);
                ByteCodec.readCode(20, skippedCodeBytes);
                byte[] groupCodeBytes = new byte[2];
                byteArrayInputStream.read(groupCodeBytes);
                keyedItem.groupCode = ByteCodec.readCode(2, groupCodeBytes);
                byte[] codeBytes = new byte[3];
                byteArrayInputStream.read(codeBytes);
                keyedItem.code = ByteCodec.readCode(3, codeBytes);
                byte[] itemCountBytes = new byte[4];
                byteArrayInputStream.read(itemCountBytes);
                keyedItem.count = ByteCodec.readInt(itemCountBytes);
                byte[] totalBytes = new byte[4];
                byteArrayInputStream.read(totalBytes);
                keyedItem.total = ByteCodec.readInt(totalBytes);
                byte[] minimumBytes = new byte[4];
                byteArrayInputStream.read(minimumBytes);
                keyedItem.minimum = ByteCodec.readInt(minimumBytes);
                byte[] maximumBytes = new byte[4];
                byteArrayInputStream.read(maximumBytes);
                keyedItem.maximum = ByteCodec.readInt(maximumBytes);
                byte[] limitBytes = new byte[4];
                byteArrayInputStream.read(limitBytes);
                keyedItem.limit = ByteCodec.readInt(limitBytes);
                byte[] usedBytes = new byte[4];
                byteArrayInputStream.read(usedBytes);
                keyedItem.used = ByteCodec.readInt(usedBytes);
                groupIndex.first.add(keyedItem);
                // The match is exact on the decoded text, so any other group code, such as "03",
                // leaves the row only in first.
                if (keyedItem.groupCode.equals("01")) {
                    groupIndex.second.add(keyedItem);
                    continue;
                }
                if (!keyedItem.groupCode.equals("02")) continue;
                groupIndex.third.add(keyedItem);
            }
        }
        catch (Exception exception) {
            // malformed data yields what was parsed so far
        }
        finally {
            try {
                byteArrayInputStream.close();
            }
            catch (Exception exception) {}
        }
        return groupIndex;
    }

    @Override
    public final int getMessageClass() {
        // Variants 0 through 27 all fall through the empty cases to return 1; every other variant,
        // 28 and negatives included, takes the default and returns 3. Variant 5 thus gives 1 and
        // variant 28 gives 3.
        switch (this.variant) {
            default: {
                return 3;
            }
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: 
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 27: 
        }
        return 1;
    }

    @Override
    public final int getFunctionCode() {
        // Each variant from 0 to 27 returns its own fixed code. Variant 28 has an empty case that
        // leaves the switch for the final return, so it differs from the default taken by 29, -1
        // and every other value.
        switch (this.variant) {
            default: {
                return -1341128694;
            }
            case 0: {
                return 605356051;
            }
            case 1: {
                return 605356040;
            }
            case 2: {
                return 605159426;
            }
            case 3: {
                return 605159428;
            }
            case 4: {
                return 605356053;
            }
            case 5: {
                return 537919498;
            }
            case 6: {
                return 538247170;
            }
            case 7: {
                return 538247174;
            }
            case 8: {
                return 538247178;
            }
            case 9: {
                return 538247179;
            }
            case 10: {
                return 537919502;
            }
            case 11: {
                return 537919491;
            }
            case 12: {
                return 538247190;
            }
            case 13: {
                return 538247194;
            }
            case 14: {
                return 538247184;
            }
            case 15: {
                return 1343553545;
            }
            case 16: {
                return 1343356930;
            }
            case 17: {
                return 1343553542;
            }
            case 18: {
                return 1343553538;
            }
            case 19: {
                return 1343225866;
            }
            case 20: {
                return 1343291400;
            }
            case 21: {
                return 1343225881;
            }
            case 22: {
                return 1343225862;
            }
            case 23: {
                return 1343225889;
            }
            case 24: {
                return 1343291398;
            }
            case 25: {
                return 1343356929;
            }
            case 26: {
                return 1343225882;
            }
            case 27: {
                return 1074790403;
            }
            case 28: 
        }
        // Reached only by variant 28, since every other value returns inside the switch.
        return -753926144;
    }

    // The names the screens call these parsers by.
    public static TaskChain parseTaskChain(byte[] data) { return parseCatalog(data); }
    /**
     * parseItemIndex returns parseDetails' ItemIndex as is, whereas parseDetailGroups copies only
     * its first list into a ReplyList.
     */
    public static ItemIndex parseItemIndex(byte[] data) { return parseDetails(data); }
    /** The variant-19 quote reply's OrderRecord rows (QuotePanel and QuoteDetailScreen send the same request). */
    public static OrderList parseOrderRecords(byte[] data) { return parseTags(data); }
    /** CurrencyBalance entries: a 3-character code and its amount. */
    public static OrderList parseDirections(byte[] data) { return parseEntries(data); }
    /** Period entries (code and value), the layout PacketCodec.parseRecordList reads. */
    public static OrderList parseQuotes(byte[] data) { return PacketCodec.parseRecordList(data); }

    // The names the screens call these encoders by (same layouts).
    /** Two ints: the menu node code and its flags or -1 (ItemClickDispatcher, ListItemClickListener6). */
    public static byte[] buildRequest(int first, int second) { return writePair(first, second); }
    /** A 4-byte count and the bytes. */
    public static byte[] buildRequest(byte[] data) { return writeBytes(data); }
    /** The 22-byte account record and a 3-character code (currency, product or option code). */
    public static byte[] buildRequest(ClientRequestItem record, String code) { return writeTagged(record, code); }
    /**
     * encode, buildQuotaRequest and buildTickQuery produce exactly the bytes of
     * buildRequest(record, code); only the name differs for their callers.
     */
    public static byte[] encode(ClientRequestItem record, String code) { return writeTagged(record, code); }
    public static byte[] buildQuotaRequest(ClientRequestItem record, String code) { return writeTagged(record, code); }
    public static byte[] buildTickQuery(ClientRequestItem record, String code) { return writeTagged(record, code); }
    /** A 5-character market prefix and a count of 20-character codes. */
    public static byte[] buildQuery(String prefix, String[] codes) { return writeNames(prefix, codes); }
}

/*
 * Builds conditional-order records byte by byte in the reply layout and decodes each with
 * RecordCodec.readDescriptor into a QuoteRecord. It then checks the side, price, quantity and
 * condition texts and the cancellable flag that OrderFunctionScreen's static helpers derive, each
 * called with null as its first argument. The writers emit fixed-width fields: ASCII and UTF-16LE
 * text are zero-padded or cut to width, and ints are big-endian. A stock record and a futures
 * record are covered, and the futures record is also taken through setStatus.
 */
package com.teltanor.etrade.tw.screen.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.codec.RecordCodec;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import trade.QuoteRecord;
import util.NumberFormats;

/**
 * The conditional-order list: a record as the server sends it (RecordCodec.readDescriptor, as
 * ScreenUpdateTask 1 reads the reply) and the row texts OrderFunctionScreen builds from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionOrderRowTest {

    /**
     * Arrays.copyOf pads with zero bytes or truncates to width, so every later field keeps its
     * offset. An empty string becomes width zero bytes.
     */
    private static void text(ByteArrayOutputStream out, String s, int width) {
        out.writeBytes(Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), width));
    }

    private static void wide(ByteArrayOutputStream out, String s, int width) {
        // UTF-16LE takes two bytes per character here, so "TSMC" fills 8 of the 40 bytes.
        out.writeBytes(Arrays.copyOf(s.getBytes(StandardCharsets.UTF_16LE), width));
    }

    private static void int4(ByteArrayOutputStream out, int v) {
        // ByteBuffer is big-endian by default, so 1234 is written as 00 00 04 D2.
        out.writeBytes(ByteBuffer.allocate(4).putInt(v).array());
    }

    /** One record: order number, status, watched product, condition type, product type, leg and conditions. */
    private static QuoteRecord parse(int orderNo, int status, int conditionType, int productType, byte[] leg,
            int[][] conditions) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int4(out, orderNo);
        int4(out, 0);
        text(out, "S0001A123456", 22);
        // One status byte: 1 in the stock test, 4 in the futures test.
        out.write(status);
        // Fixed bytes whose decoded values no test asserts.
        out.writeBytes(new byte[]{7, (byte) 234, 1, 15, 9, 30, 0});
        out.writeBytes(new byte[]{7, (byte) 234, 2, 15});
        out.write(1);
        text(out, "2330", 20);
        wide(out, "TSMC", 40);
        out.writeBytes(new byte[]{0, 2});
        text(out, "", 2);
        // conditionType sits in the low byte of a two-byte field, so only values 0..255 can be
        // written.
        out.writeBytes(new byte[]{0, (byte) conditionType});
        out.write(0);
        text(out, "2330", 20);
        wide(out, "TSMC", 40);
        out.writeBytes(new byte[7]);
        // These tests pair product type 1 with stockLeg and product type 5 with futuresLeg.
        out.write(productType);
        out.writeBytes(leg);
        // The condition count comes before the fixed 95-byte entries.
        int4(out, conditions.length);
        for (int[] c : conditions) {
            // Only the first three bytes and an 8-byte value at offset 3 are set. The rest of each
            // entry stays zero.
            byte[] entry = new byte[95];
            entry[0] = (byte) c[0];
            entry[1] = (byte) c[1];
            entry[2] = (byte) c[2];
            // c[3] is widened to long and written big-endian, for example 10500 as six zero bytes
            // and then 29 04.
            System.arraycopy(ByteBuffer.allocate(8).putLong(c[3]).array(), 0, entry, 3, 8);
            out.writeBytes(entry);
        }
        QuoteRecord record = RecordCodec.readDescriptor(new ByteArrayInputStream(out.toByteArray()));
        return record;
    }

    /** Stock leg: 2 bytes, credit, side, price (hundredths), quantity, price type, then 24 bytes. */
    private static byte[] stockLeg(char credit, char side, int price, int quantity, char priceType) {
        ByteBuffer b = ByteBuffer.allocate(36);
        // The price is in hundredths and bytes left unwritten in the 36 stay zero.
        b.put(new byte[2]).put((byte) credit).put((byte) side).putInt(price).putInt(quantity).put((byte) priceType);
        return b.array();
    }

    /** Futures leg: 2 bytes, side, price type, price, decimals, quantity, then 18 bytes. */
    private static byte[] futuresLeg(char side, char priceType, int price, int decimals, int quantity) {
        ByteBuffer b = ByteBuffer.allocate(32);
        b.put(new byte[2]).put((byte) side).put((byte) priceType).putInt(price).putShort((short) decimals).putInt(quantity);
        return b.array();
    }

    @Test
    public void stockOrderRowFromTheReply() throws Exception {
        // 10500 is shown as 105.0, a scale of 100 that matches the leg price, where 1050 becomes
        // "10.50". The 5 of the second condition is shown as 5.
        QuoteRecord r = parse(1234, 1, 1, 1, stockLeg('0', 'B', 1050, 2000, ' '),
                new int[][]{{7, 3, ' ', 10500}, {9, 1, ' ', 5}});

        // code carries the order number from the record's first int.
        assertEquals(1234, r.code);
        assertEquals("2330", r.stockCode);
        assertEquals("TSMC", r.name);
        assertEquals(1, r.market);
        assertEquals("\u73fe\u8ca8\u8cb7\u9032", OrderFunctionScreen.getSideText(null, r));
        assertEquals("10.50", OrderFunctionScreen.getPriceText(null, r));
        assertEquals("2000", OrderFunctionScreen.getQuantityText(null, r));
        // The last price is scaled by the record's price decimals, the tick volume is not.
        assertEquals("\u6210\u4ea4\u50f9\u2267" + NumberFormats.priceFormat.format(105.0) + " or \u55ae\u91cf>5",
                OrderFunctionScreen.getConditionText(null, r));
        assertTrue(OrderFunctionScreen.isCancellable(null, r));
    }

    @Test
    public void futuresOrderRowAndStatusPush() throws Exception {
        // Price type 'M' with price 0: getPriceText returns a fixed word, not a number. The
        // condition {4, 4, 'U', 0} likewise gives a text with no figure.
        QuoteRecord r = parse(77, 4, 2, 5, futuresLeg('S', 'M', 0, 0, 3), new int[][]{{4, 4, 'U', 0}});

        assertEquals("\u671f\u8ca8\u8ce3\u51fa", OrderFunctionScreen.getSideText(null, r));
        assertEquals("\u5e02\u50f9", OrderFunctionScreen.getPriceText(null, r));
        assertEquals("3", OrderFunctionScreen.getQuantityText(null, r));
        assertEquals("\u7b2c\u4e00\u8ce3\u50f9\u2266\u6f32\u505c\u50f9", OrderFunctionScreen.getConditionText(null, r));
        // Status 4 is cancellable only for a touch (type 1) condition.
        assertFalse(OrderFunctionScreen.isCancellable(null, r));
        // Changing the decoded field is enough, because isCancellable reads conditionType from the
        // record, not from the bytes.
        r.conditionType = 1;
        assertTrue(OrderFunctionScreen.isCancellable(null, r));
        // A status push (ScreenUpdateTask 2) moves the order to done: no longer cancellable.
        r.setStatus((byte) 2);
        assertEquals(2, r.type);
        assertFalse(OrderFunctionScreen.isCancellable(null, r));
    }
}

/*
 * Encodes request bodies and decodes reply bodies of a fixed-width binary protocol. Each pack
 * method appends to a ByteArrayOutputStream: counts as IntBytes.toBytes ints, single bytes, and
 * strings copied into zero-filled arrays of a fixed width, cut when longer. Each parse method
 * wraps the reply in a ByteArrayInputStream and reads fields strictly in wire order, so every
 * offset depends on all earlier reads, and counts pass requireAvailable before they drive a loop.
 * Any exception ends the work inside the try, and the method returns what it built so far. An
 * instance's kind field selects the message class and function code it reports.
 */
package app.codec;

import android.app.Activity;
import android.util.SparseArray;

import app.chart.util.AppUtils;
import app.task.TaskUtils;
import gms.certificates.Clock;
import gms.certificates.IntBytes;
import app.dispatch.MultiBinder;
import app.values.BuildDate;
import app.values.ChartKey;
import app.values.DateValue;
import codec.ByteCodec;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// 协议报文的组包与解析。
public final class PacketCodec extends ScreenSession {
    // kind 选择报文类型，决定消息类别与功能号。
    public final int kind;

    /**
     * The superclass is handed the kind argument, while this class's own kind field, the one
     * getMessageClass and getFunctionCode switch on, takes initType, so the two values can differ
     * between this object and its superclass.
     */
    public PacketCodec(Activity activity, int kind, int initType) {
        super(activity, kind);
        this.kind = initType;
    }

    /**
     * Checks a count or byte length just read from the reply: a negative value, or one larger than
     * the bytes still unread, throws IllegalArgumentException, which the caller's catch turns into
     * an early stop that keeps whatever was already parsed. Every counted loop entry and every
     * counted string consumes at least one byte per unit, so a well-formed length never exceeds
     * available(); for example, with 10 bytes left a count of 50 is rejected before any of the 50
     * objects is created.
     */
    private static int requireAvailable(int length, ByteArrayInputStream in) {
        if (length < 0 || length > in.available()) {
            throw new IllegalArgumentException("length " + length);
        }
        // Returning the value unchanged lets each caller check and assign the length in one
        // expression.
        return length;
    }

    /**
     * Lays out a 26-byte body: a in 14 bytes, b in 9 and c in 3, each encoded with the platform
     * default charset by getBytes. Shorter text is followed by zero bytes and longer text is cut,
     * so a 16-byte a keeps only its first 14 bytes, and a multibyte character at the cut can be
     * split. For example a = "AB" yields 'A', 'B' and twelve zeros, and b then starts at offset
     * 14.
     */
    public static byte[] packTripleStrings(String a, String b, String c) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] group0 = new byte[14];
            byte[] u1 = a.getBytes();
            // Math.min keeps the copy inside the 14-byte slot; the untouched tail stays zero from
            // the array's allocation, and that zero tail is the padding.
            System.arraycopy(u1, 0, group0, 0, Math.min(u1.length, 14));
            AppUtils.writeBytes(byteArrayOutputStream, group0);

            byte[] group1 = new byte[9];
            byte[] u2 = b.getBytes();
            System.arraycopy(u2, 0, group1, 0, Math.min(u2.length, 9));
            AppUtils.writeBytes(byteArrayOutputStream, group1);

            byte[] group2 = new byte[3];
            byte[] u3 = c.getBytes();
            System.arraycopy(u3, 0, group2, 0, Math.min(u3.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, group2);

            // The return inside try still runs the finally block; closing a ByteArrayOutputStream
            // has no effect, so toByteArray here and in the fallback keeps every byte written.
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        // Reached only after an exception, and returns the bytes written before the failing step.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes a 4-byte item count, then 21 bytes per OrderKey: its kind byte followed by its code
     * in a 20-byte zero-padded slot. Two keys give 4 + 2 × 21 = 46 bytes; an empty array gives
     * only the 4-byte count of zero. packEntryList and packEntryArray produce the identical
     * layout.
     */
    public static byte[] packEntries(OrderKey[] items) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            int items_length = items.length;

            // The count written first equals items.length, so a reader knows how many 21-byte
            // entries follow it.
            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {
                AppUtils.writeByte(byteArrayOutputStream, items[i].kind);

                byte[] param_items1 = new byte[20];
                byte[] u = items[i].code.getBytes();
                System.arraycopy(u, 0, param_items1, 0, Math.min(u.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Produces 24 bytes: name in 20 bytes, code in 3, and then tag as the final byte even though
     * it is the first parameter. packNamedRecord and packNamedRecordAlt write the same layout.
     */
    public static byte[] packRecordWithByte(byte tag, String name, String code) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] group0 = new byte[20];
            byte[] u1 = name.getBytes();
            System.arraycopy(u1, 0, group0, 0, Math.min(u1.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, group0);

            byte[] group1 = new byte[3];
            byte[] u2 = code.getBytes();
            System.arraycopy(u2, 0, group1, 0, Math.min(u2.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, group1);

            // The tag goes after both strings; writing it earlier would shift the name and code by
            // one byte.
            AppUtils.writeByte(byteArrayOutputStream, tag);

            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Wraps the single key in a one-element array and writes a count of 1 followed by only its
     * 20-byte code, with no kind byte, 24 bytes in all; packEntryWithParams and packEntryArray
     * write the kind byte for the same key.
     */
    public static byte[] packSingleEntry(OrderKey item) {
        OrderKey[] items = new OrderKey[1];
        items[0] = item;


        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            int items_length = items.length;

            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {

                byte[] param_items1 = new byte[20];
                byte[] u = items[i].code.getBytes();
                System.arraycopy(u, 0, param_items1, 0, Math.min(u.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Same 4-byte count plus 21 bytes per key (kind byte, 20-byte code) as packEntries and
     * packEntryArray, so two keys again give 46 bytes.
     */
    public static byte[] packEntryList(OrderKey[] items) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            int items_length = items.length;

            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {
                AppUtils.writeByte(byteArrayOutputStream, items[i].kind);

                byte[] param_items1 = new byte[20];
                byte[] u = items[i].code.getBytes();
                System.arraycopy(u, 0, param_items1, 0, Math.min(u.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads a header of one skipped byte, a 4-byte date, a 3-byte key and a second 4-byte date,
     * then a count of 8-byte entries (4-byte id, 4-byte DateValue). Each Transfer is appended to
     * the ArrayList in the fourth slot and put by id into the SparseArray in the fifth, so the
     * list keeps wire order and duplicates while the map keeps the last entry for a repeated id.
     */
    public static MultiBinder parseFrameTable(byte[] buffer) {
        MultiBinder list = new MultiBinder(null, null, null, new ArrayList(), new SparseArray(), 4);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            // The first byte is consumed without being stored, so the date starts at offset 1.
            byteArrayInputStream.read();

            buf = new byte[4];
            byteArrayInputStream.read(buf);
            // first, second and third are filled in wire order; reading these fields in another
            // order would shift every later offset.
            list.first = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
            buf = new byte[3];
            byteArrayInputStream.read(buf);
            list.second = new ChartKey(0, buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            list.third = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            // requireAvailable bounds the count by the number of unread bytes; each counted entry
            // then consumes 8 bytes, an id followed by a date.
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                Transfer e = new Transfer();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.id = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.date = new DateValue(buf);
                ((ArrayList) list.fourth).add(e);
                ((SparseArray) list.fifth).put(e.id, e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return list;
    }

    /**
     * Decodes a count followed by 11-byte entries, each a 3-character code and an 8-byte long
     * value stored on a Period. fillNames is called only after both fields are set. With a count
     * of 2 the entries occupy 22 bytes after the 4-byte count.
     */
    public static OrderList parseRecordList(byte[] buffer) {
        OrderList result = new OrderList(7);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                Period e = new Period();
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(3, buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.value = ByteCodec.readLong(buf);
                e.fillNames();
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 65-byte entry holds a routing tag, a 3-character id, a 60-byte name and a category
     * byte. The tag picks which numbered list/map pair receives the entry: tags 1, 2, 3 and 11
     * through 16 each have their own pair, and any other tag is stored only in allMap. allMap
     * receives every entry keyed by id, so a later entry with the same id replaces the earlier one
     * there and in its tagged map, while the lists keep both.
     */
    public static ConfigTable parseTypedRecords(byte[] buffer) {
        ConfigTable list = new ConfigTable(0);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                OptionItem e = new OptionItem();
                // The tag is kept in a local and not stored on the OptionItem; it serves only the
                // routing below.
                byte tag = (byte) byteArrayInputStream.read();
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.id = ByteCodec.readFixedString(3, buf);
                buf = new byte[60];
                byteArrayInputStream.read(buf);
                e.name = ByteCodec.readPaddedString(60, buf);
                // The id is copied to code and value and the name to label and text, so readers of
                // any of those fields see the same two strings.
                e.code = e.id;
                e.label = e.name;
                e.value = e.id;
                e.text = e.name;
                // The category is the entry's last byte, read after the 60-byte name.
                e.category = (byte) byteArrayInputStream.read();
                if (tag == 1) {
                    list.list1.add(e);
                    list.map1.put(e.id, e);
                } else if (tag == 2) {
                    list.list2.add(e);
                    list.map2.put(e.id, e);
                } else if (tag == 3) {
                    list.list3.add(e);
                    list.map3.put(e.id, e);
                } else if (tag == 11) {
                    list.list11.add(e);
                    list.map11.put(e.id, e);
                } else if (tag == 12) {
                    list.list12.add(e);
                    list.map12.put(e.id, e);
                } else if (tag == 13) {
                    list.list13.add(e);
                    list.map13.put(e.id, e);
                } else if (tag == 14) {
                    list.list14.add(e);
                    list.map14.put(e.id, e);
                } else if (tag == 15) {
                    list.list15.add(e);
                    list.map15.put(e.id, e);
                } else if (tag == 16) {
                    list.list16.add(e);
                    list.map16.put(e.id, e);
                }
                // This put sits outside the tag chain, so lookup by id works for entries whose tag
                // has no dedicated pair.
                list.allMap.put(e.id, e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return list;
    }

    /**
     * Decodes fund rows. The header gives a total, copied into position as well, and a row count.
     * Rows are not of fixed length: after the fixed fields each row carries two length-prefixed
     * strings, summary and tail, so every later row's offset depends on those lengths. After
     * reading, the raw fields are copied onto the names the fund and subscription screens read.
     */
    public static ChartList parseGroupTable(byte[] buffer) {
        ChartList result = new ChartList(0);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        int param_length;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.total = ByteCodec.readInt(buf);
            // position starts equal to total; both come from the same header int.
            result.position = result.total;
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                FundTag e = new FundTag();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                // The name spans two 40-byte fields whose padded texts are concatenated on the
                // next step, so a name split across the halves is rejoined.
                e.name = ByteCodec.readPaddedString(40, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                e.name += ByteCodec.readPaddedString(40, buf);
                buf = new byte[10];
                byteArrayInputStream.read(buf);
                e.market = ByteCodec.readFixedString(10, buf);
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.currency = ByteCodec.readFixedString(3, buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.unit = ByteCodec.readFixedString(2, buf);
                // The byte is formatted as at least two decimal digits: 7 becomes "07" and 12
                // stays "12"; at end of input read returns -1, giving "-1".
                e.flag = String.format("%02d", byteArrayInputStream.read());
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.lot = ByteCodec.readFixedString(2, buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.tick = ByteCodec.readFixedString(2, buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                // A 2-byte field is read and its value dropped, which keeps the following fields
                // aligned.
                ByteCodec.readFixedString(2, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                // The summary length is checked against the unread bytes; a length of 0 gives an
                // empty buffer and an empty summary, and a length past the end stops the whole
                // parse.
                int param_length1 = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);
                buf = new byte[param_length1];
                byteArrayInputStream.read(buf);
                e.summary = ByteCodec.readPaddedString(param_length1, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                // Three 4-byte fields are consumed here and their decoded values discarded.
                ByteCodec.readShort(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                // Seven single-byte flags follow, with one unnamed byte after the fourth that is
                // read and skipped, so code5 comes from the sixth byte of this run.
                e.code1 = (char) byteArrayInputStream.read();
                e.code2 = (char) byteArrayInputStream.read();
                e.code3 = (char) byteArrayInputStream.read();
                e.code4 = (char) byteArrayInputStream.read();
                byteArrayInputStream.read();
                e.code5 = (char) byteArrayInputStream.read();
                e.code6 = (char) byteArrayInputStream.read();
                e.code7 = (char) byteArrayInputStream.read();
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.ref = ByteCodec.readFixedString(2, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                // The tail string is length-prefixed like the summary and bounded the same way.
                int param_length4 = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);
                buf = new byte[param_length4];
                byteArrayInputStream.read(buf);
                e.tail = ByteCodec.readPaddedString(param_length4, buf);
                // The fund screens read the code and name as fundCode / fundName.
                e.fundCode = e.code;
                e.productCode = e.market; // the fund company, by which DataTask 21 groups the switch-in funds (orderStore)
                e.fundName = e.name;
                // The fund order forms' names (TradeOrderScreen.customerInfo, FundOrderPanel): the fund
                // company code (the 10-byte field), the 2-char price type and the seven permission flags
                // in reply order: terms accepted (policy), single and regular purchase, redemption,
                // switch out and in, and the extra flag.
                e.accountCode = e.market;
                e.type = e.unit;
                e.fundCurrency = e.settleCurrency = e.currency;
                e.policyFlag = e.code1;
                e.buyFlag = e.singleBuyFlag = e.code2;
                e.regularBuyFlag = e.code3;
                e.sellFlag = e.code4;
                e.switchOutFlag = e.code5;
                e.switchInFlag = e.code6;
                e.extraFlag = e.code7;
                // The subscription form's names (ItemSelectionListener2 5, LinkTarget): its single and regular
                // purchase flags, the currency its notice names, the risk level (the 2-char field), the price type and the
                // name its summary shows.
                e.tradeFlag = e.code2;
                e.marginFlag = e.code3;
                e.marketCode = e.currency;
                // The first character of the 2-char ref is read as a digit, so "3" gives 3, and an
                // empty ref gives 0.
                e.riskGrade = e.riskLevel = (byte) (e.ref.isEmpty() ? 0 : e.ref.charAt(0) - '0');
                e.typeCode = e.unit;
                e.label = e.name;
                result.items.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Decodes the clock reply: one skipped byte, a 4-byte date, 3-byte open and close keys, a
     * dropped 4-byte field and a 7-byte BuildDate. From the BuildDate it stores offsetMillis, the
     * device clock minus the server time, so subtracting offsetMillis from a later device time
     * estimates the server time.
     */
    public static MarketSnapshot parseClockInfo(byte[] buffer) {
        MarketSnapshot result = new MarketSnapshot();

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            byteArrayInputStream.read();

            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
            buf = new byte[3];
            byteArrayInputStream.read(buf);
            result.openKey = new ChartKey(0, buf);
            buf = new byte[3];
            byteArrayInputStream.read(buf);
            result.closeKey = new ChartKey(0, buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readShort(buf);
            buf = new byte[7];
            byteArrayInputStream.read(buf);
            result.buildDate = new BuildDate(buf);

            // 保存本地时间与服务器时间的差值
            Calendar calendarSystem = Calendar.getInstance();
            Calendar calendarServer = result.buildDate.toCalendar();
            // Worked example: device time 10:00:05.000 and server time 10:00:00.000 give
            // offsetMillis = 5000, a positive value meaning the device is ahead.
            result.offsetMillis = calendarSystem.getTimeInMillis() - calendarServer.getTimeInMillis();
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        // fillNames runs after the finally block, so it also runs when the parse stopped early and
        // left fields unset.
        result.fillNames();
        return result;
    }

    /**
     * Decodes a long header into a SectionHeader, then three counted lists. Many header fields are
     * read only to advance the stream. The first list's count is a single byte, the other two use
     * 4-byte counts checked by requireAvailable, and the lists fill primaryItems, secondaryItems
     * and extraItems in that order.
     */
    public static SectionHeader parseDeviceInfo(byte[] buffer) {
        SectionHeader result = new SectionHeader();

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        byte tempChar0;
        byte tempChar1;
        byte param_page_size;
        byte param_index;
        int param_length;
        try {
            // These two values serve only as index arithmetic into the 7-byte buffer read below: 4
            // + 1 = 5 and 4 + 1 + 1 = 6 select its sixth and seventh bytes.
            param_page_size = 4;
            param_index = 1;

            result.kind = (byte) byteArrayInputStream.read();
            buf = new byte[20];
            byteArrayInputStream.read(buf);
            result.label = ByteCodec.readFixedString(20, buf);
            buf = new byte[2];
            byteArrayInputStream.read(buf);
            result.width = ByteCodec.readShort(buf);
            buf = new byte[2];
            byteArrayInputStream.read(buf);
            result.height = ByteCodec.readShort(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readInt(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.count = ByteCodec.readInt(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readInt(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readInt(buf);
            buf = new byte[2];
            byteArrayInputStream.read(buf);
            result.depth = ByteCodec.readShort(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.offset = ByteCodec.readInt(buf);
            // Two single bytes between offset and the 20-byte text are skipped.
            byteArrayInputStream.read();
            byteArrayInputStream.read();
            buf = new byte[20];
            byteArrayInputStream.read(buf);
            ByteCodec.readFixedString(20, buf);
            buf = new byte[7];
            byteArrayInputStream.read(buf);
            ByteCodec.readShort(buf);
            // The 7-byte field is also passed to readShort, then the bytes at index 5 and 6 are
            // copied into the two locals.
            tempChar0 = buf[param_page_size + param_index];
            tempChar1 = buf[param_page_size + param_index + param_index];
            buf = new byte[7];
            byteArrayInputStream.read(buf);
            result.mode = new BuildDate(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readInt(buf);
            buf = new byte[8];
            byteArrayInputStream.read(buf);
            result.timestamp = ByteCodec.readLong(buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            ByteCodec.readShort(buf);

            // This count is a single byte read with read(), 0 to 255, and it is not passed through
            // requireAvailable; at end of input read returns -1 and the loop does not run.
            param_length = byteArrayInputStream.read();

            for (int i = 0; i < param_length; i++) {
                // Each entry adds a new Clock(12, false) while its two 2-byte fields are read and
                // discarded, so the list size follows the count but the Clocks hold none of these
                // wire values.
                Clock e = new Clock(12, false);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                result.primaryItems.add(e);
            }
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            // Each interval is 31 bytes: a 7-byte BuildDate, open, high, low and close as 4-byte
            // ints and an 8-byte volume; fillNames runs once all of them are set.
            for (int i = 0; i < param_length; i++) {
                Interval e = new Interval();
                buf = new byte[7];
                byteArrayInputStream.read(buf);
                e.date = new BuildDate(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.open = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.high = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.low = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.close = ByteCodec.readInt(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.volume = ByteCodec.readLong(buf);
                e.fillNames();
                result.secondaryItems.add(e);
            }
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            // Each extra entry consumes 8 bytes (4 + 2 + 2) and adds a Clock(13, false) built
            // without them.
            for (int i = 0; i < param_length; i++) {
                Clock e = new Clock(13,false);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                ByteCodec.readShort(buf);
                result.extraItems.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        // As in parseClockInfo, this runs after the finally block and so also covers a truncated
        // reply.
        result.fillNames();
        return result;
    }

    /**
     * Decodes rows with nested lists: each TickList has a 76-byte fixed part followed by its own
     * count of 33-byte TickEntry records, so the outer offsets depend on every inner count.
     * fillNames is called on a row only after all its entries are added.
     */
    public static ReplyList parseServiceList(byte[] buffer) {
        ReplyList result = new ReplyList(2);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        int param_length;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                TickList e = new TickList();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.openPrice = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.highPrice = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.lowPrice = ByteCodec.readInt(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.lot = ByteCodec.readShort(buf);
                // One byte between lot and the skipped int is consumed without being stored.
                byteArrayInputStream.read();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.volume = ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.amount = ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.turnover = ByteCodec.readLong(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.count = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                // The inner count is checked against the bytes left in the whole reply, not
                // against this row alone.
                int param_length3 = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

                for (int j = 0; j < param_length3; j++) {
                    TickEntry item = new TickEntry();
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    item.id = ByteCodec.readInt(buf);
                    buf = new byte[3];
                    byteArrayInputStream.read(buf);
                    item.key = new ChartKey(0, buf);
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    item.cost1 = ByteCodec.readInt(buf);
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    item.cost2 = ByteCodec.readInt(buf);
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    item.cost3 = ByteCodec.readInt(buf);
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    ByteCodec.readInt(buf);
                    buf = new byte[8];
                    byteArrayInputStream.read(buf);
                    item.total = ByteCodec.readLong(buf);
                    // side is the 32nd byte of the entry (4 + 3 + 12 + 4 + 8 bytes precede it),
                    // and the 33rd byte is skipped to end the entry.
                    item.side = (byte) byteArrayInputStream.read();
                    byteArrayInputStream.read();
                    e.costs.add(item);
                }
                e.fillNames();
                result.items.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Decodes a header of one skipped byte, a start date, a 25-byte start name, a 3-byte start
     * key, an end date and a 25-byte end name, then a count of 8-byte Position entries. Each entry
     * goes to positionList in wire order and to positionMap by id, where a repeated id replaces
     * the earlier one.
     */
    public static ListHolder parseHandleTable(byte[] buffer) {
        ListHolder result = new ListHolder(1);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            byteArrayInputStream.read();

            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.startDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
            buf = new byte[25];
            byteArrayInputStream.read(buf);
            result.startName = ByteCodec.readFixedString(25, buf);
            buf = new byte[3];
            byteArrayInputStream.read(buf);
            result.startKey = new ChartKey(0, buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            result.endDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
            buf = new byte[25];
            byteArrayInputStream.read(buf);
            result.endName = ByteCodec.readFixedString(25, buf);
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                Position e = new Position();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.id = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                // The 4 bytes in buf are decoded twice, as a DateValue here for time and as a
                // CalendarDate for date, so both describe one wire field.
                e.time = new DateValue(buf);
                // index carries the same number as id.
                e.index = e.id;
                e.date = new com.teltanor.etrade.tw.screen.function.CalendarDate(buf);
                result.positionList.add(e);
                result.positionMap.put(e.id, e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        // Called after the finally block, so fillNames also sees the partial result of a truncated
        // reply.
        result.fillNames();
        return result;
    }

    /**
     * The forex order terms per currency (ForexOrderScreen.pendingOrder, looked up with findByKey):
     * a count, then 23 bytes per entry: the 3-character currency, the price band ratio (int, in
     * 1/10000), the minimum amount (long, in 1/100) and the amount step (int, in 1/100), and the
     * reference price (int).
     */
    public static OrderList parseSummaryList(byte[] buffer) {
        OrderList result = new OrderList(11);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                NamedItem e = new NamedItem();
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                // key, code and name all hold the same 3-character currency.
                e.key = e.code = ByteCodec.readFixedString(3, buf);
                e.name = e.code;
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.ratio = ByteCodec.readInt(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                // The minimum amount is stored twice; in the 1/100 unit above, a wire value of
                // 100000 means 1000.00.
                e.minAmount = e.buyVolume = ByteCodec.readLong(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.increment = ByteCodec.readInt(buf);
                // The step doubles as sellVolume, and firstAmount and secondAmount mirror
                // buyVolume and sellVolume, so the minimum and the step are each reachable under
                // three names.
                e.sellVolume = e.increment;
                e.firstAmount = e.buyVolume;
                e.secondAmount = e.sellVolume;
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.price = ByteCodec.readInt(buf);
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * The rate of a currency (DataTask 10, the order form's tradeInfo): the reply of the same code the forex form reads
     * with parseRecordListB (currency, rate in millionths, spread), each row a TradeInfo.
     */
    public static OrderList parseTradeInfo(byte[] buffer) {
        // Each NamedItem from parseRecordListB is wrapped in a TradeInfo in the same order; if
        // that parse stopped early, only the rows read before the stop appear here. The cast holds
        // because parseRecordListB adds only NamedItem objects.
        OrderList result = new OrderList(11);
        for (Object row : parseRecordListB(buffer).entries) result.entries.add(new TradeInfo((NamedItem) row));
        return result;
    }

    /**
     * Each 15-byte row holds a 3-character currency, an 8-byte long stored as time and a 4-byte
     * int stored as value.
     */
    public static OrderList parseRecordListB(byte[] buffer) {
        OrderList result = new OrderList(11);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                NamedItem e = new NamedItem();
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(3, buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.time = ByteCodec.readLong(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value = ByteCodec.readInt(buf);
                // The long and the int are also copied to minAmount and increment, the fields
                // parseSummaryList fills, so code reading those names works on either reply.
                e.minAmount = e.time;
                e.increment = e.value;
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 141-byte row holds a 20-byte code, a 100-byte padded name, a kind byte and a 20-byte
     * label, in that order.
     */
    public static ReplyList parseEntryTable(byte[] buffer) {
        ReplyList result = new ReplyList(4);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                OrderKey e = new OrderKey();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[100];
                byteArrayInputStream.read(buf);
                e.name = ByteCodec.readPaddedString(100, buf);
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.label = ByteCodec.readFixedString(20, buf);
                result.items.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Every row has a 185-byte fixed part ending in a selector byte, then a tail chosen by that
     * selector: 1 adds 10 bytes that fill detailSpec, 4 adds 12 bytes that fill altSpec, and any
     * other value adds nothing. A row with selector 1 therefore takes 195 bytes and one with 4
     * takes 197. bindNames runs after the tail, so it sees whichever spec was filled.
     */
    public static OrderList parseExtendedRecords(byte[] buffer) {
        OrderList result = new OrderList(15);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                ProductOrderInfo e = new ProductOrderInfo();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                e.name = ByteCodec.readPaddedString(40, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value1 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value2 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value3 = ByteCodec.readInt(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.shortValue = ByteCodec.readShort(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value4 = ByteCodec.readInt(buf);
                byteArrayInputStream.read();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value5 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value6 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value7 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value8 = ByteCodec.readInt(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                byteArrayInputStream.read();
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                e.flag = (byte) byteArrayInputStream.read();
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.short2 = ByteCodec.readShort(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.short3 = ByteCodec.readShort(buf);
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.tag = ByteCodec.readFixedString(20, buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.code2 = ByteCodec.readFixedString(2, buf);
                // period.kind takes read()'s int directly, so it holds 0 to 255, or -1 at end of
                // input, rather than a signed byte.
                e.period.kind = byteArrayInputStream.read();
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.period.code = ByteCodec.readFixedString(3, buf);
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.label = ByteCodec.readPaddedString(20, buf);
                // The selector is narrowed to a signed byte, but 1 and 4 compare the same either
                // way.
                byte tempByte0 = (byte) byteArrayInputStream.read();
                if (tempByte0 == 1) {
                    e.detailSpec.code1 = (char) byteArrayInputStream.read();
                    e.detailSpec.code2 = (char) byteArrayInputStream.read();
                    e.detailSpec.flag1 = (byte) byteArrayInputStream.read();
                    e.detailSpec.flag2 = (byte) byteArrayInputStream.read();
                    e.detailSpec.code3 = (char) byteArrayInputStream.read();
                    e.detailSpec.code4 = (char) byteArrayInputStream.read();
                    e.detailSpec.code5 = (char) byteArrayInputStream.read();
                    buf = new byte[2];
                    byteArrayInputStream.read(buf);
                    // The 2-byte field between code5 and flag3 is read and dropped.
                    ByteCodec.readShort(buf);
                    e.detailSpec.flag3 = (byte) byteArrayInputStream.read();
                } else if (tempByte0 == 4) {
                    buf = new byte[3];
                    byteArrayInputStream.read(buf);
                    e.altSpec.code = ByteCodec.readFixedString(3, buf);
                    // One byte between the 3-character code and count is skipped, and the int
                    // after count is dropped.
                    byteArrayInputStream.read();
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    e.altSpec.count = ByteCodec.readInt(buf);
                    buf = new byte[4];
                    byteArrayInputStream.read(buf);
                    ByteCodec.readInt(buf);
                }
                e.bindNames();
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 100-byte row holds a 20-byte leading field that is read and dropped, a 3-character
     * code, a 60-byte padded name, one skipped byte and four 4-byte ints.
     */
    public static OrderList parseFlaggedRecords(byte[] buffer) {
        OrderList result = new OrderList(18);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                NamedItemRecord e = new NamedItemRecord();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                ByteCodec.readFixedString(20, buf);
                buf = new byte[3];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(3, buf);
                buf = new byte[60];
                byteArrayInputStream.read(buf);
                e.name = ByteCodec.readPaddedString(60, buf);
                byteArrayInputStream.read();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value1 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value2 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value3 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value4 = ByteCodec.readInt(buf);
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 35-byte row holds a kind byte, a 20-byte code, a 2-byte flag, a dropped int, the int
     * value and a 4-byte DateValue.
     */
    public static OrderList parseDetailRecords(byte[] buffer) {
        OrderList result = new OrderList(23);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                DetailRecord e = new DetailRecord();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.flag = ByteCodec.readShort(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.value = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.date = new DateValue(buf);
                // The same values under the names the price-filter screens read.
                e.market = e.kind;
                // flag is copied into scale, exchange and decimals alike, so all three read the
                // same number.
                e.scale = e.flag;
                e.price = e.value;
                e.exchange = e.flag;
                e.decimals = e.flag;
                e.updateTime = e.date;
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 208-byte row mixes kept and dropped fields: three prices, a ratio, three int amounts, a
     * count, two long amounts and an 80-byte detail built from two 40-byte halves are kept, and
     * the rest is read only to advance. After decoding, market, reference, upperLimit, lowerLimit
     * and decimals mirror kind, the three prices and ratio.
     */
    public static OrderList parseSensorRecords(byte[] buffer) {
        OrderList result = new OrderList(26);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                AccountInfo2 e = new AccountInfo2();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.price1 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.price2 = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.price3 = ByteCodec.readInt(buf);
                buf = new byte[2];
                byteArrayInputStream.read(buf);
                e.ratio = ByteCodec.readShort(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                byteArrayInputStream.read();
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.amountA = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.amountB = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.amountC = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.count = ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.amountD = ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                e.amountE = ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                ByteCodec.readInt(buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                // The detail is the concatenation of two padded 40-byte texts, the second appended
                // on the next step.
                e.detail = ByteCodec.readPaddedString(40, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                e.detail += ByteCodec.readPaddedString(40, buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                buf = new byte[8];
                byteArrayInputStream.read(buf);
                ByteCodec.readLong(buf);
                e.market = e.kind;
                e.reference = e.price1;
                e.upperLimit = e.price2;
                e.lowerLimit = e.price3;
                e.decimals = e.ratio;
                e.fillNames(); // the reference under the name the option form's nearest strike reads (SelectionUpdater)
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Each 65-byte row holds a kind byte, a 20-byte code, a 40-byte padded name and a 4-byte flags
     * int.
     */
    public static OrderList parseKeyEntries(byte[] buffer) {
        OrderList result = new OrderList(29);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);

        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);

            for (int i = 0; i < param_length; i++) {
                OrderKey e = new OrderKey();
                e.kind = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                e.code = ByteCodec.readFixedString(20, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                e.name = ByteCodec.readPaddedString(40, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                e.flags = ByteCodec.readInt(buf);
                result.entries.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Same 24 bytes as packRecordWithByte: name in 20 bytes, code in 3, and then the flag.
     */
    public static byte[] packNamedRecord(byte flag, String name, String code) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] group0 = new byte[20];
            byte[] u1 = name.getBytes();
            System.arraycopy(u1, 0, group0, 0, Math.min(u1.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, group0);

            byte[] group1 = new byte[3];
            byte[] u2 = code.getBytes();
            System.arraycopy(u2, 0, group1, 0, Math.min(u2.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, group1);

            AppUtils.writeByte(byteArrayOutputStream, flag);

            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Writes one settings row: kind byte, key in 20 bytes, category byte, flags as
     * TaskUtils.shortToBytes encodes them, a one-byte field holding a space, a constant 0x01,
     * index as 4 bytes, then created and modified as their own toBytes give them. The total length
     * depends on those encoders; with a 2-byte short the part before the two timestamps is 1 + 20
     * + 1 + 2 + 1 + 1 + 4 = 30 bytes.
     */
    public static byte[] packFullRecord(SettingsRow item) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            AppUtils.writeByte(byteArrayOutputStream, item.kind);

            byte[] param_name = new byte[20];
            byte[] u = item.key.getBytes();
            System.arraycopy(u, 0, param_name, 0, Math.min(u.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, param_name);

            AppUtils.writeByte(byteArrayOutputStream, item.category);

            byte[] param_flag0_value = TaskUtils.shortToBytes(item.flags);
            AppUtils.writeBytes(byteArrayOutputStream, param_flag0_value);

            byte[] param_flag6_value = new byte[1];
            // The space is copied into a one-byte slot; in an ASCII-compatible default charset
            // that is the single byte 0x20.
            byte[] u2 = " ".getBytes();
            System.arraycopy(u2, 0, param_flag6_value, 0, Math.min(u2.length, 1));
            AppUtils.writeBytes(byteArrayOutputStream, param_flag6_value);

            // This byte is written as 0x01 for every row, whatever the item holds.
            AppUtils.writeByte(byteArrayOutputStream, (byte) 0x01);

            byte[] param_intervalMillis = IntBytes.toBytes(item.index);
            AppUtils.writeBytes(byteArrayOutputStream, param_intervalMillis);

            byte[] param_type = item.created.toBytes();
            AppUtils.writeBytes(byteArrayOutputStream, param_type);

            byte[] param_level = item.modified.toBytes();
            AppUtils.writeBytes(byteArrayOutputStream, param_level);

        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * One key through packEntryArray: count 1, kind byte and 20-byte code, 25 bytes in all.
     */
    public static byte[] packEntryWrapper(OrderKey item) {

        return packEntryArray(new OrderKey[]{item});
    }



    /** packEntryWithParams under the name the tick list's older-ticks paging (ScrollLoadListener) calls. */
    /**
     * The margin query of the forex order screen: the user's 22-byte ID record (TypeIRecord), the
     * 20-byte box ID and the 3-character currency, each zero-padded or cut to its width.
     */
    public static byte[] buildMarginQuery(String id, String boxId, String currency) {
        // The stream is created before the try, so the finally block always has an object to
        // close; with the 22-byte ID record the body totals 22 + 20 + 3 = 45 bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(byteArrayOutputStream, new app.records.TypeIRecord(id).toBytes());
            byte[] param_box = new byte[20];
            byte[] u = boxId.getBytes();
            System.arraycopy(u, 0, param_box, 0, Math.min(u.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, param_box);
            byte[] param_currency = new byte[3];
            byte[] u2 = currency.getBytes();
            System.arraycopy(u2, 0, param_currency, 0, Math.min(u2.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, param_currency);
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * from fills the first 4-byte int after the flags byte and to fills the second; period and
     * closeDeadline follow as 3-byte groups.
     */
    public static byte[] buildHistoryRequest(OrderKey item, byte flags, int from, int to, ChartKey period, ChartKey closeDeadline) {
        return packEntryWithParams(item, flags, from, to, period, closeDeadline);
    }

    /**
     * Produces a 40-byte body: count 1 (4), kind and 20-byte code (21), flags byte (1), two 4-byte
     * ints (8), then the three components of period and of closeDeadline at 3 bytes each (6). Each
     * ChartKey component is cast to a byte, keeping its low 8 bits, so 12 stays 12 while 300
     * becomes 44.
     */
    public static byte[] packEntryWithParams(OrderKey item, byte param_flags, int param_level, int param_type, ChartKey param_period, ChartKey param_close_deadline) {
        OrderKey[] items = new OrderKey[1];
        items[0] = item;


        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            int items_length = items.length;

            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {
                AppUtils.writeByte(byteArrayOutputStream, items[i].kind);

                byte[] param_items1 = new byte[20];
                byte[] u = items[i].code.getBytes();
                System.arraycopy(u, 0, param_items1, 0, Math.min(u.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }

            AppUtils.writeByte(byteArrayOutputStream, param_flags);

            byte[] param_item_mask = IntBytes.toBytes(param_level);
            AppUtils.writeBytes(byteArrayOutputStream, param_item_mask);

            byte[] param_effective_price = IntBytes.toBytes(param_type);
            AppUtils.writeBytes(byteArrayOutputStream, param_effective_price);

            byte[] groupB = new byte[3];
            groupB[0] = (byte) param_period.first;
            groupB[1] = (byte) param_period.second;
            groupB[2] = (byte) param_period.third;
            AppUtils.writeBytes(byteArrayOutputStream, groupB);

            byte[] groupC = new byte[3];
            groupC[0] = (byte) param_close_deadline.first;
            groupC[1] = (byte) param_close_deadline.second;
            groupC[2] = (byte) param_close_deadline.third;
            AppUtils.writeBytes(byteArrayOutputStream, groupC);

        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Writes a 3-byte type, a count of 1 and the item in 20 bytes, 27 bytes in all; the
     * one-element array keeps the counted-list layout.
     */
    public static byte[] packNamedList(String param_type, String item) {
        String[] items = new String[1];
        items[0] = item;


        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            byte[] param_type1 = new byte[3];
            byte[] u = param_type.getBytes();
            System.arraycopy(u, 0, param_type1, 0, Math.min(u.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, param_type1);

            int items_length = items.length;

            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {

                byte[] param_items1 = new byte[20];
                byte[] u2 = items[i].getBytes();
                System.arraycopy(u2, 0, param_items1, 0, Math.min(u2.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Layout: a 2-byte prefix, a 10-byte group, a count, then 20 bytes per key code; the keys'
     * kind bytes are not written. With an empty prefix and group, as packTitledEntry passes, the
     * first 12 bytes are zero and one key gives 2 + 10 + 4 + 20 = 36 bytes.
     */
    public static byte[] packTitledEntries(String param_title_prefix, String item, OrderKey[] items) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            byte[] param_sub_group = new byte[2];
            byte[] u = param_title_prefix.getBytes();
            System.arraycopy(u, 0, param_sub_group, 0, Math.min(u.length, 2));
            AppUtils.writeBytes(byteArrayOutputStream, param_sub_group);

            byte[] param_group = new byte[10];
            byte[] u2 = item.getBytes();
            System.arraycopy(u2, 0, param_group, 0, Math.min(u2.length, 10));
            AppUtils.writeBytes(byteArrayOutputStream, param_group);

            int items_length = items.length;

            byte[] param_length = IntBytes.toBytes(items_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (int i = 0; i < items_length; i++) {

                byte[] param_items1 = new byte[20];
                byte[] u3 = items[i].code.getBytes();
                System.arraycopy(u3, 0, param_items1, 0, Math.min(u3.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_items1);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes a 4-byte length and then the bytes one by one: {1, 2, 3} becomes the count 3 followed
     * by 1, 2, 3, seven bytes in all. An empty array gives only the count.
     */
    public static byte[] packByteArray(byte[] items) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            byte[] param_length = IntBytes.toBytes(items.length);
            AppUtils.writeBytes(byteArrayOutputStream, param_length);

            for (byte item: items) {
                AppUtils.writeByte(byteArrayOutputStream, item);
            }

        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Each FlagRecord takes 9 bytes after the 4-byte count: kind, flag, a 2-byte code slot, mark
     * cast to one byte and a 4-byte zero. Three records give 4 + 27 = 31 bytes.
     */
    public static byte[] packTaggedEntries(FlagRecord[] items) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int param_length = items.length;

            byte[] param_totalCount = IntBytes.toBytes(param_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_totalCount);

            for (int i = 0; i < param_length; i++) {
                FlagRecord item = items[i];


                AppUtils.writeByte(byteArrayOutputStream, item.kind);

                AppUtils.writeByte(byteArrayOutputStream, item.flag);

                byte[] param_seted_value = new byte[2];
                byte[] u = item.code.getBytes();
                System.arraycopy(u, 0, param_seted_value, 0, Math.min(u.length, 2));
                AppUtils.writeBytes(byteArrayOutputStream, param_seted_value);

                // mark is narrowed to a byte, so only its low 8 bits are sent.
                AppUtils.writeByte(byteArrayOutputStream, (byte) item.mark);

                // The trailing int is written as 0 for every record, whatever the record holds.
                byte[] param_old_value = IntBytes.toBytes(0);
                AppUtils.writeBytes(byteArrayOutputStream, param_old_value);

            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Same count plus 21-byte entries as packEntries; packEntryWrapper sends its single key
     * through here.
     */
    public static byte[] packEntryArray(OrderKey[] items) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            int param_length = items.length;

            byte[] param_totalCount = IntBytes.toBytes(param_length);
            AppUtils.writeBytes(byteArrayOutputStream, param_totalCount);

            for (int i = 0; i < param_length; i++) {

                AppUtils.writeByte(byteArrayOutputStream, items[i].kind);

                byte[] param_accounts = new byte[20];
                byte[] u = items[i].code.getBytes();
                System.arraycopy(u, 0, param_accounts, 0, Math.min(u.length, 20));
                AppUtils.writeBytes(byteArrayOutputStream, param_accounts);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Writes 44 bytes: flags, the item as UTF-16LE in a 40-byte slot, field, event flag and a
     * closing zero byte. UTF-16LE spends 2 bytes on each character of the Basic Multilingual
     * Plane, so up to 20 such characters fit; "ab" becomes 61 00 62 00 followed by 36 zero bytes,
     * and longer text is cut at 40 bytes.
     */
    public static byte[] packUtf16Record(byte param_flags, String item, byte param_field, byte param_event_flag) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            AppUtils.writeByte(byteArrayOutputStream, param_flags);

            byte[] param_data = new byte[40];
            // UTF-16LE is a charset every Java platform must support, so this named lookup
            // succeeds, and the result does not depend on the default charset as the other
            // packers' getBytes calls do.
            byte[] u = item.getBytes("UTF-16LE");
            System.arraycopy(u, 0, param_data, 0, Math.min(u.length, 40));
            AppUtils.writeBytes(byteArrayOutputStream, param_data);

            AppUtils.writeByte(byteArrayOutputStream, param_field);

            AppUtils.writeByte(byteArrayOutputStream, param_event_flag);

            AppUtils.writeByte(byteArrayOutputStream, (byte) 0x00);

        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Same 24-byte layout as packNamedRecord; the int overload further down narrows its flag to a
     * byte before calling here.
     */
    public static byte[] packNamedRecordAlt(byte param_flags, String name, String code) {

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();


            byte[] param_group_name = new byte[20];
            byte[] u = name.getBytes();
            System.arraycopy(u, 0, param_group_name, 0, Math.min(u.length, 20));
            AppUtils.writeBytes(byteArrayOutputStream, param_group_name);

            byte[] param_goods_name_ch = new byte[3];
            byte[] u2 = code.getBytes();
            System.arraycopy(u2, 0, param_goods_name_ch, 0, Math.min(u2.length, 3));
            AppUtils.writeBytes(byteArrayOutputStream, param_goods_name_ch);

            AppUtils.writeByte(byteArrayOutputStream, param_flags);

        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception ex) {
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /** The same for a key held as its StockInfo base (a picker's ChoiceItem value). */
    public static byte[] packTitledEntry(app.stock.StockInfo item) {
        // Only market and code are carried into the OrderKey, and packTitledEntries writes just
        // the code, so the market does not reach the bytes.
        OrderKey key = new OrderKey(item.market, item.code);
        return packTitledEntries("", "", new OrderKey[]{key});
    }

    /** packTitledEntry under the name the fund switch form's product lookup (ScreenSpinnerListener) sends. */
    public static byte[] buildListRequest(OrderKey key) {
        // key is declared as OrderKey, so this call resolves to the OrderKey overload below, not
        // the StockInfo one.
        return packTitledEntry(key);
    }

    public static byte[] packTitledEntry(OrderKey item) {

        return packTitledEntries("", "", new OrderKey[]{item});
    }

    /**
     * Kinds 0 through 27 and any unlisted kind return 1; only kind 28 returns 3.
     */
    @Override
    public final int getMessageClass() {
        switch (kind) {
            case 0: return 1;
            case 1: return 1;
            case 2: return 1;
            case 3: return 1;
            case 4: return 1;
            case 5: return 1;
            case 6: return 1;
            case 7: return 1;
            case 8: return 1;
            case 9: return 1;
            case 10: return 1;
            case 11: return 1;
            case 12: return 1;
            case 13: return 1;
            case 14: return 1;
            case 15: return 1;
            case 16: return 1;
            case 17: return 1;
            case 18: return 1;
            case 19: return 1;
            case 20: return 1;
            case 21: return 1;
            case 22: return 1;
            case 23: return 1;
            case 24: return 1;
            case 25: return 1;
            case 26: return 1;
            case 27: return 1;
            case 28: return 3;
            default: return 1;
        }
    }

    /**
     * Maps each kind from 0 through 28 to its own function code and any other value to the
     * default, so a new kind needs a case here and in getMessageClass or it takes the default
     * values.
     */
    @Override
    public final int getFunctionCode() {
        switch (kind) {
            case 0: return 605356050;
            case 1: return 605356037;
            case 2: return 605159425;
            case 3: return 605028353;
            case 4: return 605356054;
            case 5: return 537919495;
            case 6: return 538247183;
            case 7: return 538247173;
            case 8: return 538247181;
            case 9: return 538247176;
            case 10: return 537919489;
            case 11: return 537919492;
            case 12: return 538247188;
            case 13: return 538247189;
            case 14: return 538247186;
            case 15: return 1343553546;
            case 16: return 1343225869;
            case 17: return 1343553539;
            case 18: return 1343553540;
            case 19: return 1343225870;
            case 20: return 1343225878;
            case 21: return 1343225883;
            case 22: return 1343225863;
            case 23: return 1343291396;
            case 24: return 1343291395;
            case 25: return 1343225877;
            case 26: return 1343553543;
            case 27: return 1074855938;
            case 28: return -753926143;
            default: return 269496321;
        }
    }

    // The names the screens call these parsers by.
    public static ChartList parseChartList(byte[] buffer) { return parseGroupTable(buffer); }
    /**
     * Each of these aliases forwards the buffer unchanged, so its result is the same object the
     * named parser builds.
     */
    public static ListHolder parseListHolder(byte[] buffer) { return parseHandleTable(buffer); }
    public static MultiBinder parseBinder(byte[] buffer) { return parseFrameTable(buffer); }
    public static OrderList parseDetailEntries(byte[] buffer) { return parseDetailRecords(buffer); }
    /** The fund rows of the recent-funds panel (PickedStock.detail is a DetailRecord). */
    public static OrderList parseOrderList(byte[] buffer) { return parseDetailRecords(buffer); }
    /** Currency code and amount per entry (the order form's Period rows). */
    public static OrderList parsePeriods(byte[] buffer) { return parseRecordList(buffer); }
    /** The securities flag-quote request: the tagged-entry layout. */
    public static byte[] buildFlagQuoteRequest(FlagRecord[] items) { return packTaggedEntries(items); }
    /** A product's 3-character id and one 20-character currency code, as buildRateRequest. */
    public static byte[] buildProductQuote(String productId, String currency) { return packNamedList(productId, currency); }
    /** packNamedRecordAlt for a flag held in an int (the forex order's RowHolder.kind). */
    public static byte[] packNamedRecordAlt(int flags, String name, String code) { return packNamedRecordAlt((byte) flags, name, code); }
    /** ID (14), account (9) and currency code (3). */
    public static byte[] buildBalanceRequest(String id, String account, String currency) { return packTripleStrings(id, account, currency); }
    /** A 3-character type and one 20-character item. */
    public static byte[] buildRateRequest(String type, String item) { return packNamedList(type, item); }
    /** 20-byte name, 3-byte code, then the byte: the layout of packNamedRecord. */
    public static byte[] buildQuoteRequest(byte flag, String name, String code) { return packNamedRecord(flag, name, code); }
    /**
     * Another name for packNamedRecord, giving the same 24 bytes as buildQuoteRequest.
     */
    public static byte[] build(byte flag, String name, String code) { return packNamedRecord(flag, name, code); }

    /**
     * The WM product search reply (session 26, the answer to packUtf16Record): a count, then per
     * row the market byte, a 20-byte code, a 40-byte name, the int type and a 20-byte product code,
     * each row an OrderKey with its productCode set.
     */
    public static model.OptionList parseProducts(byte[] buffer) {
        // Each product row is 85 bytes: market (1), code (20), name (40), type (4) and product
        // code (20).
        model.OptionList result = new model.OptionList();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        byte[] buf;
        try {
            buf = new byte[4];
            byteArrayInputStream.read(buf);
            int param_length = requireAvailable(ByteCodec.readInt(buf), byteArrayInputStream);
            // Besides the checked count, the loop stops once fewer than 85 bytes remain, so a
            // trailing partial row is not turned into an entry.
            for (int i = 0; i < param_length && byteArrayInputStream.available() >= 85; i++) {
                byte market = (byte) byteArrayInputStream.read();
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                String code = ByteCodec.readFixedString(20, buf);
                buf = new byte[40];
                byteArrayInputStream.read(buf);
                // The name is decoded with readText, where the other parsers use readPaddedString
                // for names.
                String name = ByteCodec.readText(40, buf);
                buf = new byte[4];
                byteArrayInputStream.read(buf);
                int type = ByteCodec.readInt(buf);
                buf = new byte[20];
                byteArrayInputStream.read(buf);
                // The OrderKey is built from the first four fields; the 20 bytes read just before
                // it are decoded afterwards as productCode.
                OrderKey e = new OrderKey(market, code, name, type);
                e.productCode = ByteCodec.readFixedString(20, buf);
                result.options.add(e);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (Exception ex) {
            }
        }
        return result;
    }
}

/*
 * Turns server reply payloads into the app's model objects and builds request bodies, alongside a
 * screen session whose mode picks the function code and message class it is sent under. Every
 * parser wraps its bytes in a ByteArrayInputStream, reads fixed-width fields in wire order through
 * ByteCodec, swallows any exception and returns whatever it had filled by then. Every encoder
 * writes zero-padded fixed-width fields into a ByteArrayOutputStream through AppUtils. The static
 * codecs share no state and can be called in any order; the only instance state is mode, fixed at
 * construction. Several parsers finish by copying fields into the alias names the screens read.
 */
package app.codec;

import android.app.Activity;
import android.util.SparseArray;

import codec.ByteCodec;
import gms.certificates.Clock;
import gms.certificates.IntBytes;
import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.tree.UiThread;
import app.chart.util.AppUtils;
import app.values.ChartKey;
import app.values.DateValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A session bound to one screen. Both overrides below are pure lookups on the final mode field, so
 * a session keeps the same function code and message class for its whole life.
 */
public final class ConfirmScreen extends ScreenSession {
    /**
     * Index into the two switch tables below. Modes 0 to 28 have their own entries; every other
     * value, negative ones included, falls to the default code and to message class 1.
     */
    public final int mode;

    /**
     * host and screenId go to ScreenSession untouched. mode is stored as given with no range
     * check, and an out-of-range mode is still answered by the default branches.
     */
    public ConfirmScreen(Activity host, int screenId, int mode) {
        super(host, screenId);
        this.mode = mode;
    }

    @Override
    public final int getFunctionCode() {
        // Each case returns a fixed function code that is looked up, not computed from the mode.
        // Adding a mode means adding a case here and, if its class is not 1, a case in
        // getMessageClass too.
        switch (mode) {
            case 0:
                return 605356045;
            case 1:
                return 605159429;
            case 2:
                return 605159427;
            case 3:
                return 605356052;
            case 4:
                return 605356049;
            case 5:
                return 537919503;
            case 6:
                return 538247182;
            case 7:
                return 538247171;
            case 8:
                return 538247169;
            case 9:
                return 538247180;
            case 10:
                return 537919490;
            case 11:
                return 538247191;
            case 12:
                return 538247187;
            case 13:
                return 538247185;
            case 14:
                return 1343225888;
            case 15:
                return 1343225867;
            case 16:
                return 1343553541;
            case 17:
                return 1343553537;
            case 18:
                return 1343356931;
            case 19:
                return 1343225884;
            case 20:
                return 1343225885;
            case 21:
                return 1343225868;
            case 22:
                return 1343225861;
            case 23:
                return 1343291399;
            case 24:
                return 1343291402;
            case 25:
                return 1343225871;
            case 26:
                return 1343225864;
            case 27:
                return 554762242;
            case 28:
                return -1341128689;
            default:
                // Reached by any mode other than 0 to 28, for example -1 or 29.
                return 269484052;
        }
    }

    @Override
    public final int getMessageClass() {
        // Every mode gets message class 1 except mode 28, which gets class 3. The default also
        // answers 1 for unknown modes.
        switch (mode) {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
            case 7:
                return 1;
            case 8:
                return 1;
            case 9:
                return 1;
            case 10:
                return 1;
            case 11:
                return 1;
            case 12:
                return 1;
            case 13:
                return 1;
            case 14:
                return 1;
            case 15:
                return 1;
            case 16:
                return 1;
            case 17:
                return 1;
            case 18:
                return 1;
            case 19:
                return 1;
            case 20:
                return 1;
            case 21:
                return 1;
            case 22:
                return 1;
            case 23:
                return 1;
            case 24:
                return 1;
            case 25:
                return 1;
            case 26:
                return 1;
            case 27:
                return 1;
            case 28:
                // The only mode with a class other than 1. Renumbering modes means moving this
                // case and the matching case in getFunctionCode together.
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Reads exactly len bytes for a length-prefixed field. A negative length, or one longer than
     * what is left, throws EOFException before anything is allocated, and the callers' catch-all
     * then ends the whole parse. For example, with 10 bytes left, len 12 throws, while len 10
     * returns all ten bytes and empties the stream.
     */
    private static byte[] readPrefixed(ByteArrayInputStream stream, int len) throws IOException {
        if (len < 0 || len > stream.available()) {
            throw new EOFException();
        }
        byte[] buffer = new byte[len];
        // Because len is at most available(), ByteArrayInputStream fills the whole buffer in this
        // one call. A len of 0 reads nothing and returns an empty array.
        stream.read(buffer);
        return buffer;
    }

    /**
     * Builds a tree from a flat list of nodes. Each record is 73 bytes: a kind byte, an id int, a
     * 60-byte name, a value int and a parent id int. Nodes with parent id 0 are grouped by kind in
     * result.lists; the rest are attached to an earlier node found by id in result.nodes.
     */
    public static UiThread parseTree(byte[] payload) {
        UiThread result = new UiThread(13);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] intBuffer = new byte[4];
            // The first four bytes are the node count. Reading past the end leaves a buffer as it
            // was allocated instead of throwing, so a short payload does not fail at this step.
            stream.read(intBuffer);
            int count = ByteCodec.readInt(intBuffer);
            for (int i = 0; i < count; i++) {
                TreeNode task = new TreeNode();
                // read() returns -1 at the end of the stream, and the cast below turns that into
                // kind -1 rather than an error.
                int typeByte = stream.read();
                task.kind = (byte) typeByte;
                byte[] idBuffer = new byte[4];
                stream.read(idBuffer);
                task.id = ByteCodec.readInt(idBuffer);
                // The name takes a fixed 60-byte slot whatever its length, so the value int always
                // starts 65 bytes into the record.
                byte[] nameBuffer = new byte[60];
                stream.read(nameBuffer);
                String name = ByteCodec.readText(60, nameBuffer);
                task.name = name;
                byte[] intBuffer1 = new byte[4];
                stream.read(intBuffer1);
                int value = ByteCodec.readInt(intBuffer1);
                task.value = value;
                byte[] idBuffer2 = new byte[4];
                stream.read(idBuffer2);
                int parentId = ByteCodec.readInt(idBuffer2);
                // Top-level entries are grouped by type; the others hang under their parent
                if (parentId == 0) {
                    // A list is created for a kind only when the first top-level node of that kind
                    // arrives. A kind that appears only on child nodes never gets an entry in
                    // result.lists.
                    ItemList leg = (ItemList) result.lists.get(task.kind);
                    if (leg == null) {
                        leg = new ItemList();
                        result.lists.put(task.kind, leg);
                    }
                    leg.items.add(task);
                } else {
                    // Only nodes already put into result.nodes can be found. A child listed before
                    // its parent, or one with an unknown parent id, stays in result.nodes but
                    // hangs under nothing. For example, ids 5 (parent 0) then 7 (parent 5) make 7
                    // a child of 5; in the reverse order, 7 is left unattached.
                    TreeNode parent = (TreeNode) result.nodes.get(parentId);
                    if (parent != null) {
                        parent.children.add(task);
                        task.parent = parent;
                    }
                }
                // The screens read the id as code, the value as the flag mask and the name as title.
                task.code = task.id;
                task.flagMask = task.flags = task.mask = task.value;
                task.title = task.label = task.name;
                // The node is registered after linking, so it can't be matched as its own parent.
                // A repeated id replaces the earlier entry in nodes, while the earlier node stays
                // wherever it was attached.
                result.nodes.put(task.id, task);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                // Closing a ByteArrayInputStream has no effect; the nested try is there only
                // because close() declares IOException.
                stream.close();
            } catch (Exception ignore) {
            }
        }
        // Returned even when reading stopped early, holding only the nodes read before the
        // exception.
        return result;
    }

    /**
     * Reads four count-prefixed sections, in fixed order, into result.host, store, holder and
     * task. A failure inside one section leaves it partly filled and every later section empty,
     * because the shared catch ends the method.
     */
    public static FunctionScreenHelper parseSections(byte[] payload) {
        FunctionScreenHelper result = new FunctionScreenHelper(6);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            // First section: host entries of one 7-byte code each, so N entries take 7 times N
            // bytes after the count.
            byte[] lenBuf = new byte[4];
            stream.read(lenBuf);
            int len = ByteCodec.readInt(lenBuf);
            for (int i = 0; i < len; i++) {
                HostEntry item = new HostEntry();
                byte[] buffer = new byte[7];
                stream.read(buffer);
                String value = ByteCodec.readString(7, buffer);
                item.code = value;
                ((ArrayList) result.host).add(item);
            }
            // Second section, with the same 7-byte layout, goes into result.store. Its count
            // starts right after the last host entry, so a wrong host count misaligns everything
            // below.
            byte[] lenBuf2 = new byte[4];
            stream.read(lenBuf2);
            int len2 = ByteCodec.readInt(lenBuf2);
            for (int i = 0; i < len2; i++) {
                StoreEntry item = new StoreEntry();
                byte[] buffer = new byte[7];
                stream.read(buffer);
                String value = ByteCodec.readString(7, buffer);
                item.code = value;
                ((ArrayList) result.store).add(item);
            }
            byte[] lenBuf3 = new byte[4];
            stream.read(lenBuf3);
            int len3 = ByteCodec.readInt(lenBuf3);
            for (int i = 0; i < len3; i++) {
                // Each holder row is 22 bytes: a 2-byte hold type, a 2-byte market id, a 4-byte
                // date, a 3-byte amount, a 4-byte price, a 4-byte volume and a 3-byte unit code.
                HolderEntry item = new HolderEntry();
                byte[] buffer = new byte[2];
                stream.read(buffer);
                String value = ByteCodec.readString(2, buffer);
                item.holdType = value;
                byte[] buffer1 = new byte[2];
                stream.read(buffer1);
                String value1 = ByteCodec.readString(2, buffer1);
                item.marketId = value1;
                byte[] buffer2 = new byte[4];
                stream.read(buffer2);
                // The 4-byte date goes straight to DateValue's byte-array constructor; price and
                // volume below are built the same way.
                DateValue date = new DateValue(buffer2);
                item.date = date;
                byte[] buffer3 = new byte[3];
                stream.read(buffer3);
                // ChartKey takes the 3-byte field with a first argument of 0, the same form used
                // for the key in the fourth section.
                ChartKey amount = new ChartKey(0, buffer3);
                item.amount = amount;
                byte[] buffer4 = new byte[4];
                stream.read(buffer4);
                DateValue price = new DateValue(buffer4);
                item.price = price;
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                DateValue volume = new DateValue(buffer5);
                item.volume = volume;
                byte[] buffer6 = new byte[3];
                stream.read(buffer6);
                String value2 = ByteCodec.readString(3, buffer6);
                item.unitCode = value2;
                ((ArrayList) result.holder).add(item);
            }
            // Fourth section, 23 bytes per row. The first 2 bytes are read and dropped, then come
            // the unit code, code, start date, key and amount.
            byte[] lenBuf4 = new byte[4];
            stream.read(lenBuf4);
            int len4 = ByteCodec.readInt(lenBuf4);
            for (int i = 0; i < len4; i++) {
                ListHost2 item = new ListHost2();
                byte[] buffer = new byte[2];
                stream.read(buffer);
                // Consumed so the fields after it stay aligned; nothing is kept from it.
                ByteCodec.readString(2, buffer);
                byte[] buffer3 = new byte[3];
                stream.read(buffer3);
                String value3 = ByteCodec.readString(3, buffer3);
                item.unitCode = value3;
                byte[] buffer4 = new byte[7];
                stream.read(buffer4);
                String value4 = ByteCodec.readString(7, buffer4);
                item.code = value4;
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                DateValue startDate = new DateValue(buffer5);
                item.startDate = startDate;
                byte[] buffer6 = new byte[3];
                stream.read(buffer6);
                ChartKey key = new ChartKey(0, buffer6);
                item.key = key;
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                DateValue amount = new DateValue(buffer7);
                item.amount = amount;
                ((ArrayList) result.task).add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads a count of 120-byte product records into three views. Every record goes to allRecords,
     * and those with type code "01" or "02" are also added to type01Records or type02Records.
     * fillNames runs on each record before it is filed.
     */
    public static ItemIndex parseRecordSet(byte[] payload) {
        ItemIndex result = new ItemIndex(3);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] lenBuf = new byte[4];
            stream.read(lenBuf);
            int len = ByteCodec.readInt(lenBuf);
            for (int i = 0; i < len; i++) {
                RecordEntry item = new RecordEntry();
                // The first 30 bytes of each record, a 10-byte and a 20-byte field, are consumed
                // and dropped, so the type code starts at offset 30.
                byte[] buffer = new byte[10];
                stream.read(buffer);
                ByteCodec.readString(10, buffer);
                byte[] buffer1 = new byte[20];
                stream.read(buffer1);
                ByteCodec.readString(20, buffer1);
                byte[] buffer2 = new byte[2];
                stream.read(buffer2);
                String value2 = ByteCodec.readString(2, buffer2);
                item.typeCode = value2;
                byte[] buffer3 = new byte[3];
                stream.read(buffer3);
                String value3 = ByteCodec.readString(3, buffer3);
                item.code = value3;
                byte[] buffer4 = new byte[60];
                stream.read(buffer4);
                String value4 = ByteCodec.readText(60, buffer4);
                item.name = value4;
                // One byte, stored signed, so a value of 200 on the wire becomes -56.
                int typeByte = stream.read();
                item.flag = (byte) typeByte;
                // Six ints follow in this order: min amount, max amount, unit, precision, start
                // time and end time. Swapping any two reads would swap those fields in every
                // record.
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                int value5 = ByteCodec.readInt(buffer5);
                item.minAmount = value5;
                byte[] buffer6 = new byte[4];
                stream.read(buffer6);
                int value6 = ByteCodec.readInt(buffer6);
                item.maxAmount = value6;
                byte[] buffer7 = new byte[4];
                stream.read(buffer7);
                int value7 = ByteCodec.readInt(buffer7);
                item.unit = value7;
                byte[] buffer8 = new byte[4];
                stream.read(buffer8);
                int value8 = ByteCodec.readInt(buffer8);
                item.precision = value8;
                byte[] buffer9 = new byte[4];
                stream.read(buffer9);
                int value10 = ByteCodec.readInt(buffer9);
                item.startTime = value10;
                byte[] buffer10 = new byte[4];
                stream.read(buffer10);
                int value11 = ByteCodec.readInt(buffer10);
                item.endTime = value11;
                // Runs before filing, so every list holds the record with its derived names
                // already set.
                item.fillNames();
                result.allRecords.add(item);
                // An exact string match. A type code such as "03" lands only in allRecords, and
                // the continue keeps a "01" record from being tested again.
                if (item.typeCode.equals("01")) {
                    result.type01Records.add(item);
                    continue;
                }
                if (item.typeCode.equals("02")) {
                    result.type02Records.add(item);
                }
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads one length-prefixed text after a leading byte. The text fills both text and message,
     * and goes into items only when it is non-empty, so an empty text gives an empty list.
     */
    public static TextHolder parseTextBlock(byte[] payload) {
        TextHolder result = new TextHolder();
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            // The leading byte is skipped before the 4-byte length.
            stream.read();
            byte[] nameBuf = new byte[4];
            stream.read(nameBuf);
            int nameLen = ByteCodec.readInt(nameBuf);
            // A negative or too-large length makes readPrefixed throw, leaving text, message and
            // items as the constructor set them.
            byte[] buffer = readPrefixed(stream, nameLen);
            String value = ByteCodec.readText(nameLen, buffer);
            result.text = value;
            result.message = value;
            if (!value.isEmpty()) {
                result.items.add(value);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads a count of 79-byte operator rows: an id int, a 50-byte name, one skipped byte, an
     * amount long, a count int, a total long and a trailing int that is consumed but not kept.
     * parseOrderBook reuses this result and adds new names for the fields.
     */
    public static OrderList parseEntryList(byte[] payload) {
        OrderList result = new OrderList(8);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] lenBuf = new byte[4];
            stream.read(lenBuf);
            int len = ByteCodec.readInt(lenBuf);
            for (int i = 0; i < len; i++) {
                Operator item = new Operator();
                byte[] buffer = new byte[4];
                stream.read(buffer);
                int value = ByteCodec.readInt(buffer);
                item.id = value;
                byte[] buffer1 = new byte[50];
                stream.read(buffer1);
                String value1 = ByteCodec.readText(50, buffer1);
                item.name = value1;
                // Skips the byte between name and amount. Without this read, the 8-byte amount
                // would start one byte early and every later field of every row would shift.
                stream.read();
                byte[] buffer2 = new byte[8];
                stream.read(buffer2);
                long value2 = ByteCodec.readLong(buffer2);
                item.amount = value2;
                byte[] buffer3 = new byte[4];
                stream.read(buffer3);
                int value3 = ByteCodec.readInt(buffer3);
                item.count = value3;
                byte[] buffer4 = new byte[8];
                stream.read(buffer4);
                long value4 = ByteCodec.readLong(buffer4);
                item.total = value4;
                // The trailing 4 bytes of each row are read so the next row's id starts at the
                // right offset.
                byte[] buffer5 = new byte[4];
                stream.read(buffer5);
                ByteCodec.readInt(buffer5);
                result.items.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * The mode argument picks the middle section; in a static method this is the argument, not the
     * session's field. Mode 2 reads a 25-byte block; modes 1, 3 and 4 read a count of 59-byte
     * option rows; any other value reads nothing there. A fixed 154-byte header comes first, and a
     * count of 24-byte groups comes last.
     */
    public static DetailBlock parseDetails(byte mode, byte[] payload) {
        DetailBlock result = new DetailBlock(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            // Of the 154-byte header, only the two 40-byte halves reach result.text. The other
            // fields are read just to keep the offsets.
            stream.read();
            byte[] nameBuf = new byte[20];
            stream.read(nameBuf);
            ByteCodec.readString(20, nameBuf);
            byte[] firstBuf = new byte[40];
            stream.read(firstBuf);
            String firstPart = ByteCodec.readText(40, firstBuf);
            result.text = firstPart;
            byte[] secondBuf = new byte[40];
            stream.read(secondBuf);
            String secondPart = ByteCodec.readText(40, secondBuf);
            // The two 40-byte halves are concatenated, so the result is the first part followed
            // directly by the second.
            result.text += secondPart;
            byte[] noteBuf = new byte[10];
            stream.read(noteBuf);
            ByteCodec.readString(10, noteBuf);
            byte[] codeBuf = new byte[40];
            stream.read(codeBuf);
            ByteCodec.readText(40, codeBuf);
            byte[] statusBuf = new byte[2];
            stream.read(statusBuf);
            ByteCodec.readString(2, statusBuf);
            stream.read();
            // The byte read just above is skipped for every mode. The branch decides only what
            // sits between the header and the group count, so a mode that does not match the
            // payload misplaces the group count.
            if (mode == 2) {
                byte[] addressBuf = new byte[25];
                stream.read(addressBuf);
                ByteCodec.readString(25, addressBuf);
            } else if (mode == 1 || mode == 3 || mode == 4) {
                byte[] countBuf = new byte[4];
                stream.read(countBuf);

                int count = ByteCodec.readInt(countBuf);
                for (int i = 0; i < count; i++) {
                    OrderOption item = new OrderOption();
                    // Each option row starts with a byte that is skipped before its id.
                    stream.read();
                    byte[] nodeBuf = new byte[4];
                    stream.read(nodeBuf);
                    int nodeId = ByteCodec.readInt(nodeBuf);
                    item.id = nodeId;
                    byte[] nodeNameBuf = new byte[50];
                    stream.read(nodeNameBuf);
                    String nodeName = ByteCodec.readText(50, nodeNameBuf);
                    item.name = nodeName;
                    byte[] groupBuf = new byte[4];
                    stream.read(groupBuf);
                    int groupId = ByteCodec.readInt(groupBuf);
                    item.groupId = groupId;
                    result.nodes.add(item);
                }
            }
            // The group count is read for every mode, directly after whatever the mode branch
            // consumed.
            byte[] groupCountBuf = new byte[4];
            stream.read(groupCountBuf);

            int groupCount = ByteCodec.readInt(groupCountBuf);
            for (int i = 0; i < groupCount; i++) {
                // Each group adds a new Clock(10, false), and its six ints are read past without
                // being stored in it. The number of groups follows the count read, but their
                // contents do not depend on the payload.
                Clock group = new Clock(10, false);
                byte[] slotBuf = new byte[4];
                stream.read(slotBuf);
                ByteCodec.readInt(slotBuf);
                byte[] keyBuf = new byte[4];
                stream.read(keyBuf);
                ByteCodec.readInt(keyBuf);
                byte[] valueBuf = new byte[4];
                stream.read(valueBuf);
                ByteCodec.readInt(valueBuf);
                byte[] bBuf = new byte[4];
                stream.read(bBuf);
                ByteCodec.readInt(bBuf);
                byte[] cBuf = new byte[4];
                stream.read(cBuf);
                ByteCodec.readInt(cBuf);
                byte[] dBuf = new byte[4];
                stream.read(dBuf);
                ByteCodec.readInt(dBuf);
                result.groups.add(group);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Parses an intraday chart. It reads a header (market, code, limits, trading minutes and
     * decimals), a one-byte count of session ranges, an int count of 39-byte price points and an
     * int count of 4-byte marks. The points carry a running volume total. After the stream is
     * closed, the header fields are copied to the alias names the chart screens read.
     */
    public static IntradayChartData parseHeaderBlock(byte[] payload) {
        IntradayChartData result = new IntradayChartData();
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            // The market byte comes first, then the 20-byte code.
            result.market = (byte) stream.read();
            byte[] nameBuffer = new byte[20];
            stream.read(nameBuffer);
            String name = ByteCodec.readString(20, nameBuffer);
            result.code = name;
            byte[] buffer2 = new byte[4];
            stream.read(buffer2);
            int value2 = ByteCodec.readInt(buffer2);
            result.prevClose = value2;
            byte[] buffer3 = new byte[4];
            stream.read(buffer3);
            int value3 = ByteCodec.readInt(buffer3);
            result.highLimit = value3;
            byte[] buffer4 = new byte[4];
            stream.read(buffer4);
            int value4 = ByteCodec.readInt(buffer4);
            result.lowLimit = value4;
            byte[] buffer5 = new byte[2];
            stream.read(buffer5);
            short value5 = ByteCodec.readShort(buffer5);
            result.startMinute = value5;
            byte[] buffer6 = new byte[2];
            stream.read(buffer6);
            short value6 = ByteCodec.readShort(buffer6);
            result.endMinute = value6;
            byte[] buffer7 = new byte[2];
            stream.read(buffer7);
            short value7 = ByteCodec.readShort(buffer7);
            result.decimals = value7;
            // One byte between decimals and the total count is skipped.
            stream.read();
            byte[] buffer8 = new byte[4];
            stream.read(buffer8);
            int value9 = ByteCodec.readInt(buffer8);
            result.totalCount = value9;
            byte[] buffer9 = new byte[4];
            stream.read(buffer9);
            ByteCodec.readInt(buffer9);
            byte[] buffer10 = new byte[4];
            stream.read(buffer10);
            ByteCodec.readInt(buffer10);
            byte[] buffer11 = new byte[4];
            stream.read(buffer11);
            ByteCodec.readInt(buffer11);
            // The session count is a single byte, so there are at most 255 ranges. At the end of
            // the stream read() gives -1 and the loop does not run.
            int legCount = stream.read();
            for (int i = 0; i < legCount; i++) {
                // Each session range is two shorts, start then end, so 4 bytes per session.
                TimeOfDay item = new TimeOfDay();
                byte[] buffer12 = new byte[2];
                stream.read(buffer12);
                short value16 = ByteCodec.readShort(buffer12);
                item.start = value16;
                byte[] buffer13 = new byte[2];
                stream.read(buffer13);
                short value17 = ByteCodec.readShort(buffer13);
                item.end = value17;
                result.sessions.add(item);
            }
            // Unlike the session count, the point count is a full int.
            byte[] buffer14 = new byte[4];
            stream.read(buffer14);
            int pointCount = ByteCodec.readInt(buffer14);
            for (int i = 0; i < pointCount; i++) {
                // Each point is 39 bytes: a 7-byte time, the open, high, low and price ints, an
                // 8-byte volume, then the turnover and average ints.
                ChartPoint item = new ChartPoint();
                byte[] buffer15 = new byte[7];
                stream.read(buffer15);
                new DateValue(buffer15);
                // The 7 time bytes go to ChartKey with first argument 4. The same key object is
                // stored again as item.key below.
                ChartKey key = new ChartKey(4, buffer15);
                item.time = key;
                byte[] buffer16 = new byte[4];
                stream.read(buffer16);
                int value20 = ByteCodec.readInt(buffer16);
                item.open = value20;
                byte[] buffer17 = new byte[4];
                stream.read(buffer17);
                int value21 = ByteCodec.readInt(buffer17);
                item.high = value21;
                byte[] buffer18 = new byte[4];
                stream.read(buffer18);
                int value22 = ByteCodec.readInt(buffer18);
                item.low = value22;
                byte[] buffer19 = new byte[4];
                stream.read(buffer19);
                int value23 = ByteCodec.readInt(buffer19);
                item.price = value23;
                byte[] buffer20 = new byte[8];
                stream.read(buffer20);
                long value24 = ByteCodec.readLong(buffer20);
                item.volume = value24;
                byte[] buffer21 = new byte[4];
                stream.read(buffer21);
                int value25 = ByteCodec.readInt(buffer21);
                item.turnover = value25;
                byte[] buffer22 = new byte[4];
                stream.read(buffer22);
                int value27 = ByteCodec.readInt(buffer22);
                item.average = value27;
                // Running total of the volume up to this point
                if (i == 0) {
                    // The first point's total is its own volume.
                    item.totalVolume = item.volume;
                } else {
                    // Points are appended at the end of each iteration, so index i - 1 is the
                    // point parsed just before. For example, volumes 100, 50 and 25 give totals
                    // 100, 150 and 175.
                    ChartPoint prev = result.points.get(i - 1);
                    item.totalVolume = prev.totalVolume + item.volume;
                }
                AppUtils.decodePrice(item.price, result.decimals);
                // the minute chart (MiniChartMinTick.setChart) reads the point by key, close and cumulative volume
                item.key = key;
                item.close = item.price;
                // totalVolume itself stays a long; only this copy is cast to int.
                item.openInterest = (int) item.totalVolume;
                result.points.add(item);
            }
            // Marks follow the points. Each is two shorts that are read past, and a new Clock(11,
            // false) is added per mark.
            byte[] buffer23 = new byte[4];
            stream.read(buffer23);
            int segmentCount = ByteCodec.readInt(buffer23);
            for (int i = 0; i < segmentCount; i++) {
                Clock item = new Clock(11, false);
                byte[] buffer24 = new byte[2];
                stream.read(buffer24);
                ByteCodec.readShort(buffer24);
                byte[] buffer25 = new byte[2];
                stream.read(buffer25);
                ByteCodec.readShort(buffer25);
                result.marks.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        // The chart screens read the header under these names too.
        result.refPrice = result.basePrice = result.referencePrice = result.prevClose;
        result.upperPrice = result.upperLimit = result.limitUp = result.highLimit;
        result.lowerPrice = result.lowerLimit = result.limitDown = result.lowLimit;
        result.openTime = result.startTime = result.startMinute;
        result.closeTime = result.endTime = result.endMinute;
        result.priceDigits = result.priceScale = result.decimals;
        result.suffixCode = result.market;
        result.symbol = result.code;
        return result;
    }

    /**
     * Reads a count of 583-byte product rows into MarketInfo objects and converts each one with
     * noteItem. items therefore holds StockItem objects, not the MarketInfo rows. The layout is
     * strictly positional: a wrong width shifts every later field and every later row.
     */
    public static OrderList parseEntriesV2(byte[] payload) {
        OrderList result = new OrderList(19);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] buffer = new byte[4];
            stream.read(buffer);
            int count = ByteCodec.readInt(buffer);
            for (int i = 0; i < count; i++) {
                // Fields are read into node in wire order. Some reads below are kept only to stay
                // aligned, and noteItem copies just a subset of node's fields.
                MarketInfo node = new MarketInfo();
                int effectiveByte = stream.read();
                node.market = (byte) effectiveByte;
                byte[] buffer2 = new byte[20];
                stream.read(buffer2);
                String preferType = ByteCodec.readString(20, buffer2);
                node.code = preferType;
                byte[] buffer3 = new byte[200];
                stream.read(buffer3);
                String methodType = ByteCodec.readText(200, buffer3);
                node.fullName = methodType;
                byte[] buffer4 = new byte[20];
                stream.read(buffer4);
                String offerDesc = ByteCodec.readString(20, buffer4);
                node.shortCode = offerDesc;
                byte[] buffer5 = new byte[3];
                stream.read(buffer5);
                String expireDate = ByteCodec.readString(3, buffer5);
                node.currency = expireDate;
                byte[] buffer6 = new byte[2];
                stream.read(buffer6);
                String price = ByteCodec.readString(2, buffer6);
                node.category = price;
                // Single bytes are stored as a signed byte (status) or as a char (the flags
                // below). A char keeps the raw 0 to 255 value, and -1 at the end of the stream
                // becomes char 0xFFFF.
                int trvByte = stream.read();
                node.status = (byte) trvByte;
                byte[] buffer7 = new byte[2];
                stream.read(buffer7);
                String expiryDate = ByteCodec.readString(2, buffer7);
                node.boardType = expiryDate;
                // tradeFlag keeps the raw byte as a char, and noteItem copies it unchanged to
                // futuresFlag and tradable.
                int flag = stream.read();
                node.tradeFlag = (char) flag;
                byte[] buffer8 = new byte[8];
                stream.read(buffer8);
                long timestamp = ByteCodec.readLong(buffer8);
                node.totalShares = timestamp;
                byte[] buffer9 = new byte[100];
                stream.read(buffer9);
                String companyName = ByteCodec.readString(100, buffer9);
                node.companyName = companyName;
                byte[] buffer10 = new byte[4];
                stream.read(buffer10);
                DateValue billingDate = new DateValue(buffer10);
                node.listDate = billingDate;
                byte[] buffer11 = new byte[4];
                stream.read(buffer11);
                DateValue value10 = new DateValue(buffer11);
                node.delistDate = value10;
                byte[] buffer12 = new byte[30];
                stream.read(buffer12);
                String shortName = ByteCodec.readText(30, buffer12);
                node.shortName = shortName;
                byte[] buffer13 = new byte[50];
                stream.read(buffer13);
                String industry = ByteCodec.readString(50, buffer13);
                node.industry = industry;
                int statusByte = stream.read();
                node.stFlag = (char) statusByte;
                // Two single bytes between stFlag and marginFlag are skipped, and one more before
                // connectFlag.
                stream.read();
                stream.read();
                int nodeTypeByte = stream.read();
                node.marginFlag = (char) nodeTypeByte;
                stream.read();
                int maketypeByte = stream.read();
                node.connectFlag = (char) maketypeByte;
                byte[] buffer14 = new byte[4];
                stream.read(buffer14);
                DateValue createDate = new DateValue(buffer14);
                node.startDate = createDate;
                byte[] buffer15 = new byte[4];
                stream.read(buffer15);
                DateValue createTime = new DateValue(buffer15);
                node.endDate = createTime;
                byte[] buffer16 = new byte[8];
                stream.read(buffer16);
                long groupTime = ByteCodec.readLong(buffer16);
                node.floatShares = groupTime;
                byte[] buffer17 = new byte[8];
                stream.read(buffer17);
                long capacity = ByteCodec.readLong(buffer17);
                node.restrictedShares = capacity;
                // Two longs between restricted shares and issue shares are consumed and dropped.
                byte[] buffer18 = new byte[8];
                stream.read(buffer18);
                ByteCodec.readLong(buffer18);
                byte[] buffer19 = new byte[8];
                stream.read(buffer19);
                ByteCodec.readLong(buffer19);
                byte[] buffer20 = new byte[8];
                stream.read(buffer20);
                long authId = ByteCodec.readLong(buffer20);
                node.issueShares = authId;
                byte[] buffer21 = new byte[8];
                stream.read(buffer21);
                long luckId = ByteCodec.readLong(buffer21);
                node.parValue = luckId;
                byte[] buffer22 = new byte[8];
                stream.read(buffer22);
                long linkedAt = ByteCodec.readLong(buffer22);
                node.capital = linkedAt;
                byte[] buffer23 = new byte[10];
                stream.read(buffer23);
                String callId = ByteCodec.readString(10, buffer23);
                node.isinCode = callId;
                byte[] buffer24 = new byte[10];
                stream.read(buffer24);
                String nodeId = ByteCodec.readString(10, buffer24);
                node.exchangeCode = nodeId;
                byte[] buffer25 = new byte[10];
                stream.read(buffer25);
                String regionCode = ByteCodec.readString(10, buffer25);
                node.regionCode = regionCode;
                byte[] buffer26 = new byte[2];
                stream.read(buffer26);
                String serverId = ByteCodec.readString(2, buffer26);
                node.securityType = serverId;
                byte[] buffer27 = new byte[8];
                stream.read(buffer27);
                long trunkId = ByteCodec.readLong(buffer27);
                node.lotSize = trunkId;
                byte[] buffer28 = new byte[4];
                stream.read(buffer28);
                int msgCount = ByteCodec.readInt(buffer28);
                node.priceDecimals = msgCount;
                byte[] buffer29 = new byte[4];
                stream.read(buffer29);
                int threadCount = ByteCodec.readInt(buffer29);
                node.upLimit = threadCount;
                byte[] buffer30 = new byte[4];
                stream.read(buffer30);
                int spaceCount = ByteCodec.readInt(buffer30);
                node.downLimit = spaceCount;
                byte[] buffer31 = new byte[4];
                stream.read(buffer31);
                int lastVoteTime = ByteCodec.readInt(buffer31);
                node.tickSize = lastVoteTime;
                int isEncryptByte = stream.read();
                node.suspendFlag = (char) isEncryptByte;
                int showCountByte = stream.read();
                node.deliveryFlag = (char) showCountByte;
                byte[] buffer32 = new byte[6];
                stream.read(buffer32);
                String postCode = ByteCodec.readString(6, buffer32);
                node.postCode = postCode;
                byte[] buffer33 = new byte[2];
                stream.read(buffer33);
                String fundSide = ByteCodec.readString(2, buffer33);
                node.areaCode = fundSide;
                int cryptoByte = stream.read();
                node.riskFlag = (char) cryptoByte;
                // A row is added only after all its fields are read. If a read or conversion
                // throws midway, this row and all later ones are missing from items.
                result.items.add(noteItem(node));
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * A row of parseEntriesV2 under the names its readers, the structured-note order forms (ForexOrderScreen's
     * populateOrderForm, ConditionFormHolder, the note quote list), read it by as a StockItem: the note's market and
     * code, name, currency, category ("05" suspended), its kind and trade flag ("01" and 'Y': open for orders),
     * price (millionths), issuer, short name, suspension, limit and allow flags, decimals, risk level and trade date.
     */
    private static StockItem noteItem(MarketInfo node) {
        // parseEntriesV2 keeps only the StockItem returned here, so any MarketInfo field not
        // copied below never reaches the screens.
        StockItem item = new StockItem();
        item.market = item.exchange = node.market;
        item.code = item.symbol = item.itemId = item.productId = node.code;
        item.name = node.fullName;
        item.marketCode = node.shortCode;
        item.currency = item.currencyCode = item.id = node.currency; // id: the base of the settlement quote (0x2015000F)
        item.category = item.flag = item.status = node.category;
        item.kind = item.tradeType = node.boardType;
        item.futuresFlag = item.tradable = node.tradeFlag;
        // totalShares from the row becomes the price and both reference prices, with no scaling
        // applied here.
        item.price = item.defaultPrice = item.buyReferencePrice = node.totalShares;
        item.note1 = node.companyName;
        item.shortName = node.shortName;
        item.suspended = node.stFlag;
        item.limitFlag = node.marginFlag;
        item.allowFlag = node.connectFlag;
        item.decimals = item.precision = node.priceDecimals;
        // A digit character converts to its value, for example '3' minus '0' gives 3, and the same
        // number becomes both riskLevel and lotNumber.
        item.riskLevel = item.lotNumber = node.riskFlag - '0';
        // the day the subscription's orders trade: its last day, which the order form matches with the server's trade date
        item.tradeDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(node.endDate.year, node.endDate.month, node.endDate.day);
        return item;
    }

    /**
     * Parses one quote overview: a fixed 107-byte header, a detail-type byte, a detail section
     * whose layout depends on that byte, then a count of 20-byte daily levels. fillNames runs
     * after the stream is closed, whether or not parsing finished.
     */
    public static QuoteOverview parseMetaBlock(byte[] payload) {
        QuoteOverview result = new QuoteOverview();
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            int typeByte = stream.read();
            result.market = (byte) typeByte;
            byte[] buffer2 = new byte[20];
            stream.read(buffer2);
            String key = ByteCodec.readString(20, buffer2);
            result.code = key;
            // The code is stored twice, as code and fundId, from the same read.
            result.fundId = key;
            byte[] buffer3 = new byte[4];
            stream.read(buffer3);
            int value3 = ByteCodec.readInt(buffer3);
            result.date = value3;
            byte[] buffer4 = new byte[4];
            stream.read(buffer4);
            int value4 = ByteCodec.readInt(buffer4);
            result.time = value4;
            byte[] buffer5 = new byte[4];
            stream.read(buffer5);
            int value5 = ByteCodec.readInt(buffer5);
            result.status = value5;
            byte[] buffer6 = new byte[8];
            stream.read(buffer6);
            long value6 = ByteCodec.readLong(buffer6);
            result.volume = value6;
            byte[] buffer7 = new byte[2];
            stream.read(buffer7);
            short value7 = ByteCodec.readShort(buffer7);
            result.decimals = value7;
            byte[] buffer8 = new byte[4];
            stream.read(buffer8);
            int value8 = ByteCodec.readInt(buffer8);
            result.price = value8;
            int flagByte = stream.read();
            result.flag = (byte) flagByte;
            byte[] buffer9 = new byte[4];
            stream.read(buffer9);
            int value10 = ByteCodec.readInt(buffer9);
            result.open = value10;
            byte[] buffer10 = new byte[4];
            stream.read(buffer10);
            int value11 = ByteCodec.readInt(buffer10);
            result.high = value11;
            byte[] buffer11 = new byte[4];
            stream.read(buffer11);
            int value12 = ByteCodec.readInt(buffer11);
            result.low = value12;
            byte[] buffer12 = new byte[4];
            stream.read(buffer12);
            int value13 = ByteCodec.readInt(buffer12);
            result.close = value13;
            byte[] buffer13 = new byte[4];
            stream.read(buffer13);
            int value14 = ByteCodec.readInt(buffer13);
            result.prevClose = value14;
            byte[] buffer14 = new byte[4];
            stream.read(buffer14);
            ByteCodec.readInt(buffer14);
            byte[] buffer15 = new byte[8];
            stream.read(buffer15);
            long value16 = ByteCodec.readLong(buffer15);
            result.amount = value16;
            int nameByte = stream.read();
            result.kind = (byte) nameByte;
            byte[] buffer16 = new byte[8];
            stream.read(buffer16);
            long value17 = ByteCodec.readLong(buffer16);
            result.totalShares = value17;
            byte[] buffer17 = new byte[2];
            stream.read(buffer17);
            short value18 = ByteCodec.readShort(buffer17);
            result.lotSize = value18;
            byte[] buffer18 = new byte[8];
            stream.read(buffer18);
            long value20 = ByteCodec.readLong(buffer18);
            result.floatShares = value20;
            byte[] buffer19 = new byte[8];
            stream.read(buffer19);
            long value22 = ByteCodec.readLong(buffer19);
            result.marketValue = value22;
            // The detail type is read as a signed byte. Values 1 to 5 select a section below; any
            // other value, including -1 when the stream has ended, reads no detail and goes
            // straight to the level count.
            byte chainByte = (byte) stream.read();
            result.detailType = chainByte;
            // The detail section that follows depends on the detail type
            if (chainByte == 1) {
                // Stock detail, 16 bytes: a capital long, a rank int and an int that is consumed
                // but not kept.
                byte[] buffer20 = new byte[8];
                stream.read(buffer20);
                long value23 = ByteCodec.readLong(buffer20);
                result.stockDetail.capital = value23;
                byte[] buffer22 = new byte[4];
                stream.read(buffer22);
                int value25 = ByteCodec.readInt(buffer22);
                result.stockDetail.rank = value25;
                byte[] buffer23 = new byte[4];
                stream.read(buffer23);
                ByteCodec.readInt(buffer23);
            } else if (chainByte == 2) {
                // Fund detail, 95 bytes: an id int, two skipped ints, a state byte, a 20-byte
                // manager code, a 40-byte name, a scale int, two skipped ints, a decimals short,
                // then start and end date ints.
                byte[] buffer24 = new byte[4];
                stream.read(buffer24);
                int value27 = ByteCodec.readInt(buffer24);
                result.fundDetail.id = value27;
                byte[] buffer25 = new byte[4];
                stream.read(buffer25);
                ByteCodec.readInt(buffer25);
                byte[] buffer26 = new byte[4];
                stream.read(buffer26);
                ByteCodec.readInt(buffer26);
                int offlineByte = stream.read();
                result.fundDetail.state = (byte) offlineByte;
                byte[] buffer27 = new byte[20];
                stream.read(buffer27);
                String name = ByteCodec.readString(20, buffer27);
                result.fundDetail.managerCode = name;
                byte[] coordsBuf = new byte[40];
                stream.read(coordsBuf);
                String coords = ByteCodec.readText(40, coordsBuf);
                result.fundDetail.name = coords;
                byte[] buffer28 = new byte[4];
                stream.read(buffer28);
                int nodeType = ByteCodec.readInt(buffer28);
                result.fundDetail.scale = nodeType;
                byte[] buffer29 = new byte[4];
                stream.read(buffer29);
                ByteCodec.readInt(buffer29);
                byte[] buffer30 = new byte[4];
                stream.read(buffer30);
                ByteCodec.readInt(buffer30);
                byte[] buffer31 = new byte[2];
                stream.read(buffer31);
                short offsite = ByteCodec.readShort(buffer31);
                result.fundDetail.decimals = offsite;
                byte[] buffer32 = new byte[4];
                stream.read(buffer32);
                int linkType = ByteCodec.readInt(buffer32);
                result.fundDetail.startDate = linkType;
                byte[] buffer33 = new byte[4];
                stream.read(buffer33);
                int lane = ByteCodec.readInt(buffer33);
                result.fundDetail.endDate = lane;
            } else if (chainByte == 3) {
                // Bond detail, 43 bytes: a face value long, a skipped long, a state byte, a
                // 20-byte underlying code, a decimals short and a maturity date int.
                byte[] buffer34 = new byte[8];
                stream.read(buffer34);
                long value30 = ByteCodec.readLong(buffer34);
                result.bondDetail.faceValue = value30;
                byte[] buffer35 = new byte[8];
                stream.read(buffer35);
                ByteCodec.readLong(buffer35);
                int operTypeByte = stream.read();
                result.bondDetail.state = (byte) operTypeByte;
                byte[] buffer36 = new byte[20];
                stream.read(buffer36);
                String operType = ByteCodec.readString(20, buffer36);
                result.bondDetail.underlyingCode = operType;
                byte[] buffer37 = new byte[2];
                stream.read(buffer37);
                short payload2 = ByteCodec.readShort(buffer37);
                result.bondDetail.decimals = payload2;
                byte[] buffer38 = new byte[4];
                stream.read(buffer38);
                int peersNodeType = ByteCodec.readInt(buffer38);
                result.bondDetail.maturityDate = peersNodeType;
            } else if (chainByte == 4) {
                // Index detail, 16 bytes: the up, down and flat counts and the total, as four
                // ints.
                byte[] buffer39 = new byte[4];
                stream.read(buffer39);
                int version = ByteCodec.readInt(buffer39);
                result.indexDetail.upCount = version;
                byte[] buffer40 = new byte[4];
                stream.read(buffer40);
                int hostVersion = ByteCodec.readInt(buffer40);
                result.indexDetail.downCount = hostVersion;
                byte[] buffer41 = new byte[4];
                stream.read(buffer41);
                int auth = ByteCodec.readInt(buffer41);
                result.indexDetail.flatCount = auth;
                byte[] buffer42 = new byte[4];
                stream.read(buffer42);
                int remote = ByteCodec.readInt(buffer42);
                result.indexDetail.total = remote;
            } else if (chainByte == 5) {
                // Option detail, 159 bytes: start and end date ints, a 3-byte unit code, three
                // skipped ints, two 60-byte names, multiplier and strike price ints, a flag byte,
                // three 2-byte codes and a one-byte mark.
                byte[] buffer43 = new byte[4];
                stream.read(buffer43);
                int keyId = ByteCodec.readInt(buffer43);
                result.optionDetail.startDate = keyId;
                byte[] buffer44 = new byte[4];
                stream.read(buffer44);
                int keyVersion = ByteCodec.readInt(buffer44);
                result.optionDetail.endDate = keyVersion;
                byte[] buffer45 = new byte[3];
                stream.read(buffer45);
                String keyType = ByteCodec.readString(3, buffer45);
                result.optionDetail.unitCode = keyType;
                byte[] buffer46 = new byte[4];
                stream.read(buffer46);
                ByteCodec.readInt(buffer46);
                byte[] buffer47 = new byte[4];
                stream.read(buffer47);
                ByteCodec.readInt(buffer47);
                byte[] buffer48 = new byte[4];
                stream.read(buffer48);
                ByteCodec.readInt(buffer48);
                byte[] buffer49 = new byte[60];
                stream.read(buffer49);
                String shortText = ByteCodec.readText(60, buffer49);
                result.optionDetail.name = shortText;
                byte[] buffer50 = new byte[60];
                stream.read(buffer50);
                String longText = ByteCodec.readText(60, buffer50);
                result.optionDetail.fullName = longText;
                byte[] buffer51 = new byte[4];
                stream.read(buffer51);
                int keyValueLen = ByteCodec.readInt(buffer51);
                result.optionDetail.multiplier = keyValueLen;
                byte[] buffer52 = new byte[4];
                stream.read(buffer52);
                int certValueLen = ByteCodec.readInt(buffer52);
                result.optionDetail.strikePrice = certValueLen;
                int statusByte = stream.read();
                result.optionDetail.flag = (byte) statusByte;
                byte[] buffer53 = new byte[2];
                stream.read(buffer53);
                String role = ByteCodec.readString(2, buffer53);
                result.optionDetail.type = role;
                byte[] buffer54 = new byte[2];
                stream.read(buffer54);
                String actor = ByteCodec.readString(2, buffer54);
                result.optionDetail.style = actor;
                byte[] buffer55 = new byte[2];
                stream.read(buffer55);
                String channel = ByteCodec.readString(2, buffer55);
                result.optionDetail.side = channel;
                int upgradeByte = stream.read();
                result.optionDetail.mark = (char) upgradeByte;
            }
            // The level count comes right after the detail section, so a detail type that does not
            // match the section actually sent misreads the count.
            byte[] buffer56 = new byte[4];
            stream.read(buffer56);
            int boundsCount = ByteCodec.readInt(buffer56);
            for (int i = 0; i < boundsCount; i++) {
                // Each level is 20 bytes, in the wire order date, high, low, open, close, which
                // differs from the open-high-low-close order of the header.
                Bounds item = new Bounds();
                byte[] buffer58 = new byte[4];
                stream.read(buffer58);
                DateValue date = new DateValue(buffer58);
                item.date = date;
                byte[] buffer57 = new byte[4];
                stream.read(buffer57);
                int value32 = ByteCodec.readInt(buffer57);
                item.high = value32;
                byte[] buffer59 = new byte[4];
                stream.read(buffer59);
                int value33 = ByteCodec.readInt(buffer59);
                item.low = value33;
                byte[] buffer60 = new byte[4];
                stream.read(buffer60);
                int value34 = ByteCodec.readInt(buffer60);
                item.open = value34;
                byte[] buffer61 = new byte[4];
                stream.read(buffer61);
                int value35 = ByteCodec.readInt(buffer61);
                item.close = value35;
                result.levels.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        // Runs even after an early stop, on whatever the header and detail fields hold.
        result.fillNames();
        return result;
    }

    /**
     * Reads a group header (a market byte, a 20-byte code and a 40-byte name) and a count of
     * 105-byte member rows. Each member is added to result.stocks as a new OrderKey.
     */
    public static GroupBlock parseGroups(byte[] payload) {
        GroupBlock result = new GroupBlock(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            int payloadByte = stream.read();
            result.market = (byte) payloadByte;
            byte[] nameBuf = new byte[20];
            stream.read(nameBuf);
            String name = ByteCodec.readString(20, nameBuf);
            result.code = name;
            byte[] valueBuf = new byte[40];
            stream.read(valueBuf);
            String value = ByteCodec.readText(40, valueBuf);
            result.name = value;
            byte[] countBuf = new byte[4];
            stream.read(countBuf);
            int count = ByteCodec.readInt(countBuf);
            // Each member row starts with its own market byte, so a member's market is read
            // independently of the group's.
            for (int i = 0; i < count; i++) {
                OrderKey item = new OrderKey();
                int typeByte = stream.read();
                item.market = (byte) typeByte;
                byte[] codeBuf = new byte[20];
                stream.read(codeBuf);
                String code = ByteCodec.readString(20, codeBuf);
                item.code = code;
                byte[] titleBuf = new byte[40];
                stream.read(titleBuf);
                String title = ByteCodec.readText(40, titleBuf);
                item.name = title;
                byte[] aliasBuf = new byte[40];
                stream.read(aliasBuf);
                String alias = ByteCodec.readText(40, aliasBuf);
                // The two 40-byte texts are joined, so a member name can span both slots, up to 80
                // bytes of text.
                item.name += alias;
                byte[] stateBuf = new byte[4];
                stream.read(stateBuf);
                int stateValue = ByteCodec.readInt(stateBuf);
                item.status = stateValue;
                // A fresh OrderKey is built from the four values read, through its four-argument
                // constructor, so result.stocks never holds the working item.
                result.stocks.add(new OrderKey(item.market, item.code, item.name, item.status));
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads a count of series, each a 68-byte header (market, code, name, decimals and flag)
     * followed by its own count of 32-byte daily bars. The bar loop sits inside the series loop,
     * so each series' bar count must be exact or the next series header is read from the wrong
     * offset.
     */
    public static ReplyList parseModels(byte[] payload) {
        ReplyList result = new ReplyList(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] countBuf = new byte[4];
            stream.read(countBuf);
            int count = ByteCodec.readInt(countBuf);
            for (int i = 0; i < count; i++) {
                SectorTrend item = new SectorTrend();
                int typeByte = stream.read();
                item.market = (byte) typeByte;
                byte[] codeBuf = new byte[20];
                stream.read(codeBuf);
                String value2 = ByteCodec.readString(20, codeBuf);
                item.code = value2;
                byte[] nameBuf = new byte[40];
                stream.read(nameBuf);
                String text = ByteCodec.readText(40, nameBuf);
                item.name = text;
                // code and name are also stored under symbol, stockId and stockName.
                item.symbol = item.stockId = value2;
                item.stockName = text;
                byte[] numberBuf = new byte[2];
                stream.read(numberBuf);
                short number = ByteCodec.readShort(numberBuf);
                item.decimals = number;
                int flag = stream.read();
                item.flag = (byte) flag;
                byte[] countBuf1 = new byte[4];
                stream.read(countBuf1);
                int len4 = ByteCodec.readInt(countBuf1);
                // The bar count is per series and is read after that series' flag byte.
                for (int j = 0; j < len4; j++) {
                    DailyBar item2 = new DailyBar();
                    byte[] dateBuf = new byte[4];
                    stream.read(dateBuf);
                    DateValue date = new DateValue(dateBuf);
                    item2.date = date;
                    byte[] intBuf = new byte[4];
                    stream.read(intBuf);
                    int value3 = ByteCodec.readInt(intBuf);
                    // The first price int of a bar is the close, stored as both price and
                    // closePrice; open, high and low follow.
                    item2.price = value3;
                    item2.closePrice = value3;
                    byte[] cntBuf = new byte[4];
                    stream.read(cntBuf);
                    item2.openPrice = ByteCodec.readInt(cntBuf);
                    byte[] capBuf = new byte[4];
                    stream.read(capBuf);
                    item2.highPrice = ByteCodec.readInt(capBuf);
                    byte[] txnBuf = new byte[4];
                    stream.read(txnBuf);
                    item2.lowPrice = ByteCodec.readInt(txnBuf);
                    byte[] availBuf = new byte[4];
                    stream.read(availBuf);
                    int value10 = ByteCodec.readInt(availBuf);
                    item2.quantity = value10;
                    byte[] namesLenBuf = new byte[8];
                    stream.read(namesLenBuf);
                    long namesLen = ByteCodec.readLong(namesLenBuf);
                    // The 8-byte long fills both amount and volume.
                    item2.amount = namesLen;
                    item2.volume = namesLen;
                    item.entries.add(item2);
                }
                result.items.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads announcements: a leading int that is consumed and not kept, then a count of records.
     * Each record has a fixed 15-byte head (id, date, 6-byte time and one skipped byte) followed
     * by thirteen length-prefixed texts. Any bad length throws EOFException, which drops the
     * record being read and every later one.
     */
    public static OrderList parseBlocks(byte[] payload) {
        OrderList result = new OrderList(12);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            // This leading int is consumed so the count is read from bytes 4 to 7.
            byte[] versionBuf = new byte[4];
            stream.read(versionBuf);
            ByteCodec.readInt(versionBuf);
            byte[] countBuf = new byte[4];
            stream.read(countBuf);
            int count = ByteCodec.readInt(countBuf);
            for (int i = 0; i < count; i++) {
                Announcement item = new Announcement();
                byte[] idBuf = new byte[4];
                stream.read(idBuf);
                // The numeric id becomes its decimal string, for example 42 gives "42".
                item.code = String.valueOf(ByteCodec.readInt(idBuf));
                byte[] dateBuf = new byte[4];
                stream.read(dateBuf);
                DateValue value4 = new DateValue(dateBuf);
                item.date = value4;
                byte[] kindBuf = new byte[6];
                stream.read(kindBuf);
                String value5 = ByteCodec.readString(6, kindBuf);
                item.time = value5;
                // A single byte between the time and the first length prefix is skipped.
                stream.read();
                // Each text below is prefixed with its byte length
                byte[] caLabelLenBuf = new byte[4];
                stream.read(caLabelLenBuf);
                int caLabelLen = ByteCodec.readInt(caLabelLenBuf);
                // readPrefixed enforces the length. For example, a length of 30 with 20 bytes left
                // throws instead of reading a short text.
                byte[] caLabelBuf = readPrefixed(stream, caLabelLen);
                String caLabel = ByteCodec.readText(caLabelLen, caLabelBuf);
                item.title = caLabel;
                byte[] idCardLenBuf = new byte[4];
                stream.read(idCardLenBuf);
                int idCardLen = ByteCodec.readInt(idCardLenBuf);
                byte[] idCardBuf = readPrefixed(stream, idCardLen);
                String idCard = ByteCodec.readText(idCardLen, idCardBuf);
                item.author = idCard;
                byte[] bankCardLenBuf = new byte[4];
                stream.read(bankCardLenBuf);
                int bankCardLen = ByteCodec.readInt(bankCardLenBuf);
                byte[] bankCardBuf = readPrefixed(stream, bankCardLen);
                // The type is decoded with readString, while the other prefixed texts use
                // readText.
                String bankCard = ByteCodec.readString(bankCardLen, bankCardBuf);
                item.type = bankCard;
                byte[] logoLenBuf = new byte[4];
                stream.read(logoLenBuf);
                int logoLen = ByteCodec.readInt(logoLenBuf);
                byte[] logoBuf = readPrefixed(stream, logoLen);
                String logoUrl = ByteCodec.readText(logoLen, logoBuf);
                item.summary = logoUrl;
                byte[] portraitLenBuf = new byte[4];
                stream.read(portraitLenBuf);
                int portraitLen = ByteCodec.readInt(portraitLenBuf);
                byte[] portraitBuf = readPrefixed(stream, portraitLen);
                String portrait = ByteCodec.readText(portraitLen, portraitBuf);
                item.content = portrait;
                byte[] dirLenBuf = new byte[4];
                stream.read(dirLenBuf);
                int dirLen = ByteCodec.readInt(dirLenBuf);
                byte[] dirBuf = readPrefixed(stream, dirLen);
                String dir = ByteCodec.readText(dirLen, dirBuf);
                item.remark = dir;
                // The links and attachments follow, each length-prefixed like the texts above.
                String[] links = new String[7];
                for (int n = 0; n < links.length; n++) {
                    byte[] lenBuf = new byte[4];
                    stream.read(lenBuf);
                    int len = ByteCodec.readInt(lenBuf);
                    // The seven prefixed values fill the slots in order: index 0 is url, the odd
                    // indexes are the attachments, and the even indexes from 2 are the numbered
                    // urls.
                    links[n] = ByteCodec.readText(len, readPrefixed(stream, len));
                }
                item.url = links[0];
                item.attachment1 = links[1];
                item.url1 = links[2];
                item.attachment2 = links[3];
                item.url2 = links[4];
                item.attachment3 = links[5];
                item.url3 = links[6];
                // fillNames runs after all thirteen texts are set, and only then is the record
                // added.
                item.fillNames();
                result.items.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads a count of 330-byte quote rows into QuoteDetail objects, then copies their fields to
     * the alias names the quote screens read. Every width is positional, so the skipped bytes and
     * reserved ints below must stay in place.
     */
    public static ReplyList parseDescriptors(byte[] payload) {
        ReplyList result = new ReplyList(5);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] countBuf = new byte[4];
            stream.read(countBuf);
            int count = ByteCodec.readInt(countBuf);
            for (int i = 0; i < count; i++) {
                QuoteDetail item = new QuoteDetail();
                int typeByte = stream.read();
                item.market = (byte) typeByte;
                byte[] codeBuf = new byte[20];
                stream.read(codeBuf);
                String code = ByteCodec.readString(20, codeBuf);
                item.code = code;
                byte[] nameBuf = new byte[40];
                stream.read(nameBuf);
                String value3 = ByteCodec.readText(40, nameBuf);
                item.name = value3;
                byte[] fragBuf = new byte[4];
                stream.read(fragBuf);
                int fragmentType = ByteCodec.readInt(fragBuf);
                item.price = fragmentType;
                byte[] tempoBuf = new byte[4];
                stream.read(tempoBuf);
                int attempts = ByteCodec.readInt(tempoBuf);
                item.open = attempts;
                byte[] temposBuf = new byte[4];
                stream.read(temposBuf);
                int retries = ByteCodec.readInt(temposBuf);
                item.high = retries;
                byte[] timeoutBuf = new byte[4];
                stream.read(timeoutBuf);
                int timeout = ByteCodec.readInt(timeoutBuf);
                item.low = timeout;
                byte[] intervalBuf = new byte[8];
                stream.read(intervalBuf);
                long interval = ByteCodec.readLong(intervalBuf);
                item.volume = interval;
                byte[] tail1Buf = new byte[40];
                stream.read(tail1Buf);
                String tail = ByteCodec.readText(40, tail1Buf);
                // A second 40-byte text, read after the volume, is appended to the name from the
                // first 40-byte slot.
                item.name += tail;
                byte[] quorumBuf = new byte[2];
                stream.read(quorumBuf);
                short value14 = ByteCodec.readShort(quorumBuf);
                item.decimals = value14;
                byte[] baseBuf = new byte[4];
                stream.read(baseBuf);
                int value15 = ByteCodec.readInt(baseBuf);
                item.prevClose = value15;
                // The byte after prevClose is skipped; the next one is the status.
                stream.read();
                int idLenByte = stream.read();
                item.status = (byte) idLenByte;
                byte[] schedBuf = new byte[2];
                stream.read(schedBuf);
                ByteCodec.readString(2, schedBuf);
                byte[] keyLenBuf = new byte[40];
                stream.read(keyLenBuf);
                String keyPath = ByteCodec.readText(40, keyLenBuf);
                item.fullName = keyPath;
                byte[] certLenBuf = new byte[3];
                stream.read(certLenBuf);
                // One ChartKey object is stored in listDate, tradeTime and chartKey, so an update
                // made through any of these names shows through the others.
                ChartKey rules = new ChartKey(0, certLenBuf);
                item.listDate = rules;
                // the 3 bytes are the last trade's hour, minute and second (the K-line header's time, QuoteUpdater;
                // the watchlist rows' chartKey, which the quote pushes update: QuoteUpdateTask 16)
                item.tradeTime = item.chartKey = rules;
                byte[] spoolBuf = new byte[4];
                stream.read(spoolBuf);
                int uploadUrl = ByteCodec.readInt(spoolBuf);
                item.buyPrice = uploadUrl;
                byte[] countBuf2 = new byte[4];
                stream.read(countBuf2);
                int payloadUrl = ByteCodec.readInt(countBuf2);
                item.sellPrice = payloadUrl;
                byte[] timeoutBuf2 = new byte[4];
                stream.read(timeoutBuf2);
                int urlSchema = ByteCodec.readInt(timeoutBuf2);
                item.upLimit = urlSchema;
                byte[] intervalBuf2 = new byte[4];
                stream.read(intervalBuf2);
                int schemaUrl = ByteCodec.readInt(intervalBuf2);
                item.downLimit = schemaUrl;
                byte[] bodyBuf = new byte[4];
                stream.read(bodyBuf);
                int port = ByteCodec.readInt(bodyBuf);
                item.average = port;
                byte[] secondsBuf = new byte[8];
                stream.read(secondsBuf);
                long seconds = ByteCodec.readLong(secondsBuf);
                item.amount = seconds;
                byte[] keepAliveBuf = new byte[8];
                stream.read(keepAliveBuf);
                long keepAlive = ByteCodec.readLong(keepAliveBuf);
                item.totalShares = keepAlive;
                byte[] idleTimeoutBuf = new byte[4];
                stream.read(idleTimeoutBuf);
                int idleTimeout = ByteCodec.readInt(idleTimeoutBuf);
                item.buyVolume = idleTimeout;
                byte[] maxProxyBuf = new byte[4];
                stream.read(maxProxyBuf);
                int maxProxy = ByteCodec.readInt(maxProxyBuf);
                item.sellVolume = maxProxy;
                byte[] maxFrameBuf = new byte[8];
                stream.read(maxFrameBuf);
                long maxFrame = ByteCodec.readLong(maxFrameBuf);
                item.floatShares = maxFrame;
                int namespaceTypeByte = stream.read();
                item.kind = (byte) namespaceTypeByte;
                byte[] acquireTimeoutBuf = new byte[8];
                stream.read(acquireTimeoutBuf);
                long acquireTimeout = ByteCodec.readLong(acquireTimeoutBuf);
                item.marketValue = acquireTimeout;
                byte[] healthCheckBuf = new byte[8];
                stream.read(healthCheckBuf);
                ByteCodec.readLong(healthCheckBuf);
                byte[] connTimeoutBuf = new byte[8];
                stream.read(connTimeoutBuf);
                ByteCodec.readLong(connTimeoutBuf);
                int associateTypeByte = stream.read();
                item.suspendFlag = (byte) associateTypeByte;
                byte[] skippedBuf = new byte[4];
                stream.read(skippedBuf);
                ByteCodec.readInt(skippedBuf);
                byte[] sslValidateBuf = new byte[4];
                stream.read(sslValidateBuf);
                int sslValidate = ByteCodec.readInt(sslValidateBuf);
                item.turnoverRate = sslValidate;
                byte[] handshakeBuf = new byte[4];
                stream.read(handshakeBuf);
                int handshake = ByteCodec.readInt(handshakeBuf);
                item.peRatio = handshake;
                byte[] headerSizeBuf = new byte[4];
                stream.read(headerSizeBuf);
                int headerSize = ByteCodec.readInt(headerSizeBuf);
                item.amplitude = headerSize;
                // Ten reserved int fields
                for (int k = 0; k < 10; k++) {
                    byte[] reservedBuf = new byte[4];
                    stream.read(reservedBuf);
                    ByteCodec.readInt(reservedBuf);
                }
                // lotSize is a 2-byte short, the only short after decimals in this row.
                byte[] lowLatencyBuf = new byte[2];
                stream.read(lowLatencyBuf);
                short value25 = ByteCodec.readShort(lowLatencyBuf);
                item.lotSize = value25;
                byte[] hwAccelBuf = new byte[4];
                stream.read(hwAccelBuf);
                int value26 = ByteCodec.readInt(hwAccelBuf);
                item.volumeRatio = value26;
                byte[] minBandwidthBuf = new byte[4];
                stream.read(minBandwidthBuf);
                ByteCodec.readInt(minBandwidthBuf);
                byte[] maxBandwidthBuf = new byte[4];
                stream.read(maxBandwidthBuf);
                int maxBandwidth = ByteCodec.readInt(maxBandwidthBuf);
                item.netAsset = maxBandwidth;
                byte[] bwMatrixBuf = new byte[4];
                stream.read(bwMatrixBuf);
                int bwMatrix = ByteCodec.readInt(bwMatrixBuf);
                item.earnings = bwMatrix;
                // These copies run inside the loop, so each row gets its aliases before it is
                // added. A row cut off by an exception is not added at all.
                item.symbol = item.code;
                item.openPrice = item.open;
                item.highPrice = item.high;
                item.lowPrice = item.low;
                item.bidPrice = item.buyPrice;
                item.askPrice = item.sellPrice;
                item.upperLimit = item.highLimit = item.upLimit;
                item.lowerLimit = item.lowLimit = item.downLimit;
                item.averagePrice = item.average;
                // decimals fills four alias names at once through the chained assignment.
                item.precision = item.priceDecimals = item.decimalCode = item.priceScale = item.decimals;
                item.referencePrice = item.refPrice = item.prevClose;
                item.lastPrice = item.price;
                item.totalVolume = item.volume;
                result.items.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Reads a count of 22-byte code records: a skipped byte, the market byte and a 20-byte code,
     * each into a ByteNameRecord.
     */
    public static OrderList parseCatalog(byte[] payload) {
        OrderList result = new OrderList(27);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] buffer = new byte[4];
            stream.read(buffer);
            int count = ByteCodec.readInt(buffer);
            for (int i = 0; i < count; i++) {
                ByteNameRecord node = new ByteNameRecord();
                stream.read();
                int typeByte = stream.read();
                node.market = (byte) typeByte;
                byte[] nameBuf = new byte[20];
                stream.read(nameBuf);
                String name = ByteCodec.readString(20, nameBuf);
                node.code = name;
                result.items.add(node);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * Builds a fixed request of two ints, 100 then 0. It takes no input, so every call returns the
     * same bytes.
     */
    public static byte[] encodeDefault() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, IntBytes.toBytes(100));
            AppUtils.writeBytes(buffer, IntBytes.toBytes(0));
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written. If a write threw, it returns what was written before that write.
        return buffer.toByteArray();
    }

    /**
     * Writes a 22-byte key: the given market id, the stock's own market byte, then the code in a
     * 20-byte slot.
     */
    public static byte[] encodeKey(byte marketId, OrderKey stock) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(buffer, marketId);
            AppUtils.writeByte(buffer, stock.market);
            byte[] codeBytes = new byte[20];
            // getBytes() uses the platform default charset. Codes longer than 20 bytes are cut at
            // 20, and shorter ones are followed by zero bytes; for example, "ABC" gives three
            // bytes and seventeen zeros.
            byte[] raw = stock.code.getBytes();
            System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 20));
            AppUtils.writeBytes(buffer, codeBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Writes a header: an alias byte, a 40-byte title, the mode and selected bytes, a zero byte, a
     * one-byte role and the index int.
     */
    public static byte[] encodeHeader(byte alias, String title, byte mode, byte selected, String role, int index) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(buffer, alias);
            byte[] titleBytes = new byte[40];
            // The title is encoded as UTF-16LE, two bytes per code unit, so the 40-byte slot holds
            // 20 units. For example, "AB" becomes 41 00 42 00 followed by 36 zero bytes.
            byte[] raw = title.getBytes("UTF-16LE");
            System.arraycopy(raw, 0, titleBytes, 0, Math.min(raw.length, 40));
            AppUtils.writeBytes(buffer, titleBytes);
            AppUtils.writeByte(buffer, mode);
            AppUtils.writeByte(buffer, selected);
            // A literal zero byte always sits between selected and the role.
            AppUtils.writeByte(buffer, 0);
            byte[] roleBytes = new byte[1];
            // Only the first byte of the role's default-charset encoding is kept, and an empty
            // role leaves the slot as 0.
            byte[] raw2 = role.getBytes();
            System.arraycopy(raw2, 0, roleBytes, 0, Math.min(raw2.length, 1));
            AppUtils.writeBytes(buffer, roleBytes);
            // The index int closes the header, right after the role byte.
            AppUtils.writeBytes(buffer, IntBytes.toBytes(index));
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    public static byte[] encodeName(Locale3 entry) {
        // The entry is wrapped in a one-element array, and the count written below is the constant
        // 1 to match it.
        Locale3[] args = {entry};
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, IntBytes.toBytes(1));
            Locale3 item = args[0];
            byte[] codeBytes = new byte[10];
            // The account takes a 10-byte slot and the code a 20-byte slot, each truncated or
            // zero-padded.
            byte[] raw = item.account.getBytes();
            System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 10));
            AppUtils.writeBytes(buffer, codeBytes);
            byte[] nameBytes = new byte[20];
            byte[] raw2 = item.code.getBytes();
            System.arraycopy(raw2, 0, nameBytes, 0, Math.min(raw2.length, 20));
            AppUtils.writeBytes(buffer, nameBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    public static byte[] encodeRecord(FundFeeLevelQuery entry) {
        // fillNames runs before any field is read for writing.
        entry.fillNames();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Field order: type record, count int, market byte, 20-byte code, 3-byte currency, the
            // price from a_2.a, the time record and a 2-byte category.
            AppUtils.writeBytes(buffer, entry.type.toBytes());
            AppUtils.writeBytes(buffer, IntBytes.toBytes(entry.count));
            AppUtils.writeByte(buffer, entry.market);
            byte[] nameBytes = new byte[20];
            byte[] raw = entry.code.getBytes();
            System.arraycopy(raw, 0, nameBytes, 0, Math.min(raw.length, 20));
            AppUtils.writeBytes(buffer, nameBytes);
            byte[] prefixBytes = new byte[3];
            byte[] raw2 = entry.currency.getBytes();
            System.arraycopy(raw2, 0, prefixBytes, 0, Math.min(raw2.length, 3));
            AppUtils.writeBytes(buffer, prefixBytes);
            AppUtils.writeBytes(buffer, android.support.v4.media.session.a_2.a(entry.price));
            AppUtils.writeBytes(buffer, entry.time.toBytes());
            byte[] periodBytes = new byte[2];
            byte[] raw3 = entry.category.getBytes();
            System.arraycopy(raw3, 0, periodBytes, 0, Math.min(raw3.length, 2));
            AppUtils.writeBytes(buffer, periodBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * The note redemption request (app.screen.ActionTask 1 and its default kind): the account
     * record (type, toBytes), the 20-byte token, the 10-byte function name ("NoteRdm"), the 20-byte
     * note number, the 2-byte type code, the 10-byte option code and the amount in millionths.
     */
    public static byte[] encode(NoteRedeemRequest request) {
        // The type record goes first, then the five texts in fixed slots, and the amount last.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, request.type.toBytes());
            String[] texts = {request.token, request.function, request.noteNo, request.typeCode,
                    request.optionCode};
            // Widths pair with texts by index: 20, 10, 20, 2 and 10 bytes. The two arrays must
            // keep the same length and order.
            int[] widths = {20, 10, 20, 2, 10};
            for (int i = 0; i < texts.length; i++) {
                byte[] field = new byte[widths[i]];
                // Each text is truncated or zero-padded to its width; for example, a type code "1"
                // is written as '1' and one zero byte.
                byte[] raw = texts[i].getBytes();
                System.arraycopy(raw, 0, field, 0, Math.min(raw.length, widths[i]));
                AppUtils.writeBytes(buffer, field);
            }
            AppUtils.writeBytes(buffer, android.support.v4.media.session.a_2.a(request.amount));
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Writes a date record, a count int, a 10-byte account, a time record, a 2-byte category, a
     * 3-byte currency and the price from a_2.a. Unlike encodeRecord, it has no market byte or
     * code, and category comes before currency.
     */
    public static byte[] encodeItem(NoteRedeemRequest entry) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, entry.date.toBytes());
            AppUtils.writeBytes(buffer, IntBytes.toBytes(entry.count));
            byte[] recordIdBytes = new byte[10];
            byte[] raw = entry.account.getBytes();
            System.arraycopy(raw, 0, recordIdBytes, 0, Math.min(raw.length, 10));
            AppUtils.writeBytes(buffer, recordIdBytes);
            AppUtils.writeBytes(buffer, entry.time.toBytes());
            byte[] filterIdBytes = new byte[2];
            byte[] raw2 = entry.category.getBytes();
            System.arraycopy(raw2, 0, filterIdBytes, 0, Math.min(raw2.length, 2));
            AppUtils.writeBytes(buffer, filterIdBytes);
            byte[] writerIdBytes = new byte[3];
            byte[] raw3 = entry.currency.getBytes();
            System.arraycopy(raw3, 0, writerIdBytes, 0, Math.min(raw3.length, 3));
            AppUtils.writeBytes(buffer, writerIdBytes);
            AppUtils.writeBytes(buffer, android.support.v4.media.session.a_2.a(entry.price));
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /** The bond product lookup request: the 10-byte company code, then the 20-byte product code. */
    public static byte[] buildRequest(data.ProductRequest request) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] companyBytes = new byte[10];
            byte[] raw = request.companyCode.getBytes();
            System.arraycopy(raw, 0, companyBytes, 0, Math.min(raw.length, 10));
            AppUtils.writeBytes(buffer, companyBytes);
            // The code slot follows the company slot directly, with no separator or length.
            byte[] codeBytes = new byte[20];
            byte[] raw2 = request.productCode.getBytes();
            System.arraycopy(raw2, 0, codeBytes, 0, Math.min(raw2.length, 20));
            AppUtils.writeBytes(buffer, codeBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * The bond order's fee operators (ResponseTask5 7, the FeeRateQuery request encodeEntry writes): the
     * same Operator rows parseEntryList reads for the fund price alert's FeeRateQuery request.
     */
    public static OrderList parseOrderBook(byte[] payload) {
        // The new names are set on the same Operator objects that parseEntryList put in
        // book.items, so the original id, count and total stay alongside them.
        OrderList book = parseEntryList(payload);
        // under the names the bond form reads (BondOrderView.computeAmounts, the order): the condition's
        // code, its fee rate (ten-thousandths of a percent) and a sale's fee (millionths)
        for (Object item : book.items) {
            // The cast holds because parseEntryList adds only Operator objects to items.
            Operator operator = (Operator) item;
            operator.code = operator.id;
            operator.feeRate = operator.count;
            operator.fee = operator.total;
        }
        return book;
    }

    /**
     * Writes a date record, a market byte, a 10-byte account, a 20-byte code, a 3-byte currency,
     * the price from a_2.a and a 2-byte category, after fillNames has run.
     */
    public static byte[] encodeEntry(FeeRateQuery entry) {
        entry.fillNames();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, entry.date.toBytes());
            AppUtils.writeByte(buffer, entry.market);
            byte[] addressBytes = new byte[10];
            byte[] raw = entry.account.getBytes();
            System.arraycopy(raw, 0, addressBytes, 0, Math.min(raw.length, 10));
            AppUtils.writeBytes(buffer, addressBytes);
            byte[] aliasBytes = new byte[20];
            byte[] raw2 = entry.code.getBytes();
            System.arraycopy(raw2, 0, aliasBytes, 0, Math.min(raw2.length, 20));
            AppUtils.writeBytes(buffer, aliasBytes);
            byte[] tokenBytes = new byte[3];
            byte[] raw3 = entry.currency.getBytes();
            System.arraycopy(raw3, 0, tokenBytes, 0, Math.min(raw3.length, 3));
            AppUtils.writeBytes(buffer, tokenBytes);
            AppUtils.writeBytes(buffer, android.support.v4.media.session.a_2.a(entry.price));
            byte[] periodBytes = new byte[2];
            byte[] raw4 = entry.category.getBytes();
            System.arraycopy(raw4, 0, periodBytes, 0, Math.min(raw4.length, 2));
            AppUtils.writeBytes(buffer, periodBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Writes the 21-byte market-plus-code key that encodeStock returns; encodeCodeIndexed writes
     * the same bytes followed by an index int.
     */
    public static byte[] encodeCode(OrderKey stock) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(buffer, stock.market);
            byte[] codeBytes = new byte[20];
            byte[] raw = stock.code.getBytes();
            System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 20));
            AppUtils.writeBytes(buffer, codeBytes);
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    public static byte[] encodeCodeIndexed(OrderKey stock, int index) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(buffer, stock.market);
            byte[] codeBytes = new byte[20];
            byte[] raw = stock.code.getBytes();
            System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 20));
            AppUtils.writeBytes(buffer, codeBytes);
            // The index int follows the 21-byte key directly.
            AppUtils.writeBytes(buffer, IntBytes.toBytes(index));
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Prefixes the body with its length as an int and copies it after that, so an empty body gives
     * just the length.
     */
    public static byte[] encodeBytes(byte[] body) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, IntBytes.toBytes(body.length));
            // Bytes are written one at a time, so the output is the length followed by an exact
            // copy of body.
            for (int i = 0; i < body.length; i++) {
                AppUtils.writeByte(buffer, body[i]);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Writes the count, then one 20-byte code per stock with no market byte. An empty array writes
     * only a count of 0.
     */
    public static byte[] encodeCodes(OrderKey[] stocks) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, IntBytes.toBytes(stocks.length));
            for (int i = 0; i < stocks.length; i++) {
                byte[] codeBytes = new byte[20];
                // A null element or null code throws inside the try, and the returned bytes stop
                // after the last complete write.
                byte[] raw = stocks[i].code.getBytes();
                System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 20));
                AppUtils.writeBytes(buffer, codeBytes);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    public static byte[] encodeCodePairs(OrderKey[] stocks) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(buffer, IntBytes.toBytes(stocks.length));
            for (int i = 0; i < stocks.length; i++) {
                // Each stock's market byte precedes its code, 21 bytes per stock, unlike
                // encodeCodes above.
                AppUtils.writeByte(buffer, stocks[i].market);
                byte[] codeBytes = new byte[20];
                byte[] raw = stocks[i].code.getBytes();
                System.arraycopy(raw, 0, codeBytes, 0, Math.min(raw.length, 20));
                AppUtils.writeBytes(buffer, codeBytes);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                buffer.close();
            } catch (Exception ignore) {
            }
        }
        return buffer.toByteArray();
    }

    // The name the screens call this parser by.
    public static ItemIndex parseItemIndex(byte[] payload) { return parseRecordSet(payload); }
    /** Market byte and 20-byte code, what the variant-15 (minute chart) sessions send. */
    public static byte[] encodeStock(OrderKey stock) { return encodeCode(stock); }

    /**
     * The product-search reply (session 22, the answer to encodeHeader): a count, then per row the
     * market byte, a 20-byte code, a 40-byte name and the int type, each row an OrderKey. A count
     * past the end of the data stops with the rows read so far.
     */
    public static model.OptionList parseOptions(byte[] payload) {
        model.OptionList result = new model.OptionList();
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] lenBuf = new byte[4];
            stream.read(lenBuf);
            int len = ByteCodec.readInt(lenBuf);
            // 65 is one full row (1 + 20 + 40 + 4), so the guard stops before a row that could not
            // be read whole. For example, a count of 3 with 140 bytes left reads two rows and
            // stops with 10 bytes left.
            for (int i = 0; i < len && stream.available() >= 65; i++) {
                byte market = (byte) stream.read();
                byte[] codeBuf = new byte[20];
                stream.read(codeBuf);
                // Codes here go through readFixedString, not the readString the other parsers use.
                String code = ByteCodec.readFixedString(20, codeBuf);
                byte[] nameBuf = new byte[40];
                stream.read(nameBuf);
                String name = ByteCodec.readText(40, nameBuf);
                byte[] typeBuf = new byte[4];
                stream.read(typeBuf);
                int type = ByteCodec.readInt(typeBuf);
                // Each row becomes a new OrderKey from the four values read.
                result.options.add(new OrderKey(market, code, name, type));
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    /**
     * The order's level reply (the FundFeeLevelQuery request of the fund order forms): a count, then per row
     * the option id int4, a 50-byte name and the fee rate int4 (hundredths of a percent), each a
     * OrderOption in items. The request's account type selects no other layout here. A count past the end of the data stops with the rows read so far.
     */
    public static CodedReplyLists parse(app.records.ClientRequestItem type, byte[] payload) {
        CodedReplyLists result = new CodedReplyLists(0);
        ByteArrayInputStream stream = new ByteArrayInputStream(payload);
        try {
            byte[] countBuf = new byte[4];
            stream.read(countBuf);
            int count = ByteCodec.readInt(countBuf);
            // 58 is one full row (4 + 50 + 4). For example, a count of 5 with 120 bytes left
            // yields two rows.
            for (int i = 0; i < count && stream.available() >= 58; i++) {
                OrderOption item = new OrderOption();
                byte[] idBuf = new byte[4];
                stream.read(idBuf);
                item.id = ByteCodec.readInt(idBuf);
                byte[] nameBuf = new byte[50];
                stream.read(nameBuf);
                item.name = ByteCodec.readText(50, nameBuf);
                byte[] rateBuf = new byte[4];
                stream.read(rateBuf);
                item.rate = ByteCodec.readInt(rateBuf);
                // fillNames runs before the option is added, so items holds only completed rows.
                item.fillNames();
                result.items.add(item);
            }
        } catch (Exception ignore) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }
}

/*
 * Converts between fixed-layout byte records and the screen's request and reply objects, and tells
 * the session base which message class and function code go with the chosen variant. Each static
 * parse method wraps the reply in a ByteArrayInputStream and reads fields in a fixed order, each
 * into a buffer of that field's width, so field order and widths define the format. A short read
 * leaves the rest of a buffer zero. Each encode method does the reverse into a
 * ByteArrayOutputStream, cutting or zero-padding strings to their widths, and every method that
 * holds a stream catches any exception and returns what was built up to that point. The short
 * aliases at the end forward to these methods or to PacketCodec.
 */
package app.codec;

import app.records.ClientRequestItem;
import android.app.Activity;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.values.DateValue;
import app.records.RecordBase;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import gms.certificates.Clock;
import gms.certificates.IntBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Each instance stands for one screen request kind: the variant picks what the two overrides
 * report, while the static codecs need no instance at all.
 */
public final class RecordCodec2 extends ScreenSession {
    /**
     * Meant to be 0 to 28; any other value falls to the default case of both switches.
     */
    public final int variant;

    public RecordCodec2(Activity fragment, int type, int variant) {
        super(fragment, type);
        this.variant = variant;
    }

    @Override
    public final int getMessageClass() {
        // Variants 1 through 6 give class 3; variant 0, variants 7 to 28 and any value outside 0
        // to 28 give 1.
        switch (variant) {
            case 0: return 1;
            case 1: return 3;
            case 2: return 3;
            case 3: return 3;
            case 4: return 3;
            case 5: return 3;
            case 6: return 3;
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
            case 28: return 1;
            default: return 1;
        }
    }

    @Override
    public final int getFunctionCode() {
        // A fixed table from variant to function code: for example variant 7 gives 571801622, and
        // a variant outside 0 to 28 gives the default 605356046.
        switch (variant) {
            case 0: return 269484062;
            case 1: return -788529140;
            case 2: return -1593835515;
            case 3: return -788529145;
            case 4: return -788529144;
            case 5: return -1610612733;
            case 6: return -1610612725;
            case 7: return 571801622;
            case 8: return 571801604;
            case 9: return 571801608;
            case 10: return 571801603;
            case 11: return 571604993;
            case 12: return 571539458;
            case 13: return 571801625;
            case 14: return 571801620;
            case 15: return 621805580;
            case 16: return 621805570;
            case 17: return 621805577;
            case 18: return 621805621;
            case 19: return 806354946;
            case 20: return 806682629;
            case 21: return 806682631;
            case 22: return 806486017;
            case 23: return 806682641;
            case 24: return -1844445179;
            case 25: return -1844445177;
            case 26: return 605356034;
            case 27: return 605356044;
            case 28: return 605356042;
            default: return 605356046;
        }
    }

    /**
     * Reads a 204-byte reply: a 4-byte code, then a 200-byte message. With only 4 bytes of input,
     * the code is read and the message is decoded from an all-zero buffer.
     */
    public static Locale3 parseHeaderRecord(byte[] data) {
        Locale3 info = new Locale3(false);
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] buf = new byte[4];
            in.read(buf);
            info.code = ByteCodec.readString(4, buf);

            byte[] descBuf = new byte[200];
            in.read(descBuf);
            info.message = ByteCodec.readText(200, descBuf);
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception e) {

            }
        }
        return info;
    }

    /**
     * Reads a 4-byte code, stored as both code and returnCode, then a length-prefixed message and
     * a counted list of 12-byte entries.
     */
    public static SubmitResult parseTableRecord(byte[] data) {
        SubmitResult info = new SubmitResult(1);
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] tokenIdBuf = new byte[4];
            in.read(tokenIdBuf);
            info.code = ByteCodec.readString(4, tokenIdBuf);
            info.returnCode = info.code;

            byte[] descLenBuf = new byte[4];
            in.read(descLenBuf);
            // Clamps the declared length to the bytes left, so a length of 50 with 30 bytes
            // remaining reads 30. A negative declared length stays negative, the array allocation
            // throws, and the result keeps only the code.
            int descLength = Math.min(ByteCodec.readInt(descLenBuf), in.available());

            byte[] descBuf = new byte[descLength];
            in.read(descBuf);
            info.message = ByteCodec.readText(descLength, descBuf);

            byte[] slotCountBuf = new byte[4];
            in.read(slotCountBuf);
            int count = ByteCodec.readInt(slotCountBuf);

            // Stops after count entries or as soon as the stream is empty, whichever comes first,
            // so an oversized count cannot read past the data.
            for (int index = 0; index < count && in.available() > 0; index++) {
                // Each entry consumes three 4-byte values that are decoded and then dropped. The
                // Clock added is built only from its constructor arguments, so only the number of
                // entries reflects the data.
                Clock clock = new Clock(8, false);

                byte[] closeBuf = new byte[4];
                in.read(closeBuf);
                ByteCodec.readInt(closeBuf);

                byte[] tokenAccounBuf = new byte[4];
                in.read(tokenAccounBuf);
                ByteCodec.readWord(tokenAccounBuf);

                byte[] tokenDecBuf = new byte[4];
                in.read(tokenDecBuf);
                ByteCodec.readInt(tokenDecBuf);

                info.entries.add(clock);
            }
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception exc) {

            }
        }
        return info;
    }

    /**
     * Reads only the first 4 bytes as a string and stores it as both value and returnCode; any
     * bytes after them are ignored.
     */
    public static TextHolder parseVersion(byte[] data) {
        TextHolder info = new TextHolder();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] buf = new byte[4];
            in.read(buf);
            info.value = ByteCodec.readString(4, buf);
            info.returnCode = info.value;
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception exc) {

            }
        }
        return info;
    }

    /**
     * Layout: a 4-byte code, a 200-byte message, then a 4-byte length and that many bytes of
     * string data. The length is clamped to what remains, as in parseTableRecord.
     */
    public static ResultMessage parseBlock(byte[] data) {
        ResultMessage info = new ResultMessage();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] hostBuf = new byte[4];
            in.read(hostBuf);
            info.code = ByteCodec.readString(4, hostBuf);

            byte[] authBuf = new byte[200];
            in.read(authBuf);
            info.message = ByteCodec.readText(200, authBuf);

            byte[] urlLenBuf = new byte[4];
            in.read(urlLenBuf);
            int urlLength = Math.min(ByteCodec.readInt(urlLenBuf), in.available());

            byte[] urlBuf = new byte[urlLength];
            in.read(urlBuf);
            info.data = ByteCodec.readString(urlLength, urlBuf);
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception exc) {

            }
        }
        return info;
    }

    /**
     * Reads a length clamped to the remaining bytes, then that much text, stored as both value and
     * message. With only the 5 header bytes present and a non-negative length, the length clamps
     * to 0 and an empty buffer is decoded.
     */
    public static TextHolder parseSimpleRecord(byte[] data) {
        TextHolder info = new TextHolder();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            // The first byte is skipped unread, so the length starts at offset 1.
            in.read();

            byte[] tokenLenBuf = new byte[4];
            in.read(tokenLenBuf);
            int tokenLength = Math.min(ByteCodec.readInt(tokenLenBuf), in.available());

            byte[] tokenBuf = new byte[tokenLength];
            in.read(tokenBuf);
            info.value = ByteCodec.readText(tokenLength, tokenBuf);
            info.message = info.value;
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception exc) {

            }
        }
        return info;
    }

    /**
     * Reads a fixed 91-byte record and keeps only type (offset 22), code (23 to 42), amount (55 to
     * 62), firstCount (63 to 66) and secondCount (67 to 70). The other fields are read only to
     * move the stream past them.
     */
    public static QuotePriceUpdate parseFooter(byte[] data) {
        QuotePriceUpdate info = new QuotePriceUpdate();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] wholeTokenBuf = new byte[22];
            in.read(wholeTokenBuf);
            // The decoded result is dropped; this read only moves past the first 22 bytes.
            ByteCodec.readString(22, wholeTokenBuf);

            // in.read() gives -1 at end of stream, so data shorter than 23 bytes leaves type as
            // -1.
            info.type = (byte) in.read();

            byte[] authBuf = new byte[20];
            in.read(authBuf);
            info.code = ByteCodec.readString(20, authBuf);

            byte[] numberBuf = new byte[4];
            in.read(numberBuf);
            ByteCodec.readInt(numberBuf);

            byte[] txFeeBuf = new byte[8];
            in.read(txFeeBuf);
            ByteCodec.readLong(txFeeBuf);

            byte[] tokenAmountBuf = new byte[8];
            in.read(tokenAmountBuf);
            info.amount = ByteCodec.readLong(tokenAmountBuf);

            byte[] entryCount1Buf = new byte[4];
            in.read(entryCount1Buf);
            info.firstCount = ByteCodec.readInt(entryCount1Buf);

            byte[] entryCount2Buf = new byte[4];
            in.read(entryCount2Buf);
            info.secondCount = ByteCodec.readInt(entryCount2Buf);

            byte[] agencyIdBuf = new byte[8];
            in.read(agencyIdBuf);
            ByteCodec.readLong(agencyIdBuf);

            byte[] userNumberBuf = new byte[4];
            in.read(userNumberBuf);
            ByteCodec.readInt(userNumberBuf);

            byte[] viewCountBuf = new byte[4];
            in.read(viewCountBuf);
            ByteCodec.readInt(viewCountBuf);

            byte[] accessFlag1Buf = new byte[4];
            in.read(accessFlag1Buf);
            ByteCodec.readInt(accessFlag1Buf);
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception exc) {
            }
        }
        // Runs after the stream is closed and outside the try, so it is also called when parsing
        // stopped early, on whatever fields were set by then.
        info.fillNames();
        return info;
    }

    /**
     * Reads a 4-byte count followed by fixed 401-byte entries. The loop ends after count entries
     * or once no bytes remain: with 4 + 2 x 401 bytes and a count of 3, two entries are returned.
     * A trailing partial entry is still read, with its missing bytes left zero.
     */
    public static ListsByCount parseEntries(byte[] data) {
        ListsByCount info = new ListsByCount(2);
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            byte[] countBuf = new byte[4];
            in.read(countBuf);
            int count = ByteCodec.readInt(countBuf);

            for (int index = 0; index < count && in.available() > 0; index++) {
                NoteOrder trip = new NoteOrder();

                byte[] currentLength = new byte[22];
                in.read(currentLength);
                // The first 22 bytes are handed to TypeTRecord as raw bytes rather than decoded
                // through ByteCodec.
                TypeTRecord current = new TypeTRecord(currentLength);
                trip.record = current;

                byte[] stubIdBuf = new byte[20];
                in.read(stubIdBuf);
                trip.stubId = ByteCodec.readString(20, stubIdBuf);

                byte[] destinatioBuf = new byte[100];
                in.read(destinatioBuf);
                trip.destination = ByteCodec.readText(100, destinatioBuf);

                byte[] agencyBuf = new byte[20];
                in.read(agencyBuf);
                trip.agency = ByteCodec.readString(20, agencyBuf);

                byte[] startDateBuf = new byte[4];
                in.read(startDateBuf);
                DateValue startDate = new DateValue(startDateBuf);
                trip.startDate = startDate;

                byte[] endDateBuf = new byte[4];
                in.read(endDateBuf);
                DateValue endDate = new DateValue(endDateBuf);
                trip.endDate = endDate;

                byte[] timeBuf = new byte[3];
                in.read(timeBuf);
                trip.time = ByteCodec.readString(3, timeBuf);

                byte[] consultedBuf = new byte[20];
                in.read(consultedBuf);
                trip.consulted = ByteCodec.readText(20, consultedBuf);

                trip.state = (char) in.read();

                byte[] invalidBuf = new byte[20];
                in.read(invalidBuf);
                trip.remark = ByteCodec.readText(20, invalidBuf);

                byte[] queryBuf = new byte[3];
                in.read(queryBuf);
                trip.query = ByteCodec.readString(3, queryBuf);

                byte[] snapshotBuf = new byte[3];
                in.read(snapshotBuf);
                trip.snapshot = ByteCodec.readString(3, snapshotBuf);

                byte[] signBuf = new byte[4];
                in.read(signBuf);
                trip.signDate = new DateValue(signBuf);

                byte[] sequenceBuf = new byte[4];
                in.read(sequenceBuf);
                trip.sequence = ByteCodec.readInt(sequenceBuf);

                byte[] prevFullBuf = new byte[8];
                in.read(prevFullBuf);
                trip.previousTotal = ByteCodec.readLong(prevFullBuf);

                byte[] remainBuf = new byte[8];
                in.read(remainBuf);
                trip.remaining = ByteCodec.readLong(remainBuf);

                byte[] feeBuf = new byte[8];
                in.read(feeBuf);
                trip.fee = ByteCodec.readLong(feeBuf);

                byte[] amountBuf = new byte[8];
                in.read(amountBuf);
                trip.amount = ByteCodec.readLong(amountBuf);

                byte[] executedBuf = new byte[8];
                in.read(executedBuf);
                // Entry bytes 260 to 267 are decoded and discarded, as are bytes 288 to 291 below.
                // They must still be read to keep every later offset aligned.
                ByteCodec.readLong(executedBuf);

                byte[] sizeBuf = new byte[4];
                in.read(sizeBuf);
                trip.size = ByteCodec.readInt(sizeBuf);

                byte[] volumeBuf = new byte[8];
                in.read(volumeBuf);
                trip.volume = ByteCodec.readLong(volumeBuf);

                byte[] lastBuf = new byte[8];
                in.read(lastBuf);
                trip.last = ByteCodec.readLong(lastBuf);

                byte[] currentBuf = new byte[4];
                in.read(currentBuf);
                ByteCodec.readWord(currentBuf);

                byte[] assetBuf = new byte[8];
                in.read(assetBuf);
                trip.asset = ByteCodec.readLong(assetBuf);

                byte[] tokenCountBuf = new byte[4];
                in.read(tokenCountBuf);
                // These 4 bytes, at entry offset 300, are decoded as a DateValue and stored as
                // tokenDate.
                DateValue tokenCount = new DateValue(tokenCountBuf);
                trip.tokenDate = tokenCount;

                byte[] subtotlBuf = new byte[2];
                in.read(subtotlBuf);
                trip.subtotal = ByteCodec.readString(2, subtotlBuf);

                byte[] taxBuf = new byte[2];
                in.read(taxBuf);
                trip.tax = ByteCodec.readString(2, taxBuf);

                byte[] payloadBuf = new byte[40];
                in.read(payloadBuf);
                trip.payload = ByteCodec.readText(40, payloadBuf);

                byte[] senderBuf = new byte[20];
                in.read(senderBuf);
                trip.sender = ByteCodec.readString(20, senderBuf);

                trip.kind = (char) in.read();

                byte[] startTicksBuf = new byte[4];
                in.read(startTicksBuf);
                trip.startTicks = ByteCodec.readInt(startTicksBuf);

                byte[] endTicksBuf = new byte[20];
                in.read(endTicksBuf);
                // endTicks is read as 20 bytes of text, unlike startTicks, which is a 4-byte int.
                trip.endTicks = ByteCodec.readText(20, endTicksBuf);

                byte[] discountBuf = new byte[6];
                in.read(discountBuf);
                trip.discount = ByteCodec.readString(6, discountBuf);

                byte[] discount2Buf = new byte[2];
                in.read(discount2Buf);
                trip.discountType = ByteCodec.readString(2, discount2Buf);
                // fillNames runs once all of the entry's fields are set and before the entry joins
                // the list. An exception partway through an entry therefore leaves that entry out
                // of the result.
                trip.fillNames();

                info.items.add(trip);
            }
        } catch (Exception exc) {

        } finally {
            try {
                in.close();
            } catch (Exception eac) {

            }
        }
        return info;
    }

    /**
     * Writes tag (3 bytes), level (2), kind (1), currency (2), the toBytes output of start and
     * end, tokenAccount (20), a 4-byte item count and each item's own bytes. Strings use the
     * platform default charset and are cut or zero-padded, so a tag "ABCD" is written as "ABC".
     */
    public static byte[] encodeProfile(OrderQuery entry, ClientRequestItem[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] tagBuf = new byte[3];
            byte[] nodeNameBuf = entry.tag.getBytes();
            System.arraycopy(nodeNameBuf, 0, tagBuf, 0, Math.min(nodeNameBuf.length, 3));
            AppUtils.writeBytes(out, tagBuf);

            byte[] hostBuf = new byte[2];
            byte[] levelBuf = entry.level.getBytes();
            System.arraycopy(levelBuf, 0, hostBuf, 0, Math.min(levelBuf.length, 2));
            AppUtils.writeBytes(out, hostBuf);

            AppUtils.writeByte(out, entry.kind);

            byte[] orderIdBuf = new byte[2];
            byte[] currencyBuf = entry.currency.getBytes();
            System.arraycopy(currencyBuf, 0, orderIdBuf, 0, Math.min(currencyBuf.length, 2));
            AppUtils.writeBytes(out, orderIdBuf);

            AppUtils.writeBytes(out, entry.start.toBytes());

            AppUtils.writeBytes(out, entry.end.toBytes());

            byte[] tokenAccount7Buf = new byte[20];
            byte[] tokenAccount8Buf = entry.tokenAccount.getBytes();
            System.arraycopy(tokenAccount8Buf, 0, tokenAccount7Buf, 0, Math.min(tokenAccount8Buf.length, 20));
            AppUtils.writeBytes(out, tokenAccount7Buf);

            // The count written always equals data.length, matching the items that follow. A null
            // data array throws here, so the output ends after tokenAccount.
            int len = data.length;
            AppUtils.writeBytes(out, IntBytes.toBytes(len));
            for (int index = 0; index < len; index++) {
                ClientRequestItem at = data[index];
                byte[] current = at.toBytes();
                AppUtils.writeBytes(out, current);
            }
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the bytes
        // written, including partial output after an exception.
        return out.toByteArray();
    }

    /** The fund order entry (ButtonClickHandler2) in the same layout. */
    public static byte[] encodeEntry(FundOrderEntry entry) {
        return encodeEntry(entry.toRecord());
    }

    /**
     * Writes a fixed record: the type byte, the date bytes and a 4-byte count. Then come
     * destination (20), deposit (20), total (10), payload (20), target (3) and key (2) as padded
     * text, and premium as 8 raw bytes. A null field throws, so the output stops before that
     * field.
     */
    public static byte[] encodeEntry(EntryRecord entry) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(out, entry.type);

            AppUtils.writeBytes(out, entry.date.toBytes());
            AppUtils.writeBytes(out, IntBytes.toBytes(entry.count));

            byte[] destinatioBuf = new byte[20];
            byte[] destinatioBuf2 = entry.destination.getBytes();
            System.arraycopy(destinatioBuf2, 0, destinatioBuf, 0, Math.min(destinatioBuf2.length, 20));
            AppUtils.writeBytes(out, destinatioBuf);

            byte[] depositBuf = new byte[20];
            byte[] depositBuf2 = entry.deposit.getBytes();
            System.arraycopy(depositBuf2, 0, depositBuf, 0, Math.min(depositBuf2.length, 20));
            AppUtils.writeBytes(out, depositBuf);

            byte[] totalBuf = new byte[10];
            byte[] totalBuf2 = entry.total.getBytes();
            System.arraycopy(totalBuf2, 0, totalBuf, 0, Math.min(totalBuf2.length, 10));
            AppUtils.writeBytes(out, totalBuf);

            byte[] payloadBuf = new byte[20];
            byte[] payloadBuf2 = entry.payload.getBytes();
            System.arraycopy(payloadBuf2, 0, payloadBuf, 0, Math.min(payloadBuf2.length, 20));
            AppUtils.writeBytes(out, payloadBuf);

            byte[] targetBuf = new byte[3];
            byte[] targetBuf2 = entry.target.getBytes();
            System.arraycopy(targetBuf2, 0, targetBuf, 0, Math.min(targetBuf2.length, 3));
            AppUtils.writeBytes(out, targetBuf);

            byte[] keyBuf = new byte[2];
            byte[] keyBuf2 = entry.key.getBytes();
            System.arraycopy(keyBuf2, 0, keyBuf, 0, Math.min(keyBuf2.length, 2));
            AppUtils.writeBytes(out, keyBuf);

            byte[] premiumBuf = new byte[8];
            // premium is already a byte array, so it is copied without any charset conversion; a
            // longer array keeps only its first 8 bytes, and a shorter one is zero-padded.
            byte[] premiumBuf2 = entry.premium;
            System.arraycopy(premiumBuf2, 0, premiumBuf, 0, Math.min(premiumBuf2.length, 8));
            AppUtils.writeBytes(out, premiumBuf);
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        return out.toByteArray();
    }

    /**
     * fillSlots is called on the wrapper before anything is written. The wrapper is then put in a
     * one-element array, so the leading count is always 1.
     */
    public static byte[] encodeRecordList(ScreenWrapper at) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        at.fillSlots();
        ScreenWrapper[] data = new ScreenWrapper[] { at };
        try {
            int len = data.length;
            AppUtils.writeBytes(out, IntBytes.toBytes(len));
            for (int index = 0; index < len; index++) {
                ScreenWrapper item = data[index];
                // Each item starts with a zero int, then date, kind, display (2), side, submission
                // (5), income (20), mode, crop (20), the two flag bytes, quantity and price as
                // ints, then option and status.
                AppUtils.writeBytes(out, IntBytes.toBytes(0));
                AppUtils.writeBytes(out, item.date.toBytes());
                AppUtils.writeByte(out, item.kind);
                byte[] displayBuf = new byte[2];
                byte[] displayBuf2 = item.display.getBytes();
                System.arraycopy(displayBuf2, 0, displayBuf, 0, Math.min(displayBuf2.length, 2));
                AppUtils.writeBytes(out, displayBuf);
                AppUtils.writeByte(out, item.side);
                byte[] submissionBuf = new byte[5];
                byte[] submissionBuf2 = item.submission.getBytes();
                System.arraycopy(submissionBuf2, 0, submissionBuf, 0, Math.min(submissionBuf2.length, 5));
                AppUtils.writeBytes(out, submissionBuf);
                byte[] incomeBuf = new byte[20];
                byte[] incomeBuf2 = item.income.getBytes();
                System.arraycopy(incomeBuf2, 0, incomeBuf, 0, Math.min(incomeBuf2.length, 20));
                AppUtils.writeBytes(out, incomeBuf);
                AppUtils.writeByte(out, item.mode);
                byte[] weeklyBuf = new byte[20];
                byte[] cropBuf = item.crop.getBytes();
                System.arraycopy(cropBuf, 0, weeklyBuf, 0, Math.min(cropBuf.length, 20));
                AppUtils.writeBytes(out, weeklyBuf);
                AppUtils.writeByte(out, item.priceFlag);
                AppUtils.writeByte(out, item.orderFlag);
                AppUtils.writeBytes(out, IntBytes.toBytes(item.quantity));
                AppUtils.writeBytes(out, IntBytes.toBytes(item.price));
                AppUtils.writeByte(out, item.option);
                AppUtils.writeByte(out, item.status);
                byte[] tokenAccountBuf = new byte[3];
                byte[] tokenAccountBuf2 = "".getBytes();
                System.arraycopy(tokenAccountBuf2, 0, tokenAccountBuf, 0, Math.min(tokenAccountBuf2.length, 3));
                AppUtils.writeBytes(out, tokenAccountBuf);
                // After the 3-byte block, another zero int comes before the expiry bytes.
                AppUtils.writeBytes(out, IntBytes.toBytes(0));
                AppUtils.writeBytes(out, item.expiry.toBytes());
            }
            // The record ends with an 8-byte field and a final zero int, each written once after
            // the loop.
            byte[] adjustmentBuf = new byte[8];
            byte[] adjustmentBuf2 = "".getBytes();
            System.arraycopy(adjustmentBuf2, 0, adjustmentBuf, 0, Math.min(adjustmentBuf2.length, 8));
            AppUtils.writeBytes(out, adjustmentBuf);
            AppUtils.writeBytes(out, IntBytes.toBytes(0));
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        return out.toByteArray();
    }

    /**
     * fillNames is called before any field is read. Layout: the date bytes, a 4-byte count, the
     * kind byte, destination (20), description (2) and sequence (3), with the bytes made from
     * value last.
     */
    public static byte[] encodeSummary(QuoteRecord entry) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entry.fillNames();
        try {
            AppUtils.writeBytes(out, entry.date.toBytes());
            AppUtils.writeBytes(out, IntBytes.toBytes(entry.count));
            AppUtils.writeByte(out, entry.kind);

            byte[] destinatioBuf = new byte[20];
            byte[] destinatioBuf2 = entry.destination.getBytes();
            System.arraycopy(destinatioBuf2, 0, destinatioBuf, 0, Math.min(destinatioBuf2.length, 20));
            AppUtils.writeBytes(out, destinatioBuf);

            byte[] descriptioBuf = new byte[2];
            byte[] descriptioBuf2 = entry.description.getBytes();
            System.arraycopy(descriptioBuf2, 0, descriptioBuf, 0, Math.min(descriptioBuf2.length, 2));
            AppUtils.writeBytes(out, descriptioBuf);

            byte[] sequenceBuf = new byte[3];
            byte[] sequenceBuf2 = entry.sequence.getBytes();
            System.arraycopy(sequenceBuf2, 0, sequenceBuf, 0, Math.min(sequenceBuf2.length, 3));
            AppUtils.writeBytes(out, sequenceBuf);
            AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(entry.value));
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception ex) {

            }
        }
        return out.toByteArray();
    }

    /**
     * Wraps one group in a one-element array, so the layout is exactly that of encodeGroups.
     */
    public static byte[] encodeGroup(String name, String icon, WatchlistGroup rule, int mode) {
        return encodeGroups(name, icon, new WatchlistGroup[]{ rule }, mode);
    }

    /**
     * Writes name (14 bytes) and icon (1 byte), then two counted sections whose presence depends
     * on mode. With mode 0 the output is the 15 header bytes plus two zero counts, 23 bytes in
     * all.
     */
    public static byte[] encodeGroups(String name, String icon, WatchlistGroup[] rules, int mode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] nameBuf = new byte[14];
            byte[] nameBuf2 = name.getBytes();
            System.arraycopy(nameBuf2, 0, nameBuf, 0, Math.min(nameBuf2.length, 14));
            AppUtils.writeBytes(out, nameBuf);

            byte[] codeBuf = new byte[1];
            byte[] codeBuf2 = icon.getBytes();
            System.arraycopy(codeBuf2, 0, codeBuf, 0, Math.min(codeBuf2.length, 1));
            AppUtils.writeBytes(out, codeBuf);

            // Bit 1 of mode selects the group headers, bit 2 the stock entries.
            if ((mode & 1) == 1) {
                AppUtils.writeBytes(out, IntBytes.toBytes(rules.length));
            } else {
                AppUtils.writeBytes(out, IntBytes.toBytes(0));
            }
            if ((mode & 1) == 1) {
                for (int index = 0; index < rules.length; index++) {
                    WatchlistGroup entry = rules[index];
                    AppUtils.writeByte(out, entry.kind);
                    AppUtils.writeByte(out, entry.code);
                    byte[] nameBuf3 = new byte[40];
                    byte[] nameBuf4;
                    // Group names use UTF-16LE, two bytes per code unit, so the 40-byte field
                    // holds 20 units. "AB" becomes 4 bytes plus 36 zeros, and a null name gives 40
                    // zeros.
                    if (entry.name != null) {
                        nameBuf4 = entry.name.getBytes("UTF-16LE");
                    } else {
                        nameBuf4 = new byte[0];
                    }
                    System.arraycopy(nameBuf4, 0, nameBuf3, 0, Math.min(nameBuf4.length, 40));
                    AppUtils.writeBytes(out, nameBuf3);

                    // Each group header is 46 bytes: kind, code, the 40-byte name and the 4-byte
                    // total.
                    AppUtils.writeBytes(out, IntBytes.toBytes(entry.total));
                }
            }
            if ((mode & 2) == 2) {
                // The count is taken in a separate pass with the same code != 1 filter as the
                // writing loop, so the prefix matches the entries that follow. Groups with code 1
                // (3 stocks) and code 2 (5 stocks) give 5.
                int list1Size = 0;
                for (WatchlistGroup item : rules) {
                    if (item.code != 1) {
                        list1Size += item.stocks.size();
                    }
                }
                AppUtils.writeBytes(out, IntBytes.toBytes(list1Size));
            } else {
                AppUtils.writeBytes(out, IntBytes.toBytes(0));
            }
            if ((mode & 2) == 2) {
                for (int index2 = 0; index2 < rules.length; index2++) {
                    WatchlistGroup item = rules[index2];
                    if (item.code != 1) {
                        int count = item.stocks.size();
                        // The ordinal restarts at 1 for each group, so entries are numbered within
                        // their group, not across the whole list.
                        int inc = 1;
                        for (int index3 = 0; index3 < count; index3++) {
                            // The cast requires every element of stocks to be a OrderKey. Any
                            // other element throws, and the output ends at that point.
                            OrderKey stock = (OrderKey) item.stocks.get(index3);
                            // Each stock entry is 27 bytes: its group's kind and code, the market
                            // byte, the stock code padded to 20, and the 4-byte ordinal.
                            AppUtils.writeByte(out, item.kind);
                            AppUtils.writeByte(out, item.code);
                            AppUtils.writeByte(out, stock.market);
                            byte[] stockCodeBuf = new byte[20];
                            byte[] stockCodeBuf2 = stock.code.getBytes();
                            System.arraycopy(stockCodeBuf2, 0, stockCodeBuf, 0, Math.min(stockCodeBuf2.length, 20));
                            AppUtils.writeBytes(out, stockCodeBuf);
                            AppUtils.writeBytes(out, IntBytes.toBytes(inc));
                            inc++;
                        }
                    }
                }
            }
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        return out.toByteArray();
    }

    /**
     * Writes name (14 bytes), cpyright (2 bytes), the entry count, then each entry's own toBytes
     * output back to back with no separator or length prefix.
     */
    public static byte[] encodeItems(String name, String cpyright, RecordBase[] entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] nameBuf = new byte[14];
            byte[] nameBuf2 = name.getBytes();
            System.arraycopy(nameBuf2, 0, nameBuf, 0, Math.min(nameBuf2.length, 14));
            AppUtils.writeBytes(out, nameBuf);

            byte[] iconBuf = new byte[2];
            byte[] iconBuf2 = cpyright.getBytes();
            System.arraycopy(iconBuf2, 0, iconBuf, 0, Math.min(iconBuf2.length, 2));
            AppUtils.writeBytes(out, iconBuf);

            AppUtils.writeBytes(out, IntBytes.toBytes(entries.length));
            for (RecordBase item : entries) {
                byte[] current = item.toBytes();
                AppUtils.writeBytes(out, current);
            }
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        return out.toByteArray();
    }

    /**
     * Writes a 4-byte count and one 22-byte slot per key: the market byte, then the code's
     * default-charset bytes from offset 1, zero-padded to 21. Two keys give 4 + 2 x 22 = 48 bytes.
     */
    public static byte[] encodeSlots(OrderKey[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(out, IntBytes.toBytes(data.length));
            for (int index = 0; index < data.length; index++) {
                OrderKey entry = data[index];
                byte[] buffer = new byte[1 + 21];
                buffer[0] = entry.market;
                byte[] tagBuf = entry.code.getBytes();
                System.arraycopy(tagBuf, 0, buffer, 1, tagBuf.length);
                AppUtils.writeBytes(out, buffer);
            }
        } catch (Exception exc) {

        } finally {
            try {
                out.close();
            } catch (Exception exc) {

            }
        }
        return out.toByteArray();
    }

    // The names the screens call these by (same layouts).
    /** A code and a message: parseTableRecord. */
    public static SubmitResult parse(byte[] data) {
        return parseTableRecord(data);
    }

    /** One stock key, as encodeSlots. */
    public static byte[] buildRequest(OrderKey key) {
        // One key becomes a one-element list, so the output is 4 + 22 = 26 bytes.
        return encodeSlots(new OrderKey[] { key });
    }

    /** A favourite group: encodeGroup. */
    public static byte[] buildRequest(String name, String icon, WatchlistGroup rule, int mode) {
        return encodeGroup(name, icon, rule, mode);
    }

    /** One length-prefixed text after a skipped byte (the message; empty = no error), as parseSimpleRecord. */
    public static TextHolder parseErrorList(byte[] data) {
        return parseSimpleRecord(data);
    }

    /**
     * Calls entry.fillSlots() and encodes the OrderQuery it returns, so the query is prepared
     * before the header is written.
     */
    public static byte[] packQuery(OrderQuery entry, ClientRequestItem[] data) {
        return encodeProfile(entry.fillSlots(), data);
    }

    /** A fund-detail reply (0x20150005): the FundTag rows PacketCodec.parseGroupTable reads. */
    public static model.FundList parseFunds(byte[] data) {
        // Copies the parsed rows into a new FundList's funds; the table object that PacketCodec
        // returns is not kept.
        model.FundList list = new model.FundList();
        list.funds.addAll(PacketCodec.parseGroupTable(data).items);
        return list;
    }

    /** A tick-list reply: the routes (header and ticks) PacketCodec.parseServiceList reads. */
    public static ReplyList parseTicks(byte[] data) {
        // Returns PacketCodec's result as it is, with no wrapping or copying.
        return PacketCodec.parseServiceList(data);
    }
}

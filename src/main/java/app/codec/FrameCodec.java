/*
 * Builds request frames and parses reply frames for a screen session whose function code depends
 * on a variant number. encodeFrame writes a fixed-width header (a market byte, a padded name, a
 * constant 'A', a date and a padded code), then a 4-byte count and each TypeSRecord's bytes.
 * decodeFrame reads the reply's leading type byte and, for 1 or 2, a count followed by that many
 * fixed-width records into the details or summaries list. Both methods catch exceptions and return
 * whatever was written or parsed so far. After parsing, the same records are also exposed through
 * the items and routes lists.
 */
package app.codec;

import android.app.Activity;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.values.DateValue;
import app.records.TypeSRecord;
import gms.certificates.IntBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A ScreenSession whose function code is picked by the variant given at construction, while the
 * message class it reports is the same for every variant.
 */
public final class FrameCodec extends ScreenSession {
    /**
     * Taken from the constructor's messageType argument; only getFunctionCode branches on it, and
     * values other than 0 to 3 get that method's default code.
     */
    public final int variant;

    /**
     * The messageClass argument goes only to the superclass; the overridden getMessageClass below
     * does not read it.
     */
    public FrameCodec(Activity activity, int messageClass, int messageType) {
        super(activity, messageClass);
        this.variant = messageType;
    }

    // -------------------------------------------------------------------------
    // Variant-specific message type codes
    // -------------------------------------------------------------------------

    @Override
    public final int getMessageClass() {
        // Every branch, the default included, returns 1, so the result never depends on the
        // variant.
        switch (variant) {
            case 0:
                return 1;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final int getFunctionCode() {
        // Variants 0 to 3 each map to their own code; any other value, negative ones included,
        // falls through to the default.
        switch (variant) {
            case 0:  return 269484063;
            case 1:  return 588578818;
            case 2:  return 588578820;
            case 3:  return 588578826;
            default: return 588320770;
        }
    }


    // -------------------------------------------------------------------------
    // Array record encode
    // -------------------------------------------------------------------------

    /** Encode: writes the header fields followed by the records. */
    public static byte[] encodeFrame(
            byte marketType,
            String dataTypeName, 
            DateValue updateDate,
            String code,
            TypeSRecord[] sRecords) {

        // Everything goes into this in-memory buffer, so the frame's length is the sum of the
        // fixed field widths plus whatever the date and record encoders produce.
        ByteArrayOutputStream  bos = new ByteArrayOutputStream();
        try {
            // Frame order: 1 market byte, a 20-byte name, the byte 'A', the date, a 6-byte code, a
            // 4-byte record count, then the records back to back.
            AppUtils.writeByte(bos,marketType);

            // The name is zero-padded or cut to 20 bytes, so "ABC" gives 3 bytes and then 17 zero
            // bytes. getBytes uses the platform's default charset, and the cut counts bytes, not
            // characters.
            byte[] dataName = new byte[20];
            byte[] dN = dataTypeName.getBytes(); 
            System.arraycopy(dN, 0, dataName, 0, Math.min(dN.length, 20));
            AppUtils.writeBytes(bos, dataName);
            // A constant byte that always sits between the name and the date.
            AppUtils.writeByte(bos,'A');
            AppUtils.writeBytes(bos, updateDate.toBytes());
            // The code is zero-padded or cut to 6 bytes in the same way as the name.
            byte[] cd = new byte[6];
            byte[] C = code.getBytes(); 
            System.arraycopy(C, 0, cd, 0, Math.min(C.length, 6));
            AppUtils.writeBytes(bos, cd);
            // The count comes before the records so a reader knows how many follow. A null array
            // throws here, and the catch turns that into a frame holding only the header fields.
            AppUtils.writeBytes(bos, IntBytes.int4to(sRecords.length));
            for (TypeSRecord r : sRecords) {
                // Each record adds whatever its own toBytes returns, with no length prefix per
                // record.
                AppUtils.writeBytes(bos, r.toBytes());
            }
        } catch (Exception e) {
            // whatever was written so far is returned
        } finally {
            // Closing a ByteArrayOutputStream does not clear its contents, so toByteArray below
            // still returns every byte written.
            try { bos.close(); } catch (Exception ignored) {}
        }

        // If an exception stopped writing early, the caller gets a shortened frame that carries no
        // mark of being incomplete.
        return bos.toByteArray();
    }

    // -------------------------------------------------------------------------
    // Array record decode
    // -------------------------------------------------------------------------

    /**
     * Decode received data: type 1 fills the detail list, type 2 the summary list.
     */
    public static ReplyListPair decodeFrame(byte[] rawData) {
        // Both details and summaries live in this one result, but only one of them is filled per
        // frame, as chosen by the leading byte.
        ReplyListPair result = new ReplyListPair(6);
        ByteArrayInputStream bis = new ByteArrayInputStream(rawData);
        try {
            // The leading byte picks the layout: 1 for detail records, 2 for summary records. On
            // an empty array read returns -1, which casts to a byte matching neither value, so
            // every list comes back empty.
            byte marketType = (byte) bis.read();
            if (marketType == 0x01) {
                // In the reply, the 4-byte record count follows the type byte directly, with none
                // of the name, date or code fields that encodeFrame writes.
                byte[] cnt = new byte[4];
                bis.read(cnt);
                int numC = ByteCodec.readInt(cnt);
                // The loop ends at the declared count or when no bytes remain, whichever comes
                // first, so an overstated count only ends it early. Each detail record spans 213
                // bytes.
                for (int i = 0; i < numC && bis.available() > 0; i++) {
                    OrderDetail ct = new OrderDetail();

                    // The first 22 bytes of each record form its TypeSRecord header.
                    byte[] std = new byte[22];
                    bis.read(std);
                    ct.hdr = new TypeSRecord(std);

                    // One byte between the header and the ticker is skipped.
                    bis.read();

                    byte[] ticker = new byte[20];
                    bis.read(ticker);
                    ct.ticker = ByteCodec.readString(20, ticker);

                    byte[] instName = new byte[40];
                    bis.read(instName);
                    ct.title = ByteCodec.readText(40, instName);

                    byte[] altName = new byte[40];
                    bis.read(altName);
                    // title holds both 40-byte text fields joined together.
                    ct.title += ByteCodec.readText(40, altName);

                    byte[] dow = new byte[2];
                    bis.read(dow);
                    ct.filled = ByteCodec.readShort(dow);

                    byte[] settleDate = new byte[4];
                    bis.read(settleDate);
                    // These four bytes go to DateValue's byte-array constructor.
                    ct.eodActive = new DateValue(settleDate);

                    byte[] dv6width = new byte[6];
                    bis.read(dv6width);
                    ct.sepType = ByteCodec.readString(6, dv6width);

                    // A single byte is taken as a char with no charset decoding, so the value is 0
                    // to 255, or 0xFFFF if the stream is already exhausted.
                    char dv7mode = (char) bis.read();
                    ct.csvSignals = dv7mode;

                    byte[] dim1 = new byte[4];
                    bis.read(dim1);
                    ct.dropFallBase = ByteCodec.readInt(dim1);

                    byte[] dim2 = new byte[4];
                    bis.read(dim2);
                    ct.decEntryStop = ByteCodec.readInt(dim2);

                    byte[] dim3 = new byte[4];
                    bis.read(dim3);
                    ct.tradeSize = ByteCodec.readInt(dim3);

                    byte[] p1 = new byte[8];
                    bis.read(p1);
                    ct.ref1 = ByteCodec.readLong(p1);

                    // Two bytes between the two longs are skipped.
                    bis.read();
                    bis.read();
                    byte[] p2 = new byte[8];
                    bis.read(p2);
                    ct.ref2 = ByteCodec.readLong(p2);

                    byte[] cbDim0 = new byte[8];
                    bis.read(cbDim0);
                    ct.ref10 = ByteCodec.readLong(cbDim0);

                    byte[] budgetAmt = new byte[4];
                    bis.read(budgetAmt);
                    ct.inaccStart = ByteCodec.readInt(budgetAmt);

                    byte[] packedOther = new byte[3];
                    bis.read(packedOther);
                    ct.calcRemarks = ByteCodec.readString(3, packedOther);

                    byte[] packedMemo = new byte[20];
                    bis.read(packedMemo);
                    ct.calcModes = ByteCodec.readText(20, packedMemo);

                    byte[] cbDim8 = new byte[8];
                    bis.read(cbDim8);
                    // The lot's fee (hundredths), which its cost holds.
                    ct.fee = ByteCodec.readLong(cbDim8);
                    byte[] actualAmt = new byte[4];
                    bis.read(actualAmt);
                    ct.sumOrder = ByteCodec.readInt(actualAmt);

                    // A record is added only after all its fields are read, so an exception
                    // partway through leaves that record out.
                    result.details.add(ct);
                }

            } else if (marketType == 0x02) {
                // Summary frames use the same count-then-records shape, and each summary record
                // spans 197 bytes.
                byte[] cnt = new byte[4];
                bis.read(cnt);
                int numT = ByteCodec.readInt(cnt);

                for (int i = 0; i < numT && bis.available() > 0; i++) {
                    TradeSummary tt = new TradeSummary();

                    byte[] std = new byte[22];
                    bis.read(std);
                    // The 22-byte header is parsed but not kept; reading it keeps the later fields
                    // aligned.
                    new TypeSRecord(std);

                    bis.read();

                    byte[] ticker = new byte[20];
                    bis.read(ticker);
                    tt.ticker = ByteCodec.readString(20, ticker);

                    byte[] instName = new byte[40];
                    bis.read(instName);
                    // The two 40-byte text fields are joined into side, the same way the detail
                    // branch builds title.
                    tt.side = ByteCodec.readText(40, instName);

                    byte[] altName = new byte[40];
                    bis.read(altName);
                    tt.side += ByteCodec.readText(40, altName);

                    byte[] settleDate = new byte[4];
                    bis.read(settleDate);
                    tt.settleDate = new DateValue(settleDate);

                    byte[] customer = new byte[20];
                    bis.read(customer);
                    tt.customer = ByteCodec.readText(20, customer);

                    byte[] periodName = new byte[6];
                    bis.read(periodName);
                    tt.tradeTime = ByteCodec.readString(6, periodName);

                    byte[] seq = new byte[4];
                    bis.read(seq);
                    tt.term = ByteCodec.readInt(seq);

                    byte[] totalNo = new byte[4];
                    bis.read(totalNo);
                    tt.approval = ByteCodec.readInt(totalNo);

                    byte[] from = new byte[8];
                    bis.read(from);
                    tt.issuedPrice = ByteCodec.readLong(from);

                    byte[] orderAmt = new byte[4];
                    bis.read(orderAmt);
                    tt.riddenPrice = ByteCodec.readInt(orderAmt);

                    byte[] contractAmt = new byte[4];
                    bis.read(contractAmt);
                    tt.secuBalance = ByteCodec.readInt(contractAmt);

                    byte[] pamt = new byte[8];
                    bis.read(pamt);
                    tt.reimbursed = ByteCodec.readLong(pamt);

                    // These 4 bytes are kept as a plain int and are not turned into a DateValue as
                    // settleDate is.
                    byte[] endDate = new byte[4];
                    bis.read(endDate);
                    tt.writeDate = ByteCodec.readInt(endDate);

                    byte[] originalAmt = new byte[4];
                    bis.read(originalAmt);
                    tt.exerciseDate = ByteCodec.readInt(originalAmt);

                    byte[] reimbursedAmt = new byte[4];
                    bis.read(reimbursedAmt);
                    tt.norAmount = ByteCodec.readInt(reimbursedAmt);

                    // As in the detail branch, a summary is added only once it is fully read.
                    result.summaries.add(tt);
                }
            }

        } catch (Exception e) {
            // partial result on error
        } finally {
            try { bis.close(); } catch (Exception ignored) {}
        }
        // The portfolio pages read the details as `items` (PortfolioDetailPage, RecordTask 13) and
        // the summaries as `routes` (PortfolioDetailPage2, RecordTask 15).
        result.items.addAll(result.details);
        // addAll copies references, so items holds the same objects as details and routes the same
        // as summaries. A change to a record shows in both lists, but later adds to one list do
        // not reach the other.
        result.routes.addAll(result.summaries);
        // An exception in either branch still reaches this point, which returns the records parsed
        // before it.
        return result;
    }
}

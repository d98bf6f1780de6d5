/*
 * Builds two kinds of request frames and parses two kinds of reply lists for a screen session
 * whose function code depends on a variant number. encodeHeaderAndEntries writes five padded
 * strings taken from a MultiBinder's slots, then a count and each ClientRequestItem. encodeSummary
 * writes a header record followed by fixed-width request fields. decodeEntriesA and decodeEntriesB
 * each read a 4-byte count and then fixed-width entries into a ReplyList, and the second calls
 * fillNames on each DetailEntry. Every method catches exceptions and returns what it wrote or
 * parsed before the failure.
 */
package app.codec;

import android.app.Activity;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.dispatch.MultiBinder;
import app.records.RecordBase;
import app.records.ClientRequestItem;
import app.records.TypeTRecord;
import gms.certificates.IntBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A session whose reported message class is fixed and whose function code follows the variant
 * chosen at construction.
 */
public final class VariantCodec extends ScreenSession {
    /**
     * Only getFunctionCode reads this, and values outside 0 to 4 take its default code.
     */
    public final int variant;

    /**
     * messageClass goes only to the superclass, and the overridden getMessageClass ignores it.
     */
    public VariantCodec(Activity activity, int messageClass, int messageType) {
        super(activity, messageClass);
        this.variant = messageType;
    }

    // -------------------------------------------------------------------------
    // Variant-specific message type codes
    // -------------------------------------------------------------------------

    @Override
    public final int getMessageClass() {
        // All six branches return 1.
        switch (variant) {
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
            default:
                return 1;
        }
    }

    @Override
    public final int getFunctionCode() {
        // Variants 0 to 4 have their own codes, and every other value gets the default.
        switch (variant) {
            case 0:  return 269484039;
            case 1:  return 588578819;
            case 2:  return 588578824;
            case 3:  return 588382209;
            case 4:  return 588320769;
            default: return 588578822;
        }
    }


    /**
     * Encode the fixed-width header fields then each record.
     */
    public static byte[] encodeHeaderAndEntries(
            MultiBinder symbol,
            ClientRequestItem[] itemRecs) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The header does not follow the binder's slot order. It writes second (10 bytes),
            // third (3), first (3), fourth (20) and fifth (2), 38 bytes in all, each zero-padded
            // or cut to its width.
            byte[] sym = new byte[10];
            // Each slot is cast to String, so a slot holding another type throws
            // ClassCastException, and the catch turns that into a frame cut short at this point.
            byte[] s = ((String) symbol.second).getBytes();
            System.arraycopy(s, 0, sym, 0, Math.min(s.length, 10));
            AppUtils.writeBytes(bos, sym);

            byte[] label = new byte[3];
            byte[] l = ((String) symbol.third).getBytes();
            System.arraycopy(l, 0, label, 0, Math.min(l.length, 3));
            AppUtils.writeBytes(bos, label);

            byte[] combo = new byte[3];
            byte[] c = ((String) symbol.first).getBytes();
            System.arraycopy(c, 0, combo, 0, Math.min(c.length, 3));
            AppUtils.writeBytes(bos, combo);

            byte[] periodName = new byte[20];
            byte[] pn = ((String) symbol.fourth).getBytes();
            System.arraycopy(pn, 0, periodName, 0, Math.min(pn.length, 20));
            AppUtils.writeBytes(bos, periodName);

            byte[] periodCode = new byte[2];
            byte[] pc = ((String) symbol.fifth).getBytes();
            System.arraycopy(pc, 0, periodCode, 0, Math.min(pc.length, 2));
            AppUtils.writeBytes(bos, periodCode);

            // Item count
            AppUtils.writeBytes(bos, IntBytes.int4to(itemRecs.length));

            // Records follow the count with no separator, each in the form its own toBytes gives.
            for (ClientRequestItem r : itemRecs) {
                AppUtils.writeBytes(bos, r.toBytes());
            }

        } catch (Exception e) {
            // whatever was written so far is returned
        } finally {
            try { bos.close(); } catch (Exception ignored) {}
        }

        // A failure midway returns only the bytes written before it.
        return bos.toByteArray();
    }

    /**
     * Encode the header record followed by fixed-width request fields.
     */
    public static byte[] encodeSummary(
            RecordBase hdr,
            String portfolioName,
            String dbName,
            String branchCode) {

        // Frame: the header's bytes, a 14-byte name, 'E', a 4-byte count of 1, the three bytes
        // "YNN", then 20-byte database and branch fields, so 62 bytes follow the header.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A null hdr throws here, and the frame comes back empty.
            AppUtils.writeBytes(bos, hdr.toBytes());

            // The name is zero-padded or cut at 14 bytes, so a 20-byte name keeps only its first
            // 14 bytes.
            byte[] port = new byte[14];
            byte[] p = portfolioName.getBytes();
            System.arraycopy(p, 0, port, 0, Math.min(p.length, 14));
            AppUtils.writeBytes(bos, port);

            AppUtils.writeByte(bos, 'E');

            // The row count is always 1, whatever the other arguments are.
            byte[] rowCount = IntBytes.int4to(1);
            AppUtils.writeBytes(bos, rowCount);


            // A fixed three-byte field that goes through the same pad-or-cut step, though it
            // always fills all 3 bytes.
            byte[] resp = new byte[3];
            byte[] r = "YNN".getBytes();
            System.arraycopy(r, 0, resp, 0, Math.min(r.length, 3));
            AppUtils.writeBytes(bos, resp);

            byte[] db = new byte[20];
            byte[] d = dbName.getBytes();
            System.arraycopy(d, 0, db, 0, Math.min(d.length, 20));
            AppUtils.writeBytes(bos, db);

            // branchCode gets 20 bytes, the same width as dbName.
            byte[] branch = new byte[20];
            byte[] b = branchCode.getBytes();
            System.arraycopy(b, 0, branch, 0, Math.min(b.length, 20));
            AppUtils.writeBytes(bos, branch);

        } catch (Exception e) {
            // whatever was written so far is returned
        } finally {
            try { bos.close(); } catch (Exception ignored) {}
        }

        return bos.toByteArray();
    }

    /**
     * Reads a 4-byte count, then entries of 207 bytes each: 3 skipped bytes, a 4-byte exchange
     * string and a 200-byte name read as text. Parsing stops at the count or at the end of the
     * data.
     */
    public static ReplyList decodeEntriesA(byte[] rawData) {
        ReplyList result = new ReplyList(8);
        ByteArrayInputStream bis = new ByteArrayInputStream(rawData);
        try {
            byte[] cnt = new byte[4];
            bis.read(cnt);
            int numSymbols = ByteCodec.readInt(cnt);

            for (int i = 0; i < numSymbols && bis.available() > 0; i++) {
                StockInfo si = new StockInfo();

                // 3 bytes read and ignored
                byte[] sym = new byte[3];
                bis.read(sym);
                ByteCodec.readString(3, sym);

                byte[] exch = new byte[4];
                bis.read(exch);
                si.exchange = ByteCodec.readString(4, exch);

                byte[] name = new byte[200];
                bis.read(name);
                si.name = ByteCodec.readText(200, name);

                // Each StockInfo is added only after all its fields are read, so one interrupted
                // by an exception is left out.
                result.entries.add(si);
            }
        } catch (Exception e) {
            // partial result
        } finally {
            try { bis.close(); } catch (Exception ignored) {}
        }
        return result;
    }

    /**
     * Reads a 4-byte count, then 340-byte entries: a 22-byte TypeTRecord header, sector, industry,
     * session and currency strings, three longs, a 50-byte text, an int, and several skipped gaps.
     */
    public static ReplyList decodeEntriesB(byte[] rawData) {
        ReplyList result = new ReplyList(15);
        ByteArrayInputStream bis = new ByteArrayInputStream(rawData);
        try {
            byte[] cnt = new byte[4];
            bis.read(cnt);
            int numPrices = ByteCodec.readInt(cnt);

            for (int i = 0; i < numPrices && bis.available() > 0; i++) {
                DetailEntry pv = new DetailEntry();

                // The header is kept on the entry as a TypeTRecord, whereas decodeEntriesA
                // discards its 3-byte prefix.
                byte[] standard = new byte[22];
                bis.read(standard);
                pv.hdr = new TypeTRecord(standard);

                byte[] sector = new byte[20];
                bis.read(sector);
                pv.sector = ByteCodec.readString(20, sector);

                byte[] industry = new byte[200];
                bis.read(industry);
                pv.industry = ByteCodec.readText(200, industry);

                byte[] session = new byte[3];
                bis.read(session);
                pv.session = ByteCodec.readString(3, session);

                byte[] currency = new byte[3];
                bis.read(currency);
                pv.currency = ByteCodec.readString(3, currency);

                // Reserved (2 bytes, ignored)
                byte[] rv = new byte[2];
                bis.read(rv);
                ByteCodec.readString(2, rv);

                // Three 8-byte longs are read in order into dropSepQty, basePrice and riseMax.
                byte[] dropTicks = new byte[8];
                bis.read(dropTicks);
                pv.dropSepQty = ByteCodec.readLong(dropTicks);

                byte[] basePrice = new byte[8];
                bis.read(basePrice);
                pv.basePrice = ByteCodec.readLong(basePrice);

                byte[] riseLimit = new byte[8];
                bis.read(riseLimit);
                pv.riseMax = ByteCodec.readLong(riseLimit);

                // 10 bytes read and ignored
                byte[] cbDim1 = new byte[10];
                bis.read(cbDim1);
                ByteCodec.readString(10, cbDim1);

                byte[] packedSlot = new byte[50];
                bis.read(packedSlot);
                pv.holidays = ByteCodec.readText(50, packedSlot);

                // The 4-byte int after the 50-byte text goes into ryStart.
                byte[] surfaceIdx = new byte[4];
                bis.read(surfaceIdx);
                pv.ryStart = ByteCodec.readInt(surfaceIdx);

                // 2 bytes read and ignored
                byte[] cbDim2 = new byte[2];
                bis.read(cbDim2);
                ByteCodec.readString(2, cbDim2);

                // fillNames runs before the entry is added, so every listed entry has gone through
                // it; an exception before this point leaves the entry out.
                pv.fillNames();
                result.entries.add(pv);
            }
        } catch (Exception e) {
            // partial result
        } finally {
            try { bis.close(); } catch (Exception ignored) {}
        }
        // Returns the entries parsed before any exception or before the data ran out.
        return result;
    }

}

package models;

import codec.ByteCodec;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import model.BondDetail;

/**
 * The saved-bond list reply (RecordTask kind 10; BondTableAdapter shows each row through a
 * RequestHolder3): a 4-byte count, then per bond the fixed-width fields in the order their readers
 * use them: market 1, code 20, name 40, trade date 4, product name 80, coupon rate 8, buy price 8,
 * price scale 2, price date 4, yield to maturity 8, yield to call 8, remaining period 8, status 2,
 * issue currency 3, interest frequency 2, denomination 8, note type 2, investor flag 1,
 * product id 20, ISIN 12.
 */
public final class BondListParser {
    private BondListParser() {
    }

    private static byte[] next(ByteArrayInputStream stream, int length) throws IOException {
        byte[] buf = new byte[length];
        if (stream.read(buf) != length) {
            throw new IOException("short body");
        }
        return buf;
    }

    public static TableEntry parse(byte[] body) {
        TableEntry result = new TableEntry();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            int count = ByteCodec.readInt(next(stream, 4));
            for (int i = 0; i < count; i++) {
                BondDetail bond = new BondDetail();
                bond.market = (byte) stream.read();
                bond.code = ByteCodec.readString(20, next(stream, 20));
                bond.name = ByteCodec.readText(40, next(stream, 40));
                bond.tradeDate = new CalendarDate(next(stream, 4));
                bond.productName = ByteCodec.readText(80, next(stream, 80));
                bond.couponRate = ByteCodec.readLong(next(stream, 8));
                bond.buyPrice = ByteCodec.readLong(next(stream, 8));
                bond.decimals = ByteCodec.readShort(next(stream, 2));
                bond.priceDate = new CalendarDate(next(stream, 4));
                bond.ytm = ByteCodec.readLong(next(stream, 8));
                bond.ytc = ByteCodec.readLong(next(stream, 8));
                bond.remPeriod = ByteCodec.readLong(next(stream, 8));
                bond.statusCode = ByteCodec.readString(2, next(stream, 2));
                bond.issueCry = ByteCodec.readString(3, next(stream, 3));
                bond.interestFreq = ByteCodec.readString(2, next(stream, 2));
                bond.denomination = ByteCodec.readLong(next(stream, 8));
                bond.noteType = ByteCodec.readString(2, next(stream, 2));
                bond.investorFlag = (char) stream.read();
                bond.prodId = ByteCodec.readString(20, next(stream, 20));
                bond.isinCode = ByteCodec.readString(12, next(stream, 12));
                result.items.add(bond);
            }
        } catch (Exception e) {
            // a short body keeps the rows read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return result;
    }
}

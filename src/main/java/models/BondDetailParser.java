package models;

import app.values.DateValue;
import codec.ByteCodec;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import model.BondDetail;

/**
 * The bond detail reply (RecordTask kind 6 -> 5, the bond info panel; OrderSummaryView shows the
 * same record): a 4-byte count, then per bond the fixed-width fields in the order their readers
 * show them: code 20, name 40, buy price 8, sell price 8, reference price 8 (hundredths),
 * currency code 3, category 2, order type 40, maturity date 4, bond type 2, coupon rate 8
 * (thousandths), payment frequency 2, minimum amount 8 (millionths), currency 3, decimals 2,
 * trade date 4, buy yield 8, sell yield 8 (hundredths), quantity 8, risk level 1, duration 8
 * (millionths), issue date 4, issuer 40, guarantor 40, term 4, call date 4, S&P / Moody's / Fitch
 * ratings 10 each.
 */
public final class BondDetailParser {
    private BondDetailParser() {
    }

    private static byte[] next(ByteArrayInputStream stream, int length) throws IOException {
        byte[] buf = new byte[length];
        if (stream.read(buf) != length) {
            throw new IOException("short read");
        }
        return buf;
    }

    /** The same rows as the OrderList the bond summary (F/Sf 6 -> 5, QuoteBondPage's OrderSummaryView) reads. */
    public static app.codec.OrderList parseEntriesV2(byte[] body) {
        app.codec.OrderList list = new app.codec.OrderList(19);
        list.entries.addAll(parse(body).items);
        return list;
    }

    public static TableEntry parse(byte[] body) {
        TableEntry result = new TableEntry();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            int count = ByteCodec.readInt(next(stream, 4));
            for (int i = 0; i < count; i++) {
                BondDetail d = new BondDetail();
                d.code = ByteCodec.readString(20, next(stream, 20));
                d.name = ByteCodec.readText(40, next(stream, 40));
                d.low = d.buyPrice = ByteCodec.readLong(next(stream, 8));
                d.high = d.sellPrice = ByteCodec.readLong(next(stream, 8));
                d.open = d.referencePrice = ByteCodec.readLong(next(stream, 8));
                d.kind = d.currencyCode = ByteCodec.readString(3, next(stream, 3));
                d.flag = d.categoryCode = ByteCodec.readString(2, next(stream, 2));
                d.orderType = ByteCodec.readText(40, next(stream, 40));
                d.maturity = d.maturityDate = new DateValue(next(stream, 4));
                d.category = d.bondType = ByteCodec.readString(2, next(stream, 2));
                d.rate = d.couponRate = ByteCodec.readLong(next(stream, 8));
                d.typeCode = d.paymentFrequency = ByteCodec.readString(2, next(stream, 2));
                d.faceValue = d.minAmount = ByteCodec.readLong(next(stream, 8));
                d.currency = ByteCodec.readString(3, next(stream, 3));
                d.decimals = ByteCodec.readShort(next(stream, 2));
                d.schedule = d.tradeDate = new DateValue(next(stream, 4));
                d.yield1 = d.buyYield = ByteCodec.readLong(next(stream, 8));
                d.yield2 = d.sellYield = ByteCodec.readLong(next(stream, 8));
                d.units = d.quantity = ByteCodec.readLong(next(stream, 8));
                d.grade = d.riskLevel = (byte) stream.read();
                d.price = d.duration = ByteCodec.readLong(next(stream, 8));
                d.issueDate = new DateValue(next(stream, 4));
                d.sub1 = d.issuer = ByteCodec.readText(40, next(stream, 40));
                d.sub2 = d.guarantor = ByteCodec.readText(40, next(stream, 40));
                d.count = d.term = ByteCodec.readInt(next(stream, 4));
                d.dateB = d.callDate = new DateValue(next(stream, 4));
                d.ratingSp = d.spRating = ByteCodec.readString(10, next(stream, 10));
                d.ratingMoody = d.moodysRating = ByteCodec.readString(10, next(stream, 10));
                d.ratingFitch = d.fitchRating = ByteCodec.readString(10, next(stream, 10));
                result.items.add(d);
            }
        } catch (Exception e) {
            // a short body keeps the bonds read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return result;
    }
}

package models;

import codec.ByteCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The K-line chart's day tick reply (QuoteCallback2 11 -> ResponseDispatcher 9, folded into the
 * last bar by case 8). Fixed layout in the style of the minute tick (ResponseDispatcher 11): 22
 * unused, market 1, code 20, 4 unused, year 2, month 1, day 1, open, high, low and close 4 each,
 * volume 8. A short body leaves the remaining fields unset.
 */
public final class TickParser {
    private TickParser() {
    }

    public static TickRecord parse(byte[] body) {
        TickRecord tick = new TickRecord();
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(body));
        try {
            byte[] header = new byte[22];
            stream.readFully(header);
            tick.market = stream.readByte();
            byte[] codeBytes = new byte[20];
            stream.readFully(codeBytes);
            tick.code = ByteCodec.readString(20, codeBytes);
            byte[] unused = new byte[4];
            stream.readFully(unused);
            byte[] yearBytes = new byte[2];
            stream.readFully(yearBytes);
            tick.year = ByteCodec.readShort(yearBytes);
            tick.month = stream.readByte();
            tick.day = stream.readByte();
            byte[] buffer = new byte[4];
            stream.readFully(buffer);
            tick.open = ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.readFully(buffer);
            tick.high = ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.readFully(buffer);
            tick.low = ByteCodec.readInt(buffer);
            buffer = new byte[4];
            stream.readFully(buffer);
            tick.close = ByteCodec.readInt(buffer);
            byte[] volumeBytes = new byte[8];
            stream.readFully(volumeBytes);
            tick.volume = ByteCodec.readLong(volumeBytes);
        } catch (Exception e) {
            // a short body keeps the fields read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return tick;
    }
}

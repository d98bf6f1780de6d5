package quote;

import java.io.ByteArrayInputStream;

import app.codec.Interval;
import app.values.BuildDate;
import codec.ByteCodec;

/** The daily history reply MinTickPage's history chart shows (MarketDataTask.parseHistoryResponse). */
public final class HistoryCodec {
    private HistoryCodec() {
    }

    /**
     * Layout, in the style of the sibling quote parsers: market byte, 20-byte code, 2-byte
     * decimals, 4-byte row count, then per row a 7-byte date (BuildDate: date and time), open,
     * high, low and close (4 each) and the volume (8): 31 bytes. A short body yields its complete
     * rows only.
     */
    public static HistoryData parse(byte[] data) {
        HistoryData history = new HistoryData();
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        try {
            byte[] buffer;
            history.market = (byte) stream.read();
            buffer = new byte[20];
            stream.read(buffer);
            history.code = ByteCodec.decodeString(20, buffer);
            buffer = new byte[2];
            stream.read(buffer);
            history.decimals = ByteCodec.decodeShort(buffer);
            buffer = new byte[4];
            stream.read(buffer);
            int count = ByteCodec.decodeInt(buffer);
            for (int i = 0; i < count && stream.available() >= 31; i++) {
                Interval interval = new Interval();
                buffer = new byte[BuildDate.BUILD_LENGTH];
                stream.read(buffer);
                interval.date = new BuildDate(buffer);
                buffer = new byte[4];
                stream.read(buffer);
                interval.open = ByteCodec.decodeInt(buffer);
                stream.read(buffer);
                interval.high = ByteCodec.decodeInt(buffer);
                stream.read(buffer);
                interval.low = ByteCodec.decodeInt(buffer);
                stream.read(buffer);
                interval.close = ByteCodec.decodeInt(buffer);
                buffer = new byte[8];
                stream.read(buffer);
                interval.volume = ByteCodec.decodeLong(buffer);
                interval.fillNames();
                history.intervals.add(interval);
            }
        } catch (Exception e) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return history;
    }
}

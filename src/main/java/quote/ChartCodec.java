package quote;

import java.io.ByteArrayOutputStream;

import app.chart.util.AppUtils;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/** The chart screen's series request and its related-product reply (MinTickPage / MarketDataTask). */
public final class ChartCodec {
    private ChartCodec() {
    }

    /** Layout: the series kind byte (2 overlay, 3 indicator), the market byte, the 20-byte code. */
    public static byte[] buildSeriesRequest(byte kind, OrderKey key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            AppUtils.writeByte(out, kind);
            AppUtils.writeByte(out, key.market);
            byte[] field = new byte[20];
            byte[] bytes = key.code.getBytes();
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 20));
            AppUtils.writeBytes(out, field);
        } catch (Exception e) {
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
        return out.toByteArray();
    }

    /** The related products (ByteNameRecord: market, code) in parseCatalog's layout. */
    public static OrderList parseOrderBook(byte[] data) {
        return ConfirmScreen.parseCatalog(data);
    }
}

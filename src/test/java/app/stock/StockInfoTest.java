package app.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** The stock key the subscriptions, watchlists and order forms send and compare. */
public class StockInfoTest {

    /** 22 bytes: market, then the code zero-padded (a longer code is cut); read back to the same key. */
    @Test
    public void byteForm() {
        byte[] bytes = new OrderKey((byte) 3, "TXFND", "name", 0x40000).toBytes();
        assertEquals(22, bytes.length);
        assertEquals(3, bytes[0]);
        assertEquals("TXFND", new String(bytes, 1, 5, StandardCharsets.US_ASCII));
        assertEquals(0, bytes[6]);
        assertEquals(0, bytes[21]);
        assertEquals(new StockInfo((byte) 3, "TXFND"), new OrderKey(bytes));
        assertEquals(22, new StockInfo((byte) 0, "0123456789012345678901234").toBytes().length);
    }

    /** Keys are equal by market and code only, across both names, so lists and maps find them. */
    @Test
    public void equality() {
        StockInfo a = new StockInfo((byte) 0, "2330", "A");
        OrderKey b = new OrderKey((byte) 0, "2330", "B", 7);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new StockInfo((byte) 1, "2330", "A"));
        assertEquals("2330 A", a.toDisplayText());
        assertEquals("2330", new StockInfo((byte) 0, "2330").getLabel());
    }
}

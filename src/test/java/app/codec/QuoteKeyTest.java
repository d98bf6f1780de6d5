/*
 * Checks that all three quote-key encoders give the same 26 bytes for one OrderKey: a 4-byte
 * big-endian prefix ending in 1, then the 22-byte key. The key is built by hand from market byte 1
 * and the ASCII code, with the rest zero. The display name passed to OrderKey appears nowhere in
 * the output.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quote requests and subscriptions name an instrument by its 22-byte key: market byte, then the code. */
@RunWith(RobolectricTestRunner.class)
public class QuoteKeyTest {
    @Test
    public void everyKeyEncoderWritesTheMarketAndTheCodeNotTheDisplayName() {
        OrderKey otc = new OrderKey((byte) 1, "6488", "環球晶", 131072);
        byte[] key = new byte[22];
        key[0] = 1;
        System.arraycopy("6488".getBytes(StandardCharsets.US_ASCII), 0, key, 1, 4);
        for (byte[] encoded : new byte[][] {BinaryRecordCodec.encodeArray(new OrderKey[] {otc}),
                BinaryRecordCodec.encodeEntries(new OrderKey[] {otc}), RecordCodec.encodeSlots(new OrderKey[] {otc})}) {
            // 26 = 4-byte prefix + one 22-byte key.
            assertEquals(26, encoded.length);
            assertEquals(1, encoded[3]);
            assertArrayEquals(key, Arrays.copyOfRange(encoded, 4, 26));
        }
    }
}

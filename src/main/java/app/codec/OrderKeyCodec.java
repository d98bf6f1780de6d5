package app.codec;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The stock-list body DelayedAction 27 (OrderSummaryView's bond detail) sends on the view's
 * ConfirmScreen session: ConfirmScreen's own code-list layout (a 4-byte count, then each stock's
 * code in a 20-byte field).
 */
public final class OrderKeyCodec {
    private OrderKeyCodec() {}

    public static byte[] encode(OrderKey[] keys) {
        return ConfirmScreen.encodeCodes(keys);
    }
}

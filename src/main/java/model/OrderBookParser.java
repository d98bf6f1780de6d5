package model;

import app.codec.OrderList;
import app.codec.PacketCodec;

/**
 * The product lookup reply of the order screens (ResponseRunnable): the same ProductOrderInfo product
 * records PacketCodec.parseExtendedRecords reads for DispatchRunnable's product lookups.
 */
public final class OrderBookParser {
    private OrderBookParser() {
    }

    public static OrderList parseProducts(byte[] body) {
        return PacketCodec.parseExtendedRecords(body);
    }

    /**
     * The option panel's underlying snapshot reply (the packEntryList request of its contract's
     * underlying): the AccountInfo2 rows PacketCodec.parseSensorRecords reads for the same request
     * elsewhere (DispatchRunnable 18, UiTaskRunnable).
     */
    public static OrderList parseAccounts(byte[] body) {
        return PacketCodec.parseSensorRecords(body);
    }
}

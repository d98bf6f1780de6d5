package app.order;

/**
 * An order's type code as the order-query request carries it (DelayedAction 4, the ETF payment
 * record detail: account, the 20-byte order number, then these bytes). Only that reader exists in
 * the tree; the code is written as a 2-byte field, cut or zero-padded like the request's other
 * code fields.
 */
public final class OrderType {
    public final String code;

    public OrderType(String code) {
        this.code = code == null ? "" : code;
    }

    public byte[] toBytes() {
        byte[] out = new byte[2];
        byte[] raw = code.getBytes();
        System.arraycopy(raw, 0, out, 0, Math.min(raw.length, 2));
        return out;
    }
}

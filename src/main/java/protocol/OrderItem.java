package protocol;

/** One code sent with a protocol.OrderRequest (side "02"); writeProfile writes it as a 20-byte symbol. */
public final class OrderItem {
    public String code;
}

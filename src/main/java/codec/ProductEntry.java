package codec;

/**
 * One product of a product catalog (UiUpdateTask's default step groups them by name): the market
 * byte, the product code, its display title and its status (2 = withdrawn, not listed).
 */
public final class ProductEntry {
    public byte code;
    public String name;
    public String title;
    public byte status;
}

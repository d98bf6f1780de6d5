package items;

/**
 * The order a bond screen opens with: the picked stock and the side ('B' buy, 'S' sell).
 */
public final class OrderRequest {
    public final StockKey stock;
    public char side;

    public OrderRequest(StockKey stock) {
        this.stock = stock;
    }
}

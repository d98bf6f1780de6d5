package app.stock;

/**
 * What an order screen opens with when another screen picks the product: the stock and, when the
 * picking screen knows them, the side ('B' buy, 'S' sell), price (scaled by scale decimals),
 * quantity and price type. Zero or '\0' leaves the order form's own default.
 */
public class ContractTarget {
    public final StockInfo stock;
    public String stockCode;
    public char side;
    public int price;
    public short scale;
    public int quantity;
    public char priceType;
    /** The account to preselect with the order form, when the sender names one. */
    public app.records.ViewEvent record;

    public ContractTarget(StockInfo stock) {
        this.stock = stock;
        this.stockCode = stock.code;
    }
}

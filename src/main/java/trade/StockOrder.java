package trade;

/**
 * The stock leg of a conditional order (product types 1 to 3): credit type ('3' margin, '4' short),
 * side ('B'/'S'), price type (' ' a price in hundredths, else a named price plus a tick offset in
 * price) and quantity, as RecordCodec.readDescriptor reads them.
 */
public class StockOrder {
    public char creditType;
    public char side;
    public char priceType;
    public int price;
    public int quantity;
}

package trade;

/**
 * The futures/options leg of a conditional order (product types 5 and 6): side ('B'/'S'), price
 * type ('L' limit at price with decimals, 'M'/'P' market, else a named price plus a tick offset in
 * price) and quantity, as RecordCodec.readDescriptor reads them. sideCode is side under the grid's
 * name.
 */
public class FuturesOrder {
    public char side;
    public char sideCode;
    public char priceType;
    public int price;
    public int decimals;
    public int quantity;
}

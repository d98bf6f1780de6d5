package app.codec;

/**
 * One of the objects RecentFundPanel(1) puts in its slots; built with a variant number like the other
 * merged records. Nothing in the tree constructs that variant or reads the slot back.
 */
public final class CurrencyItem2 {
    public final int variant;

    public CurrencyItem2(int variant) {
        this.variant = variant;
    }
}

package market;

/**
 * Display rules carried in a product's flag word.
 */
public abstract class MarketRules {
    /** The top bit (0x80000000) asks for decimals without trailing zeros: 1.50 shows as 1.5. */
    public static boolean usesOptionalDecimals(int flags) {
        return (flags & 0x80000000) != 0;
    }
}

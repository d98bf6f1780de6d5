package price;

/**
 * The fee-notice slots of a fund order's price alert (PriceAlertState.tradeType): the currency,
 * the amount text, the screen and the label the notice is written to. Users cast each slot to
 * what they stored (ActionTask case 6: CurrencyInfo, String, OrderScreen, TextView).
 */
public final class PriceRange {
    public Object info;
    public Object amountText;
    public Object screen;
    public Object label;
}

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
    /** The fee reply's slots (UiTaskRunnable 8): the amount input, the fund row (FundDetail) and its market (FundRegion). */
    public Object input;
    public Object record;
    public Object trip;

    public PriceRange() {
    }

    /**
     * The modify-order dialog's fee notice (MultiBinder 10): the screen, the amount input, the
     * order row, its market record, the currency, the amount text and the label the notice is
     * written to. The price alert is the one that keeps this range as its tradeType.
     */
    public PriceRange(Object screen, Object alert, Object input, Object record, Object trip, Object info,
            Object amountText, Object label) {
        this.screen = screen;
        this.input = input;
        this.record = record;
        this.trip = trip;
        this.info = info;
        this.amountText = amountText;
        this.label = label;
    }
}

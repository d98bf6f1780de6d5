package protocol;

/** One row of the holdings list TradeInfoPanel2 summarises: its label (the data date shown). */
public final class HoldingEntry {
    public String label;
}

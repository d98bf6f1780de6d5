package app.autocomplete;

import app.codec.ChartPoint;

/**
 * Immutable holder for a single ChartPoint.
 */
public final class SourceHolder {

    public final ChartPoint symbol;

    public SourceHolder(final ChartPoint symbol) {
        this.symbol = symbol;
    }
}

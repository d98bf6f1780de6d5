package com.teltanor.etrade.tw.screen.function;

/**
 * The spinner of a screen whose selection sends a request answered through EventRelay kinds 18
 * and 19 (app.chart.util.EventRelay reads owner.host). Nothing in the tree builds it yet.
 */
public final class SpinnerRequestListener {
    public final BaseScreen owner;

    public SpinnerRequestListener(BaseScreen owner) {
        this.owner = owner;
    }
}

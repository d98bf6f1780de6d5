/*
 * Pairs a BuildDate provider fixed at construction with an Interval loader that stays null until
 * assigned.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Interval;
import app.values.BuildDate;

public final class ProviderHolder2 {
    public final BuildDate provider;
    public Interval loader;

    public ProviderHolder2(BuildDate provider) {
        this.provider = provider;
    }
}

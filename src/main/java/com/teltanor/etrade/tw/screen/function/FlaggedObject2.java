package com.teltanor.etrade.tw.screen.function;

/**
 * A wrapper that pairs an arbitrary object with a selection flag.
 */
public final class FlaggedObject2 {
    /**
     * Selected flag, defaults to {@code false}.
     */
    public boolean selected = false;
    /**
     * The wrapped value.
     */
    public final Object value;

    /**
     * The value is stored as given, null included, and can't be replaced later.
     */
    public FlaggedObject2(Object value) {
        this.value = value;
    }
}

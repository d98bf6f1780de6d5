package com.teltanor.etrade.tw.screen.function;

/**
 * A wrapper that pairs an arbitrary item with a boolean flag, which defaults
 * to {@code false}.
 */
public final class FlaggedItem {

    public boolean selected = false;
    public final Object value;
    /** value under the name the ranking page's confirm (ButtonClickHandler) reads. */
    public final Object item;

    /**
     * value is final; only selected changes after construction.
     */
    public FlaggedItem(Object value) {
        this.value = value;
        this.item = value;
    }
}

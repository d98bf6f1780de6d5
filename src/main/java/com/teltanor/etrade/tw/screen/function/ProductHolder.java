package com.teltanor.etrade.tw.screen.function;

import app.codec.PositionRow;

/**
 * Holds a single PositionRow with no behavior.
 */
public final class ProductHolder {
    public PositionRow product;
}

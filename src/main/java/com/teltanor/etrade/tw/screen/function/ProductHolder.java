package com.teltanor.etrade.tw.screen.function;

import app.codec.MoveInfo;

/**
 * Holds a single MoveInfo with no behavior.
 */
public final class ProductHolder {
    public MoveInfo product;
}

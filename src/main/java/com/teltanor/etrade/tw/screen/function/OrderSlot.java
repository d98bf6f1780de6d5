package com.teltanor.etrade.tw.screen.function;

import app.codec.TrainerInfo;

/**
 * Mutable holder for one TrainerInfo. value stays null until it is assigned.
 */
public final class OrderSlot {
    public TrainerInfo value;

    public OrderSlot() {
    }
}

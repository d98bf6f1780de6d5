package app.codec;

import model.TickSizeResult;

/**
 * The one-number result the order forms hand to AppUtils.checkTickSize: when the price is off the
 * tick grid, tickUnit receives the tick in 1/10000 units (500 is 0.05). ResponseDispatcher also
 * keeps a wave's price in one.
 */
public final class OrderValidation extends TickSizeResult {
    public OrderValidation() {
    }

    public OrderValidation(int value) {
        this.tickUnit = value;
    }
}

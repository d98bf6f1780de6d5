package model;

/**
 * Receives the tick size, in 1/10000 units, when AppUtils.isValidTick rejects a price.
 */
public class TickSizeResult {
    public int tickUnit;
}

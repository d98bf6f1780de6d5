package model;

/**
 * One step of a tick-size table, in 1/10000 units: prices below threshold move by tick.
 */
public final class TickRange {
    public int threshold;
    public int tick;
}

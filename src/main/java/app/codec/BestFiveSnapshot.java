package app.codec;

/**
 * One best-five change push, decoded by UiTaskRunnable kind 24. Levels 0 and 1 carry a whole bid or
 * ask side (qty1..qty5, amount1..amount5); levels 4-23 one level (quantity, amount).
 */
public final class BestFiveSnapshot {
    public byte market;
    public String code;
    public byte level;
    public int quantity;
    public long amount;
    public int qty1, qty2, qty3, qty4, qty5;
    public long amount1, amount2, amount3, amount4, amount5;
}

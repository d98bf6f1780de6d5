package app.codec;

import app.model.BuildDate;

/**
 * Plain holder; start stays null and the numbers zero until set.
 */
public final class Interval {
    public int startMinute;
    public int endMinute;
    public int span;
    public int step;
    public long value;
    public BuildDate start;
}

package data;

import app.values.DateValue;

/** A date given as year, month and day (0, 0, 0 = none), as the order's settle date. */
public final class IntTriple extends DateValue {
    public IntTriple(int year, int month, int day) {
        super(year, month, day);
    }
}

package app.codec;

import app.dates.DateValue;

/**
 * Plain holder. date starts null and index starts at zero until assigned.
 */
public final class Position {
    public int index;
    public DateValue date;
}

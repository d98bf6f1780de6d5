/*
 * Plain holder for a date, a from and to pair, a weight and a line count.
 */
package app.codec;

import app.values.DateValue;

public final class Range {
    public DateValue date;
    public int from;
    public int to;
    public int weight;
    public int lines;
}

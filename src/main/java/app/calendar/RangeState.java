/*
 * Marks where a calendar cell sits in a run of dates, or NONE; CellDescriptor stores it.
 */
package app.calendar;

public enum RangeState {
    NONE,
    FIRST,
    MIDDLE,
    LAST;
}

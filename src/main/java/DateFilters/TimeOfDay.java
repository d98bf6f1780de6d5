package DateFilters;

/** A time of day (the fund order cut-off). */
public final class TimeOfDay {
    public int hour;
    public int minute;
    public int second;
}

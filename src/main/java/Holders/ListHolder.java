package Holders;

/**
 * The fund order's trading calendar (FundOrderPanel.tradingHours): first is today's order date,
 * third the cut-off time of day (a DateFilters.TimeOfDay) and fourth the next order date, used
 * once the cut-off has passed.
 */
public final class ListHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}

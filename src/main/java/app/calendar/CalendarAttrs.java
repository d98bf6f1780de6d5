package app.calendar;

public abstract class CalendarAttrs
{
    // Styleable attribute resource ids.
    public static final int[] ATTRS = {16842964, 2130968705, 2130968706, 2130968713, 2130968754, 2130968929};
}

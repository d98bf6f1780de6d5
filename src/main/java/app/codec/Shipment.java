package app.codec;

import app.values.BuildDate;
import app.values.DateValue;

/**
 * Plain holder. stamp, date and strings start null, and weight starts at zero.
 */
public final class Shipment {
    public BuildDate stamp;
    public DateValue date;
    public String carrier;
    public long weight;
    public String origin;
    public String destination;
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;

/**
 * Plain field holder. Dates, strings and buildDate stay null until assigned.
 */
public final class QuoteSnapshot {
    public byte        flag;
    public char        flagA;
    public char        flagB;
    public String      market;
    public long        open;
    public long        high;
    public String      name;
    public DateValue   updated;
    public String      code;
    public BuildDate   buildDate;
    public String      ticker;
    public long        low;
    public long        volume;
    public DateValue   date;
}

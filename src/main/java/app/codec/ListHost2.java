/*
 * Carries codec-filled codes, a ChartKey and two DateValue slots; all start null until assigned.
 */
package app.codec;

import app.values.ChartKey;
import app.values.DateValue;

/** Filled by the codec. */
public final class ListHost2 {
    public String unitCode;
    public String code;
    public DateValue startDate;
    public ChartKey key;
    public DateValue amount;
}

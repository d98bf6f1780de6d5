/*
 * Carries codec-filled text codes and four DateValue slots; nothing here sets or checks them.
 */
package app.codec;

import app.values.DateValue;

/** Filled by the codec. */
public final class HolderEntry {
    public String holdType;
    public String marketId;
    public DateValue date;
    public DateValue amount;
    public DateValue price;
    public DateValue volume;
    public String unitCode;
}

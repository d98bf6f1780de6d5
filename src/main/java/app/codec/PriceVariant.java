/*
 * Plain holder with no methods: a TypeTRecord header plus text and numeric fields, each starting
 * null or zero until set.
 */
package app.codec;

import app.records.TypeTRecord;

/** Filled by the codec. */
public final class PriceVariant {
    public TypeTRecord hdr;
    public String sector;
    public String industry;
    public String session;
    public String currency;
    public long dropSepQty;
    public long basePrice;
    public long riseMax;
    public String holidays;
    public int ryStart;
}

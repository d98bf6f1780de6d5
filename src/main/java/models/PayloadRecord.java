package models;

/**
 * One row of the report grid's default layout (FormData.payload, drawn by app.core2.GridAdapter):
 * a price in hundredths, a volume and a title.
 */
public final class PayloadRecord {
    public int rawPrice;
    public long volume;
    public Object title;
}

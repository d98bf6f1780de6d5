package quote;

import java.util.ArrayList;

/** A product's daily history (MinTickPage.historyData): app.codec.Interval rows, oldest first. */
public final class HistoryData {
    public byte market;
    public String code = "";
    public short decimals;
    public final ArrayList intervals = new ArrayList();
}

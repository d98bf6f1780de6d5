package app.codec;

/**
 * One price range of a PositionSnapshot: two shorts, low then high (UiTask.readSnapshot).
 * AccountSummaryView reads a range's bounds as startTime / endTime (fillNames).
 */
public final class PriceRange {
    public short low;
    public short high;
    public short startTime;
    public short endTime;

    public void fillNames() {
        startTime = low;
        endTime = high;
    }
}

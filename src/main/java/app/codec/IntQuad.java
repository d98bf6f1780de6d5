package app.codec;

/** 4 つの int。 */
public final class IntQuad {
    /**
     * Four independent ints starting at zero; nothing here orders them.
     */
    public int left, top, right, bottom;

   // The index block as the quote views read it.
   public int value, change, count, high, low, ratio;
}

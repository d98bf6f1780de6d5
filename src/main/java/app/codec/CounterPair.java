package app.codec;

/** 合計値とカウント。 */
public final class CounterPair {
    /**
     * Both values start at zero, and nothing here keeps them in step.
     */
    public long total;
    public int errorCount;

   // The names the quote views read: the compared value and its ratio (hundredths of a percent).
   public long value;
   public int ratio;
}

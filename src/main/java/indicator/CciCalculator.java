package indicator;

import java.util.ArrayList;

/**
 * Commodity channel index over period bars: typical price (high + low + close) / 3, its moving
 * average and mean deviation over the period, CCI = (typical - average) / (0.015 * deviation).
 * The first period - 1 bars have no value (Double.NEGATIVE_INFINITY); a bar whose period has no
 * deviation gets 0. Each append adds one entry to every list.
 */
public final class CciCalculator {
    public final int period;
    public final ArrayList<Double> opens = new ArrayList<>();
    public final ArrayList<Double> highs = new ArrayList<>();
    public final ArrayList<Double> lows = new ArrayList<>();
    public final ArrayList<Double> closes = new ArrayList<>();
    public final ArrayList<Double> typicalPrices = new ArrayList<>();
    public final ArrayList<Double> cciValues = new ArrayList<>();

    public CciCalculator(int period) {
        this.period = period;
    }

    public void append(double open, double high, double low, double close) {
        opens.add(open);
        highs.add(high);
        lows.add(low);
        closes.add(close);
        double typical = (high + low + close) / 3;
        typicalPrices.add(typical);
        int size = typicalPrices.size();
        if (period <= 0 || size < period) {
            cciValues.add(Double.NEGATIVE_INFINITY);
            return;
        }
        double sum = 0;
        for (int i = size - period; i < size; i++) {
            sum += typicalPrices.get(i);
        }
        double average = sum / period;
        double deviation = 0;
        for (int i = size - period; i < size; i++) {
            deviation += Math.abs(typicalPrices.get(i) - average);
        }
        deviation /= period;
        cciValues.add(deviation == 0 ? 0 : (typical - average) / (0.015 * deviation));
    }
}

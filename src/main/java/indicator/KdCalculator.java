package indicator;

import java.util.ArrayList;

/**
 * Stochastic KD over period bars: RSV = (close - lowest low) / (highest high - lowest low) * 100,
 * K = 2/3 of the previous K + 1/3 RSV, D = 2/3 of the previous D + 1/3 K, both starting from 50.
 * The first period - 1 bars have no value (Double.NEGATIVE_INFINITY). Each add appends one entry
 * to every list; the previous K and D are read back from the lists, so the last bar can be
 * removed from all seven lists and added again.
 */
public final class KdCalculator {
    public final int period;
    public final ArrayList<Double> opens = new ArrayList<>();
    public final ArrayList<Double> highs = new ArrayList<>();
    public final ArrayList<Double> lows = new ArrayList<>();
    public final ArrayList<Double> closes = new ArrayList<>();
    public final ArrayList<Double> rsvValues = new ArrayList<>();
    public final ArrayList<Double> kValues = new ArrayList<>();
    public final ArrayList<Double> dValues = new ArrayList<>();

    public KdCalculator(int period) {
        this.period = period;
    }

    public void add(double open, double high, double low, double close) {
        opens.add(open);
        highs.add(high);
        lows.add(low);
        closes.add(close);
        int size = closes.size();
        if (period <= 0 || size < period) {
            rsvValues.add(Double.NEGATIVE_INFINITY);
            kValues.add(Double.NEGATIVE_INFINITY);
            dValues.add(Double.NEGATIVE_INFINITY);
            return;
        }
        double highest = Double.NEGATIVE_INFINITY;
        double lowest = Double.POSITIVE_INFINITY;
        for (int i = size - period; i < size; i++) {
            highest = Math.max(highest, highs.get(i));
            lowest = Math.min(lowest, lows.get(i));
        }
        double rsv = highest == lowest ? 50 : (close - lowest) / (highest - lowest) * 100;
        double previousK = previous(kValues);
        double previousD = previous(dValues);
        double k = previousK * 2 / 3 + rsv / 3;
        double d = previousD * 2 / 3 + k / 3;
        rsvValues.add(rsv);
        kValues.add(k);
        dValues.add(d);
    }

    private static double previous(ArrayList<Double> values) {
        if (values.isEmpty() || values.get(values.size() - 1) == Double.NEGATIVE_INFINITY) {
            return 50;
        }
        return values.get(values.size() - 1);
    }
}

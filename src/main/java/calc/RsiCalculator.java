package calc;

import java.util.ArrayList;

/**
 * Wilder's relative strength index over period price changes. For each price: gains and losses
 * hold the average gain and loss so far (plain mean of the changes up to period, then smoothed
 * by (previous * (period - 1) + change) / period), ratios their ratio (RS) and results
 * RSI = 100 - 100 / (1 + RS). Bars before period changes have no value
 * (Double.NEGATIVE_INFINITY). Each add appends one entry to every list, and the averages are
 * read back from the lists, so the last price can be removed from all of them and added again.
 */
public final class RsiCalculator {
    public final int period;
    public final ArrayList<Double> prices = new ArrayList<>();
    public final ArrayList<Double> gains = new ArrayList<>();
    public final ArrayList<Double> losses = new ArrayList<>();
    public final ArrayList<Double> ratios = new ArrayList<>();
    public final ArrayList<Double> results = new ArrayList<>();

    public RsiCalculator(int period) {
        this.period = period;
    }

    public void add(double price) {
        int changes = prices.size();
        if (changes == 0) {
            prices.add(price);
            gains.add(0.0);
            losses.add(0.0);
            ratios.add(Double.NEGATIVE_INFINITY);
            results.add(Double.NEGATIVE_INFINITY);
            return;
        }
        double change = price - prices.get(changes - 1);
        double gain = Math.max(change, 0);
        double loss = Math.max(-change, 0);
        double lastGain = gains.get(changes - 1);
        double lastLoss = losses.get(changes - 1);
        int weight = Math.min(changes, Math.max(period, 1));
        double averageGain = (lastGain * (weight - 1) + gain) / weight;
        double averageLoss = (lastLoss * (weight - 1) + loss) / weight;
        prices.add(price);
        gains.add(averageGain);
        losses.add(averageLoss);
        if (changes < period) {
            ratios.add(Double.NEGATIVE_INFINITY);
            results.add(Double.NEGATIVE_INFINITY);
        } else if (averageLoss == 0) {
            ratios.add(Double.POSITIVE_INFINITY);
            results.add(averageGain == 0 ? 50.0 : 100.0);
        } else {
            double ratio = averageGain / averageLoss;
            ratios.add(ratio);
            results.add(100 - 100 / (1 + ratio));
        }
    }
}

package indicator;

import java.util.ArrayList;

/**
 * Simple moving average over the last period values added. A bar with fewer than period values
 * before it has no average: its result is Double.NEGATIVE_INFINITY, which the charts draw blank.
 * results and values are the same list, one Double per added value.
 */
public final class MaCalculator {
    public final int period;
    public final ArrayList<Double> inputs = new ArrayList<>();
    public final ArrayList<Double> results = new ArrayList<>();
    public final ArrayList<Double> values = results;

    public MaCalculator(int period) {
        this.period = period;
    }

    /** add(value) under the name the overall chart's rebuild calls. */
    public void addValue(double value) {
        add(value);
    }

    public void add(double value) {
        inputs.add(value);
        int size = inputs.size();
        if (period <= 0 || size < period) {
            results.add(Double.NEGATIVE_INFINITY);
            return;
        }
        double sum = 0;
        for (int i = size - period; i < size; i++) {
            sum += inputs.get(i);
        }
        results.add(sum / period);
    }

    /** Drops the last value and its average, so the bar can be added again with new data. */
    public void removeLast() {
        if (!inputs.isEmpty()) {
            inputs.remove(inputs.size() - 1);
            results.remove(results.size() - 1);
        }
    }

    public void reset() {
        inputs.clear();
        results.clear();
    }
}

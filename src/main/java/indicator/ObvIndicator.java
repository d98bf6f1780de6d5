package indicator;

import java.util.ArrayList;

/**
 * On-balance volume: each bar adds its volume when the close rose, subtracts it when the close
 * fell and keeps the total when it stayed (the first bar starts at 0). maCalculator holds the
 * moving average of the OBV line. Each add appends one entry to volumes, closes, obvValues and the
 * average.
 */
public final class ObvIndicator {
    public final ArrayList<Double> volumes = new ArrayList<>();
    public final ArrayList<Double> closes = new ArrayList<>();
    public final ArrayList<Double> obvValues = new ArrayList<>();
    public final MaCalculator maCalculator;

    public ObvIndicator(int maPeriod) {
        this.maCalculator = new MaCalculator(maPeriod);
    }

    public void add(double volume, double close) {
        double obv = 0;
        if (!closes.isEmpty()) {
            double previousClose = closes.get(closes.size() - 1);
            obv = obvValues.get(obvValues.size() - 1);
            if (close > previousClose) {
                obv += volume;
            } else if (close < previousClose) {
                obv -= volume;
            }
        }
        volumes.add(volume);
        closes.add(close);
        obvValues.add(obv);
        maCalculator.add(obv);
    }
}

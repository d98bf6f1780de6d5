package indicator;

import java.util.ArrayList;

/**
 * MACD on the demand price (high + low + closeWeight * close) / (2 + closeWeight): DIF is the
 * short EMA less the long EMA, MACD the signal-period EMA of DIF, OSC = DIF - MACD. Each EMA
 * starts at its first input and then moves by 2 / (period + 1). Each add appends one entry to
 * every list, and the previous EMAs are read back from the lists, so the last bar can be removed
 * from all of them and added again.
 */
public final class MacdCalculator {
    public final int shortPeriod;
    public final int longPeriod;
    public final int signalPeriod;
    public final int closeWeight;
    public final ArrayList<Double> opens = new ArrayList<>();
    public final ArrayList<Double> highs = new ArrayList<>();
    public final ArrayList<Double> lows = new ArrayList<>();
    public final ArrayList<Double> closes = new ArrayList<>();
    public final ArrayList<Double> shortEmaValues = new ArrayList<>();
    public final ArrayList<Double> longEmaValues = new ArrayList<>();
    public final ArrayList<Double> difValues = new ArrayList<>();
    public final ArrayList<Double> macdValues = new ArrayList<>();
    public final ArrayList<Double> oscValues = new ArrayList<>();

    public MacdCalculator(int shortPeriod, int longPeriod, int signalPeriod, int closeWeight) {
        this.shortPeriod = shortPeriod;
        this.longPeriod = longPeriod;
        this.signalPeriod = signalPeriod;
        this.closeWeight = closeWeight;
    }

    public void add(double open, double high, double low, double close) {
        opens.add(open);
        highs.add(high);
        lows.add(low);
        closes.add(close);
        double price = (high + low + closeWeight * close) / (2 + closeWeight);
        double shortEma = ema(shortEmaValues, price, shortPeriod);
        double longEma = ema(longEmaValues, price, longPeriod);
        double dif = shortEma - longEma;
        double macd = ema(macdValues, dif, signalPeriod);
        shortEmaValues.add(shortEma);
        longEmaValues.add(longEma);
        difValues.add(dif);
        macdValues.add(macd);
        oscValues.add(dif - macd);
    }

    private static double ema(ArrayList<Double> previous, double value, int period) {
        if (previous.isEmpty()) {
            return value;
        }
        double last = previous.get(previous.size() - 1);
        return last + (value - last) * 2 / (period + 1);
    }
}

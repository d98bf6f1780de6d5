package app.common;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.chart.render.LabelFormatter;

/**
 * Axis label text with at most the given number of decimals (HALF_UP, trailing zeros dropped),
 * with or without thousands grouping: LabelFormat(4, false) turns 12.34567 into "12.3457".
 */
public final class LabelFormat implements LabelFormatter {
    public final int decimals;
    public final boolean grouping;
    private final DecimalFormat format;

    public LabelFormat(int decimals, boolean grouping) {
        this.decimals = decimals;
        this.grouping = grouping;
        this.format = new DecimalFormat("#,##0", app.list.FormatSymbols.usSymbols);
        this.format.setMinimumFractionDigits(0);
        this.format.setMaximumFractionDigits(Math.max(0, decimals));
        this.format.setGroupingUsed(grouping);
        this.format.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public String format(double value) {
        return format.format(value);
    }
}

/*
 * Formats axis labels. Mode 0 prints the value through its DecimalFormat. Any other mode first
 * scales large values to thousands, millions or billions, then hands the result and a K, M or B
 * suffix to StringUtils.formatWithSuffix.
 */
package app.chart.render;

import app.list.FormatSymbols;
import text.StringUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatter implements LabelFormatter {

    public final int mode;
    public final DecimalFormat decimalFormat;

    public NumberFormatter() {
        mode = 0;
        // Shows two to four decimals with FormatSymbols.usSymbols, rounded half up, so 1.23456
        // keeps 1.2346.
        decimalFormat = new DecimalFormat("0.00##", FormatSymbols.usSymbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public NumberFormatter(DecimalFormat decimalFormat, int mode) {

        this.mode = mode;
        // Both branches set half-up rounding on the DecimalFormat passed in, so that shared
        // instance changes too.
        switch (mode) {
            case 1:
                this.decimalFormat = decimalFormat;
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                break;
            default:
                this.decimalFormat = decimalFormat;
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                break;
        }
    }


    @Override
    public String format(double value) {
        switch (mode) {
            case 0:
                return decimalFormat.format(value);
            default:
                String r = "";
                if (Math.abs(value) >= 1000000000) {
                    value /= 1000000000;
                    r = "B";
                } else if (Math.abs(value) >= 1000000) {
                    value /= 1000000;
                    r = "M";
                } else if (Math.abs(value) >= 10000) {
                    value /= 1000;
                    r = "K";
                }
                StringBuilder sb = new StringBuilder();
                return StringUtils.formatWithSuffix(decimalFormat, value, sb, r);
        }
    }
}

/*
 * An axis whose labels in mode 0 are the base label passed with "%" to StringBuilders.finish; any
 * other mode shows empty labels.
 */
package app.chart.render;

import androidx.fragment.app.StringBuilders;

public final class PercentAxis extends ChartAxis {

    public final int percentMode;
    public PercentAxis(int mode) {
        super();
        percentMode = mode;
    }

    @Override
    public String formatLabel(double value) {
        switch (percentMode) {
            case 0:
                return StringBuilders.finish(new StringBuilder(), super.formatLabel(value), "%");
            default:
                return "";
        }
    }
}

/*
 * Formats axis labels as the range scale's label followed by a percent sign.
 */
package app.chart.render;

import androidx.fragment.app.StringBuilders;

public final class PercentScale extends RangeScale {
    @Override
    public final String formatLabel(double value) {
        return StringBuilders.finish(new StringBuilder(), super.formatLabel(value), "%");
    }
}

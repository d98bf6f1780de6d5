package app.chart.render;

import androidx.fragment.app.g_2;

/**
 * Range scale whose labels combine the parent's formatted value with "%".
 */
public final class PercentScale extends RangeScale {
    @Override
    public final String formatLabel(double value) {
        return g_2.b(new StringBuilder(), super.formatLabel(value), "%");
    }
}

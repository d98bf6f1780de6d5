/*
 * Describes one grid column: its type, layout weight, span, text gravity, height and an optional
 * click handler.
 */
package app.chart.util;

import com.teltanor.etrade.tw.screen.function.ClickDispatcher2;

public final class ColumnSpec
{
    public int type;
    public int weight = 1;
    public int span = 1;
    public int gravity;
    public int height;
    public ClickDispatcher2 handler;

    /**
     * Both factories fix the height at 40. This one centres content in a single-span column, while
     * createSpanned leaves gravity at 0 and spans 2.
     */
    public static ColumnSpec createCentered(int type) {
        ColumnSpec spec = new ColumnSpec();
        spec.type = type;
        spec.gravity = 17; // Gravity.CENTER
        spec.height = 40;
        return spec;
    }

    public static ColumnSpec createSpanned(int type) {
        ColumnSpec spec = new ColumnSpec();
        spec.type = type;
        spec.weight = 1;
        spec.span = 2;
        spec.height = 40;
        return spec;
    }
}

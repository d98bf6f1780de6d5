/*
 * Describes one legend entry: its text, colors, value and the axis it belongs to, plus a bounds
 * rectangle left empty for the caller to fill.
 */
package app.chart.render;

import android.graphics.RectF;

import com.teltanor.etrade.tw.screen.function.QuoteUpdateListener;

public final class LegendItem {
    public final String label;
    public ChartAxis axis;
    public int labelColor;
    public final int lineColor;
    public final int backgroundColor;
    public final int borderColor;
    public final double value;
    public final QuoteUpdateListener actionHandler;
    public final RectF bounds = new RectF();

    /**
     * Takes every color except the label color, which stays 0, and sets no action handler.
     */
    public LegendItem(String label, int backgroundColor, int borderColor, double value, ChartAxis axis, int lineColor) {
        this.label = label;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.value = value;
        this.axis = axis;
        this.lineColor = lineColor;
        this.actionHandler = null;
    }

    /**
     * Fixes a white background and a black border, uses one opaque color for both label and line,
     * and keeps the given action handler.
     */
    public LegendItem(String label, double value, ChartAxis axis, QuoteUpdateListener actionHandler) {
        this.label = label;
        backgroundColor = 0xFFFFFFFF;
        borderColor = 0xFF000000;
        labelColor = 0xFF40FBFB;
        this.value = value;
        this.axis = axis;
        lineColor = 0xFF40FBFB;
        this.actionHandler = actionHandler;
    }
}

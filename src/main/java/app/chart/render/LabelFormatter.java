/*
 * Turns an axis value into the text shown as its label.
 */
package app.chart.render;

public interface LabelFormatter {
    String format(double v);
}

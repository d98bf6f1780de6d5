/*
 * Receives one value; PageResultHandler passes it the selected list item.
 */
package app.chart.util;

public interface ValueCallback {
    void accept(Object stockInfo);
}

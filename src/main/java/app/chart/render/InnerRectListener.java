package app.chart.render;

/**
 * Marks the listener of AxisChartView's plot area: when the area changes the view posts its
 * invalidate task, which moves the listener's popup (see UiRunnable case 15).
 */
public interface InnerRectListener {
}

package app.chart.render;

/**
 * Set on a chart whose visible range must reach other charts too. KGIChart.setVisibleRange reads
 * it as a ChartGroupRef.
 */
public interface OnShowChartListener {
}

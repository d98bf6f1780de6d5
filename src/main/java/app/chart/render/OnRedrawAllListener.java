package app.chart.render;

/**
 * Set on a chart whose redraw must reach other charts too. KGIChart.refreshAllLayers reads it as
 * a ChartGroupRef.
 */
public interface OnRedrawAllListener {
}

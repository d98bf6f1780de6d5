package chart;

import app.chart.render.ChartAxis;

/**
 * The value axis of MarketDataTask's indicator chart: ChartAxis's linear scale, labelled by the
 * formatter the chart sets.
 */
public class VolumeAxis extends ChartAxis {
}
